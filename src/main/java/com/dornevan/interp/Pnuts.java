/*
 * Runs Pnuts scripts for a JTInterp client against one shared context, switching it to the right
 * package before each run. Scripts are parsed once per interpreter and cached by their exact text.
 * The global package holds the top-level variables, and named environments are MPackages kept in
 * `packages`. The eval and set calls create a missing environment as a child of the global
 * package, so its lookups fall through to the globals. A child interpreter chains its global
 * package under its parent's, so variables the parent sets later are still visible. Failures
 * become InterpreterException, and "is not defined" messages also carry the undefined token.
 */
package com.dornevan.interp;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pnuts.lang.Context;
import pnuts.lang.Package;

/**
 * JTInterp implementation backed by the Pnuts scripting language.
 */
public class Pnuts extends InterpBase implements JTInterp, PropertyChangeListener {
    /** cache of script string to parsed script */
    private Map m_parsedMap = new HashMap();

    /**
     * Maps an environment name to its MPackage. Entries come from createEnv, eval(env, ...) and
     * the set(env, ...) methods, and none of the shown methods removes one.
     */
    protected Map packages = new HashMap(); //environments...
    /**
     * Every eval, get and set in this class runs against this one context. Each run sets its
     * current package first, so a run never inherits the package left by the previous call.
     */
    protected MContext m_context;
    /**
     * Top of this interpreter's variable chain. In a root interpreter it is the context's initial
     * package; in a child it is an MPackage under the parent's global package.
     */
    protected Package m_globalPackage;

    /**
     * Calls define before any setCurrentPackage, so "dec" lands in the parent of the context's
     * initial package (see MContext.define). The BigDecimal class is resolved once into a static
     * field shared by all instances; if it is missing, NoClassDefFoundError escapes the
     * constructor.
     */
    public Pnuts() {
        // set context
        m_context = new MContext(this, Integer.toHexString(hashCode()));

        // define bigDeciamls...
        m_context.define("dec", bigDecimalClass != null ? bigDecimalClass : (bigDecimalClass = classForName("com.dornevan.math.BigDecimal")));

        // save the global package
        m_globalPackage = m_context.getCurrentPackage();

        // auto load...
        m_context.usePackage("pnuts.util");
        m_context.usePackage("pnuts.regex.gnu-regexp");
    }

    /**
     * Sets up the context exactly as the root constructor does, then points m_globalPackage at a
     * new MPackage whose parent is the parent interpreter's global package. The context's own
     * package stays in place for "dec".
     */
    public Pnuts(Pnuts parent) {
        String id = Integer.toHexString(hashCode());

        // set context
        m_context = new MContext(this, id);

        // define bigDeciamls...
        m_context.define("dec", bigDecimalClass != null ? bigDecimalClass : (bigDecimalClass = classForName(
            "com.dornevan.math.BigDecimal")));

        // auto load...
        m_context.usePackage("pnuts.util");
        m_context.usePackage("pnuts.regex.gnu-regexp");

        // define global package as child of the parent's global package...
        m_globalPackage = new MPackage(this, id, parent.getGlobalPackage());

        // The lookup goes through the new global package, so a "locale" that only the parent
        // defines is still found and applied to formatting. Any exception here is swallowed, so
        // construction does not fail on it.
        try {
            Object o = this.get("locale"); //"locale" may be inherited from the parent

            if (o != null) {
                eval("setFormatLocale(locale)"); //set underlying format locale
            }
        }catch(Exception ex) {
            ;
        }
    }

    protected Package getGlobalPackage() {
        return m_globalPackage;
    }

    /**
     * A null script returns an empty string, not null. The cache is checked before the package is
     * set, and the package is reset right before the run because eval(env, ...) may have left the
     * shared context on an environment package. A char[] result is returned as a String.
     */
    public Object eval(String p_evalStr) {
        if (p_evalStr == null) {
            return ""; //object?
        }

        Object o = null;

        //get the parsed pnuts script
        try {
            //check if we already parsed
            pnuts.lang.Pnuts parsed = (pnuts.lang.Pnuts)m_parsedMap.get(p_evalStr);
            if (parsed == null) {
                //ensure we have the proper package/env
                m_context.setCurrentPackage(m_globalPackage);

                parsed = pnuts.lang.Pnuts.parse(p_evalStr);
                m_parsedMap.put(p_evalStr, parsed);
            }

            //ensure we have the proper package/env
            m_context.setCurrentPackage(m_globalPackage);
            o = parsed.run(m_context);

            //convert char's to string's
            if (o instanceof char[]) {
                return new String((char[])o);
            }
        }catch(Exception ex) {
            throw getException("eval:" + p_evalStr, ex);
        }

        return o; //result vector or ...
    }

