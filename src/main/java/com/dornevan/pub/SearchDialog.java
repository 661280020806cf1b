/*
 * Builds a configurable search form as a Swing panel, turns the user's input into a query and
 * publishes the rows it returns. setContext and setSearchDialogConfig can come in either order,
 * and init runs as soon as both values are set. init creates one input widget per searchable
 * SDComponent, then adds the search, next, previous and reset buttons and a page-size spinner. A
 * button press, Enter in a text field or selectionChanged leads to search(). That call checks the
 * inputs and then either calls the configured search method or builds an SqlStatement for the
 * remote queryDB operation. The rows are stored in m_result, the first row is exposed to the
 * interpreter scope "sd", and every outgoing InfoBus parameter whose condition holds is fired,
 * opening its popup dialog first if one is named.
 */
package com.dornevan.pub;

import com.dornevan.controls.DefaultSpinModel;
import com.dornevan.controls.JTSpinnerField;
import com.dornevan.interp.InterpreterException;
import com.dornevan.interp.JTInterp;
import com.dornevan.interp.Pnuts;
import com.dornevan.layout.PnutsLayout;
import com.dornevan.sml.InfoBusParam;
import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIPlugIn;
import com.dornevan.util.JTUtils;
import com.dornevan.util.MultiHashMap;
import com.dornevan.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SearchDialog extends JPanel implements ActionListener, 
						    ChangeListener, MouseListener, 
						    CaretListener, SMLIPlugIn,
						    PubSysConsts {
    /**
     * Child Pnuts interpreter created in init from the context's interpreter; it evaluates
     * configuration expressions and holds the scopes "sd", "sdc" and "cbs" used during a search.
     */
    private JTInterp                    m_interp;
    protected SMLIContext               m_context;
    private String                      m_instanceId;
    /**
     * Holds only the free-text fields, each named by its resolved field name; both search paths
     * and setSearchField walk this list.
     */
    protected List                      m_fieldList;
    /**
     * Field name to a map with keys "cb" (the combo box), "params" (a list of entry/where/cond
     * maps parsed from the mask) and "sdc" (its SDComponent).
     */
    protected Map                   m_comboBoxes = new HashMap();
    /**
     * Field name to a map from item token to checkbox; each selected box becomes one LIKE term in
     * searchWithSql.
     */
    protected Map		    m_checkBoxes = new HashMap();
    protected Map		    m_selectionBoxes = new HashMap();
    /**
     * Row offset of the current page. A new search or any caret movement in a text field sets it
     * to 0, next and prev move it by m_pageSize, and prev never takes it below 0.
     */
    protected int		    m_offset = 0;
    /**
     * Starts at 20 and can be overridden by the context property, then by the dialog
     * configuration, and at search time by the m_max spinner; a value of 0 builds the control
     * panel without paging controls.
     */
    protected int		    m_pageSize = 20;
    /**
     * Index 0 is the search button, 1 is next and 2 is prev, all filled in createControlPanel; the
     * reset button is not kept here.
     */
    protected JButton		    m_controls[] = new JButton[3];
    protected JTSpinnerField	    m_max;
    protected JLabel		    m_info;
    protected JButton		    m_searchButton;
    /**
     * Explicit ORDER BY terms that replace the configured order clauses; null means the configured
     * clauses are used.
     */
    protected List		    m_orderByList;
    /**
     * Looked up by event source in actionPerformed; a hit turns the event into a search ordered by
     * the mapped term.
     */
    protected Map                   m_orderMap = new HashMap();
    protected boolean		    m_orderASC = true;
    protected List		    m_result;
    /**
     * Date spinners added in from/to pairs, so searchWithSql reads the start at an even index i
     * and its end at i+1.
     */
    protected List		    m_dateSpinners = new ArrayList();
    private SearchDialogInfoBus	    m_searchDialogInfoBus;
    private SearchDialogConfig	    m_searchDialogConfig;
    private Map			    m_properties = new HashMap();
    /**
     * Set by searchClick so that the following "search" action keeps m_orderByList. Button models
     * fire with the model as source, so that action does not clear the flag; actions from text
     * fields (JComponents) do clear it.
     */
    protected boolean		    m_click = false;
    /**
     * Keys are the field name for text, combo and selection boxes, fieldName_from and fieldName_to
     * for dates, and fieldName plus a running index for checkboxes; every value is cast to Valid
     * in search() and to State on reset.
     */
    protected Map                   m_searchComponentMap = new HashMap(); 
    /**
     * Focus traversal order: init links each entry to the next and the last entry back to the
     * first.
     */
    protected List                  m_searchComponentList = new ArrayList(); 
    protected SqlStatement	    m_lastSqlStatement = null;
    protected boolean		    m_cdromconfig = false;
    /**
     * Outgoing "dataout" InfoBus parameters; the publishing loops stop at the first null entry.
     */
    protected InfoBusParam[]        m_ibpOut;
	// Map of SD-Components
    protected Map		    m_sdcMap;
    private String                  m_fgcolor_common = null;
    /**
     * Set to false when the configuration's enabled value is "false" (any case); this only
     * disables the search button when it is created, and setEnabled turns it back on.
     */
    protected boolean		    m_sdenabled = true;

    /**
     * Must run before any search, because both search paths read m_ibpOut.length; params has to be
     * a MultiHashMap (see getIBParams).
     */
    public void setInfoBusParams(Map params) {
	m_ibpOut = getIBParams(params, "dataout");
	m_searchDialogInfoBus = new SearchDialogInfoBus(this, params,
							m_ibpOut);
    }
    
    public JTInterp getInterp() {
	return m_interp;
    }

    /**
     * Calls init only when the context is already set; otherwise setContext will call it.
     */
    public void setSearchDialogConfig(SearchDialogConfig sdc) {
  	m_searchDialogConfig = sdc;
	setName(sdc.getName());
	if (m_context != null)
	    init();
    }

    /**
     * Calls init only when the configuration is already set; otherwise setSearchDialogConfig will
     * call it.
     */
    public void setContext(SMLIContext context) {
	m_context = context;
	m_instanceId = m_context.getInstanceId();
	if (m_searchDialogConfig != null)
	    init();
    }

    public SMLIContext getContext() {
	return m_context;
    }

    /**
     * Builds the whole UI. It needs both m_context and m_searchDialogConfig to be set and runs
     * again if either setter is called again.
     */
    private void init() {
	setLayout(new BorderLayout());
	// A separate interpreter, so values set during a search (sd, sdc, cbs, addProperty) are
	// written here rather than straight into the context's interpreter.
	m_interp = new Pnuts((Pnuts)m_context.getInterpreter());
	if (m_context.getProperty("pageSize") != null)
	    m_pageSize = m_interp.evalInt((String)m_context.getProperty("pageSize"), 20);
	
	// a page size from the dialog configuration overrides the context value
	int xmlPageSize = m_interp.evalInt(m_searchDialogConfig.getPageSize(),0);
 	// The configured value wins only when it is a non-empty string that evaluates to 0 or more;
 	// for example "0" gives 0 and hides the paging controls, while a negative result keeps the
 	// context or default value.
 	if ((m_searchDialogConfig.getPageSize() != null && !m_searchDialogConfig.getPageSize().equals(""))  && xmlPageSize>=0 ) {
	    m_pageSize = xmlPageSize;
	}
	System.out.println("PageSize for component " +
			   m_searchDialogConfig.getName() +
			   ": " + m_pageSize );
	if ( m_searchDialogConfig.getEnabled() != null && 
	     m_searchDialogConfig.getEnabled().equalsIgnoreCase("false") )
	    m_sdenabled = false;

	m_fgcolor_common = m_searchDialogConfig.getFgcolorCommon();

	// With no configured components the panel stays empty and no tab listener is registered.
	if (m_searchDialogConfig.getSDComponentCount() > 0) {
	    add(createSearchPanel(),BorderLayout.NORTH );
	    add(createControlPanel(),BorderLayout.CENTER);
	    int size = m_searchComponentList.size();
	    JComponent nextComponent;
	    // Closes the focus cycle: for components A, B and C, A goes to B, B to C, and C back to A.
	    for (int i = 0; i < size; ++i) {
		if (i == size - 1)
		    nextComponent = (JComponent)m_searchComponentList.get(0);
		else
		    nextComponent = (JComponent)m_searchComponentList.get(i + 1);
		((JComponent)m_searchComponentList.get(i)).setNextFocusableComponent(nextComponent);
	    }

	    // Listening to the main tabbed pane lets stateChanged refill the combo boxes when this
	    // panel's tab is selected.
	    Container tabs = (Container)m_context.getComponent("mainTabbedPane",m_instanceId);
	    if (tabs != null)
		((JTabbedPane)tabs).addChangeListener(this);
 	}
	

    }

    /**
     * Returns a new empty panel; it is protected, so a subclass can return its own.
     */
    protected JPanel createCustomerPanel() {
	return new JPanel();
    }
    
    /**
     * Builds one label plus input per searchable SDComponent, in configuration order, and fills
     * m_fieldList, m_sdcMap, the type-specific maps and the search component map and list.
     */
    protected JPanel createSearchPanel() {
	JPanel searchPanel = new JPanel();
	searchPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED)); 
	searchPanel.setLayout(new PnutsLayout(m_searchDialogConfig.getLayoutCommon()));
	int count = m_searchDialogConfig.getSDComponentCount();
	m_fieldList = new ArrayList();  
	SDComponent sdc;
	// Map of SD-Components
	m_sdcMap = new HashMap();
	for (int i = 0; i < count; ++i) {
	    sdc = m_searchDialogConfig.getSDComponent(i);
	    if (sdc == null)
		continue;
          
	    // The SQL name is evaluated as an expression when present; otherwise the plain component
	    // name is used. Either way the result is the key in every map below.
	    String fieldName = sdc.getSqlName();
          
	    if (fieldName == null || fieldName.trim().equals(""))
		fieldName = sdc.getName();
	    else
		fieldName = m_interp.evalStringNE(fieldName);

	    m_sdcMap.put(fieldName, sdc);
          
	    // Evaluated with the context's interpreter, not m_interp; non-searchable components still
	    // get an m_sdcMap entry but no widget.
	    boolean searchable = m_context.getInterpreter().evalBoolean(sdc.getSearchable());
          
	    System.err.println("searchable field "+i+": "+fieldName+"("+count+")");
	    if (searchable) {
		System.err.println(i+" is searchable");
		String type = sdc.getType();
		BLabel label = new BLabel(m_context.getMessage(sdc.getLabel()));
		// A dummy component keeps its layout cell: both the label and the placeholder are added
		// but hidden.
		if ("dummy".equals(type))
		    label.setVisible(false);
		label.setOpaque(true);
		String layout = sdc.getLabelLayout();
		// The label's layout string doubles as its layout constraint, and its "textalign" entry
		// sets the alignment, centered by default.
		label.setHorizontalAlignment(Utils.getTextalign(Utils.str2map(layout),"textalign",SwingConstants.CENTER));
		label.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		String color = sdc.getLabelBgcolor();
		if (color != null &&
		    !color.trim().equals(""))
		    label.setBackground(Utils.getColor(color));
		
		color = sdc.getLabelFgcolor();
		if (color != null &&
		    !color.trim().equals(""))
		    label.setForeground(Utils.getColor(color));

		String lFont = sdc.getLabelFont();
		if (lFont != null && !lFont.trim().equals(""))
		    label.setFont(Utils.getFont(lFont));

		searchPanel.add(layout,label);

		// The mask is read differently per type: a from/to/format map for dates, items and cols
		// for checkboxes, colon-separated entries for combo boxes, list and map names for
		// selection boxes, and a regex for text fields.
		String contents = sdc.getMask();
		if ("dummy".equals(type)) {
		    layout = sdc.getLayout();
		    JLabel dummy = new JLabel("dummy");
		    dummy.setVisible(false);
		    searchPanel.add(layout,dummy);
		}
		else
		    if ("date".equals(type)) {
			// With no mask the range defaults to today through the same day two years ahead.
			JPanel dateSpinnerPanel = new JPanel();
			dateSpinnerPanel.setLayout(new PnutsLayout("cols=8,halign=fill,expand=x"));
			Date minDate = new Date();
			Date maxDate = new Date();
			maxDate.setYear(maxDate.getYear()+2);
			Calendar init = Calendar.getInstance();
			Calendar min = Calendar.getInstance();
			boolean checked[] = {false,false};
			DateFormat defaultFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
			DateFormat format = defaultFormat;
			String fromDateSubsts = null;
			String toDateSubsts = null;
			if (contents != null &&
			    !contents.equals("")) {
			    Map config = Utils.str2map(contents);
			    String minDateStr = (String)config.get("from");
			    String maxDateStr = (String)config.get("to");
			    if (minDateStr != null) {
				// A bound starting with "ll" is parsed by getDate as the last day of its month,
				// and the flag makes the spinner snap its day to the month's actual maximum.
				checked[0] = (minDateStr.startsWith("ll"));
				minDate = getDate(minDateStr,minDate);
			    }
			    if (maxDateStr != null) {
				checked[1] = (maxDateStr.startsWith("ll"));
				maxDate = getDate(maxDateStr,maxDate);
			    }
			    String f = (String)config.get("format");
			    if (f != null)
				format = new SimpleDateFormat(f, (Locale)m_context.getProperty("locale"));
			    fromDateSubsts = (String)config.get("or_from");
			    toDateSubsts = (String)config.get("or_to");
			}
			// Despite their names, min receives the end date and init the start date.
			min.setTime(maxDate);
			init.setTime(minDate);
			JLabel l1 = new JLabel(" "+m_context.getMessage("von"));
			if (m_fgcolor_common != null)
			    l1.setForeground(Utils.getColor(m_fgcolor_common));
			
			JLabel l2 = new JLabel(" "+m_context.getMessage("bis"));
			if (m_fgcolor_common != null)
			    l2.setForeground(Utils.getColor(m_fgcolor_common));
			
			SJSpinnerDate startSpinner = 
			    new SJSpinnerDate (init, 
					       format,
					       new SJSpinnerDate.DateRenderer());
			startSpinner.setName(fieldName);
			SJSpinnerDate endSpinner = 
			    new SJSpinnerDate (min, 
					       format,
					       new SJSpinnerDate.DateRenderer());

			String bg = sdc.getBgcolor();
			if (bg != null &&
			    !bg.trim().equals("")) {
			    startSpinner.setBackground(Utils.getColor(bg));
			    endSpinner.setBackground(Utils.getColor(bg));
			}
			// The or_from and or_to expressions are stored on the spinners and later OR-ed into
			// the date where clauses in searchWithSql.
			if (fromDateSubsts != null)
			    startSpinner.setParam("or_from",fromDateSubsts);
			if (toDateSubsts != null)
			    endSpinner.setParam("or_to",toDateSubsts);

			m_searchComponentMap.put(fieldName+"_from",
						 startSpinner);
			m_searchComponentMap.put(fieldName+"_to",
						 endSpinner);

			m_searchComponentList.add(startSpinner);
			m_searchComponentList.add(endSpinner);

			// The context locale is applied only when no explicit format was given, because a
			// custom format already carries that locale.
			if (format == defaultFormat)
			    {
				startSpinner.setLocale((Locale)m_context.getProperty("locale"));
				endSpinner.setLocale((Locale)m_context.getProperty("locale"));
			    }

			if (checked[0]) {
			    startSpinner.setDayToActualMax();
			}
			if (checked[1]) {
			    endSpinner.setDayToActualMax();
			}
			// The start spinner must be added before the end spinner, since searchWithSql reads
			// the pairs by position.
			m_dateSpinners.add(startSpinner);
			m_dateSpinners.add(endSpinner);
			dateSpinnerPanel.add(l1);
			dateSpinnerPanel.add(startSpinner,"colspan=3");
			dateSpinnerPanel.add(l2);
			dateSpinnerPanel.add(endSpinner,"colspan=3");

			searchPanel.add(sdc.getLayout(),dateSpinnerPanel);
		    }
	        else
	    	    if ("checkboxes".equals(type)) {
			// Items are separated by ';' and laid out in "cols" columns, 1 by default; the item
			// token is the checkbox's action command and its map key, and its message is the
			// visible text.
			JPanel cbPanel = new JPanel();
			Map config = Utils.str2map(contents);
			String buttonList = Utils.getString(config,"items","");
			int cols = Utils.getInt(config,"cols",1);
			StringUtil.count(buttonList,';');
			cbPanel.setLayout(new PnutsLayout("cols="+cols+",halign=fill,expand=x,uniform=x"));
			cbPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),""));
			StringTokenizer st = 
			    new StringTokenizer(buttonList,";");
			Map boxMap = new HashMap();
			JCheckBox box;
			String item;
			int j = 0;
			while (st.hasMoreTokens()) {
			    item = st.nextToken();
			    box = new SJCheckBox(m_context.getMessage(item),false);
			    box.setMargin(new Insets(0,0,0,0));
			    box.setActionCommand(item);
			    boxMap.put(item,box);
			    cbPanel.add(box);
			    // Each box gets a numbered key, so items "a;b" on field x register as x0 and x1.
			    m_searchComponentMap.put(fieldName+(j++), box);
			    m_searchComponentList.add(box);
			}
			m_checkBoxes.put(fieldName,boxMap);
			searchPanel.add(sdc.getLayout(),cbPanel);
		    }
        	    else
			if ("combobox".equals(type)) {
			    // The mask is split on ':' into entries of the form entry,where,cond. Every entry
			    // needs all three comma-separated tokens, or nextToken throws. The box starts
			    // empty and is filled in stateChanged when this panel's tab is selected.
			    StringTokenizer st = new StringTokenizer(contents,":");
			    // item list
			    List params = new ArrayList();
			    String subst;
			    SJComboBox comboBox = new SJComboBox();
			    m_searchComponentMap.put(fieldName,comboBox);
			    m_searchComponentList.add(comboBox);
			    // combo box parameters
			    Map comboBoxParams = new HashMap();
			    comboBoxParams.put("cb", comboBox);
			    comboBoxParams.put("params", params);
			    comboBoxParams.put("sdc", sdc);
			    while (st.hasMoreTokens()) {
				subst = st.nextToken();
				StringTokenizer st1 = new StringTokenizer(subst,",");
				Map comboBoxItem = new HashMap();
				comboBoxItem.put("entry", st1.nextToken());
				comboBoxItem.put("where", st1.nextToken());
				comboBoxItem.put("cond", st1.nextToken());
				params.add(comboBoxItem);
			    }
			    m_comboBoxes.put(fieldName,comboBoxParams);
			    searchPanel.add(sdc.getLayout(),comboBox);
              		    if (!sdc.getPurpose().equals("whereclause"))
				label.removeMouseListener(this);
			}
			else if ("selectionbox".equals(type)) { // selectionbox
			    // The list and map names are evaluated as expressions. Items come from the context
			    // property "lists"; display mappings come from the "maps" property, or from the
			    // countryCodes property with the current "lang" when the map name is
			    // "countrycodes". A missing list leaves the box empty.
			    Map config = Utils.str2map(contents);
			    System.out.println("list0:"+Utils.getString(config,"list",""));
			    String listName = m_interp.evalStringNE(Utils.getString(config,"list",""));
			    String mapName = m_interp.evalStringNE(Utils.getString(config,"map",""));
			    System.out.println("list1:"+listName);
			    List data =  (List)((Map)m_context.getProperty("lists")).get(listName);
			    CountryCodes ccq = null;
			    Map mappings = null;
			    if (mapName != null) {
				if (! mapName.equals("countrycodes")) {
				    mappings = (Map)((Map)m_context.getProperty("maps")).get(mapName);
				} else {
				    ccq = (CountryCodes)m_context.getProperty("countryCodes");
				}
			    }
			    List leFinal = new ArrayList();
			    if (data != null) {
				String el;
				for (Iterator it = data.iterator(); it.hasNext();)
				    {
					el = (String)it.next();
					if (mappings != null)
					    leFinal.add(new ListElement(el,m_context.getMessage(el), mappings));
					else if (ccq != null)
					    leFinal.add(new ListElement(el,m_context.getMessage(el), ccq,(String)m_context.getProperty("lang")));
					else
					    leFinal.add(new ListElement(el,m_context.getMessage(el)));
				    }
			    }

			    layout = sdc.getLayout();
			    SJSelectionBox sb = new SJSelectionBox(leFinal,m_context); 
			    String bg = sdc.getBgcolor();
			    if (bg != null &&
				!bg.trim().equals(""))
				sb.setBackground(Utils.getColor(bg));
			    searchPanel.add(layout, sb);
			    m_searchComponentMap.put(fieldName, sb);
			    m_searchComponentList.add(sb);
			    m_selectionBoxes.put(fieldName,sb);
			}
			else {
			    // Pressing Enter fires the "search" command, and any caret movement resets paging
			    // through caretUpdate.
			    SJTextField field = new SJTextField(12);
			    field.setActionCommand("search");
			    field.addActionListener(this);
			    field.addCaretListener(this);
			    field.setName(fieldName);
			    m_fieldList.add(field);
			    searchPanel.add(sdc.getLayout(),field);
			    // Setting the invalid background to the normal one means an input that fails the
			    // regex does not change the field's color.
			    field.setInvalidBackground(field.getBackground());
			    
			    if (contents == null)
				contents = "";
			    // A mask containing '=' is read as a map whose "regex" (default ".*") and "expr"
			    // set the pattern and the post-processing expression; otherwise the whole mask is
			    // the regex, and a blank mask allows anything.
			    if (contents.indexOf('=') != -1) {
				Map params = Utils.str2map(contents, null);
				field.setRegex(Utils.getString(params,"regex",".*"));
				field.setPostprocessExpression(Utils.getString(params,"expr",""));
			    }
			    else
				if (contents.trim().equals(""))
				    field.setRegex(".*");
				else
				    field.setRegex(contents);
			    m_searchComponentMap.put(fieldName, field);
			    m_searchComponentList.add(field);
			}
	    }
      
	}

	return searchPanel;
    }
  
    /**
     * Builds the button row and the page-size spinner. The icons default to the built-in names and
     * are replaced by any non-blank icon or color from the configuration's search buttons.
     */
    protected JPanel createControlPanel()
    {
	JPanel controlPanel = new JPanel();
	controlPanel.setLayout(new PnutsLayout("cols=4,halign=fill,uniform=x,expand=xy,valign=fill"));
  
	ToolTipButton search1,next1,prev1,reset1;
	String searchIcon = "search1.gif";
	String nextIcon = "arrow_down.gif";
	String prevIcon = "arrow_up.gif";
	String resetIcon = null;
	String searchColor = null;
	String nextColor = null;
	String prevColor = null;
	String resetColor = null;
  
	SearchButtons sbtns = m_searchDialogConfig.getSearchButtons();
	if (sbtns != null) {
	    SearchUpButton sup = sbtns.getUpButton();
	    if (sup != null) {
		prevIcon = getString(sup.getIcon(), prevIcon);
		prevColor = getString(sup.getColor(), null);
	    }
	    SearchDownButton sdb = sbtns.getDownButton();
	    if (sdb != null) {
		nextIcon = getString(sdb.getIcon(), nextIcon);
		nextColor = getString(sdb.getColor(), null);
	    }
	    SearchClickButton scb = sbtns.getClickButton();
	    if (scb != null) {
		searchIcon = getString(scb.getIcon(), searchIcon);
		searchColor = getString(scb.getColor(), null);
	    }
	    SearchResetButton srb = sbtns.getResetButton();
	    if (srb != null) {
		resetIcon = getString(srb.getIcon(), resetIcon);
		resetColor = getString(srb.getColor(), null);
	    }
	}
      
	ImageIcon icon = m_context.getImageIcon(searchIcon);
      
	// Falls back to a text button when the search icon cannot be loaded.
	if (icon == null)
	    search1 = new ToolTipButton(m_context.getMessage("_suchen"));
	else
	    search1 = new ToolTipButton(icon);

	next1 = new ToolTipButton(m_context.getImageIcon(nextIcon));
	prev1 = new ToolTipButton(m_context.getImageIcon(prevIcon));
      
	search1.setToolTipText(m_context.getMessage("suchen"));
	next1.setToolTipText(m_context.getMessage("naechste_seite_laden",new Integer(m_pageSize)));
	prev1.setToolTipText(m_context.getMessage("vorherige_seite_laden",new Integer(m_pageSize)));
      
	if (!"Windows".equals(UIManager.getLookAndFeel().getID())) {
	    search1.setMargin(new Insets(0,0,0,0));
	    next1.setMargin(new Insets(0,0,0,0));
	    prev1.setMargin(new Insets(0,0,0,0));
	    search1.setBorder(new EtchedBorder(EtchedBorder.LOWERED)); 
	    next1.setBorder(new EtchedBorder(EtchedBorder.LOWERED)); 
	    prev1.setBorder(new EtchedBorder(EtchedBorder.LOWERED)); 
	}
      
	if (searchColor != null)
	    search1.setBackground(Utils.getColor(searchColor));
	if (nextColor != null)
	    next1.setBackground(Utils.getColor(nextColor));
	if (prevColor != null)
	    prev1.setBackground(Utils.getColor(prevColor));
      
	m_searchButton = search1;
      
	m_controls[0] = search1;
	m_controls[1] = next1;
	m_controls[2] = prev1;
      
	search1.addMouseListener(this);
	next1.addMouseListener(this);
	prev1.addMouseListener(this);
      
	// Replacing the models makes this panel the action listener and sets the action commands
	// "search", "next" and "prev" that actionPerformed and searchWithSql dispatch on.
	search1.setModel(createButtonModel("search", true));
	next1.setModel(createButtonModel("next", true));
	prev1.setModel(createButtonModel("prev", true));

	if (!m_sdenabled)
	    m_controls[0].setEnabled(false);
	
	// Paging stays disabled until a result reports more rows or a non-zero offset.
	m_controls[1].setEnabled(false);
	m_controls[2].setEnabled(false);
      
	JLabel label = new JLabel(m_context.getMessage("Max")+":");
        if (m_fgcolor_common != null)
	    label.setForeground(Utils.getColor(m_fgcolor_common));
	
	// The spinner is built from m_pageSize; its first range value is read back as the page size in
	// searchWithSql and stateChanged.
	m_max = new JTSpinnerField(m_pageSize,m_pageSize,m_pageSize,m_pageSize*25, true);
	m_max.addChangeListener(this);
      
	m_info = new JLabel("");
	if (m_fgcolor_common != null)
	    m_info.setForeground(Utils.getColor(m_fgcolor_common));
	
	m_info.setHorizontalAlignment(SwingConstants.CENTER);
      
	// if pagesize==0, allow to hide limitation
	if (m_pageSize > 0 ) {
	    controlPanel.add(next1); 
	    controlPanel.add(search1); 
	    controlPanel.add(prev1); 
	    m_searchComponentList.add(next1);
	    m_searchComponentList.add(search1);
	    m_searchComponentList.add(prev1);
	} 
	else {
	    // Without paging, only the search button joins the focus list, and it spans the cells that
	    // next and prev would use.
	    controlPanel.add(search1,"colspan=3"); 
	    m_searchComponentList.add(search1);
	}
	

	reset1 = new ToolTipButton(m_context.getMessage("reset"));
	
	reset1.setToolTipText(m_context.getMessage("suchfelder_zuruecksetzen"));

	if (resetColor != null)
	    reset1.setBackground(Utils.getColor(resetColor));
	reset1.setMargin(new Insets(0,0,0,0));
	reset1.addActionListener(this);
	
	reset1.setActionCommand("reset");

	if (m_pageSize > 0 ) {
	    controlPanel.add(reset1);
	} 
	else {
	    controlPanel.add(reset1,"colspan=1");
	}

	m_searchComponentList.add(reset1);
	
	JPanel infoPanel = new JPanel();
	infoPanel.setLayout(new PnutsLayout("cols=8"));
	infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED)); 
	infoPanel.add(label,"colspan=1");
	infoPanel.add(m_max,"colspan=3");
	infoPanel.add(m_info,"colspan=4");
      
	// The spinner and the range label are shown only when paging is active.
	if (m_pageSize > 0 )
	    controlPanel.add(infoPanel,"colspan=4");

	return controlPanel;
    }

    /**
     * Returns s unless it is null or blank, in which case it returns def.
     */
    private String getString(String s, String def) { 
	String s1 = def;
	
	if (s != null &&
	    !s.trim().equals("")) 
	    s1 = s; 

	return s1;
    }

    /**
     * Runs a search as if the search button were clicked, with an optional single order term.
     */
    public void searchClick(String orderBy, String aorDesc) { 
	searchClick(orderBy,aorDesc,false);
    }  
    
    /**
     * When orderBy is non-empty, aorDesc must be non-null: "asc" sorts ascending and any other
     * value descending. Without orderBy, any earlier m_orderByList stays in effect.
     */
    public void searchClick(String orderBy, String aorDesc,boolean cdromconfig) { 
	m_orderASC = true;
	m_cdromconfig = cdromconfig;
	
	if (orderBy != null &&
	    !orderBy.equals("")) {
	    m_orderByList = new ArrayList();
	    m_orderByList.add(orderBy);
	    m_orderASC = aorDesc.equals("asc");
	}
	// doClick fires the search model's action; m_click makes actionPerformed keep the order list
	// just set.
	m_click = true;
	m_searchButton.doClick();
    }  
  
    public  void mouseReleased(MouseEvent m)
    {
    }
    
    public void mouseEntered(MouseEvent m)
    {
    }

    public void mouseExited(MouseEvent m)
    {
    }
  
    public void mouseClicked(MouseEvent m)
    {
    }
  
    /**
     * Handles left presses on the search, next and prev buttons. Inside an enabled button it arms
     * and presses the model. For the search button it also clears m_click and sorts ascending
     * unless Shift is held, so a Shift-click searches in descending order.
     */
    public void mousePressed(MouseEvent m)
    {
	if (SwingUtilities.isLeftMouseButton(m))
	    {
		AbstractButton b=(AbstractButton)m.getSource();
	    
		if (b.contains(m.getX(),m.getY())) {
		    ButtonModel model=b.getModel();
		    if (!model.isEnabled()) 
			return;
	    
		    if (!model.isArmed())
			model.setArmed(true);

		    String command = model.getActionCommand();
		    if (!"prev".equals(command) &&
			!"next".equals(command)) {
			m_click = false;
			m_orderASC = ((m.getModifiers() & InputEvent.SHIFT_MASK) == 0);
		    }
		    model.setPressed(true);
		    if(!b.hasFocus())
			b.requestFocus();
		}
	    }
    }

    /**
     * Wraps each action in busyOn/busyOff calls on the context and, for component sources, on the
     * source component as well.
     */
    public void actionPerformed(ActionEvent ev) {
	m_context.busyOn();
	Object source = ev.getSource();
        if (source instanceof JComponent) {
	    m_click = false;
	    m_context.busyOn((JComponent)source);
	}
      
	String cmd = ev.getActionCommand();

	// The reset command clears every search component and returns without querying.
	if (cmd.equals("reset")) {
	    for (Iterator it = m_searchComponentMap.keySet().iterator(); it.hasNext();) {
		((State)m_searchComponentMap.get((String)it.next())).reset();
	    }
	    if (source instanceof JComponent) 
		m_context.busyOff((JComponent)source);
	    m_context.busyOff();
	    return;
	}

	// A plain search that did not come from searchClick falls back to the configured order
	// clauses.
	if (cmd.equals("search") &&
	    !m_click)
	    m_orderByList = null;

	String orderBy = (String)m_orderMap.get(ev.getSource());
	if (orderBy != null) {
	    m_orderByList = new ArrayList();
	    m_orderByList.add(orderBy);
	    cmd = "search";
	}

	search(cmd,null);

	m_context.busyOff();
	if (source instanceof JComponent)
	    m_context.busyOff((JComponent)source);
    }

    /**
     * Runs a query only when at least one search component reports valid input; an empty component
     * map also counts as valid. For example, two blank or invalid text fields lead to the
     * "no_valid_input" error dialog and no query.
     */
    private void search(String cmd,Map properties) {
	Iterator keyIt = m_searchComponentMap.keySet().iterator();
	String key;
	Valid valid;
	boolean atLeastOneValid = false;

	if (m_searchComponentMap.size() == 0)
	    atLeastOneValid = true;

	while (keyIt.hasNext()) {
	    key = (String)keyIt.next();
	    valid = (Valid)m_searchComponentMap.get(key);
	    System.err.println("valid:"+valid.isValid());
	    if (valid.isValid())
		atLeastOneValid = true;
	}

	if (!atLeastOneValid) {
	    m_context.errorDialog(m_context.getMessage("no_valid_input"));
	    
	    return;
	}
      
	// Vorbereiten der Suche        
	// Suche starten
	if (m_searchDialogConfig.getSearchMethod() != null)
	    searchWithMethod(cmd, properties);
	else
	    searchWithSql(cmd);
    }
  

    /**
     * Builds the query parameters in layers, where later puts win: string variables from the
     * interpreter, then m_properties, then the post-processed text of each field under its name,
     * then the properties argument, then the order keys. Any exception is only printed, and
     * m_result keeps its previous value.
     */
    private void searchWithMethod(String cmd,Map properties) {
	try {
	    Map request = new HashMap();
	    Map queryParams = new HashMap();
	    Map vars = m_interp.getEnv(null);
	    Iterator it = vars.keySet().iterator();
	    String key;
	    Object value;
	    while (it.hasNext()) {
		key = (String)it.next();
		value = vars.get(key);
		if (value instanceof String)
		    queryParams.put(key,value);
	    }
	    queryParams.putAll(m_properties);
	    if (m_fieldList != null) {
		for (Iterator it1 = m_fieldList.iterator(); it1.hasNext();) { 
		    JComponent o = (JComponent)it1.next();
		    String dbColName = o.getName();
		    String textPP = "";
		    if (o instanceof SJTextField) 
			textPP = ((SJTextField)o).getTextPostprocessed(m_interp);
		    queryParams.put(dbColName,textPP);
		}  
	    }
	    
	    if (properties != null)
		queryParams.putAll(properties);
	    
	    queryParams.put("_orderby_asc", new Boolean(m_orderASC));
            queryParams.put("_orderby", m_orderByList);
	    request.put("properties", queryParams);
	    
	    String op = m_searchDialogConfig.getSearchMethod();
	    // The invoked operation must return a map with a List under "result".
	    m_result = (List)m_context.invoke(op,request).get("result");
	    // The row count and the first row's values are placed in scope "sd", so the InfoBus
	    // conditions below can test them.
	    m_interp.set("sd","_result_size_",new Integer(m_result.size()));
	    if (m_result.size() > 0)
		m_interp.set("sd",(Map)m_result.get(0));
	    String popup;
	    String popupcond;
	    
	    // For each parameter whose condition is true in scope "sd", the item is announced; when a
	    // popup is named, the dialog is built from its XML resource first, and the announcement
	    // and display happen only if it was created.
	    for (int i = 0; i < m_ibpOut.length; ++i) {
		if (m_ibpOut[i]!=null) {
		    popupcond = m_ibpOut[i].getCondition();
		    if(m_interp.evalBoolean("sd", popupcond)) {
			popup = m_ibpOut[i].getPopupDialog();
			if (popup != null && !popup.equals("")) { //PopUp
			    JDialog searchDialog = (JDialog)m_context.getSML().createComponentFromXML(popup,m_context.getResource(popup).getAsInputStream(),m_context.getFrame("MainFrame"));
			    // Dialog anzeigen...
			    if (searchDialog != null) {
				m_searchDialogInfoBus.getInfoBus().fireItemAvailable(
										     m_ibpOut[i].getDataName(),
										     null,
										     m_searchDialogInfoBus
										     );
      				JTUtils.centerWindow(JOptionPane.getFrameForComponent(m_context.getMainFrame()), searchDialog);
				searchDialog.setResizable(true);
				searchDialog.show();
				
			    } 
			    
			}
			else //kein PopUp
			    m_searchDialogInfoBus.getInfoBus().fireItemAvailable(
									 m_ibpOut[i].getDataName(),
									 null,
									 m_searchDialogInfoBus
									 );
			
		    }
		} 
		else
		    break;
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Builds a fresh SqlStatement from the configured one plus the current inputs and sends it to
     * the remote queryDB operation. A failing interpreter expression in any clause aborts the
     * whole search before anything is sent.
     */
    private void searchWithSql(String cmd)
    {
	SqlStatement origStatement = m_searchDialogConfig.getSqlStatement();
	// Neues Statement erzeugen...
	SqlStatement statement = new SqlStatement();
	statement.setAutoWildcard(origStatement.getAutoWildcard());
	statement.setIgnoreCase(origStatement.getIgnoreCase());
 	statement.setPostProcessing(origStatement.getPostProcessing());
      
	// The page size always comes from the spinner here; 500 is used only when no control panel was
	// built.
	if (m_max != null) 
	    m_pageSize = m_max.getModel().getRange(0).getValue(); 
	else 
	    m_pageSize = 500;
                
	Map searchMap = new HashMap();
        
	// With page size 20: search gives offset 0, next gives 20, and prev from 20 gives 0; prev at 0
	// stays at 0.
	if (cmd.equals("search") || "".equals(cmd))
	    m_offset = 0;
        
	if (cmd.equals("next"))
	    m_offset += m_pageSize;
        
  
	if (cmd.equals("prev")) {
	    m_offset -= m_pageSize; 
	    if (m_offset < 0)
		m_offset = 0;
	}
      


	// Text fields with no sql expression go into searchMap as raw text, even when empty. Fields
	// with an expression are skipped when blank; otherwise the wildcard-converted text and the
	// field name are placed in scope "sdc", and the evaluated expression becomes a where clause.
	if (m_fieldList != null) {
	    for (Iterator it = m_fieldList.iterator(); it.hasNext();) { 
		JComponent o = (JComponent)it.next();
		String fieldName = o.getName();
		String textPP = "";

		if (o instanceof SJTextField)
		    textPP = ((SJTextField)o).getTextPostprocessed(m_interp);
		  
		// Feld untersuchen
		SDComponent sdc = (SDComponent)m_sdcMap.get(fieldName);
		String sdcSql = sdc.getSql();

		// Ist es eine Map ?
		if (sdcSql == null ||
		    "".equals(sdcSql.trim())) {
		    searchMap.put(fieldName,textPP);
		    // Es ist keine Map...
		    // Wurde etwas eingegeben ?
		} 
		else if (textPP == null || 
			 "".equals(textPP.trim())) {
		} 
		else {
		    // OK, es wurde was eingegeben...
            
		    // Wildcards behandeln...
		    textPP = substWild(textPP,false,origStatement.getAutoWildcard());
		    // Ausdruck durch Interpreter 
		    // auswerten lassen...
		    m_interp.set("sdc","name",fieldName);
		    m_interp.set("sdc","value",textPP);
		    String clause = m_interp.evalString("sdc",sdcSql);
		    WhereClause wc = new WhereClause();
		    wc.setClause(clause);
		    statement.addWhereClause(wc);
		}
	    }  

	} 
	
	// Explicit order terms replace the configured ones; otherwise each configured clause is kept
	// when its "use" condition (true when blank) evaluates true, and its text is evaluated.
	if (m_orderByList != null) {
	    for (Iterator it = m_orderByList.iterator(); it.hasNext();) { 
		String el = (String)it.next();
		OrderByClause orderby = new OrderByClause();
		orderby.setClause(el);
		statement.addOrderByClause(orderby);
	    }
	} else {
	    for (int i = 0; i < origStatement.getOrderByClauseCount(); ++i) {
		OrderByClause orderby = origStatement.getOrderByClause(i);
		String clause = orderby.getClause();
		boolean use = false;
		String useIf = orderby.getUse();
		
		if (useIf == null || useIf.trim().equals(""))
		    useIf = "true";
		
		try {
		    use = m_interp.evalBoolean(useIf);
		} catch (InterpreterException e) {
		    e.unwrap().printStackTrace();
		    return;
		}
		if (use) {
		    try {
			clause = m_interp.evalString(clause);
		    } catch (InterpreterException e) {
			e.unwrap().printStackTrace();
			return;
		    }
		    orderby = new OrderByClause();
		    orderby.setClause(clause);
		    statement.addOrderByClause(orderby);
		}
	    }
	}

	// Group-by clauses follow the same use-condition rule as the order clauses.
	for (int i = 0; i < origStatement.getGroupByClauseCount(); ++i) {
	    GroupByClause groupby = origStatement.getGroupByClause(i);
	    String clause = groupby.getClause();
	    boolean use = false;
	    String useIf = groupby.getUse();
	    
	    if (useIf == null || useIf.trim().equals(""))
		useIf = "true";
	    
	    try {
		use = m_interp.evalBoolean(useIf);
	    } catch (InterpreterException e) {
		e.unwrap().printStackTrace();
		return;
	    }
	    if (use) {
		try {
		    clause = m_interp.evalString(clause);
		} catch (InterpreterException e) {
		    e.unwrap().printStackTrace();
		    return;
		}
		groupby = new GroupByClause();
		groupby.setClause(clause);
		statement.addGroupByClause(groupby);
	    }
	}
      
	System.out.println("SearchDialog(" + getName() + ").m_properties:" + m_properties);
	
	// A selected item with purpose "whereclause" adds its evaluated where string as a clause. With
	// purpose "propertyset", the raw where string is stored as a context property named like the
	// field in createSearchPanel.
	for (Iterator it = m_comboBoxes.keySet().iterator(); it.hasNext();) {
	    Map cbp = (Map)m_comboBoxes.get(it.next());
	    JComboBox comboBox = (JComboBox)cbp.get("cb");
	    SDComponent sdc = (SDComponent)cbp.get("sdc");
	    ComboBoxItem item = (ComboBoxItem)comboBox.getSelectedItem();
	    if (item != null) {
		if (sdc.getPurpose().equals("whereclause")) {
		    String where = item.getWhere();
		    try {
			where = (String)m_interp.eval("cbs",where);
		    } catch (InterpreterException e) {
			e.unwrap().printStackTrace();
			return;
		    }
		    WhereClause wc = new WhereClause();
		    wc.setClause(where);
		    statement.addWhereClause(wc);
		} else 
		    if (sdc.getPurpose().equals("propertyset")) {
			
			String sName = sdc.getSqlName();
			
			if (sName == null || sName.trim().equals(""))
			    sName = sdc.getName();
			else
			    sName = m_interp.evalStringNE(sName);
			
			m_context.setProperty(sName,item.getWhere());
		    }
	    }
	}
	
	// check boxes
	String firstString;
	
	// The selected boxes of one field are OR-ed together. For field col with boxes a and b
	// selected the clause is ((col LIKE '%a%')OR (col LIKE '%b%')), and the term order follows the
	// map's iteration order.
	for (Iterator dbIt = m_checkBoxes.keySet().iterator(); dbIt.hasNext();) {
	    String dbName = (String)dbIt.next();
	    Map boxMap = (Map)m_checkBoxes.get(dbName);
	    Iterator it = boxMap.keySet().iterator();
	    String buttonName;
	    JCheckBox box;
	    firstString = "";
	    while (it.hasNext()) {
		buttonName = (String)it.next();
		box = (JCheckBox)boxMap.get(buttonName);
		if (box.isSelected()) {
		    if (!firstString.equals(""))
			firstString += "OR ";
		    firstString += ("("+dbName+" LIKE '%"+buttonName+"%')");
		}
	    }
	    if (!firstString.equals("")) {
		firstString = "("+firstString+")";
		WhereClause wc = new WhereClause();
		wc.setClause(firstString);
		statement.addWhereClause(wc);
	    }
	}
	
	// Same OR-ed LIKE construction, taken from the names of the elements chosen into the box's
	// right-hand list.
	for (Iterator dbIt = m_selectionBoxes.keySet().iterator(); dbIt.hasNext();) {
	    String dbName = (String)dbIt.next();
	    SJSelectionBox sb = (SJSelectionBox)m_selectionBoxes.get(dbName);
	    List sel = sb.getRightList();
	    firstString = "";
	    for (Iterator it = sel.iterator(); it.hasNext();) {
		ListElement le = (ListElement)it.next();
		String  le_name = le.getName();
		if (!firstString.equals(""))
		    firstString += "OR ";
		firstString += ("("+dbName+" LIKE '%"+le_name+"%')");
	    }
	    if (!firstString.equals("")) {
		firstString = "("+firstString+")";
		WhereClause wc = new WhereClause();
		wc.setClause(firstString);
		statement.addWhereClause(wc);
	    }
	}
	
	
	// Configured select, from and where clauses are copied in that order, each under its own use
	// condition and evaluated text.
	for (int i = 0; i < origStatement.getSelectClauseCount(); ++i) {
	    SelectClause selectClause = origStatement.getSelectClause(i);
	    String clause = selectClause.getClause();
	    boolean use = false;
	    String useIf = selectClause.getUse();
	    
	    if (useIf == null || useIf.trim().equals(""))
		useIf = "true";
	    
	    try {
		use = m_interp.evalBoolean(useIf);
	    } catch (InterpreterException e) {
		e.unwrap().printStackTrace();
		return;
	    }
	    if (use) {
		try {
		    clause = m_interp.evalString(clause);
		} catch (InterpreterException e) {
		    e.unwrap().printStackTrace();
		    return;
		}
		selectClause = new SelectClause();
		selectClause.setClause(clause);
		statement.addSelectClause(selectClause);
	    }
	}
	
	for (int i = 0; i < origStatement.getFromClauseCount(); ++i) {
	    FromClause fromClause = origStatement.getFromClause(i);
	    String clause = fromClause.getClause();
	    boolean use = false;
	    String useIf = fromClause.getUse();
	    
	    if (useIf == null || useIf.trim().equals(""))
		useIf = "true";
	    
	    try {
		use = m_interp.evalBoolean(useIf);
	    } catch (InterpreterException e) {
		e.unwrap().printStackTrace();
		return;
	    }
	    if (use) {
		try {
		    clause = m_interp.evalString(clause);
		} catch (InterpreterException e) {
		    e.unwrap().printStackTrace();
		    return;
		}
		fromClause = new FromClause();
		fromClause.setClause(clause);
		statement.addFromClause(fromClause);
	    }
	}

	for (int i = 0; i < origStatement.getWhereClauseCount(); ++i) {
	    WhereClause whereClause = origStatement.getWhereClause(i);
	    String clause = whereClause.getClause();
	    boolean use = false;
	    String useIf = whereClause.getUse();
	    
	    if (useIf == null || useIf.trim().equals(""))
		useIf = "true";
	    
	    try {
		use = m_interp.evalBoolean(useIf);
	    } catch (InterpreterException e) {
		e.unwrap().printStackTrace();
		return;
	    }
	    if (use) {
		try {
		    clause = m_interp.evalString(clause);
		} catch (InterpreterException e) {
		    e.unwrap().printStackTrace();
		    return;
		}
		whereClause = new WhereClause();
		whereClause.setClause(clause);
		statement.addWhereClause(whereClause);
	    }
	}

	// The hook sees searchMap before the date ranges are added.
	customize_search(searchMap);
      
	// A pair counts only when either date differs from its initial value; an end earlier than the
	// start is raised to the start. Both bounds are sent as epoch milliseconds.
	if (m_dateSpinners.size() > 0) {
	    for (int i = 0; i < m_dateSpinners.size(); i += 2) {
		SJSpinnerDate fromDS = (SJSpinnerDate)m_dateSpinners.get(i);
		SJSpinnerDate toDS = (SJSpinnerDate)m_dateSpinners.get(i+1);

		String orFrom = fromDS.getParam("or_from");
		String orTo = toDS.getParam("or_to");
		
		Date fromDate = fromDS.getDate().getTime();
		Date toDate = toDS.getDate().getTime();
		Date fromInitDate = fromDS.getInitialValue().getTime();
		Date toInitDate = toDS.getInitialValue().getTime();
		System.err.println("or_to:"+orTo);
		System.err.println("or_from:"+orFrom);
		System.err.println("fromDate:"+fromDate);
		System.err.println("fromInitDate:"+fromInitDate);
		System.err.println("toDate:"+toDate);
		System.err.println("toInitDate:"+toInitDate);
		if (!fromDate.equals(fromInitDate) ||
		    !toDate.equals(toInitDate)) {
		    if (fromDate.compareTo(toDate) == 1)
			toDate = fromDate;

		    String fromDateString = (fromDate.getTime()+"");
		    String toDateString = (toDate.getTime()+"");
	    
		    String columnName = fromDS.getName();
		    // Without or_ expressions the range goes into searchMap as "#d:from,to". Otherwise two
		    // where clauses are built; for column x, start 1000 and or_from y, the first is (x  >=
		    // 1000) or (y).
		    if (orFrom == null && orTo == null) {
			searchMap.put(columnName,"#d:"+fromDateString+","+toDateString);
		    } else {
			WhereClause wc = new WhereClause();
			if (orFrom == null)
			    wc.setClause(columnName+" "+
                                                 " >= "+
                                                 " "+fromDateString);
			else 
			    wc.setClause("("+columnName+" "+
                                                 " >= "+
                                                 " "+fromDateString+") or ("+orFrom+")");

			statement.addWhereClause(wc);
			wc = new WhereClause();
	    
			if (orTo == null)
			    wc.setClause(columnName+" "+
                                                 " <= "+
                                                 " "+toDateString);
			else 
			    wc.setClause("("+columnName+" "+
                                                 " <= "+
                                                 " "+toDateString+") or ("+orTo+")");
			statement.addWhereClause(wc);
		    }

		}
	    }
	}

	// The request carries the interpreter's string variables overlaid with m_properties, the
	// statement, searchMap, offset and limit as strings, the sort direction and the cdromconfig
	// flag.
	try {
	    Map request = new HashMap();
	    Map queryParams = new HashMap();
	    
	    Map vars = m_interp.getEnv(null);
	    Iterator it = vars.keySet().iterator();
	    String key;
	    Object value;
	    while (it.hasNext()) {
		key = (String)it.next();
		value = vars.get(key);
		if (value instanceof String)
		    queryParams.put(key,value);
	    }

	    queryParams.putAll(m_properties);
	    
	    request.put("properties", queryParams);
	    request.put("statement", statement);
	    request.put("searchMap", searchMap);
	    request.put("offset", m_offset+"");
	    request.put("limit", m_pageSize+"");
	    request.put("asc", new Boolean(m_orderASC));
	    request.put("cdromconfig", new Boolean(m_cdromconfig)); 
	    System.out.println("SearchDialog(" + getName() + ").m_properties:" + m_properties);
	    Map o = m_context.invoke("com.dornevan.pub.RemoteLayer:queryDB",request);
	    m_result = (List)o.get("result");
	    // The statement returned by the remote call, not the one built here, is kept for
	    // getLastSqlStatement.
	    m_lastSqlStatement = (SqlStatement)o.get("statement");
	    m_interp.set("sd","_result_size_",new Integer(m_result.size()));
	    if (m_result.size() > 0)
		m_interp.set("sd",(Map)m_result.get(0));
	    String popup;
	    String popupcond;
	    for (int i = 0; i < m_ibpOut.length; ++i) {
		if (m_ibpOut[i]!=null) {
		    popupcond = m_ibpOut[i].getCondition();
		    if(m_interp.evalBoolean("sd", popupcond)) {
			popup = m_ibpOut[i].getPopupDialog();
			if (popup != null && !popup.equals("")) { //PopUp
			    JDialog searchDialog = (JDialog)m_context.getSML().createComponentFromXML(popup,m_context.getResource(popup).getAsInputStream(),m_context.getFrame("MainFrame"));
			    // Dialog anzeigen...
			    if (searchDialog != null) {
				m_searchDialogInfoBus.getInfoBus().fireItemAvailable(
										     m_ibpOut[i].getDataName(),
										     null,
										     m_searchDialogInfoBus
										     );
      				JTUtils.centerWindow(JOptionPane.getFrameForComponent(m_context.getMainFrame()), searchDialog);
				searchDialog.setResizable(true);
				searchDialog.show();
				
			    } 
			    
			}
			else //kein PopUp
			    m_searchDialogInfoBus.getInfoBus().fireItemAvailable(
									 m_ibpOut[i].getDataName(),
									 null,
									 m_searchDialogInfoBus
									 );
			
		    }
		} 
		else
		    break;
	    }
	    if (m_result.size() == 0 &&
		m_searchDialogConfig.getMessageIfEmpty())
		m_context.infoDialog(m_context.getMessage("nichts_gefunden"));

	    // A reply without an Integer "offset" counts as offset 1, which enables prev; next is
	    // enabled only when "hasMore" is true.
	    int offset = getInt(o,"offset",1);
	    boolean hasMore = getBoolean(o, "hasMore", false);

	    if (m_controls[0] != null)
		{
		    m_controls[1].setEnabled(false);
		    m_controls[2].setEnabled(false);
		  
		    if (hasMore)
			m_controls[1].setEnabled(true);

		    if (offset > 0)
			m_controls[2].setEnabled(true);
		}
	} catch (Exception ex) {
      
	    ex.printStackTrace();
	}

	// The label shows the 1-based range of the page, such as "21-40" for offset 20 and page size
	// 20, and is updated even when the remote call failed.
	if (m_info != null)
	    m_info.setText((m_offset+1)+"-"+(m_offset+m_pageSize));

    }

    /**
     * The value is sent with every query through the parameters and is also visible to expressions
     * as an interpreter variable.
     */
    public void addProperty(String key,Object value)
    {
	System.out.println("SearchDialog(" + getName() + ").addProperty:" + key +","+value);
      
	m_properties.put(key,value);
	m_interp.set(key,value);
    }

    /**
     * Only text fields whose name equals key are changed; other component types are not affected.
     */
    public void setSearchField(String key,String value)
    {
	if (m_fieldList != null) {
	    for (Iterator it = m_fieldList.iterator(); it.hasNext();) { 
		JComponent o = (JComponent)it.next();
		if (o.getName().equals(key) &&
		    o instanceof JTextField)      
		    ((JTextField)o).setText(value);
	    }
	} 
    }

    /**
     * Re-enables the search button, for example after the configuration disabled it.
     */
    public void setEnabled()
    {
	m_controls[0].setEnabled(true);
    }

    /**
     * The variables are set in the interpreter and also passed as properties. Only the
     * search-method path receives them directly; the SQL path sees them only through the
     * interpreter.
     */
    public void selectionChanged(Map vars) {
	m_interp.set(vars); 
	search("search",vars);
    }

    /**
     * Spinner changes update the page size and the paging tooltips. When this panel's tab is
     * selected, each combo box is rebuilt with only the entries whose cond evaluates true against
     * m_properties in scope "cbs", and the old selection index is restored if it is still in
     * range.
     */
    public void stateChanged(ChangeEvent ev) {
	if (ev.getSource() instanceof DefaultSpinModel) {
	    m_pageSize = m_max.getModel().getRange(0).getValue(); 
	    m_controls[1].setToolTipText(m_context.getMessage("naechste_seite_laden",new Integer(m_pageSize)));
	    m_controls[2].setToolTipText(m_context.getMessage("vorherige_seite_laden",new Integer(m_pageSize)));
	} else if (m_comboBoxes.size() > 0 &&
		   getMyIndex() == ((JTabbedPane)ev.getSource()).getSelectedIndex()) {
	    Map cbp;
	    String where;
	    String clause;
	    String entry;
	    JComboBox comboBox;
	    List params;
	    Map item;
	    int index1,index2;
	    Iterator it;

	    for (Iterator keyIt = m_comboBoxes.keySet().iterator(); keyIt.hasNext();) {
		cbp = (Map)m_comboBoxes.get(keyIt.next());
		comboBox = (SJComboBox)cbp.get("cb");
		params = (List)cbp.get("params");
		
		index1 = comboBox.getSelectedIndex();
		comboBox.removeAllItems();
		
		for (it = params.iterator(); it.hasNext();) {
		    item = (Map)it.next();
		    entry = (String)item.get("entry");
		    clause = (String)item.get("cond");
		    where = (String)item.get("where");
		    
		    if (m_properties != null) {
			m_interp.set("cbs",m_properties);
			if (m_interp.evalBoolean("cbs",clause)) {
			    comboBox.addItem(new ComboBoxItem(entry,where));
			}
		    }
		}
        
		index2 = comboBox.getItemCount(); 
		if (index1 >= 0 &&
		    index1 < index2)
		    comboBox.setSelectedIndex(index1);
	    }
	}
    }

    public List getResult() {
	return m_result;
    }
  
    public SqlStatement getLastSqlStatement()
    {
	return m_lastSqlStatement;
    }

    public Map getSearchComponentMap()
    {
	return m_searchComponentMap;
    }

    /**
     * Same clearing as the reset command, but with no busy indication.
     */
    public void reset() {
	for (Iterator it = m_searchComponentMap.keySet().iterator(); it.hasNext();) {
	    ((State)m_searchComponentMap.get((String)it.next())).reset();
	}    
    }

    /**
     * The configuration's output value must be non-null.
     */
    public boolean outputIsList()
    {
	return m_searchDialogConfig.getOutput().equals("list");
    }

    /**
     * Does nothing here; it is called in searchWithSql with the raw-text entries after all
     * configured clauses are added, so an override can change searchMap.
     */
    protected void customize_search(Map searchMap) 
    {
    }
  
    /**
     * Editing the input starts paging over: the offset returns to 0, and next and prev stay
     * disabled until the next result.
     */
    public void caretUpdate(CaretEvent ev) {
	m_offset = 0;
	m_controls[1].setEnabled(false);
	m_controls[2].setEnabled(false);
    }

    /**
     * Returns def when the key is missing or its value is not an Integer.
     */
    private int getInt(Map map, String key, int def) 
    {
	int res = def;
	try {
	    res = ((Integer)map.get(key)).intValue();
	} catch (Exception e) {
	}
	return res;
    }

    /**
     * Returns def when the key is missing or its value is not a Boolean.
     */
    private boolean getBoolean(Map map, String key, boolean def) 
    {
	boolean res = def;
	try {
	    res = ((Boolean)map.get(key)).booleanValue();
	} catch (Exception e) {
	}
	return res;
    }

    /**
     * Parses "day.month.year". A token of "t" keeps today's value for that part, and a day token
     * starting with "l" selects the last day of the month. Other tokens go through Utils.getInt
     * with 1 as the fallback. For example, "ll.2.t" gives the last day of February this year. Any
     * other token count, or any exception, returns def.
     */
    private Date getDate(String s, Date def)
    {
	Date r = def;
	try {
	    StringTokenizer st1 = new StringTokenizer(s,".");
	    if (st1.countTokens() ==3)
		{
		    String day = st1.nextToken();
		    String month = st1.nextToken();
		    String year = st1.nextToken();
		    Date now = new Date();
		    int day_ = now.getDate();
		    int month_ = now.getMonth() + 1;
		    int year_ = now.getYear() + 1900;
		    if (!day.equals("t") &&
			!day.startsWith("l"))
			day_ = Utils.getInt(day,1);
		    if (!month.equals("t"))
			month_ = Utils.getInt(month,1);
		    if (!year.equals("t"))
			year_ = Utils.getInt(year,1);

		    GregorianCalendar date;

		    if (!day.startsWith("l"))
			date = new GregorianCalendar(year_,month_-1,day_);
		    else {
			GregorianCalendar gc = new GregorianCalendar(year_,month_-1,day_);
			int maxday = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
			date = new GregorianCalendar(year_,month_-1,maxday);
		    }

		    r = date.getTime();
		}
	} catch (Exception e) {
        }

	return r;
    }

    /**
     * Walks up the parents to the nearest JTabbedPane. glob holds the ancestor from the previous
     * step, whose tab index is returned. Returns -1 when there is no tabbed pane above.
     */
    public int getMyIndex()
    {
	Container form = this;
	Container glob = null;
	
	while ((form = form.getParent()) != null)
	    {
		if (form instanceof JTabbedPane)
		    return ((JTabbedPane)form).indexOfComponent(glob);
		glob = form;
	    }
	
	return -1;
    }

    /**
     * Turns user wildcards into SQL ones: '*' becomes '%' and '?' becomes '_'. A quote is doubled,
     * and a literal %, _ or backslash gets a backslash prefix. With wildcard set, a trailing % is
     * added unless one is already present; for example, "a_b?" becomes "a\_b_%".
     */
    private static String substWild(String name,boolean toUpper,boolean wildcard)
    {
	String ret="";
    
	for (int i=0;i<name.length();++i) {
	    char ch=name.charAt(i);
	
	    if (ch=='*')
		ret+="%";
	    else
		if (ch=='?')
		    ret+="_";
		else {
		    // escape literal SQL wildcards, backslashes and quotes
		    if (ch=='\'')
			ret+="'";
		    else
			if (ch=='%' ||
			    ch=='_' ||
			    ch=='\\')
			    ret+="\\";
		    ret+=ch;
		}
	}

	if (!ret.endsWith("%") &&
            wildcard)
	    ret+="%";

	return (toUpper) ? ret.toUpperCase() : ret;
    }

    /**
     * With listen false the model has no action command and no listener; the shown callers always
     * pass true.
     */
    private ButtonModel createButtonModel(String command,boolean listen) {
	DefaultButtonModel model = new DefaultButtonModel();
	if (listen) {
	    model.setActionCommand(command);
	    model.addActionListener(this);
	}
	return model;
    }


    /**
     * params must be a MultiHashMap; the array is sized to the number of values stored under key.
     */
    public InfoBusParam[] getIBParams(Map params, String key) {
	InfoBusParam[] result = new InfoBusParam[((MultiHashMap)params).getValueCount(key)];
	return (InfoBusParam[])((MultiHashMap)params).getArray(key, result);
    }

    /**
     * Combo box entry: the list displays the message for the item key, and the where string is
     * either a where clause or, for "propertyset" components, the property value.
     */
    class ComboBoxItem {
	private String m_where;
	private String m_item;

	public ComboBoxItem(String item, String where) {
	    m_item = item;
	    m_where = where;
	}

	public String getItem() {
	    return m_item;
	}

	public String getWhere() {
	    return m_where;
	}

	public String toString() {
	    return m_context.getMessage(m_item);
	}
    }
}
