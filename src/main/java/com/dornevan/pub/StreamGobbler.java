package com.dornevan.pub;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream of a started process (its output or its error stream) to its end on a thread
 * of its own, so that the process never blocks on a full pipe; each line is printed with the
 * stream's name.
 */
public class StreamGobbler extends Thread {
    private String m_name;
    private InputStream m_is;

    public StreamGobbler(String name, InputStream is) {
	m_name = name;
	m_is = is;
    }

    public void run() {
	try {
	    // Decoded in the platform's default charset.
	    BufferedReader br = new BufferedReader(new InputStreamReader(m_is));
	    String line;

	    // Reads until the process closes the stream; each line is printed as name>line.
	    while ((line = br.readLine()) != null) {
		System.out.println(m_name + ">" + line);
	    }
	}
	catch (Exception exc) {
	    // A read error ends the thread; it is printed and not passed on.
	    exc.printStackTrace();
	}
    }
}
