/*
 * Evaluates Python expressions through Jython in one module dict, which serves as both globals and
 * locals. Each instance keeps its own PySystemState and makes it current via Py.setSystemState
 * before every eval. Variables are read and written directly in that dict, and Java values are
 * converted with Py.java2py.
 */
package com.dornevan.interp;

import java.util.Properties;

import org.python.core.Py;
import org.python.core.PyModule;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PyStringMap;
import org.python.core.PySystemState;
import org.python.core.__builtin__;

public class PythonInterpreter {
    PyModule module;
    protected PySystemState systemState;
    PyObject locals;

    public static void initialize(Properties preProperties,
                                  Properties postProperties, String[] argv) {
        PySystemState.initialize(preProperties, postProperties, argv);
    }

    public PythonInterpreter() {
        this(null, null);
    }

    //Accessible environment
    public PythonInterpreter(PyObject dict, PySystemState systemState) {
        // PySystemState.initialize() runs on every construction, not only through the static
        // initialize method.
        PySystemState.initialize();

        if (dict == null) {
            dict = new PyStringMap();
        }

        // Takes the currently installed system state when there is one, and creates a fresh one
        // only otherwise.
        if (systemState == null) {
            systemState = Py.getSystemState();
            if (systemState == null) {
                systemState = new PySystemState();
            }
        }

        module = new PyModule("main", dict);
        this.systemState = systemState;

        locals = module.__dict__;

        setState();
    }

    protected void setState() {
        Py.setSystemState(systemState);
    }

    public PyObject eval(String s) {
        setState();

        // The module dict acts as the globals here, so names set through set are visible to the
        // expression.
        return __builtin__.eval(new PyString(s), locals);
    }

    public PyObject eval(String s, PyObject _globals) {
        setState();
        // The caller's dict supplies the globals, while locals stays the module dict.
        return __builtin__.eval(new PyString(s), _globals, locals);
    }

    public PyObject getLocals() {
        return locals;
    }

    public void set(String name, Object value) {
        locals.__setitem__(name.intern(), Py.java2py(value));
    }

    public void set(String name, PyObject value) {
        locals.__setitem__(name.intern(), value);
    }

    public PyObject get(String name) {
        // __finditem__ returns null rather than raising when the name is absent.
        return locals.__finditem__(name.intern());
    }
}
