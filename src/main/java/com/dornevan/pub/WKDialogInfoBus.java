/*
 * Connects a WKDialog to the InfoBus, registering as both data producer and data consumer. As a
 * producer, it answers requests for the dialog's dataout item with a list item whose "function"
 * property carries the dialog's m_function code. As a consumer, it watches announced items whose
 * names match the propset regular expressions and fetches each one as a map item. If the item is
 * accepted, it evaluates the configured assign expression in the dialog's interpreter and stores
 * the result as a dialog property. m_rePropset and m_ibPropset are parallel: index i of one
 * belongs to index i of the other.
 */
package com.dornevan.pub;

import com.dornevan.interp.JTInterp;
import com.dornevan.regexp.RE;
import com.dornevan.sml.AbstractInfoBus;
import com.dornevan.sml.InfoBusParam;
import com.dornevan.sml.ListAccessDataItem;
import com.dornevan.sml.MapAccessDataItem;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRequestedEvent;
import javax.infobus.InfoBusItemRevokedEvent;

public class WKDialogInfoBus extends AbstractInfoBus implements InfoBusDataProducer, InfoBusDataConsumer, PubSysConsts
{
  private WKDialog m_wkDialog;
  private Map m_params;
  private RE[] m_rePropset;
  private InfoBusParam[] m_ibPropset;
  
  public WKDialogInfoBus(WKDialog wkDialog, Map infoBusParams)
  {
      m_wkDialog = wkDialog;
      m_params = infoBusParams;
      
      InfoBus m_intern = getInfoBus();
      
      // If registering or reading the parameters fails, the error is swallowed and both
      // registrations are removed again.
      try
      {
          m_intern.addDataConsumer(this);
          m_intern.addDataProducer(this);
          
          m_rePropset = getRegexArray(m_params, "propset");
          m_ibPropset = getIBParams(m_params, "propset");
      }
      catch( Exception ignore )
      {
          leaveInfoBus(m_intern, this, this);
      }
  }
          
  public void dataItemRequested(InfoBusItemRequestedEvent event)
  {
      // Only requests for the configured dataout name are answered. When no dataout parameter
      // exists, the fallback name "__NOMATCH__" is compared instead.
      if( !event.getDataItemName().equals(getDataName(m_params, "dataout","__NOMATCH__") ))
      {
          return;
      }
      
      // For DELETE_ALL and DELETE the list stays empty, and only the "function" property carries
      // the command. If m_function holds none of the three codes, no item is set.
      ListAccessDataItem lad = new ListAccessDataItem(new ArrayList());
      
      if( m_wkDialog.m_function == WKDialog.DELETE_ALL )
      {
          lad.setProperty("function","new");
          event.setDataItem(lad);
      }
      else if( m_wkDialog.m_function == WKDialog.DELETE )
      {
          lad.setProperty("function","delete_selected");
          event.setDataItem(lad);
      }
      else if( m_wkDialog.m_function == WKDialog.ADD )
      {
          // ADD replaces the empty list with the dialog's m_result.
          lad = new ListAccessDataItem(m_wkDialog.m_result);  
          lad.setProperty("function","add");
          event.setDataItem(lad);
      }
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent ev) 
  {
  }

  public void dataItemAvailable( InfoBusItemAvailableEvent event)
  {
      String key = event.getDataItemName();
      if( key == null )
      {
          return;
      }
      
      System.err.println("WKDialog:("+m_wkDialog.getName()+"):"+key);
      
      // Every pattern is tested, so an item matching several patterns is processed once per match,
      // each time with its own m_ibPropset entry.
      for( int i=0; i<m_rePropset.length; i++ )
      {
          if( m_rePropset[i].isMatch(event.getDataItemName()) )
          {
              System.err.println("WKDialog.Props:("+m_wkDialog.getName()+"):"+event.getDataItemName());
              MapAccessDataItem mad = (MapAccessDataItem) event.requestDataItem(this,null );
              JTInterp interp = m_wkDialog.getInterp();
              
              // A rejected item is only logged, and no property is set.
              if( !isAcceptable(interp,mad, m_ibPropset[i],"propset",true) )
              {
                  System.out.println("WKDialog not accepted:("+m_wkDialog.getName()+"):"+key);
              }
              else
              {
                  String assign =  m_ibPropset[i].getAssign();
                  String property =  m_ibPropset[i].getProperty();
                  // Binds the fetched item under the property name so the assign expression can
                  // refer to it. The result is then stored under that same name in the dialog.
                  interp.set(property,mad);
                  m_wkDialog.addProperty(property,interp.eval(property,assign));
              }
          }
      }
  }

  public void dataItemRevoked(InfoBusItemRevokedEvent event) 
  {
  }
  
}
