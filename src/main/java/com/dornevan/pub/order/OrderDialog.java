/*
 * Builds and runs a configurable order dialog: setContext has to be called first, because it loads
 * order.ini, the interpreter and the optional save, PDF and wkitalien helper objects, and init
 * then reads the item table and order properties and builds the panels and buttons from ini
 * sections. htvalues maps each configured variable name to its input component and is the state
 * that printing, order text creation and the reflective save helpers all read. Button clicks are
 * dispatched by their translated label to save, print, cancel, send, PDF or wkitalien actions.
 * Sending fills ini text templates with field values, date parts and one block per table row, then
 * hands the text to RemoteLayer with the ini's ftp settings.
 */
package com.dornevan.pub.order;

import com.dornevan.field.JTRegexField;
import com.dornevan.interp.JTInterp;
import com.dornevan.interp.Pnuts;
import com.dornevan.layout.JTGridBagLayout;
import com.dornevan.layout.PnutsLayout;
import com.dornevan.print.TablePrinter.HeaderDesc;
import com.dornevan.print.TablePrinter.TablePrinter;
import com.dornevan.pub.TablePrintConfig;
import com.dornevan.pub.Utils;
import com.dornevan.pub.itemtable.ItemTable;
import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIPlugIn;
import com.dornevan.util.JTIniFile;
import com.dornevan.util.JTStringTokenizer;
import com.dornevan.util.JTTemplate;
import com.dornevan.util.JTUtils;
import com.dornevan.util.Reflect;
import com.dornevan.util.StringUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

public class OrderDialog extends JDialog implements SMLIPlugIn, WindowListener {
	/**
	 * Helper objects created by name in setContext and driven only through Reflect.invoke; each
	 * stays null when its ini section or enabling property is absent, and every caller checks for
	 * null first.
	 */
	private Object m_orderDialogSave;
	private Object m_orderDialogSavePDF;
	private Object m_orderDialogSaveWKItalien;
	private String m_saveDirPath;
	private String m_savePath_orderdialog;
	private String m_savePath_addresses;
	private Frame m_mainFrame;
	protected boolean saveButton = false;
	protected JTIniFile m_ini;
	protected Vector m_rows;
	protected Map m_properties;
	/**
	 * Variable name to input component (JTRegexField, read-only JTextField or JComboBox), or to
	 * whatever object a mini-address panel returned for that position; filled while init builds
	 * the panels.
	 */
	protected Hashtable htvalues;
	/**
	 * Subset of htvalues for fields whose fifth spec token is exactly "y".
	 */
	protected Hashtable htsave;
	/**
	 * Variable name to its translated label, used by printOrder to print a label before each
	 * value.
	 */
	protected Hashtable htlabels = new Hashtable();
	/**
	 * Component that receives the busy cursor during button actions.
	 */
	protected Component comp = this;
	protected AddressList m_addressList = null;
	protected ItemTable m_itemTable;
	/**
	 * Dialog-wide switch: it becomes true once any combo spec contains ':', and from then on every
	 * combo is read through differentret_combo.
	 */
	protected boolean m_differentret = false;
	/**
	 * Translated combo text to the value that getValue1 returns for it, e.g. spec "CB[yes:1;no:0]"
	 * stores message("yes") to "1".
	 */
	protected Hashtable differentret_combo;
	/**
	 * Text of the total_price property; formatTotalPrice replaces it with the formatted form.
	 */
	protected String m_total_price;
	protected JTInterp m_interp;
	protected SMLIContext m_context;
	private String m_instanceId;

	public OrderDialog() {
	}

	/**
	 * m_mainFrame is replaced again by the context's frame in setContext.
	 */
	public OrderDialog(Frame mainframe) {
		super(mainframe);
		m_mainFrame = mainframe;
	}