    /**
     * Shares m_parsedMap with eval(String), so the same text parses once for every environment;
     * only the package set before the run decides which variables it sees. In main,
     * "res=10*globalvar*env1var+i" runs 999 times in env2 but is parsed only on the first pass.
     */
    public Object eval(String envName, String p_evalStr) {
        if (p_evalStr == null) {
            return ""; //object?
        }

        //get the current environment/package
        MPackage mp = (MPackage)packages.get(envName);
        // An unknown name creates a new environment whose parent is the global package, not an
        // error.
        if (mp == null) {
            mp = new MPackage(this, envName, m_globalPackage);
            packages.put(envName, mp);
        }

        Object o = null;

        //get the parsed pnuts script
        try {
            //check if we already parsed
            pnuts.lang.Pnuts parsed = (pnuts.lang.Pnuts)m_parsedMap.get(p_evalStr);
            if (parsed == null) {
                parsed = pnuts.lang.Pnuts.parse(p_evalStr);

                //ensure we have the proper package/env
                m_context.setCurrentPackage(mp);

                m_parsedMap.put(p_evalStr, parsed);
            }

            //ensure we have the proper package/env
            m_context.setCurrentPackage(mp);
            o = parsed.run(m_context);

            //convert char's to string's
            if (o instanceof char[]) {
                return new String((char[])o);
            }
        }catch(Exception ex) {
            throw getException("eval:" + p_evalStr, ex);
        }

        return o; //result vector or ...
    }

    /**
     * Reads only through the global package chain, never a named environment. A null name throws
     * NullPointerException from intern, and a char[] value comes back as a String.
     */
    public Object get(String name) {
        Object o = m_globalPackage.get(name.intern(), m_context);

        //convert char's to string's
        if (o instanceof char[]) {
            return new String((char[])o);
        }

        return o;
    }

    /**
     * Unlike eval and set, an unknown environment name is not created here: the lookup falls back
     * to the global package.
     */
    public Object get(String envName, String name) {
        Package p = (MPackage)packages.get(envName);
        if (p == null) {
            p = m_globalPackage;
        }

        Object o = p.get(name.intern(), m_context);

        //convert char's to string's
        if (o instanceof char[]) {
            o = new String((char[])o);
        }

        return o;
    }

    /**
     * The failure is wrapped directly, without the undefined-token extraction that getException
     * does for eval.
     */
    public void set(String name, Object value) {
        try {
            m_globalPackage.set(name.intern(), value, m_context);
        }catch(Exception ex) {
            throw new InterpreterException(ex);
        }
    }

