package com.dornevan.webapp.dispatcher;

import com.dornevan.remotecall.CallInputStream;
import com.dornevan.util.Reflect;
import com.dornevan.util.TPSHashtable;
import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.alarm.AlarmManager;
import com.dornevan.webapp.castor.CastorManager;
import com.dornevan.webapp.form.XFormManager;
import com.dornevan.webapp.logger.Logger;
import com.dornevan.webapp.logger.LoggerManager;
import com.dornevan.webapp.script.ScriptEnv;
import com.dornevan.webapp.sql.ConnectionManager;
import com.dornevan.webapp.util.ConfigManager;
import com.dornevan.webapp.util.FileSystemManager;
import com.dornevan.webapp.util.MessageManager;
import com.dornevan.webapp.util.RedirectException;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.util.RunDataFactory;
import com.dornevan.webapp.util.Util;
import com.dornevan.webapp.xml.XMLManager;
import com.dornevan.webapp.xsp.XSPManager;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Element;

/**
 * The servlet of an application; its servlet-name is the application's name. init starts the
 * managers for the application's directory and creates the SubServlets that App.cfg names.
 * A request runs the SubServlets of the command its "cmd" parameter names and writes what they
 * produced; a "java-objectstream" POST is a remote call of a layer class.
 */
public class DispatcherServlet extends HttpServlet implements WebAppConsts {

	private String m_appName;
	private String m_baseDir;
	private String m_varDir;
	private String m_language;
	private Logger m_logger;

	// SubServlet name in App.cfg -> SubServlet
	private Map m_subServlets = new HashMap();
	// cmd -> list of steps
	private Map m_commands;
	// layer class name -> layer, created on its first call
	private Map m_layers = new HashMap();
	// the layer classes a remote call may name (App.cfg: remotecall = { layers = ( ... ) })
	private List m_layerNames;

