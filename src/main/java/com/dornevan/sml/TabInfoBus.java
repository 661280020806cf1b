/*
 * Connects one tab of a JTabbedPane to an InfoBus as both consumer and producer. When an item is
 * announced, its name is tested against regex lists built from the params under "enable",
 * "disable" and "select". On a match, the item's data is passed to isAcceptable together with the
 * parameter at the same index, and an accepted match enables the tab, disables it, or enables and
 * selects it. The tab announces "tab_selected" when it becomes selected, and answers requests for
 * that item with its title, name and id.
 */
package com.dornevan.sml;

import com.dornevan.regexp.RE;

import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Map;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRequestedEvent;
import javax.infobus.InfoBusItemRevokedEvent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabInfoBus 
	extends AbstractInfoBus
	implements InfoBusDataConsumer, InfoBusDataProducer, InfoBusConsts, ChangeListener, SMLIListener
{
	private Map m_params;
	/**
	 * The regex and InfoBusParam arrays for one key are parallel: m_reEnable[i] is paired with
	 * m_ibEnable[i].
	 */
	private RE m_reEnable[];
	private RE m_reDisable[];
	private RE m_reSelect[];
	private InfoBusParam m_ibEnable[];
	private InfoBusParam m_ibDisable[];
	private InfoBusParam m_ibSelect[];
	private JTabbedPane m_tabbedPane;
	/**
	 * Position of the controlled tab, compared with the pane's selected index.
	 */
	private int m_tabIndex;
	private SMLIContext m_context;

	/* Attributes for the current tab */
    private String m_name;
    private String m_title;
    private String m_id;	
	
	public TabInfoBus(
		JTabbedPane tabbedPane,
		int tabIndex,
		SMLIContext context, 
		String name,
		String title,
		String id,
		Map params) 
	{
		super();
		// The pane and context listeners are added before any field is set, and the catch below
		// does not remove them.
		tabbedPane.addChangeListener(this);
		context.addSMLListener(this);
		m_context = context;
		m_params = params;
        m_name = name;
        m_title = title;
        m_id = id;

		m_tabbedPane = tabbedPane;
		m_tabIndex = tabIndex;
		// If lookup or parsing throws, the error is printed and both registrations are removed again.
		InfoBus infoBus = this.getInfoBus();
		try
		{
			infoBus.addDataConsumer(this);
			infoBus.addDataProducer(this);

			// Each key is read twice from the same params map, giving a regex array and a
			// parameter array of matching positions.
			m_reEnable = getRegexArray(m_params, "enable");
			m_ibEnable = getIBParams(m_params, "enable");
			m_reDisable = getRegexArray(m_params, "disable");
			m_ibDisable = getIBParams(m_params, "disable");
			m_reSelect = getRegexArray(m_params, "select");
			m_ibSelect = getIBParams(m_params, "select");
		}
		catch (Exception e)
		{
			e.printStackTrace();	
			leaveInfoBus(infoBus, this, this);
		}
	}
	
	public void smlInfo(SMLEvent e)
	{
		// If this is a type 2 event and we are selected, then fire to the infobus
		if (e.getType() == 2 && m_tabbedPane.getSelectedIndex() == m_tabIndex)
			getInfoBus().fireItemAvailable("tab_selected", null, this);
	}
	
	public void errorEncountered(SMLEvent evt) { }
	public void warningEncountered(SMLEvent evt) { }

	public void propertyChange(PropertyChangeEvent evt) { }

    public void dataItemRequested(InfoBusItemRequestedEvent e) 
    {
    	        // Only "tab_selected" gets data, under the keys "tabtitle", "tabname" and "tabid".
    	        // Requests for other names are left unanswered.
    	        if (e.getDataItemName().equals("tab_selected")) {
            // Return a map with the tab properties
            Map properties = new HashMap();
            properties.put("tabtitle", m_title);
            properties.put("tabname", m_name);
            properties.put("tabid", m_id);
            
            // Return the data item
            e.setDataItem(new MapAccessDataItem(properties));
        }
    }

    public void dataItemAvailable(InfoBusItemAvailableEvent e) 
    {
	    // Within a loop, a regex match that fails isAcceptable keeps scanning, and the first
	    // accepted match stops it.
	    for (int i = 0; i < m_reEnable.length; i++)
    	{
            // Does the event dataItemName match a regex?
            if (m_reEnable[i].isMatch(e.getDataItemName())) {
                // Yes. It matches
	            System.out.println( "TabInfoBus:("+m_tabIndex+")Enable:"+e.getDataItemName());
	            MapAccessDataItem ibma;
	            Object o = e.requestDataItem(this, null);
	            // Data that is not a MapAccessDataItem, including null, is replaced by an empty
	            // map, so isAcceptable always receives a map item.
	            if (o instanceof MapAccessDataItem)
				{
	            	ibma = (MapAccessDataItem) e.requestDataItem(this, null);
	            } else {
					ibma = new MapAccessDataItem(new HashMap());
	            }
				if (isAcceptable(m_context.getInterpreter(), ibma, m_ibEnable[i], "enable", true)) 
				{
					m_tabbedPane.setEnabledAt(m_tabIndex,true);
					break;
				} else {
					System.out.println("tabInfoBus not accepted");
				}
            }
        }

	    // The loops run in the order enable, disable, select. An item accepted by both an enable
	    // and a disable entry therefore leaves the tab disabled.
	    for (int i = 0; i < m_reDisable.length; i++)
    	{
            // Does the event dataItemName match a regex?
            if (m_reDisable[i].isMatch(e.getDataItemName())) {
                // Yes. It matches
	            System.out.println( "TabInfoBus:("+m_tabIndex+")Disable:"+e.getDataItemName());
	            MapAccessDataItem ibma;
	            Object o = e.requestDataItem(this, null);
	            if (o instanceof MapAccessDataItem)
				{
	            	ibma = (MapAccessDataItem) e.requestDataItem(this, null);
	            } else {
					ibma = new MapAccessDataItem(new HashMap());
	            }
				if (isAcceptable(m_context.getInterpreter(), ibma, m_ibDisable[i], "disable", true)) 
				{
					m_tabbedPane.setEnabledAt(m_tabIndex,false);
					break;
				} else {
					System.out.println("tabInfoBus not accepted");
				}
            }
        }
		
	    for (int i = 0; i < m_reSelect.length; i++)
    	{
            // Does the event dataItemName match a regex?
            if (m_reSelect[i].isMatch(e.getDataItemName())) {
                // Yes. It matches
	            System.out.println( "TabInfoBus:("+m_tabIndex+")Select:"+e.getDataItemName());
	            MapAccessDataItem ibma;
	            Object o = e.requestDataItem(this, null);
	            if (o instanceof MapAccessDataItem)
				{
	            	ibma = (MapAccessDataItem) e.requestDataItem(this, null);
	            } else {
					ibma = new MapAccessDataItem(new HashMap());
	            }
				if (isAcceptable(m_context.getInterpreter(), ibma, m_ibSelect[i], "select", true)) 
				{
					// Selecting the tab also enables it. Because the selection changes,
					// stateChanged below then announces "tab_selected".
					m_tabbedPane.setEnabledAt(m_tabIndex,true);
					m_tabbedPane.setSelectedIndex(m_tabIndex);
					break;
				} else {
					System.out.println("tabInfoBus not accepted");
				}
            }
        }
    }

    public void dataItemRevoked(InfoBusItemRevokedEvent e)
    {
    }

	// Fires to the infobus when our tab is the selected one
	public void stateChanged(ChangeEvent evt)
	{
		// Every selection change on the pane reaches this listener, but only the bus whose index
		// is now selected announces.
		if (((JTabbedPane)evt.getSource()).getSelectedIndex() == m_tabIndex)
			getInfoBus().fireItemAvailable("tab_selected", null, this);
	}
}