	/**
	 * Requires setContext first, since m_context, m_ini and m_interp are dereferenced immediately;
	 * builds the whole dialog and shows it.
	 */
	public void init(ItemTable itemtable, Map properties) {

		setTitle(m_context.getMessage("order"));
		m_saveDirPath = (String) m_context.getProperty("saveDir");
		// If the system property lookup throws, init returns before anything is built, so the
		// dialog is never shown.
		try {
			if (m_saveDirPath == null || m_saveDirPath.length() == 0)
				m_saveDirPath = System.getProperty("java.io.tmpdir");
		} catch (Exception ex) {
			return;
		}
		// These files are the targets for the save helper's load/save and for MiniAddress2's
		// addresses.
		m_savePath_orderdialog = m_saveDirPath + "/tps_orderdialog.xml";
		m_savePath_addresses = m_saveDirPath + "/tps_addresses.xml";
		m_itemTable = itemtable;
		// the rows of the item table, each a Vector of its cells' values, for createOrder
		m_rows = new Vector();
		// Each model cell is cast to Object[] and only its first element is kept, so rows are
		// stored in model column order for getValue(column, row).
		TableModel model = itemtable.getJTable().getModel();
		for (int r = 0; r < model.getRowCount(); r++) {
			Vector row = new Vector();
			for (int c = 0; c < model.getColumnCount(); c++)
				row.addElement(((Object[]) model.getValueAt(r, c))[0]);
			m_rows.addElement(row);
		}
		m_properties = properties;
		// The properties become interpreter variables before any "set:" expression below is
		// evaluated, so those expressions can refer to them.
		m_interp.set(m_properties);
		// String.valueOf turns a missing total_price into the text "null", not a null reference.
		m_total_price = java.lang.String.valueOf(m_properties.get("total_price"));
		JPanel border = new JPanel();
		border.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				""));
		String panels = m_ini.getValue("panels", "members");
		String panels_layout = m_ini.getValue("panels", "layout");
		String aktlayoutmanager = m_ini.getValue("panels", "layoutmanager");
		// panels.members is a comma list of ini section names, one panel per token, added in that
		// order.
		StringTokenizer stk = new StringTokenizer(panels, ",");
		String panelspec;
		htvalues = new Hashtable();
		htsave = new Hashtable();
		differentret_combo = new Hashtable();
		addWindowListener(this);
		// With a null table the global variables go into the interpreter instead of a template
		// table.
		setGlobalVars(null);

		if ("pnuts".equals(aktlayoutmanager)) {
			if (panels_layout != null)
				border.setLayout(new PnutsLayout(panels_layout));
			else
				border.setLayout(new PnutsLayout(""));
		} else {
			if (panels_layout != null)
				border.setLayout(new JTGridBagLayout(panels_layout));
			else
				border.setLayout(new JTGridBagLayout(""));
		}

		while (stk.hasMoreTokens()) {
			panelspec = stk.nextToken();
			JComponent panel;
			String layout = m_ini.getValue(panelspec, "layout");
			String miniaddress = m_ini.getValue(panelspec, "miniaddress");
			// A "set:" prefix means the rest is an interpreter expression whose result, which must
			// be a String, replaces the setting.
			if (miniaddress.startsWith("set:")) {
				String pnuts = miniaddress.substring(4);
				miniaddress = (String) m_interp.eval(pnuts);
			}
			String addlist = m_ini.getValue(panelspec, "addresslist");
			if (addlist.startsWith("set:")) {
				String pnuts = addlist.substring(4);
				addlist = (String) m_interp.eval(pnuts);
			}
			// miniaddress holds three comma tokens "class,id,iniResource"; the resource is parsed
			// as an ini file and shared with the address list obtained for that id.
			if (!miniaddress.equals("")) {
				StringTokenizer mntk = new StringTokenizer(miniaddress, ",");
				String classname = mntk.nextToken();
				String id = mntk.nextToken();
				String init = mntk.nextToken();
				AbstractMiniAddress mini;

				System.out.println("inifile:" + init);
				InputStream iis = m_context.getResource(init).getAsInputStream();

				JTIniFile ini = new JTIniFile(iis);
				m_addressList = AddressListManager.get(m_context, id, ini);
				mini = (AbstractMiniAddress) getInstance(classname);
				mini.init(m_context, this, m_addressList, ini, m_context.getMessage(panelspec));

				// The panel's variables are paired with the mini-address text fields by position;
				// a count mismatch only raises an error dialog and the pairing loop still runs.
				String[] vars = m_ini.getVariables(panelspec,panelspec);
				Vector method_vals = mini.getTextFields();
				if (vars.length != method_vals.size())
					JTUtils.errorDialog("Order:Error in Configuration:"
							+ vars.length + "," + method_vals.size());
				for (int i = 0; i < vars.length; i++) {
					htvalues.put(vars[i], method_vals.elementAt(i));
				}

				panel = mini;

			} else if (!addlist.equals("")) {
				// Only the first comma token of addresslist is used, as the class name; its values
				// are stored under the panel name plus 1, 2, … (e.g. "addr1", "addr2"), which
				// getDynamicValues later finds.
				MiniAddress2 mini = (MiniAddress2)getInstance(new StringTokenizer(addlist,",",false).nextToken());
				mini.init(m_context,this, m_context.getMessage(panelspec),this.m_savePath_addresses);
				Vector values = mini.getValues();
				for (int i = 0; i < values.size(); i++) {
					htvalues.put(panelspec+(i+1), values.get(i));
				}
				panel = mini;
			} else {
				panel = makePanel(panelspec,aktlayoutmanager);
			}
			// The per-panel "layout" setting is the constraint string for the chosen layout
			// manager.
			border.add(panel, layout);
		}
		String buttons_layout = m_ini.getValue("buttons", "layout");
		JPanel buttons = makeButtons();
		// Saved values are loaded only after every panel has registered its components, so the
		// helper can fill them; any failure is silently ignored.
		if (m_orderDialogSave != null) {
			System.out
					.println("calling method load from class orderdialogsave with file "
							+ this.m_savePath_orderdialog);
			try {
				Reflect.invoke(m_orderDialogSave, "load", new Object[] { this,
						this.m_savePath_orderdialog });
			} catch (Throwable e) {
			}
		}
		border.add(buttons, buttons_layout);
		getContentPane().add(border);
		getPreferredSize();
		pack();
		JTUtils.centerWindow(m_mainFrame, this);
		setResizable(true);
		show();
	}

	/**
	 * Instantiates through the no-argument constructor; on any failure it shows an error dialog
	 * and returns null, which callers then cast and use.
	 */
	private Object getInstance(String classname) {
		Object obj = null;
		try {
			obj = Class.forName(classname).newInstance();

		} catch (Exception ex) {
			JTUtils.errorDialog(ex + ":" + classname);
			ex.printStackTrace();
		}
		return obj;
	}

	/**
	 * Each variable of the section is a spec "value,fieldLayout,labelKey,labelLayout,saveFlag"
	 * split on commas with double-quote grouping; all five tokens have to be present.
	 */
	protected JPanel makePanel(String panelname, String layoutmanager) {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				m_context.getMessage(panelname)));

		String layout = m_ini.getValue(panelname, "layout");

		if ("pnuts".equals(layoutmanager)) {
			if (layout != null)
				panel.setLayout(new PnutsLayout(layout));
			else
				panel.setLayout(new PnutsLayout(""));
		} else {
			if (layout != null)
				panel.setLayout(new JTGridBagLayout(layout));
			else
				panel.setLayout(new JTGridBagLayout(""));
		}

		JComponent textf;
		String vars[] = m_ini.getVariables(panelname, panelname);
		for (int i = 0; i < vars.length; i++) {
			String value = m_ini.getValue(panelname, vars[i]);
			JTStringTokenizer stk = new JTStringTokenizer(value, ",", "\"\"");
			String val = stk.nextToken();
			String layout_field = stk.nextToken();
			String layout_label = stk.nextToken();
			String label_layout_ = stk.nextToken();
			String saveit = stk.nextToken();

			// Backticks become double quotes before evaluation, so an expression can contain
			// string literals without clashing with the spec's quote grouping.
			if (val.startsWith("set:")) {
				val = val.replace('`', '\"');
				String pnuts = val.substring(4);
				val = (String) m_interp.eval(pnuts);
			}
			String label;
			// A trailing colon is removed for the message lookup and added back, e.g. "street:"
			// becomes message("street") + ":".
			if (layout_label.endsWith(":") && layout_label.length() >= 2)
				label = m_context.getMessage(layout_label.substring(0,layout_label.length() - 1))
						+ ":";
			else
				label = m_context.getMessage(layout_label);

			if (!label.equals(""))
				htlabels.put(vars[i], label);
			JLabel jlabel = new JLabel(label);
			jlabel.setHorizontalAlignment(JLabel.RIGHT);

			// "@name" takes the order property of that name, falls back to the context property
			// when it is null or empty, and ends as "" if both are missing.
			if (val.startsWith("@")) {
				String name = StringUtil.trim(val, '@');
				val = (String) this.m_properties.get(name);
				if (val == null || "".equals(val)) {
					val = (String) m_context.getProperty(name);
				}
				if (val == null)
					val = "";
			}
			// With the pnuts layout the label is added before the field and otherwise after it,
			// because the two layouts read add order differently.
			if ("pnuts".equals(layoutmanager))
				panel.add(jlabel, label_layout_);

			// "CB[a;b;c]" builds a combo of translated options, with ';' and ']' as separators;
			// any ':' in the spec sets the dialog-wide return-value mode.
			if (val.startsWith("CB[")) {
				if (val.indexOf(":") > 0)
					m_differentret = true;
				JTStringTokenizer opt = new JTStringTokenizer(val.substring(3),
						";]");
				Object combox = new JComboBox();
				while (opt.hasMoreElements()) {
					if (m_differentret) {
						StringTokenizer st = new StringTokenizer(opt
								.nextToken(), ":");
						String cbselect = st.nextToken();
						differentret_combo.put(m_context.getMessage(cbselect),st.nextToken());
						((JComboBox) combox).addItem(m_context.getMessage(cbselect));

					}

					else
						((JComboBox) combox).addItem(m_context.getMessage(opt.nextToken()));
					}
				textf = (JComponent) combox;
				panel.add((JComponent) combox, layout_field);
				htvalues.put(vars[i], combox);
			} else if (val.startsWith("RO[")) {
				System.err.println("text:" + val);
				JTStringTokenizer opt = new JTStringTokenizer(val.substring(3),
						";]");
				String text = opt.nextToken();
				String elements;
				if (text.startsWith("set:")) {
					String pnuts = text.replace('`', '\"');
					String nuts = pnuts.substring(4);
					elements = (String) m_interp.eval(nuts);
				} else if (text.startsWith("@")) {
					String name = StringUtil.trim(text, '@');
					elements = (String) this.m_properties.get(name);
					if (elements == null || "".equals(elements)) {
						elements = (String) m_context.getProperty(name);
					}
				} else
					elements = m_context.getMessage(text);
				int countwidth = Utils.getInt(opt.nextToken(), 25);
				Object combox = new JTextField(countwidth);
				((JTextField) combox).setEditable(false);
				((JTextField) combox).setText(elements);
				panel.add((JTextField) combox, layout_field);
				htvalues.put(vars[i], combox);
				textf = (JTextField) combox;
			} else {
				// Any other value is passed to JTRegexField's constructor as is, and the field
				// gets 20 columns.
				textf = new JTRegexField(val);
				((JTextField) textf).setColumns(20);
				panel.add((JTextField) textf, layout_field);
				htvalues.put(vars[i], textf);
			}
			if (saveit.equals("y")) {
				htsave.put(vars[i], textf);
			}
			if (!"pnuts".equals(layoutmanager))
				panel.add(jlabel, label_layout_);
		}
		return panel;
	}

	/**
	 * Closing the window only hides and disposes the dialog; the other WindowListener methods do
	 * nothing.
	 */
	public void windowClosing(WindowEvent windowevent) {
		setVisible(false);
		dispose();
	}

	public void windowDeactivated(WindowEvent windowevent) {
	}

	public void windowActivated(WindowEvent windowevent) {
	}

	public void windowClosed(WindowEvent windowevent) {
	}

	public void windowOpened(WindowEvent windowevent) {
	}

	public void windowIconified(WindowEvent windowevent) {
	}

	public void windowDeiconified(WindowEvent windowevent) {
	}

	/**
	 * Prints the item table with a header built from the panels and footers holding the total
	 * price and page number; common.printHeader names a context property, and the header is
	 * "Label:value" or empty when that property is absent.
	 */
	public void printOrder() {
		String descr = m_ini.getValue("common", "printHeader");
		String value = (String) m_context.getProperty(descr);
		String header = value == null ? "" : m_context.getMessage(descr) + ":"
				+ (String) m_context.getProperty(descr);
		TablePrintConfig pc = m_itemTable.getTableConfig().getPrintConfig();
		String scale = pc.getScale();
		boolean color = pc.getWithColor();

		TablePrinter table = new TablePrinter(header, m_itemTable.getJTable(),
				m_mainFrame);
		table.setPrintBorder(true);
		table.setPrintRowLines(true);
		table.setPrintColLines(true);
		table.setLocale((Locale) m_context.getProperty("locale"));
		// A scale that cannot be read falls back to 0.5.
		table.setScale(Utils.getDouble(scale, 0.5));
		table.setColorPrint(color);
		table.setStartCol(1);

		// A panel with print "position,startcol,width", e.g. "0,10,40", becomes a header block in
		// header row 0, starting at column 10 and 40 wide; panels without a print setting are left
		// out.
		Vector kepanels = m_ini.getValueStringVector("panels", "members");
		Hashtable posh = new Hashtable();
		for (int i = 0; i < kepanels.size(); i++) {
			String kepanel = kepanels.elementAt(i) + "";
			String print = m_ini.getValue(kepanel, "print");
			if (!print.equals("")) {
				Vector allfields = new Vector();
				StringTokenizer st = new StringTokenizer(print, ",");
				int position = Integer.parseInt(st.nextToken());
				int startcol = Integer.parseInt(st.nextToken());
				int width = Integer.parseInt(st.nextToken());

				HeaderDesc hd = new HeaderDesc();
				hd.setEPadding(8, 8, 8, 8);
				hd.setIPadding(8, 8, 8, 8);
				hd.setHorizontalPos(startcol);
				hd.setWidth(width);

				// Panels without own variables, such as address-list panels, fall back to the
				// numbered names in htvalues.
				String varnames[] = m_ini.getVariables(kepanel, kepanel);
				if (varnames.length == 0)
					varnames = getDynamicValues(kepanel);
				if (varnames == null)
					varnames = new String[0];
				Vector vectordat = new Vector(); // reihenfolge ist: font,name,font,valueid
				vectordat.addElement(new Font("Helvetica", Font.BOLD, 16));
				vectordat.addElement(m_context.getMessage(kepanel));
				vectordat.addElement(new Font("Helvetica", Font.PLAIN, 14));
				for (int csc = 0; csc < varnames.length; csc++) {
					String varval = getValue1(varnames[csc]);
					// Empty or missing values print as a single space.
					if ((varval == null) || (varval.equals("")))
						varval = " ";
					String lbl = (String) htlabels.get(varnames[csc]);
					if (lbl != null) {
						vectordat.addElement(new Font("Helvetica", Font.BOLD,
								14));
						vectordat.addElement(m_context.getMessage(lbl));
						vectordat.addElement(new Font("Helvetica", Font.PLAIN,
								14));
					}
					vectordat.addElement(varval); // fuege struktur-element ein
				}
				hd.setText(vectordat);
				// Blocks that share a position number end up side by side in the same header row.
				Vector horz = (Vector)posh.get(new Integer(position));
				if (horz == null) {
					horz = new Vector();
					posh.put(new Integer(position),horz);
				}
				horz.addElement(hd);

			}
		}
		Vector header2 = new Vector();
		// Rows are fetched for keys 0 through size-1, so positions have to be consecutive from 0
		// for every group to print.
		for (int i = 0; i < posh.size();i++) {
			Vector v = (Vector)posh.get(new Integer(i));
			header2.addElement(v);
		}
		table.setHeader2(header2);
		Vector footers = new Vector();
		Vector footer1 = new Vector();
		HeaderDesc hd = new HeaderDesc();
		Vector ve = new Vector();
		// The total appears only when price_visible is "true"; both currency branches produce the
		// same call.
		if (m_total_price != null
				&& "true".equalsIgnoreCase((String) m_context
						.getProperty("price_visible"))) {
			hd = new HeaderDesc();
			ve = new Vector();
			ve.add(new Font("Helvetica", Font.BOLD, 16));

			if (m_context.getProperty("currency") != null) {
				ve.add(formatTotalPrice());

			} else
				ve.add(formatTotalPrice());
			hd.setText(ve);
			hd.setHorizontalPos(40);
			footer1.add(hd);
		}
		HeaderDesc page = new HeaderDesc();
		Vector vectorpage = new Vector();
		vectorpage.add(new Font("Helvetica", Font.BOLD, 16));
		// The "%p" text is passed on to TablePrinter inside the page footer.
		vectorpage.add(m_context.getMessage("page") + " %p");
		page.setText(vectorpage);
		page.setHorizontalPos(90);

		// without a translated "ohne Packung und Fracht" text the page number shares the first footer row
		if ("shop_preis_ohne_packung_und_fracht".equals(m_context.getMessage("shop_preis_ohne_packung_und_fracht"))) {
			footer1.add(page);
			footers.add(footer1);		
		} else {
			footers.add(footer1);
			// second footer row ("ohne packung und fracht")
			Vector footer2 = new Vector();
			hd = new HeaderDesc();
			ve = new Vector();
			ve.add(new Font("Helvetica", Font.PLAIN, 16));
			ve.add(m_context.getMessage("shop_preis_ohne_packung_und_fracht"));
			hd.setText(ve);
			hd.setHorizontalPos(40);
			footer2.add(hd);
			footer2.add(page);
			footers.add(footer2);
		}

		table.setFooter(footers);
		table.print();

	}

	private String formatDateTime(Date date,int style1,int style2) {
        DateFormat format = DateFormat.getDateTimeInstance(style1,style2,(Locale)m_context.getProperty("locale"));
        String result = format.format(date);
        return result;
    }

	/**
	 * Formats the total with exactly two decimals in the context locale, e.g. 1234.5 gives
	 * "1.234,50" in a German locale, and adds the currency and an optional note when their
	 * messages exist.
	 */
	private String formatTotalPrice() {
		String pr = "";

		try {
			double p = StringUtil.getDouble(m_total_price);
			NumberFormat nf = NumberFormat.getInstance((Locale) m_context.getProperty("locale"));
			nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
            // The formatted text replaces m_total_price, so a later call starts from the formatted
            // form and not from the original property.
            m_total_price = nf.format(p);
			System.err.println("m_total_price:" + m_total_price);
		} catch (Throwable t) {
			t.printStackTrace();
		}


		System.err.println("currency:" + m_context.getProperty("currency"));

		if (m_context.getProperty("currency") != null) {
			pr = m_context.getMessage("total_price") + ": " + m_total_price
					+ " " + m_context.getProperty("currency");
			// The note is added only when its lookup returns something other than the key itself.
			if (!"zzglPosten_a_A".equals(m_context
					.getMessage("zzglPosten_a_A"))) {
				pr = pr
						+ "  "
						+ m_context.getMessage("zzglPosten_a_A");
			}

		} else
			pr = m_context.getMessage("total_price") + ": " + m_total_price;
		return pr;
	}

	/**
	 * Builds the order text as header + one block per table row + footer and sends it; header
	 * lines come from the "line…" entries of sections header, kopfdaten and bestelldaten in that
	 * order.
	 */
	protected void createOrder() {
		String header = "";
		String footer = "";
		String body = "";

		String[] vars = m_ini.getVariables("header", "line");
		for (int i = 0; i < vars.length; i++) {
			header += (m_ini.getValue("header", vars[i]) + "\n");
		}
		vars = m_ini.getVariables("kopfdaten", "line");
		for (int i = 0; i < vars.length; i++) {
			header += (m_ini.getValue("kopfdaten", vars[i]) + "\n");
		}
		vars = m_ini.getVariables("bestelldaten", "line");
		for (int i = 0; i < vars.length; i++) {
			header += (m_ini.getValue("bestelldaten", vars[i]) + "\n");
		}

		vars = m_ini.getVariables("footer", "line");
		for (int i = 0; i < vars.length; i++) {
			footer += (m_ini.getValue("footer", vars[i]) + "\n");
		}

		Hashtable vartable = new Hashtable();
		Enumeration enu = htvalues.keys();
		while (enu.hasMoreElements()) {
			String var = (String) enu.nextElement();
			// Values are escaped before template substitution; see escape.
			String value = escape(getValue1(var));
			vartable.put(var, value);
		}
		// Global variables are written after the field values and the date parts after both, so
		// for an equal name the later entry wins.
		setGlobalVars(vartable);

		Date datum = new Date();
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
		calendar.setTime(datum);
		vartable.put("day", calendar.get(Calendar.DAY_OF_MONTH) + "");
		// Calendar months count from 0, hence the +1; minutes are not zero-padded, so 9:05 gives
		// hour "9" and minutes "5".
		vartable.put("month", calendar.get(Calendar.MONTH) + 1 + "");
		vartable.put("year", calendar.get(Calendar.YEAR) + "");
		vartable.put("hour", calendar.get(Calendar.HOUR_OF_DAY) + "");
		vartable.put("minutes", calendar.get(Calendar.MINUTE) + "");
		JTTemplate headtemplate = new JTTemplate(header);

		headtemplate.replace(vartable);
		header = headtemplate.toString();

		JTTemplate foottemplate = new JTTemplate(footer);
		foottemplate.replace(vartable);
		footer = foottemplate.toString();

		// postitionen:
		String position = "";
		// The nutzdaten lines form one template that is filled once for every table row.
		String posvars[] = m_ini.getVariables("nutzdaten", "line");
		for (int i = 0; i < posvars.length; i++) {
			position = position + m_ini.getValue("nutzdaten", posvars[i])
					+ "\n";
		}
		body = createPositionen(position, null, 0);
		sendOrder(header + body + footer);
	}

	/**
	 * Copies each context property listed in common.globalvars, with "" for a missing one, into
	 * the given table or, when the table is null, into the interpreter.
	 */
	private void setGlobalVars(Hashtable vartable) {
		String globalvars = m_ini.getValue("common", "globalvars");
		if (globalvars != null) {
			StringTokenizer stk = new StringTokenizer(globalvars, ",");
			while (stk.hasMoreTokens()) {
				String var = stk.nextToken();
				String val = (String) m_context.getProperty(var);
				if (val == null) {
					val = "";
				}
				if (vartable != null) {
					vartable.put(var, val);
				} else {
					m_interp.set(var, val);
				}
			}
		}
	}

	/**
	 * For each stored row, fills the layout template with lfnr (1, 2, 3, …) and the row's values
	 * for the columns named in common.fdsvars, and concatenates the results.
	 */
	protected String createPositionen(String layout, Object search,
			int mode_border) {
		int first = 1;
		String body = "";
		// hole die felder:
		Vector fields = makeVector(m_ini.getValue("common", "fdsvars"));
		for (int i = 0; i < m_rows.size(); i++) {
			Vector row = (Vector) m_rows.elementAt(i);

			Hashtable xvartable = new Hashtable();
			xvartable.put("lfnr", new Integer(first++));
			for (int y = 0; y < fields.size(); y++) {
				String val = getValue(fields.elementAt(y) + "", row);
				xvartable.put(fields.elementAt(y), val);
			}
			JTTemplate bodytemplate = new JTTemplate(layout);
			bodytemplate.replace(xvartable);
			body = body + bodytemplate.toString();
		}
		return body;
	}

	/**
	 * Sends the finished text with the ini's ftp host, user, password and directory; any status
	 * other than "ok", and any IOException, is shown in an error dialog.
	 */
	protected void sendOrder(String body) {
		try {
			String host = m_ini.getValue("ftp", "host");
			String user = m_ini.getValue("ftp", "user");
			String passwd = m_ini.getValue("ftp", "passwd");
			String directory = m_ini.getValue("ftp", "directory");
			directory = parseDirname(directory);
			String status = RemoteLayer.sendOrder(m_context, host, user, passwd,
					body, directory);
			if (!status.equals("ok")) {
				JTUtils.errorDialog("FTP:" + status);
			}
		} catch (IOException e) {
			JTUtils.errorDialog("FTP:" + e);
		}
	}

	/**
	 * Resolves the column identifier through the JTable to its model index, because rows were
	 * copied in model order.
	 */
	protected String getValue(String column, Vector row) {
		return String.valueOf(row.elementAt(m_itemTable.getJTable().getColumn(column).getModelIndex()));
	}

	/**
	 * Replaces each "%x" with the context property named by ftp key x, turning '/' and ' ' into
	 * '_'; e.g. "orders/%c" with c=customer and customer "A B/1" gives "orders/A_B_1", and an
	 * unset property leaves "%x" in place.
	 */
	private String parseDirname(String dirskript) {
		String resp = "";

		for (int i = 0; i < dirskript.length(); i++) {
			char c = dirskript.charAt(i);
			if (c == '%') {
				c = dirskript.charAt(++i);
				String bez = m_ini.getValue("ftp", c + "");
				String erg = (String) m_context.getProperty(bez);
				if (erg == null || erg.equals("")) {
					resp += "%" + c;
					continue;
				}
				erg = erg.replace('/', '_').replace(' ', '_');
				resp += erg;

			} else
				resp += c;
		}
		return resp;
	}

	/**
	 * Every "b_…" entry whose interpreter expression is true gets a button labelled with the
	 * message for the name after "b_"; b_createPDF is left out in applets, and x is the entry
	 * index, so skipped entries leave gaps.
	 */
	protected JPanel makeButtons() {
		JPanel panel = new JPanel();
		final OrderDialog od = this;
		panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				""));
		JButton button;
		panel.setLayout(new JTGridBagLayout(""));
		int i = 0;
		String vars[] = m_ini.getVariables("buttons", "b_");
		for (i = 0; i < vars.length; i++) {
			String butvalx = m_ini.getValue("buttons", vars[i]);
			if (m_interp.evalBoolean(butvalx)) {
				if (!m_context.isApplet() || (m_context.isApplet() && !vars[i].equalsIgnoreCase("b_createPDF"))) {
					button = new JButton(m_context.getMessage(vars[i].substring(2)));
					panel.add(button, "y=0,x=" + i);
					button.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							// Actions are picked by comparing the button text with translated
							// keys, so only b_Speichern, b_Drucken, b_Abbruch, b_bestellungsenden,
							// b_createPDF and b_wkitalien do anything, and if two keys translate
							// alike the earlier branch wins.
							String cmd = evt.getActionCommand();
							if (cmd.equals(m_context.getMessage("Speichern"))) {
								JTUtils.busyOn(comp);
								// Saving writes the address list first and then the dialog values
								// through the save helper.
								if (m_addressList != null) {
									m_addressList.saveAddresses(m_context);
								}
								if (m_orderDialogSave != null) {
									try {
										Reflect.invoke(m_orderDialogSave,
												"save", new Object[] { od,
														m_ini,
														m_savePath_orderdialog,
														htvalues });
									} catch (Throwable e) {
										e.printStackTrace();
									}

								}
								JTUtils.busyOff(comp);
							} else if (cmd.equals(m_context.getMessage("Drucken"))) {
								JTUtils.busyOn(comp);
								// Values are saved before printing; the dialog is then closed.
								if (m_orderDialogSave != null) {
									try {
										Reflect.invoke(m_orderDialogSave,
												"save", new Object[] { od,
														m_ini,
														m_savePath_orderdialog,
														htvalues });
									} catch (Throwable e) {
										e.printStackTrace();
									}

								}
								printOrder();
								JTUtils.busyOff(comp);
								setVisible(false);
								dispose();
							} else if (cmd.equals(m_context.getMessage("Abbruch"))) {
								setVisible(false);
								dispose();
							} else if (cmd.equals(m_context.getMessage("bestellungsenden"))) {
								// A non-empty delivery.remote_method hands the order to Delivery
								// instead of building and sending the text here.
								if (!m_ini.getValue("delivery", "remote_method").equals("")) {
									Delivery del = new Delivery();
									del.init(m_context, m_ini, m_itemTable, od);
									del.deliver();
								} else
									createOrder();
								setVisible(false);
								dispose();
							} else if (cmd.equals(m_context.getMessage("createPDF"))) {
								JTUtils.busyOn(comp);
								if (m_orderDialogSavePDF != null) {

									try {
										Reflect.invoke(m_orderDialogSavePDF,
												"save", new Object[] { m_context,
														htvalues, m_itemTable,formatTotalPrice() });
									} catch (Throwable e) {
										e.printStackTrace();
									}
								}

								JTUtils.busyOff(comp);
								setVisible(false);
							} else if (cmd.equals(m_context
									.getMessage("wkitalien"))) {
								JTUtils.busyOn(comp);
								if (m_orderDialogSaveWKItalien != null) {
									try {
										Reflect
												.invoke(
														m_orderDialogSaveWKItalien,
														"save",
														new Object[] {
																m_context,
																htvalues,
																m_itemTable,formatTotalPrice() });
									} catch (Throwable e) {
										e.printStackTrace();
									}
								}

								JTUtils.busyOff(comp);
								setVisible(false);
							}
						}
					});
				}
			}
		}
		return panel;
	}

	/**
	 * Returns null for an empty name or when no keys startname0 to startname9 exist; printOrder
	 * then treats that as a panel without variables.
	 */
	protected String[] getDynamicValues(String startname) {
		String retarr[];
		if ((startname == null) || (startname.length() == 0))
			return null;
		ArrayList list = new ArrayList();
		// Only the suffixes 0 to 9 are checked, in that order, so at most ten names are returned.
		for (int i = 0; i < 10; i++) {
			if (htvalues.get(startname + i) != null)
				list.add(startname + i);
		}
		if (list.size() <= 0)
			return null;
		else {
			retarr = new String[list.size()];
			for (int z = 0; z < list.size(); z++) {
				retarr[z] = (list.get(z)) + "";
			}
		}
		return retarr;
	}

	/**
	 * Reads the current text of a field or combo; in return-value mode a combo's shown text maps
	 * through differentret_combo, falling back to the text itself, and other entries give null.
	 */
	protected String getValue1(String itemName) {

		Object component = htvalues.get(itemName);
		if (component instanceof JTRegexField) {
			return ((JTRegexField) component).getText();
		}

		if (component instanceof JTextField) {
			return ((JTextField) component).getText();
		}

		if (component instanceof JComboBox) {
			if (m_differentret) {
				String key = (String) ((JComboBox) component)
						.getSelectedItem();
				return differentret_combo.containsKey(key) ? (String) differentret_combo.get(key) : key;

			} else
				return (String) ((JComboBox) component).getSelectedItem();

		} else
			return null;
	}

	/**
	 * Unlike getValue1, it ignores plain read-only JTextFields and returns combo text without the
	 * return-value mapping.
	 */
	protected String getValue(String itemName) {

		Object component = htvalues.get(itemName);
		if (component instanceof JTRegexField) {
			return ((JTRegexField) component).getText();
		}

		if (component instanceof JComboBox) {
			return (String) ((JComboBox) component).getSelectedItem();
		} else
			return null;
	}

	/**
	 * Sets only regex fields and combos; other entries are ignored, and a non-editable combo keeps
	 * its selection when the value is not among its items.
	 */
	protected void setValue(String itemName, String value) {

		Object component = htvalues.get(itemName);
		if (component instanceof JTRegexField) {
			((JTRegexField) component).setText(value);
		}

		if (component instanceof JComboBox) {
			((JComboBox) component).setSelectedItem(value);
		}
	}

	/**
	 * Inserts a '?' before every '+' and every '?', e.g. "a+b?" becomes "a?+b??".
	 */
	protected String escape(String name) {
		String newname = "";
		for (int i = 0; i < name.length(); i++) {
			if (name.charAt(i) == '+')
				newname += "?";
			else if (name.charAt(i) == '?')
				newname += "?";
			newname += name.charAt(i);
		}
		return newname;
	}

	/**
	 * StringTokenizer skips empty tokens, so "a,,b" yields [a, b].
	 */
	protected Vector makeVector(String line) {
		StringTokenizer st = new StringTokenizer(line, ",");
		Vector v = new Vector();
		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken());
		}
		return v;
	}

	/**
	 * Has to run before init: it sets the context, a Pnuts interpreter built from the context's
	 * interpreter, order.ini and the main frame, and creates the optional helpers.
	 */
	public void setContext(SMLIContext context) {
		m_context = context;
		m_instanceId = m_context.getInstanceId();
		m_interp = new Pnuts((Pnuts)m_context.getInterpreter());
		m_ini = new JTIniFile(m_context.getResource("order.ini").getAsInputStream());

		m_mainFrame = (Frame)m_context.getMainFrame();

		boolean saveLocal = false;

		try {
			// The flag is evaluated as an interpreter expression; any exception leaves local
			// saving off.
			saveLocal = m_interp.evalBoolean(String.valueOf(context.getProperty("save_warenkorb_local")));
		} catch (Exception ex) {
			// ignore
		}
		if (saveLocal)
			m_orderDialogSave = getInstance("com.dornevan.pub.order.OrderDialogSave");

		// A non-empty wkpdf section names the PDF helper class in its clazz key.
		Hashtable ht = m_ini.getSubject("wkpdf");
		if (ht.size() != 0) {
			String classname = (String) ht.get("clazz");
			System.out.println("instantiating class for PDF creation: "
					+ classname);
			m_orderDialogSavePDF = getInstance(classname);
		}

		ht = m_ini.getSubject("wkitalien");
		// The wkitalien helper is created only when its section exists and one of the two
		// wkitalien properties is set.
		if (ht.size() != 0
				&& (context.getProperty("wkitalien_junkers") != null
						|| context.getProperty("wkitalien_leblanc") != null)) {
			String classname = (String) ht.get("clazz");
			System.out
					.println("instantiating class for WK Italien creation: "
							+ classname);
			m_orderDialogSaveWKItalien = getInstance(classname);
		}

	}

	public SMLIContext getContext() {
		return m_context;
	}

}
