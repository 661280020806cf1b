package com.dornevan.webapp.alarm;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.logger.LoggerManager;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Runs the JavaScript file an alarm entry names, from the application's alarm directory. A
 * failure goes to the application's default logger.
 */
public class ScriptExecutor implements AlarmListener, WebAppConsts {

	private String m_baseDir;

	/**
	 * @param baseDir the application's base directory, ending with a separator
	 */
	public ScriptExecutor(String baseDir) {
		m_baseDir = baseDir;
	}

	public void handleAlarm(AlarmEntry entry) {
		String fileName = m_baseDir + ALARMDIR + File.separator + entry.getScript();
		// Each enter is paired with the exit in finally, because Rhino binds the Context to the
		// current thread.
		Context cx = Context.enter();
		try {
			// A fresh scope on every run, so globals one run of a script sets are not seen by the
			// next run.
			Scriptable scope = cx.initStandardObjects(null);
			// FileReader reads the script in the platform default charset.
			Reader in = new FileReader(fileName);
			try {
				cx.evaluateReader(scope, in, fileName, 1, null);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, including a missing file, is logged here and never reaches the caller.
			LoggerManager.getInstance(entry.getAppName()).getLogger("default")
				.error("ScriptExecutor: " + fileName, e);
		} finally {
			Context.exit();
		}
	}
}
