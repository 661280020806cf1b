/*
 * Stand-in for the Pnuts module "pnuts.regex.gnu-regexp", which is not in pnuts-1.2.jar and which
 * no package registry serves: only the functions this project calls, match and getMatch, on
 * java.util.regex. Context.usePackage("pnuts.regex.gnu-regexp") loads the module through
 * Pnuts.load("pnuts/regex/gnu-regexp/init", ctx), which runs the Executable class
 * pnuts.regex.gnu_regexp.init ('-' becomes '_') with the module's package as current package.
 */
package pnuts.regex.gnu_regexp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pnuts.ext.ModuleBase;
import pnuts.lang.Context;
import pnuts.lang.Package;
import pnuts.lang.PnutsFunction;

public class init extends ModuleBase {
    /** context variable holding the Matcher of the last successful match */
    static final String LAST_MATCH = "pnuts.regex.lastMatch";

    protected Object execute(Context context) {
        Package pkg = getPackage(context);
        pkg.set("match", new match(), context);
        pkg.set("getMatch", new getMatch(), context);
        return null;
    }

    /** match(regex, text): true if regex is found in text; its groups are kept for getMatch */
    static class match extends PnutsFunction {
        match() {
            super("match");
        }

        public boolean defined(int nargs) {
            return nargs == 2;
        }

        protected Object exec(Object[] args, Context context) {
            if (args.length != 2) {
                undefined(args, context);
                return null;
            }
            Matcher m = Pattern.compile(String.valueOf(args[0])).matcher(String.valueOf(args[1]));
            boolean found = m.find();
            context.set(LAST_MATCH, found ? m : null);
            return Boolean.valueOf(found);
        }
    }

    /** getMatch(n): group n of the last successful match (0 is the whole match), or null */
    static class getMatch extends PnutsFunction {
        getMatch() {
            super("getMatch");
        }

        public boolean defined(int nargs) {
            return nargs == 1;
        }

        protected Object exec(Object[] args, Context context) {
            if (args.length != 1) {
                undefined(args, context);
                return null;
            }
            Matcher m = (Matcher)context.get(LAST_MATCH);
            return m == null ? null : m.group(((Number)args[0]).intValue());
        }
    }
}
