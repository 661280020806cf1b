package com.dornevan.print.TablePrinter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The common part of the printers: print() asks for a printer, lets the subclass lay out its
 * pages (initPrinting, which sets m_numPages) and prints them in a thread of their own while a
 * status dialog shows the page being printed. Its cancel button interrupts that thread; the
 * subclass's print(Graphics, PageFormat, int) then ends the job.
 */
public abstract class PrintCommon implements Printable {
	protected Frame m_frame;
	protected int m_numPages;
	protected PrintStatus m_printStatus = new PrintStatus();
	protected Font m_headerFont;
	protected Font m_footerFont;
	protected Locale m_locale = Locale.getDefault();
	/** the page format of the job, set before initPrinting */
	protected PageFormat m_pageFormat;

	public void setHeaderFont(Font font) {
		m_headerFont = font;
	}

	public void setFooterFont(Font font) {
		m_footerFont = font;
	}

	public void setLocale(Locale locale) {
		if (locale != null)
			m_locale = locale;
	}

	/** lays out the pages for m_pageFormat and sets m_numPages */
	protected abstract void initPrinting();

	/**
	 * Where no print service exists, the printer dialog of PrinterJob says so and nothing is
	 * printed.
	 */
	public void print() {
		final PrinterJob job = PrinterJob.getPrinterJob();
		// initPrinting lays out pages for this default page format of the job.
		m_pageFormat = job.defaultPage();
		job.setPrintable(this, m_pageFormat);
		if (!job.printDialog())
			return;
		// Runs only after the dialog is confirmed, and before the thread starts so m_numPages is
		// set for print(Graphics, ...).
		initPrinting();
		m_printStatus.m_bar.setMaximum(m_numPages);
		final JDialog dialog = new JDialog(m_frame, "Drucken");
		// job.print runs off the event thread so the status dialog stays live and the cancel
		// button can be clicked.
		final Thread thread = new Thread("print") {
			public void run() {
				try {
					job.print();
				} catch (PrinterException e) {
					// A PrinterException without a message, as thrown on cancel, shows nothing.
					if (e.getMessage() != null)
						JOptionPane.showMessageDialog(m_frame, e.getMessage());
				} finally {
					// The dialog is disposed on the event thread after success, cancel or error
					// alike.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							dialog.dispose();
						}
					});
				}
			}
		};
		JButton cancel = new JButton("Abbrechen");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				thread.interrupt();
			}
		});
		dialog.getContentPane().add(m_printStatus, BorderLayout.CENTER);
		dialog.getContentPane().add(cancel, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(m_frame);
		// This dialog is not modal, so setVisible returns and the thread starts.
		dialog.setVisible(true);
		thread.start();
	}

	/** the status display: a progress bar over the pages and a line of text */
	public static class PrintStatus extends JPanel {
		JProgressBar m_bar = new JProgressBar();
		JLabel m_info = new JLabel(" ");

		PrintStatus() {
			super(new BorderLayout(4, 4));
			m_bar.setStringPainted(true);
			add(m_info, BorderLayout.NORTH);
			add(m_bar, BorderLayout.CENTER);
		}

		/**
		 * These setters are called from the print thread, so the Swing change is handed to the
		 * event thread.
		 */
		public void setValue(final int value) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_bar.setValue(value);
				}
			});
		}

		public void setInfo(final String info) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_info.setText(info);
				}
			});
		}
	}
}
