/*
 * Shows the pages of a `Pages` object in a Swing panel. A `PagePainter` sits inside a `JViewport`,
 * with controls around it for paging, zooming, a thumbnail and a tabbed side panel. The
 * constructor builds one of two layouts. In compact mode the viewport and thumbnail share a
 * layered pane; otherwise a split pane holds the left panel and a scroll pane. `show(pages)` must
 * run before paging or zooming, because `m_pages` stays null until then. Zoom actions store
 * `m_scale` and `m_viewPosition` and ask the painter to rescale. When the painter reports an image
 * event, `imageAction` puts back the stored position and clears the busy cursor.
 */
package com.dornevan.viewer.common;

import com.dornevan.util.JTResourceLoader;
import com.dornevan.util.JTUtils;
import com.dornevan.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Acts as the listener for its own toolbar and zoom combo commands, viewport changes, scrollbar
 * moves, zoom events from the `Zoomer`, text events and image events from the painter.
 */
public class Viewer extends JPanel implements ActionListener,
		javax.swing.event.ChangeListener, java.awt.event.AdjustmentListener,
		ZoomListener, PVTextListener, ImageListener {

	/**
	 * One-based number of the current page, kept in step with `m_pages.setPage` and the text in
	 * `m_pageDisp`.
	 */
	protected int m_pagenum = 1;
	/**
	 * Shared by every panel that `createVerticalPanel` or `createHorizontalPanel` builds with
	 * `iflowered` set.
	 */
	private final static javax.swing.border.Border m_loweredBorder = new javax.swing.border.SoftBevelBorder(
			javax.swing.border.BevelBorder.LOWERED);
	private ThumbNail m_thumbNail;
	protected JPanel m_leftPanel;

	protected Pages m_pages;
	/**
	 * Absolute zoom factor, where 1.0 is shown as "100 %"; most paths clamp it to `m_maxscale`.
	 */
	private double m_scale = 1.0;
	private JComboBox m_cbZoom;
	protected PagePainter m_pp;
	protected final JViewport m_viewport;
	private JScrollPane m_scrollPane;
	protected JSplitPane m_splitPane;
	/**
	 * Editor of the zoom combo box, used only to display the current percentage text.
	 */
	private ComboBoxEditor m_zoomField;
	/**
	 * Read-only field showing coordinates from non-area zoom events, each padded to four digits.
	 */
	private JTextField m_posLabel;
	protected Component m_mainFrame = null;
	private JTextField m_pageDisp;
	
	/**
	 * Filled by `createToolbar`, so `enableToolbar` can only run after the toolbar has been built.
	 */
	private List m_toolBarList;
	private JButton m_prev, m_last, m_first, m_next;
	private Icon m_logoIcon;
	private JTabbedPane m_tabbedPane;
	protected PVTextSearch m_textSearch;
	private PVText m_pvText;
	private Zoomer m_zoomer;
	/**
	 * Passed to `ThumbNail.create` each time `createPagePainter` rebuilds the thumbnail.
	 */
	private double m_thumbnailRatio = 0.25;

	/**
	 * Position that `imageAction` restores once the painter has redrawn at a new scale.
	 */
	protected Point m_viewPosition = new Point(0, 0);
	/**
	 * Upper bound on zoom; it also sets the last combo entry, which is 250% for 2.5.
	 */
	protected double m_maxscale = 2.5;
	private boolean m_color = true;

	protected boolean m_compact;
	protected JPanel m_controlPanel;
	protected String m_regex;
	private Vector m_printHeader;
	public ToolTipButton m_printButton ;
	public String m_printButtonToolTip;
	public boolean m_enablePrint = true;
	protected java.util.Map m_params;
	protected JPanel m_zoomPanel;

	/**
	 * Uses a thumbnail ratio of 0.15 and turns compact mode on, unlike the other constructors,
	 * which pass false.
	 */
	public Viewer() {
		this(null, null, false, null, null, 0.15, null, true);
	}

	public Viewer(Frame mainF) {
		this(mainF, null);
	}

	public Viewer(Frame mainF, String logoPath) {
		this(mainF, logoPath, false);

	}

	public Viewer(Frame mainF, String logoPath, boolean bm) {
		this(mainF, logoPath, false, null, null);

	}

	public Viewer(Frame mainF, String logoPath, boolean bookmark,
			ArrayList compArray, ArrayList titleArray) {
		this(mainF, logoPath, false, compArray, titleArray, 0.25);

	}

	public Viewer(Frame mainF, String logoPath, boolean bookmark,
			ArrayList compArray, ArrayList titleArray, double thumbratio) {
		this(mainF, logoPath, false, compArray, titleArray, 0.25, null);

	}
	public Viewer(Frame mainF, String logoPath, boolean bookmark,
			ArrayList compArray, ArrayList titleArray, double thumbratio,
			String regex) {
		this(mainF, logoPath, false, compArray, titleArray, thumbratio, regex, false);

	}

	/**
	 * Builds the painter first, because the thumbnail, the viewport view and the text helpers all
	 * take it. It then builds the control panel, the chosen layout and the listeners.
	 */
	public Viewer(Frame mainF, String logoPath, boolean bookmark,
			ArrayList compArray, ArrayList titleArray, double thumbratio,
			String regex, boolean compact) {
		// 親フレーム
		m_mainFrame = mainF;
		m_thumbnailRatio = thumbratio;
		m_compact = compact;
		m_regex = regex;

		System.out.println("compact:" + m_compact);
		//パレットアイコンの取得
		if (!m_compact) {
			if (logoPath == null) {
				m_logoIcon = JTUtils.getImageIcon(getClass(),
						"pictures/ipos1.gif");
			} else {
				m_logoIcon = JTUtils.getImageIcon(getClass(), logoPath);
			}
		}
		m_pp = new PagePainter();
		// With no frame given, the painter itself serves as the parent component.
		if (m_mainFrame == null)
			m_mainFrame = m_pp;
		m_controlPanel = new JPanel(false);
		m_controlPanel.setLayout(new BorderLayout());
		m_controlPanel.setBorder(new TitledBorder(BorderFactory
				.createEtchedBorder(), ""));
		JPanel panel1 = createPagePanel();
		
		m_zoomPanel = new JPanel(false);
		// `createZoomCB` already inserts the combo at index 0 of the still-empty zoom panel.
		// Adding it again keeps it first, ahead of the toolbar and the position field, and later
		// calls rely on that when they remove index 0.
		m_cbZoom = createZoomCB();
		m_zoomPanel.add(m_cbZoom);
		m_zoomPanel.add(createToolbar());
		
		
		m_posLabel = new JTextField(10);	
		m_posLabel.setText("0000,0000");
		m_posLabel.setHorizontalAlignment(JTextField.CENTER );
		m_posLabel.setEditable(false);
		m_zoomPanel.add(m_posLabel);

		setLayout(new BorderLayout());
		
		if (!m_compact) {
			// Scrollbar moves reach `adjustmentValueChanged`, which repaints the thumbnail so its
			// frame follows the scrolled view.
			m_scrollPane = new JScrollPane();
			m_scrollPane.getVerticalScrollBar().addAdjustmentListener(this);
			m_scrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
		}
		m_viewport = new JViewport();
		m_viewport.setBackingStoreEnabled(false);

		if (!m_compact) {
			m_scrollPane.setViewport(m_viewport);
		}
		m_viewport.addChangeListener(this);

		m_controlPanel.add("West", panel1);
		m_controlPanel.add("Center", m_zoomPanel);

		m_leftPanel = new JPanel(false);
		m_leftPanel.setLayout(new BorderLayout());
		m_leftPanel.add("North", createIconPanel());
		// In compact mode the thumbnail is not put in the left panel; it is placed over the
		// viewport in the layered pane further down.
		if (!m_compact) {
			m_leftPanel.add("South", m_thumbNail = new ThumbNail(m_pp,
					m_viewport, Color.red));
		} else {
			m_thumbNail = new ThumbNail(m_pp, m_viewport, Color.red);
		}


	m_tabbedPane =new JTabbedPane(javax.swing.SwingConstants.BOTTOM);
	

		m_leftPanel.add("Center", m_tabbedPane);

		if(bookmark)
		{
		m_tabbedPane.add("Bookmark",createOutlinePanel());
		}
		// Titles are matched to components by position, and a component without a title gets an
		// empty tab name. `titleArray` must be non-null whenever `compArray` is.
		if (compArray != null) {
			Iterator ite = compArray.iterator();
			Iterator ite_title = titleArray.iterator();
			while (ite.hasNext()) {
				JComponent comp = (JComponent) ite.next();
				String t_Str = "";
				if (ite_title.hasNext()) {
					t_Str = (String) ite_title.next();
				}
				m_tabbedPane.add(comp, t_Str);
			}
		}

		// A `JLayeredPane` has no layout manager, so children are placed by `setLocation` and
		// sized in `setBounds` and `show`. The thumbnail goes on layer 3, at position 0, above the
		// viewport on layer 2.
		if (m_compact) {
			JComponent layPan = new JLayeredPane();
			m_pp.setLocation(0, 0);
			m_thumbNail.setLocation(0, 0);
			layPan.add(m_viewport, new Integer(2));
			layPan.add(m_thumbNail, new Integer(3), 0); // 一番上

			add("South", m_controlPanel);
			add("Center", layPan);
		} else {
			m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false,
					m_leftPanel, m_scrollPane);
			add("South", m_controlPanel);
			add("Center", m_splitPane);
		}
		m_pvText = new PVText(m_pp, m_regex);

		m_textSearch = new PVTextSearch(this, m_pp, m_viewport);
		m_zoomer = new Zoomer(m_pp, Color.green);
		m_zoomer.addZoomListener(this);
		
		// The painter becomes the viewport's view and is told its viewport; this panel registers
		// for its image events so that `imageAction` runs after redraws.
		m_viewport.setView(m_pp);
		m_pp.setViewport(m_viewport);
		m_pp.addImageListener(this);
		if (!m_compact) {
			m_splitPane.setDividerLocation(280);
		}
	}

	public void setMainFrame(Frame mainF) {
		m_mainFrame = mainF;
	}

	/**
	 * Each of these three helpers sets a cursor state on the painter through the shared
	 * `CursorManager`.
	 */
	public void cursorBusy() {
		CursorManager.get().setBusy(m_pp);
	}
	public void cursorNormal() {
		CursorManager.get().setNormal(m_pp);
	}
	public void cursorHand() {
		CursorManager.get().setHand(m_pp);
	}
	public void setRegex(String str)
	{
		m_regex = str;
	}
	/**
	 * 
	 * @param color
	 *            the ViewPortColor
	 */
	public void setViewportColor(Color color) {
		m_thumbNail.setViewportColor(color);
	}
	/**
	 * 
	 * @param color
	 *            ZoomWinColor
	 */
	public void setZoomWinColor(Color color) {
		m_zoomer.setZoomWinColor(color);
	}

	/**
	 * 
	 * @param color
	 *            the painter background color
	 */
	public void setPainterBackground(Color color) {
		m_pp.setPainterBackground(color);
		m_thumbNail.getPagePainter().setPainterBackground(color);
	}

	/**
	 * Zoom-WIDTH zoom to the page width of the screen size
	 * 
	 */
	public void zoomWidth() {
		// Fits the page width with a 5% margin. For example, an 800-pixel viewport and a 1000-unit
		// page give 0.8 × 0.95 = 0.76, shown as "76 %", and the result is capped at `m_maxscale`.
		m_viewPosition = new java.awt.Point(0, 0);
		java.awt.Dimension dim = m_viewport.getSize();
		Rectangle pageR = m_pages.getPageSize();
		m_scale = dim.width / (double) pageR.width;

		m_scale *= 0.95;
		if (m_scale > m_maxscale)
			m_scale = m_maxscale;
		m_zoomField.setItem((int) Math.round(m_scale * 100) + " %");

		m_pp.scale(m_scale);
	}
	/**
	 * Only resets the fields; the painter picks up the new scale the next time `createPagePainter`
	 * or a zoom action calls `m_pp.scale`.
	 */
	public void zoom100() {
		m_viewPosition = new java.awt.Point(0, 0);
		m_scale = 1.0;
	}
	/**
	 * 
	 * @param ratio
	 */
	public void setThumbnailRatio(int ratio) {
		m_thumbnailRatio = ratio;
	}

	private JScrollPane createOutlinePanel() {
		return null;
	}

	/**
	 * Rebuilds the painter and thumbnail for the page currently selected in `m_pages`. It
	 * reapplies `m_scale`, refreshes the zoom text and clears any text selection and search state.
	 * Every page change calls it after `m_pages.setPage`.
	 */
	protected void createPagePainter() {
		System.err
				.println("windowsSize:" + m_viewport.getSize().toString());
		m_pp.create(m_pages.createGfx(), m_pages.getRotation(), m_maxscale,
				m_color);
		m_thumbNail.create(m_pages, m_pp, m_viewport, m_thumbnailRatio,
				m_color);
		m_thumbNail.repaint();
		m_pp.scale(m_scale);
		m_zoomField.setItem((int) Math.round(m_scale * 100) + " %");
		m_pvText.clear();
		m_textSearch.clear();
	}
	public Pages getPages() {
		return m_pages;
	}
	public JViewport getViewport() {
		return m_viewport;
	}

	/**
	 * 
	 * @param xPer
	 *            horizontal position in percent
	 * @param yPer
	 *            vertical position in percent
	 */
	public void setViewPositionRelative(int xPer, int yPer) {
		// Percentages apply only to the part of the scaled page that overflows the viewport. For
		// example, a 1000-wide page at scale 1 in a 600-wide extent overflows by 400, so 50% gives
		// x = 200. If the page fits, that axis stays at 0.
		if (m_pages == null)
			return;

		int x = 0, y = 0;
		Dimension dim = m_viewport.getExtentSize();
		Rectangle r = m_pages.getPageSize();
		int imageW = (int) (r.width * m_scale);
		int imageH = (int) (r.height * m_scale);

		int diffWidth = imageW - dim.width;
		int diffHeight = imageH - dim.height;

		if (diffWidth > 0)
			x = (xPer * diffWidth) / 100;
		if (diffHeight > 0)
			y = (yPer * diffHeight) / 100;
		m_viewPosition = new Point(x, y);
		m_viewport.setViewPosition(m_viewPosition);
	}

	/**
	 * 
	 * @param p
	 *            Point
	 */
	public void setViewPosition(Point p) {
		m_viewPosition = p;
		m_viewport.setViewPosition(m_viewPosition);
	}

	/**
	 * 
	 * @param x
	 *            X coordinate
	 * @param y
	 *            Y coordinate
	 */
	public void setViewPosition(int x, int y) {
		m_viewPosition = new Point(x, y);
		m_viewport.setViewPosition(m_viewPosition);
	}

	/**
	 * The print button ends up following `m_enablePrint` rather than `b`, because `enableToolbar`
	 * resets it. The thumbnail painter is switched off here in both cases, and `show` turns it
	 * back on after calling this.
	 */
	public void setEnabled(boolean b) {
		enableToolbar(b);
		if (m_cbZoom != null)
			m_cbZoom.setEnabled(b);
		m_pageDisp.setEnabled(b);
		m_pp.setEnabled(b);
		m_thumbNail.getPagePainter().setEnabled(false);
		
	}
	/**
	 * 
	 * @param pages
	 * @return boolean
	 */
	public boolean show(Pages pages) throws Exception {
		// Resets the scale before `createPagePainter` applies it, so each newly shown document
		// starts at 100% from the top-left.
		zoom100();
		setEnabled(true);
		m_params = pages.getParams();
		m_thumbNail.getPagePainter().setEnabled(true);
		m_thumbNail.getPagePainter().setPages(pages);
		m_pp.setDispMessage(true);
		m_pp.setPages(pages);
		// `m_pages` must be set before `setPage` and `createPagePainter`, which both read it.
		m_pages = pages;
		m_pp.repaint();
		m_pagenum = 1;

		m_viewport.setViewPosition(new Point(0, 0));
		m_pages.setPage(m_pagenum);
		
		createPagePainter();
		m_textSearch.pageChanged();
		// The layered pane does not size the viewport, so it is sized here to the panel minus the
		// control panel's height.
		if(m_compact)
		{
			Dimension vsize=this.getSize();
			vsize.height = vsize.height - m_controlPanel.getSize().height;
			m_viewport.setSize(vsize);
		}
		

		pageStatus();
		if (!m_compact) {
			m_splitPane.setDividerLocation(280);
		}

		revalidate();
		repaint();

		
		return true;
	}

	/**
	 * In compact mode the viewport is resized by hand on every resize, and the thumbnail is pinned
	 * to the bottom-left above the control panel. For example, height 700, control 40 and
	 * thumbnail 150 give y = 510.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		if(m_compact)
		{
			Dimension vsize=this.getSize();
			vsize.height = vsize.height - m_controlPanel.getSize().height;
			m_viewport.setSize(vsize);
			m_thumbNail.setLocation(0, this.getBounds().height-m_thumbNail.getBounds().height-m_controlPanel.getSize().height);
		}

	}
		public boolean search(String keyword, boolean forward) {
			return m_textSearch.search(keyword, forward);
		}
		public boolean textLookup(String keyword, boolean forward) {
			return m_textSearch.textLookup(keyword, forward);
		}
		public void clearText() {
			m_textSearch.clear();
		}

		/**
		 * Setter for property color.
		 * 
		 * @param color
		 *            New value of property color.
		 */
		public void setColor(boolean color) {
			this.m_color = color;
		}
		/**
		 * Setter for property thumbnailRatio.
		 * 
		 * @param thumbnailRatio
		 *            New value of property thumbnailRatio.
		 */
		public void setThumbnailRatio(double thumbnailRatio) {
			this.m_thumbnailRatio = thumbnailRatio;
		}
		/**
		 * Registers a listener for text events.
		 * 
		 * @param l
		 *            PVTextListener
		 */
		public void addTextListener(PVTextListener l) {
			// The text helper is created late in the constructor, so calls that come before it
			// exist are ignored.
			if (m_pvText == null)
				return;
			m_pvText.addTextListener(l);
		}
		public void removeTextListener(PVTextListener l) {
			if (m_pvText == null)
				return;
			m_pvText.removeTextListener(l);
		}
		/**
		 * @return Returns the tabbedPane.
		 */
		public JTabbedPane getTabbedPane() {
			return m_tabbedPane;
		}
		/**
		 * @return Returns the pp.
		 */
		public com.dornevan.viewer.common.PagePainter getPagePainter() {
			return m_pp;
		}

		//パレットの画像表示
		private JPanel createIconPanel() {
			JLabel comp = new JLabel("");
			comp.setBorder(null);
			comp.setIcon(m_logoIcon);
			comp.setOpaque(true);
			comp.setBackground(Color.lightGray);
			JPanel p = new JPanel(false);
			p.setLayout(new BorderLayout());
			p.add("Center", comp);
			// A zero minimum size lets the split pane drag the left panel down to nothing.
			p.setMinimumSize(new Dimension(0, 0));

			return p;
		}

		//ページコントロールの作成
		private JPanel createPagePanel() {
			// Builds the first/prev/field/next/last row. Each button's listener updates
			// `m_pagenum`, the button states, the page text and the painter.
			JPanel panel = new JPanel(false);

			m_pageDisp = new JTextField(8);

			m_first = makeButton("first_pdf.gif", "first_pdf.gif");
			m_prev = makeButton("left_pdf.gif", "left_pdf.gif");
			m_last = makeButton("last_pdf.gif", "last_pdf.gif");
			m_next = makeButton("right_pdf.gif", "right_pdf.gif");

			m_first.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Already on page 1: nothing to redraw.
					if (m_pagenum == 1)
						return;
					m_pagenum = 1;
					m_first.setEnabled(false);
					m_prev.setEnabled(false);
					if (m_pages.numberOfPages() > 1) {
						m_last.setEnabled(true);
						m_next.setEnabled(true);
					}
					m_pages.setPage(m_pagenum);
					m_pageDisp.setText(m_pagenum + " of "
							+ m_pages.numberOfPages());
					createPagePainter();

				}
			});
			m_last.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (m_pagenum == m_pages.numberOfPages())
						return;
					m_pagenum = m_pages.numberOfPages();
					m_last.setEnabled(false);
					m_next.setEnabled(false);
					if (m_pages.numberOfPages() > 1) {
						m_prev.setEnabled(true);
						m_first.setEnabled(true);
					}
					m_pages.setPage(m_pagenum);
					m_pageDisp.setText(m_pagenum + " of "
							+ m_pages.numberOfPages());
					createPagePainter();
				}
			});
			m_next.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Moves forward only while pages remain, and turns off next/last on reaching
					// the final page.
					if (m_pagenum < m_pages.numberOfPages()) {
						m_pagenum++;
						m_pages.setPage(m_pagenum);
						m_first.setEnabled(true);
						m_prev.setEnabled(true);
						if (m_pagenum == m_pages.numberOfPages()) {
							m_next.setEnabled(false);
							m_last.setEnabled(false);
						}
					} else
						return;
					m_pageDisp.setText(m_pagenum + " of "
							+ m_pages.numberOfPages());
					createPagePainter();
				}
			});
			m_prev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (m_pagenum > 1) {
						m_pagenum--;
						if (m_pagenum == 1) {
							m_prev.setEnabled(false);
							m_first.setEnabled(false);
						}
						if (m_pagenum < m_pages.numberOfPages()) {
							m_next.setEnabled(true);
							m_last.setEnabled(true);
						}
					} else
						return;
					m_pageDisp.setText(m_pagenum + " of "
							+ m_pages.numberOfPages());
					m_pages.setPage(m_pagenum);
					createPagePainter();
				}
			});
			// Pressing Enter in the page field goes through `setPage(String)`, so typed text such
			// as "7 of 30" still works.
			m_pageDisp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String str = m_pageDisp.getText();
					str = str.trim();
					setPage(str);
				}
			});
			// Runs while `m_pages` is still null, so the field starts as "0 of 0" with
			// first/prev/last/next disabled.
			pageStatus();

			panel.add(m_first);
			panel.add(m_prev);
			panel.add(m_pageDisp);
			panel.add(m_next);
			panel.add(m_last);	
			
			return panel;
		}
		public int getPage() {
			return m_pagenum;
		}
		
		public void setPage(int page) {
			setPage(page + "");
		}

		/**
		 * Reads only the leading digits. For example, "12 of 30" gives page 12, while "abc" gives
		 * no number and just restores the display. Numbers outside 1 to the page count are
		 * ignored. Asking for the current page rewrites the text and returns before any button
		 * updates.
		 */
		public void setPage(String str) {
			if (m_pages == null)
				return;
			// only the leading digits are used as the page number
			String true_str = "";
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (!Character.isDigit(c)) {
					break;
				}
				true_str += c;
			}
			if (true_str.length() > 0) {
				int caret = Integer.parseInt(true_str);

				if (caret > 0 && caret <= m_pages.numberOfPages()) {
					if (m_pagenum == caret) {
						m_pageDisp.setText(m_pagenum + " of "
								+ m_pages.numberOfPages());

						return;
					}
					m_pagenum = caret;
					m_pageDisp.setText(m_pagenum + " of "
							+ m_pages.numberOfPages());
					m_pages.setPage(m_pagenum);
					createPagePainter();

				}
			}

			// Reached after a redraw or a rejected input; the button states are recomputed here,
			// then `pageStatus` recomputes them again.
			m_pageDisp.setText(m_pagenum + " of " + m_pages.numberOfPages());
			if (m_pagenum == 1) {
				m_first.setEnabled(false);
				m_prev.setEnabled(false);
			} else if (m_pages.numberOfPages() > 1) {
				m_first.setEnabled(true);
				m_prev.setEnabled(true);
			}
			if (m_pages.numberOfPages() == m_pagenum) {
				m_last.setEnabled(false);
				m_next.setEnabled(false);
			} else if (m_pages.numberOfPages() > 1 && m_pagenum > 1) {
				m_last.setEnabled(true);
				m_next.setEnabled(true);
			}
			pageStatus();
		}

		/**
		 * Starts from first/prev off and last/next on, then adjusts. Last/next go off when there
		 * is no document or only one page, and first/prev come back on past page 1.
		 */
		protected void pageStatus() {
			if (m_pages == null) {
				m_pageDisp.setText("0 of 0");
			} else {
				m_pageDisp.setText(m_pagenum + " of "
						+ m_pages.numberOfPages());
			}
			m_pageDisp.setHorizontalAlignment(JTextField.CENTER);
			m_first.setEnabled(false);
			m_prev.setEnabled(false);
			m_last.setEnabled(true);
			m_next.setEnabled(true);
			if (m_pages == null || m_pages.numberOfPages() == 1) {
				m_last.setEnabled(false);
				m_next.setEnabled(false);
			}
			if (m_pages != null && m_pagenum < m_pages.numberOfPages()) {
				m_last.setEnabled(true);
				m_next.setEnabled(true);
			}
			if (m_pagenum > 1) {
				m_first.setEnabled(true);
				m_prev.setEnabled(true);
			}
		}

		/**
		 * The print button is in the list, so it is first set to `b` and then overridden by
		 * `m_enablePrint`, and it gets its stored tooltip.
		 */
		protected void enableToolbar(boolean b) {
			Iterator it = m_toolBarList.iterator();
			while (it.hasNext()) {
				JComponent l = (JComponent) it.next();
				l.setEnabled(b);
			}
			m_printButton.setEnabled(m_enablePrint);
			m_printButton.setToolTipText(m_printButtonToolTip);
		}
		public void setPrintToolTip (String tooltip){
			m_printButtonToolTip = tooltip;
		}
		/**
		 * Stores the flag as well, so later `enableToolbar` calls keep this setting.
		 */
		protected void enablePrinting(boolean b){
			m_printButton.setEnabled(b);
			m_enablePrint = b;
		}

		/**
		 * Each button's action command is handled by `actionPerformed`, and all of them, print
		 * included, are recorded in `m_toolBarList`.
		 */
		private JPanel createToolbar() {

			JPanel panel = createHorizontalPanel(false);
			m_toolBarList=new ArrayList();
			AbstractButton b = makeButton("zoom-all.gif", "zoom-all.gif");
			b.setActionCommand("zoom_normal");
			b.addActionListener(this);
			panel.add(b);
			m_toolBarList.add(b);
			
			b = makeButton("zoom-in.gif", "zoom-in.gif");
			b.setActionCommand("zoom_plus");
			b.addActionListener(this);
			panel.add(b);
			m_toolBarList.add(b);

			b = makeButton("zoom-out.gif", "zoom-out.gif");
			b.setActionCommand("zoom_minus");
			b.addActionListener(this);
			panel.add(b);
			m_toolBarList.add(b);

			b = makeButton("zoom-width.gif", "zoom-width.gif");
			b.setActionCommand("zoom_width");
			b.addActionListener(this);
			panel.add(b);
			m_toolBarList.add(b);

			b = makeButton("zoom-height.gif", "zoom-height.gif");
			b.setActionCommand("zoom_height");
			b.addActionListener(this);
			panel.add(b);
			m_toolBarList.add(b);

			m_printButton = makeButton("printr02.gif", "printr02.gif");
			m_printButton.setActionCommand("print");
			m_printButton.addActionListener(this);
			panel.add(m_printButton);
			m_toolBarList.add(m_printButton);
			return panel;
		}

		protected JComboBox createZoomCB() {
	
			java.util.Vector vec = new Vector();
			// Entries go up in 25% steps up to `m_maxscale`. With 2.5 that is 25% through 250%,
			// ten entries, and "25" is padded to " 25%".
			int max = (int) (m_maxscale * 100);
			for (int a = 25; a <= max; a += 25) {
				vec.add(fill(a + "") + "%");
			}
			
			JComboBox cbTag = new JComboBox(vec);

			cbTag.setEditable(true);
			m_zoomField = cbTag.getEditor();

			cbTag.setPreferredSize(new Dimension(77, 24));

			m_zoomField.getEditorComponent().setEnabled(true);
			m_zoomField.getEditorComponent() .setBackground(Color.white);
		
			m_zoomField.setItem("100 %");
	
			cbTag.setActionCommand("zoom_select");
			cbTag.addActionListener(this);
			
			//Componentの入れ替え
			if(m_cbZoom!=null)
				m_zoomPanel.remove(0);
			m_zoomPanel.add(cbTag,0);

			m_cbZoom=cbTag;
			
			return cbTag;
		}

		/**
		 * Pads two-character values with a leading space; since entries start at 25, no one-digit
		 * value reaches it.
		 */
		private String fill(String s) {
			if (s.length() == 2) {
				return " " + s;
			} else {
				return s;
			}
		}

		public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
			m_thumbNail.repaint();
		}
		public void stateChanged(javax.swing.event.ChangeEvent e) {
		}
		/**
		 * Restores the position saved before the rescale, relays out the painter and side panel,
		 * and ends the busy cursor that `actionPerformed` switched on.
		 */
		public void imageAction(ImageEvent e) {
			m_viewport.setViewPosition(m_viewPosition);

			m_pp.revalidate();
			m_pp.repaint();

			m_leftPanel.revalidate();
			m_leftPanel.repaint();

			JTUtils.busyOff(m_pp);

		}
		public void textAction(PVTextEvent e) {
			System.out.println("Textction:" + e.getText());

		}
		public void zoomAction(ZoomEvent e) {
	
			// Type 1 is an area zoom; any other type only reports a position.
			if (e.getType() == 1) {
				Rectangle r2 = e.getArea();
				System.err.println("zoomAction:area:" + e.getArea());
				Rectangle r = m_pp.getBounds();
				Dimension dim = m_viewport.getSize();
				System.err.println("r:" + r);
				System.err.println("d:" + dim);
	
				int startX = r2.x;
				int startY = r2.y;
				// The area from the event is in page units at scale 1; its size is taken at the
				// current painter scale here, and its x and y are multiplied by the new absolute
				// zoom below.
				double currentW = (r2.width * m_pp.getScale());
				double currentH = (r2.height * m_pp.getScale());
	
				int W = Math.min(r.width, dim.width);
				int H = Math.min(r.height, dim.height);
	
				double ratioW = W / currentW;
				double ratioH = H / currentH;
	
				double zoom1 = Math.max(ratioW, ratioH);
				double zoom2 = Math.min(ratioW, ratioH);
	
				zoom1 = Math.min(zoom1, 16);
				zoom2 = Math.min(zoom2, 16);
				// step down from the larger ratio until the area fits the viewport
				double zoom = zoom1;
				// Stops at the first factor where the scaled area is strictly smaller than the
				// viewport. If none qualifies, it ends on the last step that is still at least
				// `zoom2`.
				for (double z = zoom1; z >= zoom2; z -= 0.1) {
					zoom = z;
					if (currentW * z < dim.width && currentH * z < dim.height) {
						break;
					}
	
				}
				zoom *= m_pp.getScale();
				if (zoom > m_maxscale)
					zoom = m_maxscale;
	
				m_pp.scale(zoom);
				m_scale = zoom;
				m_zoomField.setItem((int) Math.round(m_scale * 100) + " %");
				m_viewPosition = new java.awt.Point((int) (startX * zoom),
						(int) (startY * zoom));
				
				m_viewport.setViewPosition(m_viewPosition);
	
			}
			else { //ＸＹ座標を表示
				// For example, x = 5 and y = 42 are shown as "0005,0042".
				Rectangle r2 = e.getArea();
				this.m_posLabel.setText(
						prefix0(r2.x+"")+","+prefix0(r2.y+""));
			}
	
		}
		public void actionPerformed(ActionEvent e) {
			String s = e.getActionCommand();
			// The current viewport position is kept so that plus, minus and combo zooms stay where
			// the user was looking; fit and normal zooms reset it to 0,0.
			Point p=m_viewport.getViewPosition();
			m_viewPosition=p;
			boolean send = false;
			if (s.equals("zoom_minus")) {
				// Steps of 0.2; zooming in stops once the scale is within 0.2 of `m_maxscale`, so
				// it never passes the cap.
				if (m_scale > 0.3) {
					m_scale -= 0.2;
					m_viewPosition=p;
					send = true;
				}
			} else if (s.equals("zoom_plus")) {
				if (m_scale < (m_maxscale-0.2)) {
					m_scale += 0.2;
					m_viewPosition=p;
					send = true;
				}
			} else if (s.equals("zoom_normal")) {
				m_scale = 1;
				m_viewPosition = new java.awt.Point(0, 0);
				send = true;
			} else if (s.equals("zoom_height")) {
				m_viewPosition = new java.awt.Point(0, 0);
				java.awt.Dimension dim = m_viewport.getSize();
	
				Rectangle pageR = m_pages.getPageSize();
				m_scale = dim.height / (double) pageR.height;
				if (m_scale > m_maxscale)
					m_scale = m_maxscale;
				send = true;
	
			} else if (s.equals("zoom_width")) {
				m_viewPosition = new java.awt.Point(0, 0);
				java.awt.Dimension dim = m_viewport.getSize();
				Rectangle pageR = m_pages.getPageSize();
				m_scale = dim.width / (double) pageR.width;
				if (m_scale > m_maxscale)
					m_scale = m_maxscale;
	
				send = true;
	
			} else if (s.equals("zoom_select")) {
	
				// "150 %" parses to 150 and a scale of 1.5. If parsing fails the old scale is
				// kept, but it is still clamped to 0.25 through `m_maxscale` and reapplied.
				String zoomText = (String) m_cbZoom.getSelectedItem();
				try {
					int percent = Integer.parseInt(StringUtil.removeTrailing(
							zoomText.trim(), '%').trim());
	
					m_scale = percent / (double) 100;
	
				} catch (Exception ee) {
				}
				if (m_scale > m_maxscale)
					m_scale = m_maxscale;
				if (m_scale < 0.25)
					m_scale = 0.25;
				send = true;
				m_viewPosition = p;
			}
			else if(s.equals("print")){
				handlePrintAction();
				
			}
			// Shows the busy cursor before rescaling; `imageAction` turns it off once the painter
			// reports the new image.
			if (send) {
				m_zoomField.setItem((int) Math.round(m_scale * 100) + " %");
				JTUtils.busyOn(m_pp);
				m_pp.scale(m_scale);
			}
		}


		/**
		 * Does nothing here; subclasses can override it to act on the print button.
		 */
		protected void handlePrintAction(){
		}
		
		/**
		 * Pads to four digits, so "7" becomes "0007"; values of four or more characters pass
		 * through unchanged.
		 */
		private String prefix0(String s){
			switch(s.length()){
				case 1: return "000"+s;
				
				case 2: return "00"+s;
					
				case 3: return "0"+s;
					
				default: return s;
			}			
		} 

		/**
		 * Loads the normal and pressed icons from the "pictures/" folder and sets zero margins so
		 * each button fits its icon.
		 */
		private ToolTipButton makeButton(String img, String alt) {
			ImageIcon b1 = getImageIcon(getClass(), "pictures/" + img);
			ImageIcon b2 = getImageIcon(getClass(), "pictures/" + alt);
	
			ToolTipButton b = new ToolTipButton();
			b.setIcon(b1);
			b.setPressedIcon(b2);
			b.setForeground(Color.blue);
			b.setMargin(new java.awt.Insets(0, 0, 0, 0));
			return b;
		}
	
		/**
		 * Returns an ImageIcon loaded as a resource, falling back to the
		 * file path if the resource could not be loaded.
		 */
		public static ImageIcon getImageIcon(Class c, String path) {
			Image i = new JTResourceLoader(c).getResourceAsImage("/" + path);
			if (i != null) {
				ImageIcon ii = new ImageIcon(i);
				if (ii.getImageLoadStatus() != java.awt.MediaTracker.ERRORED) {
					return ii;
				}
			}
			java.awt.Toolkit.getDefaultToolkit();
			// `ImageIcon(String)` treats the path as a file name, so this fallback is resolved
			// against the file system.
			return new ImageIcon(path);
		}
	
		/**
		 * Not double-buffered; the lowered bevel border is added only when `iflowered` is true.
		 */
		public JPanel createVerticalPanel(boolean iflowered) {
			JPanel p = new JPanel(false);
			p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
			if (iflowered)
				p.setBorder(m_loweredBorder);
			return p;
		}
	
		public JPanel createHorizontalPanel(boolean iflowered) {
			JPanel p = new JPanel(false);
			p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
			if (iflowered)
				p.setBorder(m_loweredBorder);
			return p;
		}
	
		/**
		 * The choice is fixed to "Windows", so only the first branch runs, and a failure to
		 * install the look and feel is silently ignored.
		 */
		protected static void setLookAndFeel() {
			String lookAndFeel = "Windows";
			try {
				if (lookAndFeel.equals("Windows")) {
					UIManager
							.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				} else if (lookAndFeel.equals("Motif")) {
					UIManager
							.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
				} else if (lookAndFeel.equals("Metal")) {
					UIManager
							.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				}
			} catch (Exception e) {
			}
		}
		/**
		 * Accepts a `String`, `Float` or `Double` value. A missing key or any other type returns
		 * `defValue`. An unparsable string, or a null map, prints a stack trace and also returns
		 * `defValue`.
		 */
		protected float getFloat(java.util.Map params, String key, float defValue) {
			float value = defValue;
			try {
				Object o = params.get(key);
				if (o instanceof String) {
					return new Float((String) o).floatValue();
				}
				if (o instanceof Float) {
					float sx = ((Float) o).floatValue();
					return sx;
				}
				if (o instanceof Double) {
					float sx = ((Double) o).floatValue();
					return sx;
				}
		
			} catch (Exception e) {
				e.printStackTrace();
			}
			return defValue;
			
		}
		

		
	}
