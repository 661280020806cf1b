/*
 * Stand-in for the Pnuts module "pnuts.util", which is not in pnuts-1.2.jar and which no package
 * registry serves: only the functions this project calls, split and setFormatLocale.
 * Context.usePackage("pnuts.util") loads the module through Pnuts.load("pnuts/util/init", ctx),
 * which runs the Executable class pnuts.util.init with the module's package as current package.
 */
package pnuts.util;

import java.util.Locale;
import java.util.StringTokenizer;

import pnuts.ext.ModuleBase;
import pnuts.lang.Context;
import pnuts.lang.Package;
import pnuts.lang.PnutsFunction;

public class init extends ModuleBase {
    /** context variable holding the Locale given to setFormatLocale */
    public static final String FORMAT_LOCALE = "pnuts.util.formatLocale";

    protected Object execute(Context context) {
        Package pkg = getPackage(context);
        pkg.set("split", new split(), context);
        pkg.set("setFormatLocale", new setFormatLocale(), context);
        return null;
    }

    /** split(delimiters, text): the parts of text between any of the delimiter characters */
    static class split extends PnutsFunction {
        split() {
            super("split");
        }

        public boolean defined(int nargs) {
            return nargs == 2;
        }

        protected Object exec(Object[] args, Context context) {
            if (args.length != 2) {
                undefined(args, context);
                return null;
            }
            StringTokenizer st = new StringTokenizer(String.valueOf(args[1]), String.valueOf(args[0]));
            String[] parts = new String[st.countTokens()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = st.nextToken();
            }
            return parts;
        }
    }

    /** setFormatLocale(locale): remembers the Locale in the context */
    static class setFormatLocale extends PnutsFunction {
        setFormatLocale() {
            super("setFormatLocale");
        }

        public boolean defined(int nargs) {
            return nargs == 1;
        }

        protected Object exec(Object[] args, Context context) {
            if (args.length != 1) {
                undefined(args, context);
                return null;
            }
            context.set(FORMAT_LOCALE, (Locale)args[0]);
            return null;
        }
    }
}