	public void init() throws ServletException {
		try {
			m_appName = getServletName();
			m_baseDir = getServletContext().getRealPath("");
			if (!m_baseDir.endsWith(File.separator))
				m_baseDir += File.separator;
			m_language = getInitParameter(LANGUAGE);

			Map initParams = new HashMap();
			for (Enumeration e = getInitParameterNames(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				initParams.put(name, getInitParameter(name));
			}
			m_varDir = Util.makeVarDir(m_baseDir, getInitParameter("vardir"));
			Map params = new HashMap();
			params.put("vardir", m_varDir);

			LoggerManager.getInstance(m_appName).initialize(m_baseDir, params);
			m_logger = LoggerManager.getInstance(m_appName).getLogger("default");
			ConfigManager.getInstance(m_appName).initialize(m_baseDir, getInitParameter(CONFIGFILE));
			MessageManager.getInstance(m_appName).initialize(m_baseDir);
			ConnectionManager.getInstance(m_appName).initialize(m_baseDir);
			AlarmManager.getInstance(m_appName).initialize(m_baseDir);
			CastorManager.getInstance(m_appName).initialize(m_baseDir);
			XFormManager.getInstance(m_appName).initialize(m_baseDir);
			XMLManager.getInstance(m_appName).initialize(m_baseDir);
			XSPManager.getInstance(m_appName).initialize(m_baseDir);
			FileSystemManager.getInstance(m_appName).initialize(m_baseDir, m_varDir, initParams);

			Map subServlets = ConfigManager.getInstance(m_appName).getSection("subservlets");
			if (subServlets != null) {
				for (Iterator it = subServlets.keySet().iterator(); it.hasNext();) {
					String name = (String) it.next();
					Map desc = (Map) subServlets.get(name);
					Map ssParams = (Map) desc.get("params");
					SubServlet ss = (SubServlet) Class.forName((String) desc.get("class")).newInstance();
					ss.init(new SubServletConfig(name, m_appName, m_baseDir,
						ssParams == null ? new HashMap() : ssParams));
					m_subServlets.put(name, ss);
				}
			}
			m_commands = ConfigManager.getInstance(m_appName).getSection("commands");
			if (m_commands == null)
				m_commands = new HashMap();
			Map remoteCall = ConfigManager.getInstance(m_appName).getSection("remotecall");
			m_layerNames = remoteCall != null && remoteCall.get("layers") != null ? (List) remoteCall.get("layers") : new ArrayList();
			m_logger.info(m_appName + " started: " + m_subServlets.keySet() + " " + m_commands.keySet());
		} catch (Throwable t) {
			if (m_logger != null)
				m_logger.error("init:", t);
			throw new ServletException(t.toString());
		}
	}

	public void destroy() {
		for (Iterator it = m_subServlets.values().iterator(); it.hasNext();) {
			try {
				((SubServlet) it.next()).destroy();
			} catch (Throwable t) {
				m_logger.error("destroy:", t);
			}
		}
		AlarmManager.getInstance(m_appName).removeAllAlarms();
		ConnectionManager.getInstance(m_appName).destroy();
	}

	protected void service(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {
		if ("true".equals(req.getHeader("java-objectstream"))) {
			remoteCall(req, res);
			return;
		}
		try {
			// the session keeps what a SubServlet holds for a user (FtpSubServlet's connection)
			req.getSession();
			RunData rd = newRunData(req, res);
			for (Enumeration e = req.getParameterNames(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				rd.put(name, req.getParameter(name));
			}
			String cmd = req.getParameter("cmd");
			List steps = (List) m_commands.get(cmd);
			if (steps == null) {
				m_logger.error("unknown cmd: " + cmd);
				res.sendError(HttpServletResponse.SC_NOT_FOUND, "unknown cmd: " + cmd);
				return;
			}
			for (int i = 0; i < steps.size(); i++)
				runStep(steps.get(i), rd);
			writeOutput(rd, res);
		} catch (RedirectException e) {
			res.sendRedirect(e.getURL());
		} catch (Throwable t) {
			m_logger.error("service:", t);
			res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, t.toString());
		}
	}

	private RunData newRunData(HttpServletRequest req, HttpServletResponse res) throws Throwable {
		RunData rd = RunDataFactory.getRunData(req, res, this,
			MessageManager.getInstance(m_appName).getMessages(m_language), m_logger, null, m_appName);
		rd.setVarDir(m_varDir);
		ScriptEnv scriptEnv = new ScriptEnv(m_appName);
		scriptEnv.put(RUNDATA, rd);
		rd.setScriptEnv(scriptEnv);
		return rd;
	}

	/**
	 * A step is a SubServlet name, or a list of the name and its arguments: each string is a
	 * positional argument (arg0, arg1 ...), each map gives named ones.
	 */
	private void runStep(Object step, RunData rd) throws Throwable {
		List args = null;
		String name;
		if (step instanceof List) {
			args = (List) step;
			name = (String) args.get(0);
		} else
			name = (String) step;
		SubServlet ss = (SubServlet) m_subServlets.get(name);
		if (ss == null)
			throw new ServletException("unknown subservlet: " + name);
		rd.clearArgs(name);
		for (int i = 1; args != null && i < args.size(); i++) {
			Object arg = args.get(i);
			if (arg instanceof Map) {
				Map named = (Map) arg;
				for (Iterator it = named.keySet().iterator(); it.hasNext();) {
					String key = (String) it.next();
					rd.setArg(name, key, named.get(key));
				}
			} else
				rd.setArg(name, "arg" + (i - 1), arg);
		}
		ss.service(rd);
	}

	/**
	 * Nothing when the SubServlets wrote the response, else their output data with its mime
	 * type, else the XML object in its output format (without one: html for an HTML document,
	 * else xml).
	 */
	private void writeOutput(RunData rd, HttpServletResponse res) throws IOException {
		if (rd.isOutputDone())
			return;
		if (rd.getOutputData() != null) {
			res.setContentType(rd.getMimeType());
			res.setContentLength(rd.getOutputData().size());
			rd.getOutputData().writeTo(res.getOutputStream());
			return;
		}
		if (rd.getXMLObject() == null)
			return;
		OutputFormat of = rd.getOutputFormat();
		Element root = rd.getXMLObject().getDocumentElement();
		if (of == null)
			of = new OutputFormat(root != null && "html".equalsIgnoreCase(root.getTagName()) ? "html" : "xml", "UTF-8", false);
		String mimeType = rd.getMimeType();
		if (mimeType == null)
			mimeType = "html".equals(of.getMethod()) ? "text/html" : "text/xml";
		res.setContentType(mimeType + "; charset=" + of.getEncoding());
		OutputStream os = res.getOutputStream();
		rd.getXMLObject().toDocument(os, of);
		os.flush();
	}

	/**
	 * The body holds the command "FQCN:method" and the parameter map. A class that App.cfg's
	 * remotecall layers do not list is refused. The layer class is created
	 * once through its (Map) constructor; method(Map) gets the parameters with "_runData_" added.
	 * The answer is gzipped: status 0 and the result map, or status -1 and the error text.
	 */
	private void remoteCall(HttpServletRequest req, HttpServletResponse res) throws IOException {
		Map ret = null;
		String error = null;
		try {
			ObjectInputStream in = new CallInputStream(req.getInputStream());
			String cmd = (String) in.readObject();
			Map params = (Map) in.readObject();
			RunData rd = newRunData(req, res);
			rd.setOSCmd(cmd);
			if (params instanceof TPSHashtable)
				rd.setOSParameterHash((TPSHashtable) params);
			else
				rd.setOSParameterMap(params);
			params.put("_runData_", rd);

			int i = cmd.indexOf(':');
			if (i == -1 || !m_layerNames.contains(cmd.substring(0, i)))
				throw new ServletException("Cannot invoke '" + cmd + "'");
			String className = cmd.substring(0, i);
			Object layer;
			synchronized (m_layers) {
				layer = m_layers.get(className);
				if (layer == null) {
					layer = Class.forName(className).getConstructor(new Class[] { Map.class })
						.newInstance(new Object[] { params });
					m_layers.put(className, layer);
				}
			}
			ret = (Map) Reflect.invoke(layer, cmd.substring(i + 1), new Object[] { params });
			if (params instanceof TPSHashtable && ret != null) {
				TPSHashtable h = new TPSHashtable();
				h.putAll(ret);
				ret = h;
			}
		} catch (Throwable t) {
			if (t instanceof java.lang.reflect.InvocationTargetException)
				t = ((java.lang.reflect.InvocationTargetException) t).getTargetException();
			m_logger.error("remote call:", t);
			error = String.valueOf(t.getMessage() == null ? t.toString() : t.getMessage());
		}
		res.setContentType("application/octet-stream");
		ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(res.getOutputStream()));
		if (error != null) {
			out.writeInt(-1);
			out.writeUTF(error);
		} else {
			out.writeInt(0);
			out.writeObject(ret);
		}
		out.close();
	}
}
