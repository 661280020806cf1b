/*
 * Connects a ViewerI to the InfoBus as both producer and consumer. Requests for a configured
 * output name get the viewer's current selection. Each announced item name is matched against
 * patterns read at construction and handled in a fixed order: property sets, then one load, then
 * list data, then one search. A search marked store leaves its position and page behind, and the
 * next accepted load replays them after show.
 */
package com.dornevan.pub.viewer;

import com.dornevan.interp.JTInterp;
import com.dornevan.pub.PubSysConsts;
import com.dornevan.pub.Utils;
import com.dornevan.regexp.RE;
import com.dornevan.sml.AbstractInfoBus;
import com.dornevan.sml.InfoBusParam;
import com.dornevan.sml.ListAccessDataItem;
import com.dornevan.sml.MapAccessDataItem;

import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Map;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRequestedEvent;
import javax.infobus.InfoBusItemRevokedEvent;

public class ViewerInfoBus extends AbstractInfoBus
  implements InfoBusDataProducer, InfoBusDataConsumer, PubSysConsts
{
  private final String INFOBUS_DATAIN_LOAD   = "datain_load";
  private final String INFOBUS_DATAIN_SEARCH = "datain_search";
  private final String INFOBUS_DATAIN_DATA   = "datain_data";

  private Map                 m_params;
  private ViewerI             m_viewer;
  private InfoBusParam[]      m_ibOut;
  /**
   * Pattern and parameter arrays are parallel: a match at index i of m_reLoad, m_rePropset or
   * m_reSearch is checked and configured with entry i of the matching InfoBusParam array.
   */
  private InfoBusParam[]      m_ibLoad;
  private InfoBusParam[]      m_ibSearch;
  private RE[]                m_reLoad;
  private RE[]                m_rePropset;
  private RE[]                m_reSearch;
  /**
   * Single pattern for list data, built from the datain_data name with __NOMATCH__ passed as the
   * fallback argument.
   */
  private RE                  m_reData;
  private InfoBusParam[]      m_ibPropset;
  /**
   * Kept from a search hinted store; non-null only until the next accepted load replays it, while
   * 9999 as the page means leave the page alone.
   */
  private String              m_lastPos;
  private int                 m_lastPageNo;

  /**
   * Registers as both consumer and producer before reading the patterns. If any step throws, the
   * message is printed, both registrations are removed again, and fields assigned after the
   * failing step stay null.
   */
  public ViewerInfoBus(ViewerI viewer, Map params, InfoBusParam[] ibOut)
  {
    m_ibOut   = ibOut;
    m_viewer  = viewer;
    m_params  = params;
    
    InfoBus infoBus = getInfoBus();

    try
    {
      infoBus.addDataConsumer(this);
      infoBus.addDataProducer(this);

      m_reLoad     = getRegexArray(m_params, INFOBUS_DATAIN_LOAD);
      m_ibLoad     = getIBParams(m_params, INFOBUS_DATAIN_LOAD);

      m_reSearch   = getRegexArray(m_params, INFOBUS_DATAIN_SEARCH);
      m_ibSearch   = getIBParams(m_params, INFOBUS_DATAIN_SEARCH);

      m_reData     = new RE(getDataName(m_params, INFOBUS_DATAIN_DATA, "__NOMATCH__"));

      m_rePropset    = getRegexArray(m_params, "propset");
      m_ibPropset    = getIBParams(m_params, "propset");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("stale InfoBus ");
      leaveInfoBus(infoBus, this, this);
    }
  }

  /**
   * Only exact name matches against m_ibOut are served, each with a new MapAccessDataItem around
   * the viewer's selection at request time; other names leave the event's data item unset.
   */
  public void dataItemRequested(InfoBusItemRequestedEvent requestEvent)
  {
    boolean                b   = false;
    for (int i = 0; i < m_ibOut.length; i++)
    {
      if (requestEvent.getDataItemName().equals(m_ibOut[i].getDataName()))
      {
        b = true;
        break;
      }
    }

    if (!b)
      return;

    requestEvent.setDataItem(new MapAccessDataItem(m_viewer.getSelectedData()));
  }

  public void propertyChange(PropertyChangeEvent ev)
  {
  }

  public void dataItemAvailable(InfoBusItemAvailableEvent itemEvent)
  {
    Object        obj;
    JTInterp      interp;
    MapAccessDataItem ma = null;
    String        dataName = itemEvent.getDataItemName();

    if (dataName == null)
      return;

    // No break here: every matching, accepted propset entry is applied, so one item can set
    // several properties.
    for (int i = 0; i < m_rePropset.length; i++)
    {
      if (m_rePropset[i].isMatch(itemEvent.getDataItemName()))
      {
        System.err.println("Viewer.Props:(" + m_viewer.getName() + "):" + itemEvent.getDataItemName());
        // The cast assumes a map item; any other type throws ClassCastException out of this
        // handler.
        ma        = (MapAccessDataItem)itemEvent.requestDataItem(this, null);
        interp   = m_viewer.getInterp();

        if (!isAcceptable(interp, ma,  m_ibPropset[i], "propset", true))
        {
          System.out.println("Viewer not accepted:(" + m_viewer.getName() + "):" + dataName);
          continue;
        }

        String assign = m_ibPropset[i].getAssign();
        String prop   = m_ibPropset[i].getProperty();

        // For _all_ the whole map is merged into the viewer; otherwise, with prop title, the map
        // is bound as title, assign is evaluated under that name and the result stored as title.
        if ("_all_".equals(prop))
        {
          m_viewer.addProperties(ma);
        }
        else
        {
           interp.set(prop, ma);
           Object value = interp.eval(prop, assign);
           m_viewer.addProperty(prop, value);
        }
      }
    }

    // Only the first accepted load match is used; a non-map or missing item becomes an empty map
    // so the check and show still get a MapAccessDataItem.
    for (int i = 0; i < m_reLoad.length; i++)
    {
      if (m_reLoad[i] != null && m_reLoad[i].isMatch(dataName))
      {
        obj = itemEvent.requestDataItem(this, null);
        ma  = null;

        if (obj instanceof MapAccessDataItem)
          ma = (MapAccessDataItem)obj;
        else
          ma = new MapAccessDataItem(new HashMap());             

        if (!isAcceptable(m_viewer.getInterp(), ma, m_ibLoad[i], INFOBUS_DATAIN_LOAD, true))
        {
          System.out.println("viewer(load) not accepted");
          continue;
        }

        // loads *once*
        System.err.println("Viewer.load:(" + m_viewer.getName() + "):" + dataName);
        m_viewer.show(ma);
        // Replays a stored search once: page first unless it is 9999, then the position, and
        // clearing m_lastPos stops later loads repeating it.
        if (m_lastPos != null)
        {
          if (m_lastPageNo != 9999)
            m_viewer.setPage(m_lastPageNo);

          m_viewer.search(m_lastPos);
          m_lastPos = null;
        }
        break;
      }
    }

    if (m_reData != null &&  m_reData.isMatch(dataName))
    {
      System.err.println("Viewer.Data:(" + m_viewer.getName() + "):" + dataName);
      ListAccessDataItem la = (ListAccessDataItem)itemEvent.requestDataItem(this, null);
      m_viewer.setData(la);
    }

    for (int i = 0; i < m_reSearch.length; i++)
    {
      if (m_reSearch[i] != null && m_reSearch[i].isMatch(dataName))
      {
        ma    = (MapAccessDataItem)itemEvent.requestDataItem(this, null);
        interp   = m_viewer.getInterp();

        if (!isAcceptable(interp, ma, m_ibSearch[i], INFOBUS_DATAIN_SEARCH, true))
        {
          System.out.println("viewer(search) not accepted");
          continue;
        }

        System.err.println("Viewer.Search:(" + m_viewer.getName() + "):" + dataName);
        String posExpr = m_viewer.getPosExpr();
        if (posExpr != null)
        {
System.out.println("pos1:" + posExpr + ":");
System.out.println("ma:" + ma);
          // Binding the map under the item's own data name lets posExpr refer to it by that name
          // when it yields the position.
          interp.set(dataName, ma);
          String pos = (String)interp.eval(dataName, posExpr);
System.out.println("pos2:" + pos + ":");
          // A missing page_no reaches Utils.getInt as the text null, with 9999 as fallback;
          // page_no 3 turns to page 3 before pos is searched.
          int pageNo = Utils.getInt(String.valueOf(ma.get("page_no")), 9999);
          if (pageNo != 9999)
            m_viewer.setPage(pageNo);
          m_viewer.search(pos);

          // Only hint store saves pos and pageNo for the next load; a saved pageNo of 9999 makes
          // that replay skip setPage.
          String hints = (String)ma.getProperty("hints");
          if (hints != null && hints.equals("store"))
          {
            m_lastPos     = pos;
            m_lastPageNo  = pageNo;
          }
        }
        break;
      }
    }
  }

  public void dataItemRevoked(InfoBusItemRevokedEvent itemEvent)
  {
  }
}