    /**
     * Every key must be a String, or the cast fails. Iteration stops at the first failing entry,
     * and entries already set stay set; HashMap order decides which those are.
     */
    public void set(Map map) {
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String name = (String)it.next();
            Object value = map.get(name);
            try {
                m_globalPackage.set(name.intern(), value, m_context);
            }catch(Exception ex) {
                throw new InterpreterException(ex);
            }
        }
    }

    /**
     * Creates the environment on first use, as eval(env, ...) does, with the global package as
     * parent.
     */
    public void set(String envName, String name, Object value) {
        MPackage p = (MPackage)packages.get(envName);
        if (p == null) {
            p = new MPackage(this, envName, m_globalPackage);
            packages.put(envName, p);
        }

        try {
            p.set(name.intern(), value, m_context);
        }catch(Exception ex) {
            throw new InterpreterException(ex);
        }
    }

    /**
     * Same lazy creation as set(env, name, value), and the same stop-at-first-failure rule as
     * set(Map).
     */
    public void set(String envName, Map m) {
        MPackage p = (MPackage)packages.get(envName);
        if (p == null) {
            p = new MPackage(this, envName, m_globalPackage);
            packages.put(envName, p);
        }

        Iterator it = m.keySet().iterator();
        while (it.hasNext()) {
            String key = (String)it.next();
            Object value = m.get(key);
            try {
                p.set(key.intern(), value, m_context);
            }catch(Exception ex) {
                throw new InterpreterException(ex);
            }
        }
    }

    /**
     * Does nothing for an unknown name. The package stays registered after its keys are cleared,
     * so later lookups still reach its parents.
     */
    public void clearEnv(String envName) {
        MPackage p = (MPackage)packages.get(envName);
        if (p == null) {
            return;
        }

        for (Enumeration enumeration = p.keys(); enumeration.hasMoreElements(); ) {
            String key = (String)enumeration.nextElement();
            p.clear(key, m_context);
        }
    }

    //clear the global environment
    public void clearEnv() {
        for (Enumeration enumeration = m_globalPackage.keys(); enumeration.hasMoreElements(); ) {
            Object o = enumeration.nextElement();
            m_globalPackage.clear((String)o, m_context);
        }
    }

    /**
     * A null parentName means the global package. An unknown parentName gives the new package a
     * null parent. An existing environment of the same name is replaced in the map, but packages
     * already created under the old one keep pointing at it.
     */
    public void createEnv(String envName, String parentName) {
        Object o = null;
        Package parent;

        if (parentName == null) {
            parent = m_globalPackage;
        }else {
            parent = (MPackage)packages.get(parentName);
        }

        MPackage mp = new MPackage(this, envName, parent);
        packages.put(envName, mp);
    }

    /**
     * Flattens the chain into one map: a null name starts at the global package, and an unknown
     * name returns null. Packages are visited from the start upward, and each one's entries are
     * put in turn, so for a repeated key the value from the package visited last is kept. Each
     * visited package is printed to standard output.
     */
    public Map getEnv(String envName) {
        Package pkg;

        if (envName == null) {
            pkg = m_globalPackage;
        }else {
            pkg = (MPackage)packages.get(envName);
        }

        if (pkg == null) {
            return null;
        }

        Map map = new HashMap();
        // The walk ends at a null parent or at the package named "", so symbols defined there,
        // such as "dec", are left out.
        while (pkg != null && !pkg.getName().equals("")) {
            System.out.println("env:" + pkg);
            for (Enumeration enumeration = pkg.keys(); enumeration.hasMoreElements(); ) {
                String key = (String)enumeration.nextElement(); //String...
                Object o = pkg.get(key, m_context);
                map.put(key, o);
            }
            pkg = pkg.getParent();
        }

        return map;
    }

    //interface PropertyChangeListener
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        // The old value carries the environment name. A null old value becomes the name "null"
        // through string concatenation.
        String key = propertychangeevent.getPropertyName();
        String envName = propertychangeevent.getOldValue() + "";

        Object v = propertychangeevent.getNewValue();

        // A null or empty property name means the new value is a Map of variables; otherwise it is
        // the single value for that name.
        if ((key == null) || key.equals("")) {
            set(envName, (Map)v);
        }else {
            set(envName, key, v);
        }
    }

    //use the given pnuts package in the context
    public void loadScript(String script) {
        // The stack trace is printed before the wrapped exception is thrown, so a failure shows up
        // even if the caller swallows it.
        try {
            m_context.usePackage(script);
        }catch(Exception ex) {
            ex.printStackTrace();
            throw getException("loadScript:" + script, ex);
        }
    }

    /**
     * For a message such as "foo is not defined", the token is the text before the first space
     * ("foo"), passed with code 1. Any other message, or none, gives a plain wrapped exception.
     */
    private InterpreterException getException(String operation, Exception exception) {
        String message = exception.getMessage();
        if ((message == null) || (message.indexOf("is not defined") == -1)) {
            return new InterpreterException(exception);
        }

        String token = message.substring(0, message.indexOf(" "));

        return new InterpreterException(exception, 1, token);
    }

    /**
     * Demo: with globalvar 2, "10*globalvar" gives 20. env2 is created under env1, so in the loop
     * env1var (3) is visible and the script computes 60+i, ending at 1059 for i=999.
     */
    public static void main(String args[]) {
        try {
            JTInterp interp = new Pnuts();
            interp.createEnv("env1", null);
            interp.createEnv("env2", "env1");

            interp.set("globalvar", new Integer(2));
            interp.set("stringvar", "10.200");
            interp.set("env1", "env1var", new Integer(3));
            interp.set("env2", "env2var", new Integer(4));

            System.out.println("envx:" + interp.get("env1", "globalvar"));

            Object res = interp.eval("10*globalvar");
            System.out.println("res:" + res);
            res = interp.eval("env1", "10*globalvar*env1var;true");
            System.out.println("res:" + res);

            for (int i = 1; i < 1000; i++) {
                interp.set("env2", "i", new Integer(i));
                interp.eval("env2", "res=10*globalvar*env1var+i");
            }

            System.out.println("res0:" + interp.get("res"));
            System.out.println("res1:" + interp.get("env1", "res"));
            System.out.println("res2:" + interp.get("env2", "res"));
            System.out.println("res2:" + interp.get("env2", "res"));

            Object o = interp.eval("10 > 20");
            System.out.println("o:" + o);
            System.out.println("o:" + o.getClass());

            //Big Decimal...
            interp.eval("ddd=(dec(stringvar) / 12.1212475656).scale(3)");
            o = interp.eval("env1", "ddd=(dec(stringvar) / 12.1212475656).scale(3)");
            System.out.println("o:" + o);

            //testin geting environments...
            System.out.println("getEnv_global:" + interp.getEnv(null));
            System.out.println("getEnv_env1:" + interp.getEnv("env1"));
            System.out.println("getEnv_env2:" + interp.getEnv("env2"));

            //string functions..
            interp.set("flags", "no_asstmblies");

            interp.eval(
                " function contains( str1, str2 ){ (str1.indexOf(str2) != -1); } ");
            interp.eval(
                " function containsNot( str1, str2 ){ (str1.indexOf(str2) == -1); } ");

            Object b = interp.eval("containsNot(flags,\"no_assemblies\")");
            System.out.println("resNot:" + b);

            b = interp.eval("!contains(flags,\"no_assemblies\")");
            System.out.println("res:" + b);

            interp.set("cdrom", "true");

            b = interp.evalBoolean("!cdrom");
            System.out.println("ret12:" + b);

            //Pnuts and sub Pnuts with parsed maps...
            Pnuts pnuts = new Pnuts(); //new environment for each user/interface...
            pnuts.set("cdrom", "true");

            System.out.println("p1:" + pnuts.getEnv(null));

            pnuts = new Pnuts();
            System.out.println("p2:" + pnuts.getEnv(null));

            Pnuts parent = new Pnuts();
            parent.set("var1", "value1");

            // The child is built before the parent sets var3, yet both var1 and var3 are reached
            // through the chained global package.
            pnuts = new Pnuts(parent);
            pnuts.set("total", "12.123456");
            pnuts.set("var2", "value2");

            //add something to the environment after creation of sub pnuts...
            parent.set("var3", "value3");

            System.out.println("sub:" + pnuts.eval("var1"));
            System.out.println("subenv:" + pnuts.getEnv(null));

            // Evaluating in "test" creates that environment on the fly, with the global package as
            // parent.
            Object arr = interp.eval("test",
                                   "split(\" \", \"Jane Roe\")");

            System.out.println("o1:" + ((Object[])arr)[0]);

            //handle "match"
            interp.eval("test",
                        "match(\"([0-9]{1,3})([A-Z][0-9]{1,2})\", \"20A10\")");

            System.out.println("match1:" + interp.eval("getMatch(1)"));
            System.out.println("match2:" + interp.eval("getMatch(2)"));

            System.out.println("res:" + pnuts.eval("dec(total).scale(4,2)"));

            System.out.println("res1:" + pnuts.eval("(int)(dec(total))"));
        }catch(InterpreterException ipex) {
            Throwable ex = ipex.unwrap();
            System.err.println("ERROR:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    /** lazily resolved com.dornevan.math.BigDecimal class */
    static Class bigDecimalClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, so it can sit inside the conditional
     * expression in the constructors without a try block.
     */
    static Class classForName(String name) { //throws NoClassDefFoundError
        try {
            return Class.forName(name);
        }catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Context that lets the interpreter put symbols such as "dec" straight into the imported
     * symbols: the global package "", above the context's own package "id" (getEnv stops at it).
     */
    static class MContext extends Context {
        // outer class
        private final Pnuts outer;

        /**
         * The base package is looked up through Package.getPackage under the given id, using a
         * throwaway Context.
         */
        public MContext(Pnuts outer, String id) {
            super(Package.getPackage(id, new Context()));
            this.outer = outer;
        }

        /**
         * Writes into the parent of the current package, so it must be called while the current
         * package is still the initial one; both Pnuts constructors call it before any
         * setCurrentPackage.
         */
        public void define(String p_key, Object p_value) {
            getCurrentPackage().getParent().set(p_key, p_value, this);
        }
    }

    /** Package that keeps its given parent after initialization.
       */
    static class MPackage extends Package {
        // outer class
        private final Pnuts outer;

        /**
         * Keeps the constructor's parent so init can restore it.
         */
        private Package m_parent;

        public MPackage(Pnuts outer, String name, Package parent) {
            super(name, parent);
            this.outer = outer;

            m_parent = parent;
        }

        /**
         * super.init runs first, so whatever parent it assigns is overwritten with the one given
         * to the constructor, keeping environment chains intact.
         */
        protected void init(Context c) {
            super.init(c);

            super.parent = m_parent;
        }
    }
}
