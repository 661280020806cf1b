/*
 * Shows a list of entries in a three-column panel: on the left the ones still on offer, on the
 * right the chosen ones, and between them a button column that moves the selected entries across.
 * Both list models hold the same objects as the element list given to the constructor. reset and
 * setState rebuild the two sides from that list, while getState and setState refer to entries by
 * their ListElement names. The constructor ends with reset, so the box starts with every element
 * on the left and none on the right.
 */
package com.dornevan.pub;

import com.dornevan.layout.PnutsLayout;
import com.dornevan.sml.SMLIContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A "selectionbox" search field: the entries offered on the left, the chosen ones on the right,
 * moved across with the two buttons. Its state is the names of the chosen entries.
 */
public class SJSelectionBox extends JPanel implements ActionListener, State, Valid
{
    /**
     * The full list in its given order, never changed here; every reset refills the left side from
     * it, and its entries must be ListElements for getState and setState to cast them.
     */
    protected List m_elements;
    protected DefaultListModel m_left = new DefaultListModel();
    protected DefaultListModel m_right = new DefaultListModel();
    protected JList m_leftList = new JList(m_left);
    protected JList m_rightList = new JList(m_right);

    /**
     * The context only supplies the tooltip texts of the two buttons, looked up by message key.
     */
    public SJSelectionBox(List elements, SMLIContext context)
    {
        m_elements = elements;
        setLayout(new PnutsLayout("cols=3,halign=fill,valign=fill,expand=xy"));
        JButton add = new JButton(">");
        add.setToolTipText(context.getMessage("auswaehlen"));
        add.setActionCommand("add");
        add.addActionListener(this);
        JButton remove = new JButton("<");
        remove.setToolTipText(context.getMessage("entfernen"));
        remove.setActionCommand("remove");
        remove.addActionListener(this);
        JPanel buttons = new JPanel(new PnutsLayout("cols=1"));
        buttons.add(add);
        buttons.add(remove);
        JScrollPane left = new JScrollPane(m_leftList);
        JScrollPane right = new JScrollPane(m_rightList);
        left.setPreferredSize(new Dimension(120, 80));
        right.setPreferredSize(new Dimension(120, 80));
        add(left);
        add(buttons);
        add(right);
        reset();
    }

    /**
     * Any command other than "add" moves entries from right to left. The selected values are
     * fetched once before the loop, so removing them does not change what gets moved; moved
     * entries go to the end of the other list.
     */
    public void actionPerformed(ActionEvent ev)
    {
        boolean add = ev.getActionCommand().equals("add");
        Object[] sel = (add ? m_leftList : m_rightList).getSelectedValues();
        for (int i = 0; i < sel.length; i++)
        {
            (add ? m_left : m_right).removeElement(sel[i]);
            (add ? m_right : m_left).addElement(sel[i]);
        }
    }

    /**
     * The chosen ListElements.
     */
    public List getRightList()
    {
        // A copy, so changing the returned list does not change the box.
        return new ArrayList(Arrays.asList(m_right.toArray()));
    }

    public void reset()
    {
        // Both sides are cleared first so that an entry never shows twice when reset is called on
        // a filled box.
        m_right.clear();
        m_left.clear();
        for (int i = 0; i < m_elements.size(); i++)
            m_left.addElement(m_elements.get(i));
    }

    public String[] getState()
    {
        // Names come in the order of the right list, e.g. two chosen entries give a two-element
        // array.
        String[] names = new String[m_right.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((ListElement) m_right.get(i)).getName();
        return names;
    }

    public void setState(String[] state)
    {
        // Starting from reset sends entries not named in the state back to the left. Entries move
        // right in the order of m_elements, not of the state. Names matching no element are
        // ignored, and every element carrying a listed name moves.
        reset();
        List names = Arrays.asList(state);
        for (int i = 0; i < m_elements.size(); i++)
        {
            ListElement le = (ListElement) m_elements.get(i);
            if (names.contains(le.getName()))
            {
                m_left.removeElement(le);
                m_right.addElement(le);
            }
        }
    }
}
