/*
 * An XSPPage whose body is a JavaScript function compiled from source in the application's global
 * scope. populateDocument calls that function with this page wrapped as the JavaScript `this`,
 * passing the servlet request and the target document, after binding a fresh "Request" object as
 * "req" in the request's script environment. xspExpr turns values of script expressions into DOM
 * nodes.
 */
package com.dornevan.webapp.xsp;

import com.dornevan.webapp.script.JSRequest;
import com.dornevan.webapp.script.ScriptEnv;
import com.dornevan.webapp.script.ScriptManager;
import com.dornevan.webapp.util.RunData;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.WrappedException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

public class XSPJSPage extends XSPPage {
	// the compiled page function
	private Function jsPopulateDocument;

	public XSPJSPage(String src, String file, String appName) throws Throwable {
		final Scriptable scope = ScriptManager.getInstance(appName)
				.getGlobalScope();
		// The context is entered only for compilation and always exited in finally.
		Context cx = Context.enter();
		cx.setOptimizationLevel(0);

		try {
			System.out.println("compile");
			// Line numbers start at 1 and file is the source name, so script errors point into the
			// page source.
			jsPopulateDocument = cx.compileFunction(scope, src, file, 1, null);
		} catch (Throwable e) {
			throw e;
		} finally {
			cx.exit();
		}
	}

	/**
	 * Generates the page by calling the compiled JavaScript function with the
	 * request and the document.
	 */
	public void populateDocument(RunData rdata, Document doc) throws Throwable {

		final ScriptEnv scriptenv = rdata.getScriptEnv();

		// Wraps this page as a Scriptable typed as XSPPage; it becomes `this` inside the compiled
		// function.
		Scriptable jscript = JavaAdapter.toObject(this, null,
				ScriptRuntime.loadClassName("com.dornevan.webapp.xsp.XSPPage"));

		Object args[] = { rdata.getRequest(), doc };

		Context cx = Context.enter();

		final Scriptable scope = scriptenv.getScope();

		System.out.println("Contruct request");
		// A new Request object is made on every call, bound as "req", then initialized from the
		// servlet request.
		JSRequest request = (JSRequest) cx.newObject(scriptenv.getScope(),
				"Request", new Object[] {});
		scriptenv.put("req", request);

		request.initialize(rdata.getRequest());

		try {
			jsPopulateDocument.call(cx, scope, jscript, args);
		} catch (Throwable t) {
			System.out.println("t:" + t.getClass().getName());
			// EcmaError becomes a plain Throwable carrying name, message, source and line; a
			// JavaScriptException holding a WrappedException rethrows the Java exception inside
			// it.
			if (t instanceof EcmaError) {
				EcmaError ee = (EcmaError) t;
				throw new Throwable(ee.getName() + ":" + ee.getMessage() + ":"
						+ ee.getSourceName() + "(line:" + ee.getLineNumber()
						+ ")");
			} else if (t instanceof JavaScriptException) {
				Object wr = ((JavaScriptException) t).getValue();
				if (wr instanceof WrappedException) {
					throw ((WrappedException) wr).getWrappedException();
				}
				throw t;
			} else {
				throw t;
			}
		} finally {
			Context.exit();
		}
	}

	public void setFunction(Function f) {
		jsPopulateDocument = f;
	}

	public Node xspExpr(Object robj, Document d) {
		if (robj != null) {
			System.out.println("v1:" + robj.getClass().getName());
			System.out.println("v2:" + robj);
		}

		if (robj == null) {
			return d.createTextNode("");
		}

		if (robj instanceof Node) {
			return XSPUtil.cloneNode((Node) robj, d);
		}

		if (robj.getClass().isArray()) {
			Object[] robja = (Object[]) robj;
			DocumentFragment df = d.createDocumentFragment();
			for (int i = 0; i < robja.length; i++) {
				df.appendChild(xspExpr(robja[i], d));
			}
			return df;
		}

		if (robj instanceof XObject) {
			DocumentFragment df = d.createDocumentFragment();
			((XObject) robj).toDOM(df);
			return df;
		}

		return d.createTextNode(String.valueOf(robj));
	}
}
