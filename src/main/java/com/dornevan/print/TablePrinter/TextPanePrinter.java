/*
 * Prints the contents of a JTextPane page by page through the Printable callback. Each print call
 * updates the inherited status object, moves the origin to the imageable area and clips to it,
 * then hands painting to a PrintView. The PrintView is built on the first call from the pane's
 * root view and page size, and it remembers which child views the last page held. Pages must
 * therefore be asked for in increasing order, and a repeated index paints the same page again.
 * Returning NO_SUCH_PAGE drops the view, so the next print job builds a fresh one.
 */
package com.dornevan.print.TablePrinter;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;

/**
 * Print document.
 *
 */

public class TextPanePrinter extends PrintCommon {
  private JTextPane m_textPane;
  private TextPanePrinter.PrintView m_printView = null;

  public TextPanePrinter(JTextPane textPane, Component parentFrame) {
    m_textPane = textPane;
    m_frame = JOptionPane.getFrameForComponent(parentFrame);

    setHeaderFont(new Font("SansSerif", Font.BOLD, 7));
    setFooterFont(new Font("SansSerif", Font.BOLD, 7));

    m_numPages = 100;
  }

  public void setLocale(Locale locale) {
  }

  protected void initPrinting() {
  }

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
    m_printStatus.setValue(pageIndex + 1);
    m_printStatus.setInfo("Page " + (pageIndex + 1));

    // Thread.interrupted also clears the flag, and the exception ends the job before anything is
    // painted.
    if (Thread.interrupted())
      throw new PrinterException();

    graphics.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
    int textX = (int) pageFormat.getImageableWidth();
    int textY = (int) pageFormat.getImageableHeight();

    graphics.setClip(0, 0, textX, textY);

    if (m_printView == null) {
      View view = m_textPane.getUI().getRootView(m_textPane);
      // The layout covers only the root element's child at index 1, not the whole root.
      Element elem = m_textPane.getDocument().getDefaultRootElement().getElement(1);
      m_printView = new TextPanePrinter.PrintView(this, elem, view, textX, textY);
    }

    boolean pageExists = m_printView.paintPage(graphics, textY, pageIndex);
    System.gc();

    if (pageExists)
      return Printable.PAGE_EXISTS;

    m_printView = null;
    return Printable.NO_SUCH_PAGE;
  }

  // =========================================================
  //               INNER CLASS: PrintView
  // =========================================================

  static class PrintView extends BoxView {
    protected int m_firstOnPage;
    protected int m_lastOnPage;
    protected int m_pageIndex;
    private final TextPanePrinter textPanePrinter;

    public PrintView(TextPanePrinter textPanePrinter, Element elem, View view, int textX, int textY) {
      super(elem, View.Y_AXIS);

      this.textPanePrinter = textPanePrinter;
      m_firstOnPage = 0;
      m_lastOnPage = 0;
      m_pageIndex = 0;
      // CompositeView.setParent loads the child views from the element once a parent is set, so it
      // must come before layout, which sizes and places those children.
      setParent(view);
      setSize(textX, textY);
      layout(textX, textY);
    }

    public boolean paintPage(Graphics graphics, int pageY, int pageIndex) {
      // Moves on only when the index grows, so a second call for the same page repaints from the
      // same first child. When the next child would be past the last one, the document is done.
      if (pageIndex > m_pageIndex) {
        m_firstOnPage = m_lastOnPage + 1;
        if (m_firstOnPage >= getViewCount()) {
          return false;
        }
        m_pageIndex = pageIndex;
      }

      // Each child's Y offset is shifted up by paintY so that the page's first child lands at y 0.
      // For example, with three 300-pixel children and pageY 700, page 0 paints children 0 and 1
      // and stops at child 2, whose bottom 900 is past 700. Page 1 then starts at child 2 with
      // paintY 600.
      int paintY = getOffset(Y_AXIS, m_firstOnPage);
      int pageBottom = paintY + pageY;
      Rectangle rect = new Rectangle();
      for (int cellIndex = m_firstOnPage; cellIndex < getViewCount(); cellIndex++) {
        rect.x = getOffset(X_AXIS, cellIndex);
        rect.y = getOffset(Y_AXIS, cellIndex);
        rect.width = getSpan(X_AXIS, cellIndex);
        rect.height = getSpan(Y_AXIS, cellIndex);

        // The first child on a page is painted even if it is taller than the page, so every page
        // moves forward and the clip cuts off the overflow.
        if (rect.y + rect.height > pageBottom && cellIndex > m_firstOnPage) {
          break;
        }

        m_lastOnPage = cellIndex;
        rect.y -= paintY;
        paintChild(graphics, rect, cellIndex);
      }
      return true;
    }
  }
}
