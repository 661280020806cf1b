/*
 * Connects a SearchDialog to an InfoBus as both a data producer and a data consumer. The
 * constructor registers with the bus and then reads a pattern array and an InfoBusParam array from
 * the params map for each of five keys. Element i of each pattern array is paired with element i
 * of the param array read under the same key. When an announced item name matches a pattern and
 * passes isAcceptable, dataItemAvailable sends the item's map to the dialog as a property
 * assignment, a search-field value, a search click, a selection change or an enable.
 * dataItemRequested answers requests for the configured output names with the dialog's current
 * result.
 */
package com.dornevan.pub;

import com.dornevan.interp.JTInterp;
import com.dornevan.regexp.RE;
import com.dornevan.sml.AbstractInfoBus;
import com.dornevan.sml.InfoBusParam;
import com.dornevan.sml.ListAccessDataItem;
import com.dornevan.sml.MapAccessDataItem;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Map;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRequestedEvent;
import javax.infobus.InfoBusItemRevokedEvent;

//==================================================================================================
// Definition: Search Dialog InfoBus Glue.
//==================================================================================================
public class SearchDialogInfoBus extends AbstractInfoBus 
  implements InfoBusDataProducer, InfoBusDataConsumer, PubSysConsts
{
  /**
   * Dialog that every handler reads from or drives; it is shared by the producer and consumer
   * sides.
   */
  private SearchDialog m_searchDialog;
  /**
   * Configuration map, read only by the constructor to build the arrays below.
   */
  private Map m_params;

  /**
   * Name patterns for announced items. Each array is read under the same key as its InfoBusParam
   * array below, and the code indexes both with the same i, so their lengths must agree.
   */
  private RE m_reIn[];
  private RE m_reClick[];
  private RE m_rePropset[];
  private RE m_reSearchset[];
  private RE m_reEnable[];

  /**
   * Items this object produces: a request is answered when its name equals getDataName of an entry
   * here.
   */
  private InfoBusParam m_ibOut[];
  private InfoBusParam m_ibIn[];
  private InfoBusParam m_ibClick[];
  private InfoBusParam m_ibPropset[];
  private InfoBusParam m_ibSearchset[];
  private InfoBusParam m_ibEnable[];

  //------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------

  public SearchDialogInfoBus(SearchDialog searchDialog, Map params, InfoBusParam ibOut[]) 
  {
    m_searchDialog = searchDialog;
    m_params = params;
    m_ibOut = ibOut;

    InfoBus ib = getInfoBus();
    try 
    {
      // Registration happens before any parameters are read, so the catch below can undo both
      // registrations if reading fails.
      ib.addDataConsumer(this);
      ib.addDataProducer(this);

      m_reIn   = getRegexArray(m_params, "datain");
      m_ibIn   = getIBParams(m_params, "datain");

      m_reClick   = getRegexArray(m_params, "click");
      m_ibClick   = getIBParams(m_params, "click");

      m_rePropset   = getRegexArray(m_params, "propset");
      m_ibPropset   = getIBParams(m_params, "propset");

      m_reSearchset   = getRegexArray(m_params, "searchset");
      m_ibSearchset   = getIBParams(m_params, "searchset");

      m_reEnable   = getRegexArray(m_params, "enable");
      m_ibEnable   = getIBParams(m_params, "enable");
    }
    catch(Exception e)
    {
      // The exception is printed and both registrations are removed again.
      e.printStackTrace();
      leaveInfoBus(ib, this, this);
    }
  } // ctor



  //------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------

  public void dataItemRequested(InfoBusItemRequestedEvent e) 
  {
    String dataItemName = e.getDataItemName();

    if (dataItemName == null)
      return;

    System.out.println("dataItemRequested:" + e.getDataItemName());

    // The loop checks every output entry and does not stop at the first name that matches.
    for(int i=0;i<m_ibOut.length;++i) 
    {
      if (e.getDataItemName().equals(m_ibOut[i].getDataName())) 
      {
        // outputIsList selects the shape: the whole result list is wrapped and tagged
        // function=new, plus click=true when the dialog's m_click flag is set.
        if(m_searchDialog.outputIsList()) 
        {
          ListAccessDataItem result = 
	    new ListAccessDataItem(m_searchDialog.getResult());
          result.setProperty("function", "new");

          if ( m_searchDialog.m_click)
            result.setProperty("click", "true");

          e.setDataItem(result);
        } 
        else 
        {
          // Otherwise only the first row is published, cast to Map. A null or empty result sets no
          // item at all.
          List list = m_searchDialog.getResult();
          if (list != null && list.size() > 0)
          {
            e.setDataItem(new MapAccessDataItem((Map)list.get(0)));
          }
        }
      }
    }
  }
    
  //------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------

  public void dataItemAvailable(InfoBusItemAvailableEvent e)
  {
    String dataItemName = e.getDataItemName();

    if (dataItemName == null)
      return;

    // property set
    for(int i=0;i<m_rePropset.length;++i) 
    {
      // Every matching propset pattern is applied in turn. This loop has no break, so one item can
      // trigger several assignments.
      if (m_rePropset[i].isMatch(e.getDataItemName())) 
      {
	System.err.println
	  ("SearchDialog.Props:(" + m_searchDialog.getName() + "):" +  e.getDataItemName());
	
	// The item is cast to MapAccessDataItem, so any other item type fails here with
	// ClassCastException.
	MapAccessDataItem map  = (MapAccessDataItem)e.requestDataItem(this, null);
	JTInterp ip = m_searchDialog.getInterp();
	
	// A rejected item moves on to the next pattern instead of leaving the loop.
	if (!isAcceptable(ip, map, m_ibPropset[i], "propset", true))
	{
	  System.out.println("SearchDialog not accepted:(" + m_searchDialog.getName() + "):" + dataItemName);
	  continue;
	}
	
	String expr = m_ibPropset[i].getAssign();
	String name = m_ibPropset[i].getProperty();
	// The map is bound in the interpreter under the property name before eval runs the assign
	// expression. The result is stored as the dialog property with that name.
	ip.set(name, map);
	
	m_searchDialog.addProperty(name, ip.eval(name, expr));
      }
    }

    // Search-set patterns: only the first accepted match is applied, and then the loop breaks.
    for(int i=0;i<m_reSearchset.length;++i) 
    {
      if (m_reSearchset[i].isMatch(e.getDataItemName())) 
      {
	System.err.println
	  ("SearchDialog.SearchSet:(" + m_searchDialog.getName() + "):" +  e.getDataItemName());
	  
	MapAccessDataItem map  = (MapAccessDataItem)e.requestDataItem(this, null);
	JTInterp ip = m_searchDialog.getInterp();

	if (!isAcceptable(ip, map, m_ibSearchset[i], "searchset", true))
	{
	  System.out.println("SearchDialog not accepted:(" + m_searchDialog.getName() + "):" + dataItemName);
	  continue;
	}
	  
	String expr = m_ibSearchset[i].getAssign();
	String name = m_ibSearchset[i].getFieldName();

	ip.set(name, map);
	// String.valueOf turns a null evaluation result into the text "null" rather than failing.
	m_searchDialog.setSearchField(name, String.valueOf(ip.eval(name, expr)));
	break;
      }
    }

    // input has been clicked - 
    // fire the click handler
    for(int i=0;i<m_reClick.length;++i) 
    {
      // Click patterns skip null entries. The first accepted match starts the search and ends the
      // loop.
      if (m_reClick[i] != null && m_reClick[i].isMatch(dataItemName)) 
      {
	System.err.println
	  ("SearchDialog.Click:(" + m_searchDialog.getName() + "):" + dataItemName);

	MapAccessDataItem map  = (MapAccessDataItem)e.requestDataItem(this, null);
      
	if (!isAcceptable(m_searchDialog.getInterp(), map, m_ibClick[i], 
			  "click", true))
	{
	  System.out.println("SearchDialog not accepted:(" + m_searchDialog.getName() + "):" + dataItemName);
	  continue;
	}
	
	// _orderby_ falls back to null and _order_ to "asc". For example, a map holding only
	// _orderby_=title passes ("title", "asc") to searchClick.
	String orderby = Utils.getString(map, "_orderby_", null);
	String order = Utils.getString(map, "_order_", "asc");  
	
	m_searchDialog.searchClick(orderby, order);
	break;
      }
    }

    for(int i=0;i<m_reIn.length;++i) 
    {
      if (m_reIn[i] != null && m_reIn[i].isMatch(dataItemName)) 
      {
	System.err.println
	  ("SearchDialog.Data:(" + m_searchDialog.getName() + "):" + dataItemName);
	displayInfo("SearchDialog.Data");
	MapAccessDataItem map  = (MapAccessDataItem)e.requestDataItem(this, null);
      
	if (!isAcceptable(m_searchDialog.getInterp(), map, m_ibIn[i], 
			  "datain", true))
	{
	  System.out.println("SearchDialog not accepted:(" + m_searchDialog.getName() + "):" + dataItemName);
	  continue;
	}

	// Data-in: the first accepted match hands the whole map to selectionChanged.
	m_searchDialog.selectionChanged(map);
	break;
      }
    }
    
    // Enable runs last. The return after the first accepted match only ends this loop early.
    for(int i=0;i<m_reEnable.length;++i) 
    {
      if (m_reEnable[i].isMatch(e.getDataItemName())) 
      {
	System.err.println
	  ("SearchDialog.Enable:(" + m_searchDialog.getName() + "):" +  e.getDataItemName());
	
	MapAccessDataItem map  = (MapAccessDataItem)e.requestDataItem(this, null);
	
	if (!isAcceptable(m_searchDialog.getInterp(), map, m_ibEnable[i], "enable", true))
	{
	  System.out.println("SearchDialog.Enable not accepted:(" + m_searchDialog.getName() + "):" + dataItemName);
	  continue;
	}
	
	m_searchDialog.setEnabled();
	return;
      }
    }
  }

  //------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------
  public void dataItemRevoked(InfoBusItemRevokedEvent event) {} 
  /**
   * Both handlers are empty, so revocations and property change events are ignored.
   */
  public void propertyChange(PropertyChangeEvent event) {}

  //------------------------------------------------------------------------------------------------
  // Purpose: Hook for displaying info; currently does nothing.
  //------------------------------------------------------------------------------------------------
  public static void displayInfo(String key)
  {
  }
} // SearchDialogInfoBus
