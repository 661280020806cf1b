/*
 * Shows a modal dialog with a list of WK names, a text field and OK/Cancel buttons. The
 * constructor builds it and shows it, so the caller reads getWK after the constructor returns. In
 * LOAD mode the text field is read-only and the choice comes from the list; in SAVE mode a typed
 * name becomes a new WK. The buttons record the outcome in m_ok and close the dialog. List clicks
 * copy the chosen entry's name into the text field.
 */
package com.dornevan.pub;

import com.dornevan.field.JTSRegexField;
import com.dornevan.layout.JTGridBagLayout;
import com.dornevan.pub.wk.WK;
import com.dornevan.sml.SMLIContext;
import com.dornevan.util.JTUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WKLoadSaveDialog extends JDialog implements ListSelectionListener, ActionListener {
    protected SMLIContext m_context;
    protected JTSRegexField m_textField;
    protected List m_wkList;
    protected JButton m_okButton;
    protected JButton m_cancelButton;
    protected int m_function;
    /**
     * Set to true only by the OK button. Closing the window any other way leaves it false, and
     * getWK then returns null.
     */
    protected boolean m_ok = false;
    /**
     * Last entry picked in the list. It is null until a selection is made.
     */
    protected WK m_selectedWK = null;

    public WKLoadSaveDialog(Frame p_frame, SMLIContext p_context, List p_wkList, int p_function) {
        // The frame for p_frame becomes the owner, and true makes the dialog modal.
        super(JOptionPane.getFrameForComponent(p_frame), true);

        m_context = p_context;
        m_wkList = p_wkList;
        m_function = p_function;

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new JTGridBagLayout("fill=h"));
        
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setMinimumSize(new Dimension(120, 220));
        scrollPane.setPreferredSize(new Dimension(120, 220));

        JViewport viewPort = scrollPane.getViewport();
        viewPort.setMinimumSize(new Dimension(110, 210));
        viewPort.setPreferredSize(new Dimension(110, 210));

        JList list = createList(p_wkList);
        viewPort.setView(list);

        contentPanel.add(createInfoPanel(), "y=0");
        contentPanel.add(scrollPane, "y=1");
        contentPanel.add(createText(), "y=2");
        contentPanel.add(createOkCancel(), "y=3");

        getContentPane().add(contentPanel);
        pack();
        JTUtils.centerWindow(p_frame, this);
        setResizable(true);
        // For a modal dialog, show blocks until actionPerformed hides it. So the constructor
        // returns only after OK or Cancel, or after the window is closed.
        show();        
    }
    
    /**
     * The names are added in list order, so a row index in the JList equals the index in p_wkList.
     * valueChanged relies on this.
     */
    protected JList createList(List p_wkList) {
        Vector wkNameVector = new Vector();
        Iterator wkIterator = p_wkList.iterator();
        
        while (wkIterator.hasNext()) {
            WK wk = (WK) wkIterator.next(); 
            wkNameVector.add(wk.getName());
        }
        
        JList list = new JList(wkNameVector);
        list.setFont(new Font("monospaced", Font.PLAIN, 12));
        list.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
        list.getSelectionModel().addListSelectionListener(this);

        return list;
    }

    protected JPanel createInfoPanel() {
        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
        infoPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));

        JLabel label;
        // Any mode other than LOAD gets the save prompt.
        if (m_function == WKDialog.LOAD) {
            label = new JLabel(m_context.getMessage("welcher_warenkorb_soll_geladen_werden"));
        } else {
            label = new JLabel(m_context.getMessage("unter_welchem_namen_soll_der_warenkorb_gespeichert_werden"));
        }
        infoPanel.add(label, "y=0");

        return infoPanel;
    }
    
    protected JPanel createText() {
        JPanel textPanel = new JPanel();        
        
        textPanel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
        textPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));        

        m_textField = new JTSRegexField();
        
        // In LOAD mode the field only displays the selected name. In other modes it stays
        // editable, so a new name can be typed.
        if (m_function == WKDialog.LOAD) {
            m_textField.setEditable(false);
        }

        textPanel.add(m_textField, "y=0");

        return textPanel;
    }

    protected JPanel createOkCancel() {
        JPanel okCancelPanel = new JPanel();
        okCancelPanel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
        okCancelPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));        

        if (m_function == WKDialog.LOAD) {
            m_okButton = new JButton(m_context.getMessage("laden"));
        }
        else {
            m_okButton = new JButton(m_context.getMessage("speichern"));
        }

        m_cancelButton = new JButton(m_context.getMessage("abbruch"));
        m_okButton.addActionListener(this);
        m_cancelButton.addActionListener(this);
        m_okButton.setActionCommand("ok");
        m_cancelButton.setActionCommand("cancel");

        okCancelPanel.add(m_okButton, "x=0,y=0");
        okCancelPanel.add(m_cancelButton, "x=1,y=0");
        
        return okCancelPanel;
    }
    
    /**
     * Returns null unless OK was pressed. In SAVE mode, a non-empty typed name yields a fresh WK
     * holding only that name. Otherwise it returns the last list selection, or null if none was
     * made. For example, if the user picks entry "A", types "B" and presses OK in SAVE mode, the
     * result is a new WK named "B", not entry A.
     */
    public WK getWK() {
        if (m_ok == false) {
            return null;
        }
        
        if (m_function == WKDialog.SAVE) {
            String wkName = m_textField.getValue();
            if (wkName != null && wkName.equals("") == false) {
                m_selectedWK = new WK();
                m_selectedWK.setName(wkName);
            }
        }
        
        return m_selectedWK;
    }

    /**
     * Uses the lead index as the chosen row. If rows are still selected but the lead row is not,
     * as after ctrl-clicking away a row, the event is ignored. Otherwise the matching WK is
     * remembered and its name shown in the text field.
     */
    public void valueChanged(ListSelectionEvent ev) {
        ListSelectionModel lsm = (ListSelectionModel) ev.getSource();
        int firstIndex = lsm.getLeadSelectionIndex();
        
        if (lsm.isSelectionEmpty() == false && lsm.isSelectedIndex(firstIndex) == false) {
            return;
        }

        m_selectedWK = (WK) m_wkList.get(firstIndex);
        m_textField.setValue(m_selectedWK.getName());
    }

    /**
     * Every command closes and disposes the dialog, and only "ok" sets m_ok to true.
     */
    public void actionPerformed(ActionEvent ev) {
        String command = ev.getActionCommand();
        
        if (command.equals("ok")) {
            m_ok = true;
        }
        else if (command.equals("cancel")) {
            m_ok = false;
        }
        
        setVisible(false);
        dispose();
    }
}
