/*
 * Prints a Pages document through PrintCommon, one paper page per document page. initPrinting
 * takes the page count. print selects the page, swaps width and height for a 90 or 270 degree
 * rotation and draws the page scaled to fit the imageable area.
 */
package com.dornevan.print.TablePrinter;

import com.dornevan.viewer.common.Gfx;
import com.dornevan.viewer.common.Pages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JOptionPane;

/**
 * Prints each page of a Pages document, scaled to fit the imageable area of the paper.
 */
public class PdfPrinter extends PrintCommon {
	private Pages m_pages;

	public PdfPrinter(Pages pages, Component parentFrame) {
		m_pages = pages;
		m_frame = JOptionPane.getFrameForComponent(parentFrame);
	}

	protected void initPrinting() {
		m_numPages = m_pages.numberOfPages();
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		if (pageIndex >= m_numPages)
			return Printable.NO_SUCH_PAGE;
		m_printStatus.setValue(pageIndex + 1);
		m_printStatus.setInfo("Seite " + (pageIndex + 1) + " / " + m_numPages);
		if (Thread.interrupted())
			throw new PrinterException();

		// Pages numbers its pages from 1, the print job from 0.
		m_pages.setPage(pageIndex + 1);
		Gfx gfx = m_pages.createGfx();
		Rectangle r = gfx.getPageSize();
		int rotation = m_pages.getRotation();
		boolean turned = rotation == 90 || rotation == 270;
		double w = turned ? r.height : r.width;
		double h = turned ? r.width : r.height;
		// Example: 842 by 595 after rotation on a 468 by 648 area gives min(0.556, 1.089) = 0.556,
		// so the width limits the scale.
		double scale = Math.min(pageFormat.getImageableWidth() / w, pageFormat.getImageableHeight() / h);

		Graphics2D g = (Graphics2D) graphics.create();
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// Clipped to the scaled page, rounded up so no edge pixel is lost.
		g.clipRect(0, 0, (int) Math.ceil(w * scale), (int) Math.ceil(h * scale));
		gfx.showpage(g, r, Color.white, scale, rotation);
		g.dispose();
		return Printable.PAGE_EXISTS;
	}
}
