/*
 * Builds a Swing panel of buttons that act on an item table: delete, delete all, save, load,
 * export and order. setContext must run first: it creates the interpreter, reads order.ini, copies
 * the context properties, and creates the save and export helper objects named in the ini. It then
 * builds the buttons, and the save, load and export buttons exist only when their helper was
 * created. Delete buttons don't touch the table directly: they store a code in m_function and
 * announce the dataout item on the InfoBus, where WKDialogInfoBus reads that code. Save, load and
 * export call the helpers' save and load methods by reflection, passing the table data, the ini,
 * the context and the collected properties.
 */
package com.dornevan.pub;

import com.dornevan.interp.JTInterp;
import com.dornevan.interp.Pnuts;
import com.dornevan.layout.FlexLayout;
import com.dornevan.pub.itemtable.ItemTableModel;
import com.dornevan.pub.order.OrderDialog;
import com.dornevan.sml.InfoBusParam;
import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIPlugIn;
import com.dornevan.util.JTIniFile;
import com.dornevan.util.JTUtils;
import com.dornevan.util.Reflect;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WKDialog extends JPanel implements ActionListener, SMLIPlugIn, PubSysConsts 
{
  /**
   * Child Pnuts interpreter built in setContext. It evaluates the class names read from the ini
   * and, through getInterp, the propset assignments run by WKDialogInfoBus.
   */
  private JTInterp m_interp;
  protected SMLIContext m_context;

  /**
   * Starts as a copy of the context properties and grows through addProperty. This same map
   * instance is handed to the order dialog and to every helper call.
   */
  private Map m_properties = new HashMap();

  private String m_instanceId;
  private String[] m_itemKeys;
  /**
   * Code of the last delete-type action, one of DELETE, DELETE_ALL or ADD.
   * WKDialogInfoBus.dataItemRequested reads it to decide which item to hand out.
   */
  protected int m_function;
  private ItemTableModel m_itemTableModel;
  /**
   * List handed out as the item data when m_function is ADD.
   */
  protected List m_result;

  // wird nur gesetzt, falls vorhanden!
  protected Object m_wkSave;
  /**
   * Export helper, created from the class named under section wkexport, key clazz. Its save method
   * receives the same four arguments as the save helper's. If it is null, no export button is
   * built.
   */
  protected Object m_wkExport;

  /**
   * Loaded from the order.ini resource in setContext. Both the helper class names and the button
   * colour are read from it.
   */
  protected JTIniFile m_ini;

  /**
   * Action codes for m_function, compared in WKDialogInfoBus.
   */
  static final int DELETE = 1;
  static final int DELETE_ALL = 2;
  static final int ADD = 3;

  /**
   * Mode codes for WKLoadSaveDialog. They reuse the values 1 and 2 of DELETE and DELETE_ALL but
   * form a separate set.
   */
  static final int LOAD = 1;
  static final int SAVE = 2;

  /**
   * Name of the data item announced when a delete button is pressed. It is taken from the dataout
   * InfoBus parameter.
   */
  private String m_dataout;
  private WKDialogInfoBus m_wkDialogInfoBus;

  
  /**
   * Must run before any delete button is pressed, since m_dataout and m_wkDialogInfoBus are set
   * only here. Creating WKDialogInfoBus registers it on the bus as both consumer and producer.
   */
  public void setInfoBusParams(Map infoBusParams)
  {
      InfoBusParam param = (InfoBusParam)infoBusParams.get("dataout");
      
      m_dataout = param.getDataName();
      
      m_wkDialogInfoBus = new WKDialogInfoBus(this, infoBusParams);
  }
  
  public void setItemTableModel( ItemTableModel m )
  {
    m_itemTableModel = m;
  }

  public void setItemKeys( String[] keys )
  {
    m_itemKeys = keys;
  }

  public JTInterp getInterp()
  {
    return m_interp;
  }


  /**
   * Compares the command against each name in a separate if; only "order" returns early. Each
   * button has its own command, so at most one branch matches.
   */
  public void actionPerformed( ActionEvent ev )
  {
      System.out.println("actionCommand:"+ev.getActionCommand());
      
      if(ev.getActionCommand().equals("delete_all") )
      {
          m_function = DELETE_ALL;
          // Announcing the item makes consumers request it, and WKDialogInfoBus builds the answer
          // from m_function. That is why m_function is set on the line before this call.
          m_wkDialogInfoBus.getInfoBus().fireItemAvailable( m_dataout, null, m_wkDialogInfoBus );
      }
      if(ev.getActionCommand().equals("delete") )
      {
          m_function = DELETE;
          m_wkDialogInfoBus.getInfoBus().fireItemAvailable( m_dataout, null, m_wkDialogInfoBus );
      }
      if( ev.getActionCommand().equals("order") )
      {
          // Builds the order dialog from the OrderDialog.xml resource, parented to the MainFrame.
          // If creation yields null, the click does nothing.
          OrderDialog dlg = (OrderDialog) m_context.getSML().createComponentFromXML("OrderDialog.xml", m_context.getResource("OrderDialog.xml").getAsInputStream(), m_context.getFrame("MainFrame"));
          if( dlg != null )
          {
              System.out.println("WKDialog.init:"+m_properties);
              // Passes the live property map, not a copy, together with the model's item table.
              dlg.init(m_itemTableModel.getItemTable(), m_properties );
          }
          return;

      }

      if( ev.getActionCommand().equals("save") )
      {
          System.out.println("saving?");
          if( m_wkSave != null )
          {
              // busyOn is paired with busyOff in the finally block, so the busy state ends even
              // when the reflected call throws. Any Throwable is only printed and is never shown
              // to the user.
              m_context.busyOn();
              try 
              {
                  System.out.println("saving1");
                  List wk = m_itemTableModel.getData();
                  
                  // Calls save(List, JTIniFile, SMLIContext, Map) on the helper; WKLocalSave.save
                  // has exactly this signature.
                  Reflect.invoke(m_wkSave,"save", new Object[]{ wk, m_ini, m_context, m_properties});
              }
              catch( Throwable ex )
              {
                  ex.printStackTrace();
              }
              finally
              {
                  m_context.busyOff();
              }
          }
      }
      if( ev.getActionCommand().equals("load") )
      {
          if( m_wkSave != null )
          {
              m_context.busyOn();
              try 
              {
                  // A null return means the user cancelled, and the table stays unchanged.
                  // Otherwise the loaded rows are appended to the table through addData, not
                  // swapped in for it.
                  List wk = (List)Reflect.invoke(m_wkSave,"load", new Object[]{ m_ini, m_context, m_properties});
                  if( wk != null ) // kein cancel
                  {
                      m_itemTableModel.addData(wk);
                  }
              }
              catch( Throwable ex )
              {
                  ex.printStackTrace();
              }
              finally
              {
                  m_context.busyOff();
              }
          }    
      }
      if( ev.getActionCommand().equals("export") )
      {
          if( m_wkExport != null )
          {
              m_context.busyOn();
              try 
              {
                  List wk = m_itemTableModel.getData();
                  
                  // Export reuses the helper's save method, with the same arguments as the save
                  // button.
                  Reflect.invoke(m_wkExport,"save", new Object[]{ wk, m_ini, m_context, m_properties});
                  
              }
              catch( Throwable ex )
              {
                  ex.printStackTrace();
              }
              finally
              {
                  m_context.busyOff();
              }
          }
      }
  }
  
  /**
   * The order here matters. m_ini must be loaded before the class names are read, and both helpers
   * must exist before createControlPanel, because it decides from them which buttons to add.
   */
  public void setContext(SMLIContext context) 
  {
    m_context = context;
    
    // The context's interpreter must be a Pnuts instance for this cast to succeed.
    m_interp = new Pnuts( (Pnuts)m_context.getInterpreter() );
    m_instanceId = m_context.getInstanceId();
    
    setLayout(new BorderLayout());
    
    m_ini = new JTIniFile(m_context.getResource("order.ini").getAsInputStream());
    
    // Copying into the panel's own map keeps later addProperty calls out of the context's map.
    m_properties.putAll(m_context.getProperties());
    
    m_wkSave = null;
    m_wkExport = null;
    
    try
    {
        // The ini value is evaluated as an interpreter expression, and its string result is the
        // class name. A null or blank result, or any exception, leaves m_wkSave null, and the save
        // and load buttons are then left out.
        String wkSave = m_interp.evalString(m_ini.getValue("wksave", "clazz")); 
        if( wkSave != null && !wkSave.trim().equals("") )
        {
            m_wkSave = getInstance(wkSave);
        }
    }
    catch( Exception ex )
    {
        ex.printStackTrace();
    }
    System.err.println("WKDialog.m_wkSave:"+m_wkSave);
    
    try
    {
        // Same steps as for wksave, but under the wkexport section; a failure here does not affect
        // m_wkSave.
        String wkExport = m_interp.evalString(m_ini.getValue("wkexport", "clazz")); 
        if( wkExport != null && !wkExport.trim().equals("") )
        {
            m_wkExport = getInstance(wkExport);
        }
    }
    catch( Exception ex )
    {
        ex.printStackTrace();
    }
    System.err.println("WKDialog.m_wkExport:"+m_wkExport);
    
    add(createControlPanel(), BorderLayout.CENTER);
  }


  /**
   * Rows are assigned by a running y counter, so buttons for missing helpers leave no gaps. With
   * both helpers present, the rows run delete 0, delete all 1, save 2, load 3, export 4, order 5.
   * With neither, order lands at row 2.
   */
  public JPanel createControlPanel() 
  {
    JPanel panel = new JPanel();
    panel.setLayout(new FlexLayout("rows=7,cols=1"));
    
    // A single colour, read from the ini under wkdialog/button_color, is applied to every button.
    Color color = Utils.getColor(m_ini.getValue("wkdialog","button_color"));

    JButton delete = new JButton(m_context.getMessage("loeschen"),m_context.getImageIcon("icon_del_1.gif"));
    delete.addActionListener(this);
    delete.setActionCommand("delete");
    delete.setHorizontalAlignment(SwingConstants.LEFT);
    delete.setHorizontalTextPosition(SwingConstants.RIGHT);
    delete.setBackground(color);

    JButton deleteAll = new JButton(m_context.getMessage("loeschen_alles"),m_context.getImageIcon("icon_del_1.gif"));
    deleteAll.addActionListener(this);
    deleteAll.setHorizontalAlignment(SwingConstants.LEFT);
    deleteAll.setHorizontalTextPosition(SwingConstants.RIGHT);
    deleteAll.setActionCommand("delete_all");
    deleteAll.setBackground(color);

    JButton saveWk = null;
    JButton loadWk = null;
    if( m_wkSave != null )
    {
        saveWk = new JButton(m_context.getMessage("save_wk"),m_context.getImageIcon("save1.gif"));
        saveWk.addActionListener(this);
        saveWk.setHorizontalAlignment(SwingConstants.LEFT);
        saveWk.setHorizontalTextPosition(SwingConstants.RIGHT);
        saveWk.setActionCommand("save");
        saveWk.setBackground(color);
        
        loadWk = new JButton(m_context.getMessage("load_wk"),m_context.getImageIcon("load.gif"));
        loadWk.addActionListener(this);
        loadWk.setHorizontalAlignment(SwingConstants.LEFT);
        loadWk.setHorizontalTextPosition(SwingConstants.RIGHT);
        loadWk.setActionCommand("load");
        loadWk.setBackground(color);
    }

    JButton order = new JButton(m_context.getMessage("order"),m_context.getImageIcon("order.gif"));
    order.addActionListener(this);
    order.setHorizontalAlignment(SwingConstants.LEFT);
    order.setHorizontalTextPosition(SwingConstants.RIGHT);
    order.setActionCommand("order");
    order.setEnabled(true);
    order.setBackground(color);
  
    
    JButton exportWk = null;
    if( m_wkExport != null )
    {
        ImageIcon icon = m_context.getImageIcon("export.gif");
        // Falls back to the save icon when no export icon is found.
        if( icon == null ) icon = m_context.getImageIcon("save1.gif");
        
        exportWk = new JButton(m_context.getMessage("export_wk"),icon);
        exportWk.addActionListener(this);
        exportWk.setHorizontalAlignment(SwingConstants.LEFT);
        exportWk.setHorizontalTextPosition(SwingConstants.RIGHT);
        exportWk.setActionCommand("export");
        exportWk.setBackground(color);
    }
    
    int y=0;
    
    panel.add(delete,     "x=0,y="+(y++));
    panel.add(deleteAll,  "x=0,y="+(y++));
    if( m_wkSave != null )
    {
        panel.add(saveWk, "x=0,y="+(y++));
        panel.add(loadWk, "x=0,y="+(y++));
    }
    if( m_wkExport != null )
    {
        panel.add(exportWk, "x=0,y="+(y++));
    }
    panel.add(order,      "x=0,y="+(y++));

    
    return panel;
  }



  /**
   * Instantiates the class through its public no-argument constructor. On any failure it shows an
   * error dialog with the exception and class name and returns null, so the matching buttons are
   * then not built.
   */
  private Object getInstance( String clazz )
  {
      Object obj = null;
      try
      {
          obj = Class.forName(clazz).newInstance();
      }
      catch( Exception ex )
      {
          JTUtils.errorDialog(ex+":"+clazz);
      }
      
      return obj;
  }

  /**
   * Called by WKDialogInfoBus for accepted propset items. It overwrites any existing value under
   * the same key, including one copied from the context.
   */
  public void addProperty( String key, Object value )
  {
      System.out.println("WKDialog("+getName()+").addProperty:"+key+","+value);
      m_properties.put(key,value);
  }
  
  public SMLIContext getContext()
  {
      return m_context;
  }
}
