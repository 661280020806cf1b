/*
 * Shows CGM pages in the shared Viewer component and prints them through PdfPrinter. Both show
 * overloads follow the same order: install the pages, go to page 1 at the top-left, create the
 * painter, notify text search, size the viewport in compact mode, then update the status, split
 * divider and layout. main opens a single file in its own frame.
 */
package com.dornevan.viewer.cgm;

import com.dornevan.print.TablePrinter.PdfPrinter;
import com.dornevan.print.TablePrinter.PrintCommon;
import com.dornevan.viewer.common.Pages;
import com.dornevan.viewer.common.Viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.net.URL;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class CgmViewer extends Viewer {

	public CgmViewer () {
		this (null, null);
	}

	public CgmViewer (Frame f) {
		this (f, null);
	}

	public CgmViewer (Frame f, String name) {
		super (f, name, false, null, null,
		 0.25, "[0-9]*", true);
	}

	public void show (String url) throws Exception {
		show (new URL (url));
	}

	/**
	 * Failures propagate to the caller, unlike show(Pages).
	 */
	public void show (URL url) throws Exception {

		setEnabled (true);
		m_pp.setDispMessage (true);
		m_pp.repaint ();

		// The viewer's m_regex reaches CgmPages under the key "regex".
		Map<String, String> vars = new HashMap<String, String> ();
		vars.put ("regex", m_regex);
		m_pages = new CgmPages (url, m_viewport, vars, null);
		m_pagenum = 1;
		m_viewport.setViewPosition (new Point (0, 0));
		m_pages.setPage (m_pagenum);

		createPagePainter ();
		m_textSearch.pageChanged ();
		// In compact mode the viewport takes the component's size minus the control panel's
		// height.
		if (m_compact) {
			Dimension dim = getSize ();
			dim.height -= m_controlPanel.getSize ().height;
			m_viewport.setSize (dim);
		}
		pageStatus ();
		if (!m_compact)
			m_splitPane.setDividerLocation (280);
		revalidate ();
		repaint ();
	}

	/**
	 * Hands the currently shown pages and the main frame to PdfPrinter.
	 */
	protected void handlePrintAction () {

		PrintCommon pc = new PdfPrinter (m_pages, m_mainFrame);
		pc.print ();
	}

	/**
	 * m_pages is replaced before setPage runs, so a failure leaves the new pages installed. The
	 * error is printed and false is returned, with status, divider and layout left untouched.
	 */
	public boolean show (Pages pages) {

		setEnabled (true);
		try {
			m_pages = pages;
			m_pp.repaint ();
			m_pagenum = 1;

			m_viewport.setViewPosition (new Point (0, 0));
			m_pages.setPage (m_pagenum);

			createPagePainter ();
			m_textSearch.pageChanged ();
			if (m_compact) {
				Dimension dim = getSize ();
				dim.height -= m_controlPanel.getSize ().height;
				m_viewport.setSize (dim);
			}

		} catch (Exception e) {
			e.printStackTrace ();
			System.out.println ("show:" + e);
			return false;
		}
		pageStatus ();
		if (!m_compact)
			m_splitPane.setDividerLocation (280);
		revalidate ();
		repaint ();

		return true;
	}

	public static void main (String [] args) {

		// Requires exactly one file path, which is opened as a file: URL in a 700x700 frame.
		if (args.length != 1) {
			System.out.println ("Usage: com.dornevan.viewer.cgm.CgmViewer file");
			System.exit (1);
		}
		Timestamp tstamp;
		tstamp = new Timestamp (System.currentTimeMillis ());
		Viewer.setLookAndFeel ();

		JFrame mainFrame = new JFrame ();
		mainFrame.addWindowListener (new MainFrameListener ());

		CgmViewer cv = new CgmViewer ();
		cv.setColor (true);
		mainFrame.getContentPane ().setLayout (new BorderLayout ());
		mainFrame.getContentPane ().add (cv, BorderLayout.CENTER);
		mainFrame.setSize (new Dimension (700, 700));
		mainFrame.show ();
		try {
			cv.addTextListener (cv);
			cv.show (new URL ("file:" + args[0]));
		} catch (Exception e) {
			System.out.println ("e:" + e);
			e.printStackTrace ();
			System.exit (1);
		}
	}
}
