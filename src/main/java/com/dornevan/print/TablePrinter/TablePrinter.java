/*
 * Prints a table page by page in two steps that share state. initPrinting runs once after the
 * printer dialog: it formats the date and works out, from the heights of the title, header rows,
 * footer rows and column heads, how many table rows fit per page and how many pages that makes.
 * print then draws one page from those values. rowsHeight, rowHeight and blockHeight give the
 * heights of header and footer rows, and drawRows draws them by the same rules. All sizes are in
 * table units: the graphics are scaled by m_scale and the page size divided by it.
 */
package com.dornevan.print.TablePrinter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Prints a JTable from the start column on: on each page the title with date and time, the
 * header rows, the column heads, as many table rows as fit and the footer rows at the bottom.
 * Header and footer rows are Vectors of HeaderDesc. The page is drawn at the set scale, with the
 * columns and rows as wide and high as on the screen. Each cell value is an array whose first
 * element is printed.
 */
public class TablePrinter extends PrintCommon {
	private String m_header;
	private JTable m_table;
	private boolean m_printBorder;
	private boolean m_printRowLines;
	private boolean m_printColLines;
	private double m_scale = 1.0;
	private boolean m_colorPrint;
	private int m_startCol;
	private Vector m_header2 = new Vector();
	private Vector m_footer = new Vector();
	private int m_rowsPerPage;
	private String m_date;

	public TablePrinter(String header, JTable table, Frame frame) {
		m_header = header;
		m_table = table;
		m_frame = frame;
		setHeaderFont(new Font("SansSerif", Font.BOLD, 14));
		setFooterFont(new Font("SansSerif", Font.PLAIN, 12));
	}

	public void setPrintBorder(boolean b) {
		m_printBorder = b;
	}

	public void setPrintRowLines(boolean b) {
		m_printRowLines = b;
	}

	public void setPrintColLines(boolean b) {
		m_printColLines = b;
	}

	public void setScale(double scale) {
		m_scale = scale;
	}

	public void setColorPrint(boolean b) {
		m_colorPrint = b;
	}

	public void setStartCol(int col) {
		m_startCol = col;
	}

	/** the rows of header blocks below the title, each a Vector of HeaderDesc */
	public void setHeader2(Vector rows) {
		m_header2 = rows;
	}

	/** the rows of footer blocks at the bottom of each page, each a Vector of HeaderDesc */
	public void setFooter(Vector rows) {
		m_footer = rows;
	}

	protected void initPrinting() {
		Date d = new Date();
		m_date = DateFormat.getDateInstance(DateFormat.FULL, m_locale).format(d) + " "
				+ DateFormat.getTimeInstance(DateFormat.MEDIUM, m_locale).format(d);
		double height = m_pageFormat.getImageableHeight() / m_scale;
		// The last subtraction reserves the column head row. Example: height 700, title 24, header
		// rows 40, footer rows 30 and row height 16 leave 700-24-40-30-16 = 590, so 36 rows per
		// page; 100 rows then need (100+35)/36 = 3 pages.
		int free = (int) height - titleHeight() - rowsHeight(m_header2, m_headerFont)
				- rowsHeight(m_footer, m_footerFont) - m_table.getRowHeight();
		m_rowsPerPage = Math.max(1, free / m_table.getRowHeight());
		int rows = m_table.getRowCount();
		// An empty table still prints one page with the title and column heads.
		m_numPages = Math.max(1, (rows + m_rowsPerPage - 1) / m_rowsPerPage);
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		if (pageIndex >= m_numPages)
			return Printable.NO_SUCH_PAGE;
		m_printStatus.setValue(pageIndex + 1);
		m_printStatus.setInfo("Seite " + (pageIndex + 1) + " / " + m_numPages);
		// Thread.interrupted clears the flag set by the cancel button; the exception has no
		// message, so PrintCommon shows none.
		if (Thread.interrupted())
			throw new PrinterException();

		Graphics2D g = (Graphics2D) graphics.create();
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g.scale(m_scale, m_scale);
		int width = (int) (pageFormat.getImageableWidth() / m_scale);
		int height = (int) (pageFormat.getImageableHeight() / m_scale);
		// Lines take the table's grid color only in color mode; text is always black.
		Color lines = m_colorPrint ? m_table.getGridColor() : Color.black;
		g.setColor(Color.black);

		// title on the left, date and time on the right
		g.setFont(m_headerFont);
		FontMetrics fm = g.getFontMetrics();
		g.drawString(m_header, 0, fm.getAscent());
		g.drawString(m_date, width - fm.stringWidth(m_date), fm.getAscent());
		int y = titleHeight();
		y = drawRows(g, m_header2, m_headerFont, y, width, pageIndex);

		// column heads and the rows of this page
		int first = pageIndex * m_rowsPerPage;
		int last = Math.min(m_table.getRowCount(), first + m_rowsPerPage);
		int rowHeight = m_table.getRowHeight();
		int cols = m_table.getColumnCount();
		int tableTop = y;
		int tableWidth = 0;
		Font font = m_table.getFont();
		Font bold = font.deriveFont(Font.BOLD);
		// The pass with row == first-1 draws the column heads, so they repeat on every page. Page
		// 2 with 36 rows per page draws the heads, then rows 36 to 71.
		for (int row = first - 1; row < last; row++) {
			int x = 0;
			if (row == first - 1 && m_colorPrint) {
				g.setColor(m_table.getTableHeader().getBackground());
				g.fillRect(0, y, columnsWidth(), rowHeight);
			}
			g.setColor(Color.black);
			for (int col = m_startCol; col < cols; col++) {
				TableColumn tc = m_table.getColumnModel().getColumn(col);
				String text;
				if (row == first - 1) {
					Object head = tc.getHeaderValue();
					text = head != null ? String.valueOf(head) : m_table.getColumnName(col);
				} else {
					text = ((Object[]) m_table.getValueAt(row, col))[0] + "";
				}
				// The cell graphics clip the text to the column width. The baseline (rowHeight +
				// ascent - descent) / 2 centers it vertically: 16, 12 and 3 give 12.
				Graphics cell = g.create(x, y, tc.getWidth(), rowHeight);
				cell.setFont(row == first - 1 ? bold : font);
				FontMetrics cfm = cell.getFontMetrics();
				cell.drawString(text, 2, (rowHeight + cfm.getAscent() - cfm.getDescent()) / 2);
				cell.dispose();
				// The first column has no line on its left; only the border, if set, draws that
				// edge.
				if (m_printColLines && col > m_startCol) {
					g.setColor(lines);
					g.drawLine(x, y, x, y + rowHeight);
					g.setColor(Color.black);
				}
				x += tc.getWidth();
			}
			tableWidth = x;
			y += rowHeight;
			// No line under the last row; the head row gets one whenever data rows follow it.
			if (m_printRowLines && row < last - 1) {
				g.setColor(lines);
				g.drawLine(0, y, x, y);
			}
		}
		if (m_printBorder) {
			g.setColor(lines);
			g.drawRect(0, tableTop, tableWidth, y - tableTop);
		}
		g.setColor(Color.black);

		// Placed so that the last footer row ends at the bottom of the page.
		drawRows(g, m_footer, m_footerFont, height - rowsHeight(m_footer, m_footerFont), width, pageIndex);
		g.dispose();
		return Printable.PAGE_EXISTS;
	}

	private int columnsWidth() {
		int w = 0;
		for (int col = m_startCol; col < m_table.getColumnCount(); col++)
			w += m_table.getColumnModel().getColumn(col).getWidth();
		return w;
	}

	private int titleHeight() {
		// One and a half lines of the header font, measured with the table's screen font metrics.
		return m_table.getFontMetrics(m_headerFont).getHeight() * 3 / 2;
	}

	private int rowsHeight(Vector rows, Font font) {
		int h = 0;
		for (int i = 0; i < rows.size(); i++)
			h += rowHeight((Vector) rows.elementAt(i), font);
		return h;
	}

	/** a missing row (a gap in the row numbers) takes no room */
	private int rowHeight(Vector row, Font font) {
		int h = 0;
		// A null row has height 0; otherwise the row is as high as its tallest block plus that
		// block's outer top and bottom padding.
		for (int i = 0; row != null && i < row.size(); i++) {
			HeaderDesc hd = (HeaderDesc) row.elementAt(i);
			h = Math.max(h, hd.m_ePadding.top + blockHeight(hd, font) + hd.m_ePadding.bottom);
		}
		return h;
	}

	private int blockHeight(HeaderDesc hd, Font font) {
		int h = hd.m_iPadding.top + hd.m_iPadding.bottom;
		Vector text = hd.getText();
		for (int i = 0; i < text.size(); i++) {
			Object o = text.elementAt(i);
			if (o instanceof Font)
				font = (Font) o;
			else
				h += m_table.getFontMetrics(font).getHeight();
		}
		return h;
	}

	private int drawRows(Graphics2D g, Vector rows, Font font, int y, int width, int pageIndex) {
		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector) rows.elementAt(i);
			for (int k = 0; row != null && k < row.size(); k++) {
				HeaderDesc hd = (HeaderDesc) row.elementAt(k);
				// Example: width 500, position 50, left padding 4 and width 0 give x=254 and
				// w=246, reaching the right edge. A width of 20 gives 100 minus both side
				// paddings.
				int x = width * hd.m_horizontalPos / 100 + hd.m_ePadding.left;
				int w = hd.m_width > 0 ? width * hd.m_width / 100 - hd.m_ePadding.left - hd.m_ePadding.right
						: width - x;
				Graphics block = g.create(x, y + hd.m_ePadding.top, w, blockHeight(hd, font));
				block.setFont(font);
				int ly = hd.m_iPadding.top;
				Vector text = hd.getText();
				for (int t = 0; t < text.size(); t++) {
					Object o = text.elementAt(t);
					if (o instanceof Font) {
						block.setFont((Font) o);
						continue;
					}
					FontMetrics fm = block.getFontMetrics();
					// %p becomes the 1-based page number, so "Page %p" on the first page prints
					// "Page 1".
					String line = String.valueOf(o).replaceAll("%p", String.valueOf(pageIndex + 1));
					block.drawString(line, hd.m_iPadding.left, ly + fm.getAscent());
					ly += fm.getHeight();
				}
				block.dispose();
			}
			// Each row is as high as its tallest block, so all blocks of one row share a top edge.
			y += rowHeight(row, font);
		}
		return y;
	}
}
