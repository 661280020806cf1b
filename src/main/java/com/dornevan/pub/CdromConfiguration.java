/*
 * Backs a CD-ROM configuration editor plug-in. One object serves as the table model for the
 * current configuration's name/value properties, as the list model for its named selections, and
 * as the listener for the editor's buttons and list clicks. Each component is looked up through
 * the context by name plus the instance id, so setContext must run before any action or click
 * reaches this object. Button commands create, load, save and delete configurations through remote
 * calls, capture selections from a search dialog's last SQL statement and field states, and start
 * CD or delta builds. Two nested modal dialogs ask for a name or pick a stored configuration.
 */
package com.dornevan.pub;

import com.dornevan.field.JTSRegexField;
import com.dornevan.layout.JTGridBagLayout;
import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIPlugIn;
import com.dornevan.util.JTUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Klasse zum  Verwalten der Properties und Auswahl einer BOM Cdrom
 * Konfiguration
 *
 */
public class CdromConfiguration extends DefaultTableModel implements ActionListener, ListModel, ListSelectionListener, MouseListener, SMLIPlugIn {

  /**
   * Set by setContext; used for component lookup, messages, properties and remote invocation.
   */
  protected SMLIContext m_context;
  /**
   * Passed with every component name, so lookups resolve to the components of this plug-in
   * instance.
   */
  protected String m_instanceId;
  /**
   * Configuration being edited. It starts empty and is replaced on new or load. It becomes null
   * when the loaded one is deleted, which getRowCount treats as zero rows.
   */
  protected CdromConfig m_currentConfig;
  /**
   * Selection names shown in the list. A position here equals the list index of that name, and
   * after a load the names are sorted.
   */
  protected List m_taskList = new ArrayList();
  /**
   * Maps a selection name to its CdSelection; filled on load and add, cleared on load.
   */
  protected Map m_currentSelectionMap = new HashMap();
  /**
   * Component name of the search dialog whose SQL and field states feed the selections.
   */
  protected String m_searchDialog;

  /**
   * Uses the default search dialog name and an unnamed, empty configuration.
   */
  public CdromConfiguration() {
    m_searchDialog = "appliance_sd";
    m_currentConfig = new CdromConfig();
  }

  /**
   * Reads the search dialog component name from the "search-dialog" parameter and falls back to
   * "appliance_sd" when it is absent.
   */
  public CdromConfiguration(Map params) {
    m_searchDialog = (String) params.get("search-dialog");
    if (m_searchDialog == null) {
      m_searchDialog = "appliance_sd";
    }
    System.err.println("m_searchDialog:" + m_searchDialog);
    m_currentConfig = new CdromConfig();
  }

  /**
   * Dispatches on the button's action command; unknown commands do nothing. The main frame parents
   * the modal dialogs, which block in their constructors, so each dialog's result can be read
   * right after it is created.
   */
  public void actionPerformed(ActionEvent evt) {
    String cmd = evt.getActionCommand();
    Frame mf = (Frame) m_context.getMainFrame();
    if (cmd.equals("new_config")) {
      // Returns null on cancel or blank input, in which case the label, config and list stay
      // unchanged.
      String configName = new CdromNameDialog(this, mf, m_context, "bitte_den_namen_fuer_die_config_eingeben").getText();
      JLabel label = (JLabel) m_context.getComponent("aktuelle_config", m_instanceId);
      if (configName != null) {
        label.setText(configName);
        // A new config replaces the current one and empties the selection list; the range -1,-1
        // tells listeners the whole list changed.
        m_currentConfig = new CdromConfig();
        m_currentConfig.setName(configName);
        m_taskList.clear();
        fireContentsChanged(this, -1, -1);
        enableButtons();
      }
    } else if (cmd.equals("save_config")) {
      if (m_currentConfig == null) {
        return;
      }
      try {
        // Stops an open cell edit so the typed value reaches the config through setValueAt before
        // it is saved.
        JTable table = (JTable) m_context.getComponent("PropertyTable", m_instanceId);
        if (table.isEditing()) {
          table.editingStopped(null);
        }
        Map m = new HashMap();
        m.put("user", m_context.getProperty("user"));
        // The remote layer returns the user's stored configuration names under "configList"; they
        // are offered as save targets.
        List configs = (List) m_context.invoke("com.dornevan.pub.RemoteLayer:getCdromConfigList", m).get("configList");
        String selection = new CdromLoadSaveDialog(this, mf, m_context, configs, cmd).getSelection();
        if (selection != null) {
          m.clear();
          // The chosen name renames the current config, so picking an existing name saves over
          // that entry.
          m_currentConfig.setName(selection);
          save();
          JLabel label = (JLabel) m_context.getComponent("aktuelle_config", m_instanceId);
          label.setText(selection);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (cmd.equals("load_config")) {
      try {
        Map m = new HashMap();
        m.put("user", m_context.getProperty("user"));
        List configs = (List) m_context.invoke("com.dornevan.pub.RemoteLayer:getCdromConfigList", m).get("configList");
        // Sorted in place before the dialog copies it, so the names appear alphabetically.
        Collections.sort(configs);
        System.out.println("configs:" + configs);
        String selection = new CdromLoadSaveDialog(this, mf, m_context, configs, cmd).getSelection();
        // Unlike save and delete, a blank selection is also treated as cancel here.
        if ((selection != null) && !selection.trim().equals("")) {
          Map m1 = new HashMap();
          m1.put("config", selection);
          m1.put("user", m_context.getProperty("user"));
          m_currentConfig = (CdromConfig) m_context.invoke("com.dornevan.pub.RemoteLayer:loadCdromConfig", m1).get("cdromConfig");
          JLabel label = (JLabel) m_context.getComponent("aktuelle_config", m_instanceId);
          label.setText(m_currentConfig.getName());
          // Rebuilds the list and the map from the loaded selections so that name, list entry and
          // CdSelection line up; the later sort reorders only the list.
          m_taskList.clear();
          m_currentSelectionMap.clear();
          for (int i = 0; (i < m_currentConfig.getCdSelectionCount()); i++) {
            CdSelection sel = m_currentConfig.getCdSelection(i);
            m_currentSelectionMap.put(sel.getName(), sel);
            m_taskList.add(sel.getName());
          }
          Collections.sort(m_taskList);
          fireContentsChanged(this, -1, -1);
          // Clears the list selection and resets the search dialog so no earlier selection's
          // search fields stay shown.
          SearchDialog d = (SearchDialog) m_context.getComponent(m_searchDialog, m_instanceId);
          ((JList)(m_context.getComponent("auswahl_listbox", m_instanceId))).clearSelection();
          d.reset();
          enableButtons();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Runs whether or not loading succeeded, so the table repaints with the current config's
      // rows.
      JTable table = (JTable) m_context.getComponent("PropertyTable", m_instanceId);
      if (table != null) {
        table.revalidate();
        table.repaint();
      }
    } else if (cmd.equals("delete_config")) {
      try {
        Map m = new HashMap();
        m.put("user", m_context.getProperty("user"));
        List configs = (List) m_context.invoke("com.dornevan.pub.RemoteLayer:getCdromConfigList", m).get("configList");
        System.out.println("configs:" + configs);
        String selection = new CdromLoadSaveDialog(this, mf, m_context, configs, cmd).getSelection();
        if (selection != null) {
          Map m1 = new HashMap();
          m1.put("config", selection);
          m1.put("user", m_context.getProperty("user"));
          Map m2 = m_context.invoke("com.dornevan.pub.RemoteLayer:deleteCdromConfig", m1);
          String status = (String) m2.get("status");
          // On "busy" the local state is left as it is and only a message shows.
          if (status.equals("busy")) {
            System.out.println("busy");
            JTUtils.infoDialog(m_context.getMessage("cdrom_wird_erstellt"));
          } else {
            JTUtils.infoDialog(m_context.getMessage("configuration_geloescht"));
            // Local state is cleared and the buttons are disabled only when the deleted config is
            // the one being edited; m_currentConfig becomes null.
            if (m_currentConfig.getName().equals(selection)) {
              m_currentConfig = null;
              m_taskList.clear();
              disableButtons();
              JLabel label = (JLabel) m_context.getComponent("aktuelle_config", m_instanceId);
              label.setText("");
              fireContentsChanged(this, -1, -1);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (cmd.equals("add_auswahl")) {
      if (m_currentConfig == null) {
        return;
      }
      // Runs the search in ascending order to capture its SQL. With no last statement the add
      // stops before any name is asked.
      SearchDialog d = (SearchDialog) m_context.getComponent(m_searchDialog, m_instanceId);
      d.searchClick(null, "asc", true);
      SqlStatement sql = d.getLastSqlStatement();
      if (sql == null) {
        return;
      }
      String selection = new CdromNameDialog(this, mf, m_context, "bitte_den_namen_fuer_die_auswahl_eingeben").getText();
      if (selection != null) {
        JList l = (JList) m_context.getComponent("auswahl_listbox", m_instanceId);
        System.out.println("l:" + l);
        // The name is appended unsorted. A name already present is added again, and the map then
        // keeps only the newest CdSelection under it.
        m_taskList.add(selection);
        fireContentsChanged(this, -1, -1);
        CdSelection sel = new CdSelection();
        sel.setName(selection);
        m_currentSelectionMap.put(sel.getName(), sel);
        sel.setSqlStatement(sql);
        Map searchComponents = d.getSearchComponentMap();
        // Erzeuge SearchState
        SearchState searchState = new SearchState();
        for (Iterator i = searchComponents.keySet().iterator(); i.hasNext();) {
          String name = (String) i.next();
          State state = (State) searchComponents.get(name);
          SearchFieldState fieldState = new SearchFieldState();
          fieldState.setName(name);
          fieldState.setValue(state.getState());
          searchState.addFieldState(fieldState);
        }
        sel.setSearchState(searchState);
        // Saved right away, so each added selection is stored remotely without a separate save.
        m_currentConfig.addCdSelection(sel);
        save();
        enableAuswahlButtons(true);
      }
    } else if (cmd.equals("update_auswahl")) {
      if (m_currentConfig == null) {
        return;
      }
      SearchDialog d = (SearchDialog) m_context.getComponent(m_searchDialog, m_instanceId);
      d.searchClick(null, "asc", true);
      SqlStatement sql = d.getLastSqlStatement();
      if (sql == null) {
        return;
      }
      JList l = (JList) m_context.getComponent("auswahl_listbox", m_instanceId);
      // Rejects index -1 (nothing selected) and any index beyond the task list.
      if ((l.getSelectedIndex() >= 0) && (l.getSelectedIndex() < m_taskList.size())) {
        String selection = (String) m_taskList.get(l.getSelectedIndex());
        CdSelection sel = getSelection(selection);
        // Updates in place: the selection keeps its name and list position, and only its SQL and
        // field states change.
        sel.setSqlStatement(sql);
        Map searchComponents = d.getSearchComponentMap();
        // Erzeuge SearchState
        SearchState searchState = new SearchState();
        for (Iterator i = searchComponents.keySet().iterator(); i.hasNext();) {
          String name = (String) i.next();
          State state = (State) searchComponents.get(name);
          SearchFieldState fieldState = new SearchFieldState();
          fieldState.setName(name);
          fieldState.setValue(state.getState());
          searchState.addFieldState(fieldState);
        }
        sel.setSearchState(searchState);
        save();
      }
    } else if (cmd.equals("delete_auswahl")) {
      if (m_currentConfig == null) {
        return;
      }
      JList l = (JList) m_context.getComponent("auswahl_listbox", m_instanceId);
      System.out.println("l:" + l.getSelectedIndex());
      if ((l.getSelectedIndex() >= 0) && (l.getSelectedIndex() < m_taskList.size())) {
        // Removes the name at the selected index first, then drops config selections and the map
        // entry that carry that name.
        String selection = (String) m_taskList.remove(l.getSelectedIndex());
        fireContentsChanged(this, -1, -1);
        for (int i = 0; (i < m_currentConfig.getCdSelectionCount()); i++) {
          if (m_currentConfig.getCdSelection(i).getName().equals(selection)) {
            CdSelection sel = m_currentConfig.getCdSelection(i);
            m_currentConfig.removeCdSelection(sel);
            m_currentSelectionMap.remove(sel.getName());
          }
        }
        save();
        // Once the last selection is gone, the update and delete buttons are disabled.
        if (m_taskList.size() == 0) {
          enableAuswahlButtons(false);
        }
      }
    } else if (cmd.equals("create_cdrom")) {
      JTable table = (JTable) m_context.getComponent("PropertyTable", m_instanceId);
      if (table.isEditing()) {
        table.editingStopped(null);
      }
      // The remote method to call comes from the "CdromCreateMethod" context property, not from
      // this code.
      String method = (String) m_context.getProperty("CdromCreateMethod");
      System.out.println("method:" + method);
      try {
        Map m = new HashMap();
        m.put("cdromConfig", m_currentConfig);
        String status = (String) m_context.invoke(method, m).get("status");
        // Any status other than "ok" is reported as a build already running under this name.
        if (status.equals("ok")) {
          System.out.println("ok");
          JTUtils.infoDialog(m_context.getMessage("cdrom_wird_erstellt"));
        } else {
          JTUtils.infoDialog(m_context.getMessage("es_wird_bereits_eine_cdrom_unter_diesem_namem_erstellt"));
          System.out.println("status:" + status);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (cmd.equals("add_prop")) {
      // Adds a blank property row. The structure change makes the table re-read the row count so
      // the new row appears.
      CdProperty prop = new CdProperty();
      prop.setName("");
      prop.setValue("");
      m_currentConfig.addCdProperty(prop);
      fireTableStructureChanged();
      enablePropertyButtons(true);
    } else if (cmd.equals("delete_prop")) {
      JTable table = (JTable) m_context.getComponent("PropertyTable", m_instanceId);
      // getSelectedRow gives -1 with no selected row, which the range check rejects.
      int index = table.getSelectedRow();
      System.out.println("index:" + index);
      if ((index >= 0) && (index < m_currentConfig.getCdPropertyCount())) {
        CdProperty prop = m_currentConfig.getCdProperty(index);
        m_currentConfig.removeCdProperty(prop);
        fireTableStructureChanged();
        if (m_currentConfig.getCdPropertyCount() == 0) {
          enablePropertyButtons(false);
        }
      }
    } else if (cmd.equals("create_delta_bom")) {
      try {
        // Becomes 1 when any property is named delta_lang, ignoring case; for example,
        // "Delta_Lang" counts.
        int existDeltaLang = 0;
        Map inMap = new HashMap();
        if (m_currentConfig != null)
		{
		  for (int i=0; i < m_currentConfig.getCdPropertyCount(); i++)
		  {
		    if (m_currentConfig.getCdProperty(i).getName().equalsIgnoreCase("delta_lang"))
		    {
		      existDeltaLang = 1;
		    }
		  }
          // Without a delta_lang property, or without a config, no remote call is made and an
          // error message naming delta_lang shows.
          if (existDeltaLang == 1)
		  {
            // The first info dialog shows before the remote call; the result dialog follows once
            // it returns.
            JTUtils.infoDialog(m_context.getMessage("create_delta"));
            inMap.put("cdromConfig", m_currentConfig);
            String status = (String) (m_context.invoke("com.dornevan.pub.customer.bosch.RemoteLayer:createDeltaBOM", inMap).get("status"));
			if (status.equals("ok"))
			{
              JTUtils.infoDialog(m_context.getMessage("create_delta_bom"));
			}
			else
			{
              JTUtils.errorDialog(m_context.getMessage("create_delta_error")+": "+m_context.getMessage("error"));
			}
		  }
          else
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
		  }
		}
        else
        {
          JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (cmd.equals("create_delta_md")) {
      // Same check and flow as the BOM delta, with a different remote method and success message.
      try {
        int existDeltaLang = 0;
        Map inMap = new HashMap();
        if (m_currentConfig != null)
		{
		  for (int i=0; i < m_currentConfig.getCdPropertyCount(); i++)
		  {
		    if (m_currentConfig.getCdProperty(i).getName().equalsIgnoreCase("delta_lang"))
		    {
              existDeltaLang = 1;
		    }
		  }
          if (existDeltaLang == 1)
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta"));
            inMap.put("cdromConfig", m_currentConfig);
            String status = (String) (m_context.invoke("com.dornevan.pub.customer.bosch.RemoteLayer:createDeltaMD", inMap).get("status"));
			if (status.equals("ok"))
			{
              JTUtils.infoDialog(m_context.getMessage("create_delta_md"));
			}
			else
			{
              JTUtils.errorDialog(m_context.getMessage("create_delta_error")+": "+m_context.getMessage("error"));
			}
		  }
          else
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
		  }
		}
        else
        {
          JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (cmd.equals("create_delta_bom_cd")) {
      // Same check and flow as the BOM delta, with a different remote method and success message.
      try {
        int existDeltaLang = 0;
        Map inMap = new HashMap();
        if (m_currentConfig != null)
		{
		  for (int i=0; i < m_currentConfig.getCdPropertyCount(); i++)
		  {
		    if (m_currentConfig.getCdProperty(i).getName().equalsIgnoreCase("delta_lang"))
		    {
              existDeltaLang = 1;
		    }
		  }
          if (existDeltaLang == 1)
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta"));
            inMap.put("cdromConfig", m_currentConfig);
            String status = (String) (m_context.invoke("com.dornevan.pub.customer.bosch.RemoteLayer:createDeltaBOMCD", inMap).get("status"));
			if (status.equals("ok"))
			{
              JTUtils.infoDialog(m_context.getMessage("create_delta_bom_cd"));
			}
			else
			{
              JTUtils.errorDialog(m_context.getMessage("create_delta_error")+": "+m_context.getMessage("error"));
			}
		  }
          else
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
		  }
		}
        else
        {
          JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (cmd.equals("create_delta_md_cd")) {
      // Same check and flow as the BOM delta, with a different remote method and success message.
      try {
        int existDeltaLang = 0;
        Map inMap = new HashMap();
        if (m_currentConfig != null)
		{
		  for (int i=0; i < m_currentConfig.getCdPropertyCount(); i++)
		  {
		    if (m_currentConfig.getCdProperty(i).getName().equalsIgnoreCase("delta_lang"))
		    {
              existDeltaLang = 1;
		    }
		  }
          if (existDeltaLang == 1)
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta"));
            inMap.put("cdromConfig", m_currentConfig);
            String status = (String) (m_context.invoke("com.dornevan.pub.customer.bosch.RemoteLayer:createDeltaMDCD", inMap).get("status"));
			if (status.equals("ok"))
			{
              JTUtils.infoDialog(m_context.getMessage("create_delta_md_cd"));
			}
			else
			{
              JTUtils.errorDialog(m_context.getMessage("create_delta_error")+": "+m_context.getMessage("error"));
			}
		  }
          else
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
		  }
		}
        else
        {
          JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (cmd.equals("create_delta")) {
      // Same delta_lang check, but with step messages before and after the call and an error
      // message without the generic error suffix.
      try {
        int existDeltaLang = 0;
        Map inMap = new HashMap();
        if (m_currentConfig != null)
		{
		  for (int i=0; i < m_currentConfig.getCdPropertyCount(); i++)
		  {
		    if (m_currentConfig.getCdProperty(i).getName().equalsIgnoreCase("delta_lang"))
		    {
              existDeltaLang = 1;
		    }
		  }
          if (existDeltaLang == 1)
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta_step1"));
            inMap.put("cdromConfig", m_currentConfig);
            String status = (String) (m_context.invoke("com.dornevan.pub.customer.bhs.RemoteLayer:createDelta", inMap).get("status"));
			if (status.equals("ok"))
			{
              JTUtils.infoDialog(m_context.getMessage("create_delta_step2"));
			}
			else
			{
              JTUtils.errorDialog(m_context.getMessage("create_delta_error1"));
			}
		  }
          else
		  {
            JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
		  }
		}
        else
        {
          JTUtils.infoDialog(m_context.getMessage("create_delta_error")+" delta_lang");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Enables the config-level buttons. The selection buttons follow whether the list has entries,
   * and delete_prop follows whether the config has properties, so m_currentConfig must not be null
   * here.
   */
  private void enableButtons() {
    JButton button = (JButton) m_context.getComponent("add_auswahl", m_instanceId);
    button.setEnabled(true);
    button = (JButton) m_context.getComponent("create_cdrom", m_instanceId);
    button.setEnabled(true);
    button = (JButton) m_context.getComponent("save_config", m_instanceId);
    button.setEnabled(true);
    button = (JButton) m_context.getComponent("delete_config", m_instanceId);
    button.setEnabled(true);
    if (m_taskList.size() > 0) {
      enableAuswahlButtons(true);
    } else {
      enableAuswahlButtons(false);
    }
    if (m_currentConfig.getCdPropertyCount() > 0) {
      enablePropertyButtons(true);
    } else {
      enablePropertyButtons(false);
    }
    button = (JButton) m_context.getComponent("add_prop", m_instanceId);
    button.setEnabled(true);
  }

  /**
   * Used after the edited config is deleted. It disables add, create, save and add_prop but leaves
   * delete_config enabled so other stored configs can still be removed.
   */
  private void disableButtons() {
    JButton button = (JButton) m_context.getComponent("add_auswahl", m_instanceId);
    button.setEnabled(false);
    button = (JButton) m_context.getComponent("create_cdrom", m_instanceId);
    button.setEnabled(false);
    button = (JButton) m_context.getComponent("save_config", m_instanceId);
    button.setEnabled(false);
    button = (JButton) m_context.getComponent("delete_config", m_instanceId);
    button.setEnabled(true);
    if (m_taskList.size() > 0) {
      enableAuswahlButtons(true);
    } else {
      enableAuswahlButtons(false);
    }
    if (m_currentConfig != null) {
      if (m_currentConfig.getCdPropertyCount() > 0) {
        enablePropertyButtons(true);
      } else {
        enablePropertyButtons(false);
      }
    } else {
      enablePropertyButtons(false);
    }
    button = (JButton) m_context.getComponent("add_prop", m_instanceId);
    button.setEnabled(false);
  }

  /**
   * Update and delete of a selection are switched together, since both need a selected list entry.
   */
  private void enableAuswahlButtons(boolean enabled) {
    JButton button = (JButton) m_context.getComponent("delete_auswahl", m_instanceId);
    button.setEnabled(enabled);
    button = (JButton) m_context.getComponent("update_auswahl", m_instanceId);
    button.setEnabled(enabled);
  }

  /**
   * Only delete_prop depends on having rows; add_prop is switched by enableButtons and
   * disableButtons.
   */
  private void enablePropertyButtons(boolean enabled) {
    JButton button = (JButton) m_context.getComponent("delete_prop", m_instanceId);
    button.setEnabled(enabled);
  }

  /**
   * Sets the owning user before each save. A missing or blank "user" property is stored as
   * "default". Exceptions are printed and a failed save is reported to the user in an error dialog.
   */
  private void save() {
    try {
      String userName = (String) m_context.getProperty("user");
      if ((userName == null) || userName.trim().equals("")) {
        userName = "default";
      }
      Map m = new HashMap();
      m_currentConfig.setUser(userName);
      m.put("cdromConfig", m_currentConfig);
      // The returned map is not read; the save counts as done unless an exception is thrown.
      m_context.invoke("com.dornevan.pub.RemoteLayer:saveCdromConfig", m);
    } catch (Exception e) {
      e.printStackTrace();
      JTUtils.errorDialog(m_context.getMessage("error"));
    }
  }

  /**
   * One table row per property of the current config.
   */
  public int getRowCount() {
    if (m_currentConfig == null) {
      return 0;
    }
    return m_currentConfig.getCdPropertyCount();
  }

  /**
   * Name und Wert vorhandener Properties sind editierbar,
   * column 0 (Index) nicht.
   */
  public boolean isCellEditable(int row, int col) {
    // Rows at or past the property count are read-only.
    if (row >= m_currentConfig.getCdPropertyCount()) {
      return false;
    }
    if (col > 0) {
      return true;
    }
    return false;
  }

  /**
   * Writes edits straight into the config's CdProperty; column 0 is ignored. The casts expect
   * String cell values.
   */
  public void setValueAt(Object value, int row, int col) {
    if (row >= m_currentConfig.getCdPropertyCount()) {
      return;
    }
    CdProperty prop = m_currentConfig.getCdProperty(row);
    switch (col) {
      case 0: // index
      {
        break;
      }
      case 1: // name
      {
        prop.setName((String) value);
        break;
      }
      case 2: // value
      {
        prop.setValue((String) value);
        break;
      }
    }
  }

  /**
   * Column 0 shows the zero-based row, for example 2 for the third property. Rows past the count
   * and unknown columns give "".
   */
  public Object getValueAt(int row, int col) {
    if (row >= m_currentConfig.getCdPropertyCount()) {
      return "";
    }
    CdProperty prop = m_currentConfig.getCdProperty(row);
    switch (col) {
      case 0: // index
      {
        return new Integer(row);
      }
      case 1: // name
      {
        return prop.getName();
      }
      case 2: // value
      {
        return prop.getValue();
      }
    }
    return "";
  }

  /**
   * @return The value at the specified index.
   */
  public Object getElementAt(int index) {
    // Index positions match the display order of m_taskList.
    return (String) m_taskList.get(index);
  }

  /**
   * @return The length of the list.
   */
  public int getSize() {
    // Returns 0 when the task list is null.
    if (m_taskList == null) {
      return 0;
    }
    return m_taskList.size();
  }

  /**
   * Registers in this class's own listener list, not the inherited table-model list.
   */
  public void addListDataListener(ListDataListener l) {
    listenerList.add(ListDataListener.class, l);
  }

  public void removeListDataListener(ListDataListener l) {
    listenerList.remove(ListDataListener.class, l);
  }

  /**
   * Walks the listener array from the end in (class, listener) pairs, creating the event once and
   * only when a ListDataListener exists. Every caller passes -1,-1, meaning the whole list.
   */
  private void fireContentsChanged(Object source, int index0, int index1) {
    Object[] l = listenerList.getListenerList();
    ListDataEvent e = null;
    for (int i = l.length - 2; i >= 0; i -= 2) {
      if (l[i] == ListDataListener.class) {
        if (e == null) {
          e = new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED, index0, index1);
        }
        ((ListDataListener) l[i + 1]).contentsChanged(e);
      }
    }
  }

  /**
   * This private field hides the inherited table listener list inside this class, so list-data
   * listeners are kept apart from the table listeners that fireTableStructureChanged notifies.
   */
  private EventListenerList listenerList = new EventListenerList();

  /**
   * List selection changes are ignored; a selection's search state is restored on mouse click
   * instead.
   */
  public void valueChanged(ListSelectionEvent evt) {
    // do nothing
  }

  /**
   * Linear search over the config's selections that returns the first one with the given name.
   * When none matches it throws a RuntimeException.
   */
  private CdSelection getSelection(String name) {
    for (int i = 0; (i < m_currentConfig.getCdSelectionCount()); i++) {
      CdSelection sel = m_currentConfig.getCdSelection(i);
      if (sel.getName().equals(name)) {
        return sel;
      }
    }
    throw new RuntimeException("CdromConfiguration.getSelection not found");
  }

  /**
   * Maps the click point to a list index, where locationToIndex gives -1 for an empty list. It
   * then copies each stored field state back into the search component of the same name, restoring
   * the form used to build that selection. The event source must be a JList.
   */
  public void mouseClicked(MouseEvent evt) {
    JList list = (JList) evt.getSource();
    int index = list.locationToIndex(evt.getPoint());
    System.out.println("Clicked on Item " + index);
    if ((index >= 0) && (index < m_taskList.size())) {
      String name = (String) m_taskList.get(index);
      CdSelection sel = getSelection(name);
      SearchState state = sel.getSearchState();
      SearchDialog d = (SearchDialog) m_context.getComponent(m_searchDialog, m_instanceId);
      Map searchComponents = d.getSearchComponentMap();
      for (int i = 0; (i < state.getFieldStateCount()); i++) {
        SearchFieldState fieldState = state.getFieldState(i);
        State s = (State) searchComponents.get(fieldState.getName());
        s.setState(fieldState.getValue());
      }
    }
  }

  public void mousePressed(MouseEvent evt) {
    // do nothing
  }

  public void mouseReleased(MouseEvent evt) {
    // do nothing
  }

  public void mouseEntered(MouseEvent evt) {
    // do nothing
  }

  public void mouseExited(MouseEvent evt) {
    // do nothing
  }

  /**
   * Must be called before any event arrives; caches the instance id used in every component
   * lookup.
   */
  public void setContext(SMLIContext context) {
    m_context = context;
    m_instanceId = m_context.getInstanceId();
  }

  /**
   * Returns the context set by setContext, or null before it is called.
   */
  public SMLIContext getContext() {
    return m_context;
  }

  /**
   * Modal dialog asking for a name, with its prompt given as a message key. The constructor shows
   * it and blocks until OK or Cancel closes it.
   */
  public static class CdromNameDialog extends JDialog implements ActionListener {

    protected SMLIContext m_context;
    protected JTSRegexField m_textField;
    protected JButton m_okButton;
    protected JButton m_cancelButton;
    protected boolean m_ok;
    String m_text;

    public CdromNameDialog(CdromConfiguration ccfg, Frame frame, SMLIContext context, String text) {
      // Passing true makes the dialog modal, so show() in the constructor blocks until the dialog
      // is closed.
      super(JOptionPane.getFrameForComponent(frame), true);
      m_ok = false;
      m_context = context;
      m_text = text;
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h"));
      panel.add(createInfoPanel(), "y=0");
      panel.add(createText(), "y=2");
      panel.add(createOkCancel(), "y=3");
      getContentPane().add(panel);
      pack();
      JTUtils.centerWindow(frame, this);
      setResizable(true);
      show();
    }

    protected JPanel createInfoPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
      JLabel infoLabel = new JLabel(m_context.getMessage(m_text));
      panel.add(infoLabel, "y=0");
      return panel;
    }

    protected JPanel createText() {
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
      // The pattern asks for a lowercase letter followed by 1 to 32 lowercase letters, digits or
      // underscores; for example "cd1" fits it, while "a" and "1cd" do not.
      m_textField = new JTSRegexField("[a-z][a-z0-9_]{1,32}");
      m_textField.setInvalidBackground(Color.lightGray);
      panel.add(m_textField, "y=0");
      return panel;
    }

    protected JPanel createOkCancel() {
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
      m_okButton = new JButton(m_context.getMessage("ok"));
      m_cancelButton = new JButton(m_context.getMessage("abbruch"));
      m_okButton.addActionListener(this);
      m_cancelButton.addActionListener(this);
      m_okButton.setActionCommand("ok");
      m_cancelButton.setActionCommand("cancel");
      panel.add(m_okButton, "x=0,y=0");
      panel.add(m_cancelButton, "x=1,y=0");
      return panel;
    }

    /**
     * Yields the trimmed text only after OK. Cancel, closing the window, or a blank field yields
     * null.
     */
    public String getText() {
      if (m_ok) {
        String txt = m_textField.getText();
        if ((txt == null) || txt.trim().equals("")) {
          return null;
        }
        return txt.trim();
      }
      return null;
    }

    /**
     * Both buttons close and dispose the dialog, which ends the blocking show() in the
     * constructor; only OK sets m_ok.
     */
    public void actionPerformed(ActionEvent e) {
      String action = e.getActionCommand();
      if (action.equals("ok")) {
        m_ok = true;
      } else if (action.equals("cancel")) {
        m_ok = false;
      }
      setVisible(false);
      dispose();
    }
  }

  /**
   * Modal dialog listing stored configuration names; picking one copies it into the text field.
   * The function command selects the prompt, the OK label and whether the field is editable:
   * load_config, delete_config, or anything else for save.
   */
  public static class CdromLoadSaveDialog extends JDialog implements ListSelectionListener, ActionListener {

    protected SMLIContext m_context;
    protected JTSRegexField m_textField;
    protected List m_ccList;
    protected JButton m_okButton;
    protected JButton m_cancelButton;
    protected String m_function;
    protected boolean m_ok;

    public CdromLoadSaveDialog(CdromConfiguration ccfg, Frame frame, SMLIContext context, List cclist, String function) {
      super(JOptionPane.getFrameForComponent(frame), true);
      m_ok = false;
      m_context = context;
      m_ccList = cclist;
      m_function = function;
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h"));
      // Fixed minimum and preferred sizes keep the list area usable regardless of how many names
      // there are.
      JScrollPane sp = new JScrollPane();
      sp.setMinimumSize(new Dimension(120, 220));
      sp.setPreferredSize(new Dimension(120, 220));
      JViewport vp = sp.getViewport();
      vp.setMinimumSize(new Dimension(110, 210));
      vp.setPreferredSize(new Dimension(110, 210));
      vp.setView(createList(cclist));
      panel.add(createInfoPanel(), "y=0");
      panel.add(sp, "y=1");
      panel.add(createText(), "y=2");
      panel.add(createOkCancel(), "y=3");
      getContentPane().add(panel);
      pack();
      JTUtils.centerWindow(frame, this);
      setResizable(true);
      show();
    }

    protected JList createList(List cclist) {
      // The Vector copy means later changes to cclist do not reach the shown list, while
      // valueChanged still reads names from m_ccList by index.
      JList l = new JList(new Vector(cclist));
      l.setFont(new Font("monospaced", Font.PLAIN, 12));
      l.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
      ListSelectionModel lsm = l.getSelectionModel();
      lsm.addListSelectionListener(this);
      return l;
    }

    protected JPanel createInfoPanel() {
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
      JLabel infoLabel;
      // Any function other than load or delete gets the save prompt.
      if (m_function.equals("load_config")) {
        infoLabel = new JLabel(m_context.getMessage("welche_cdrom_config_soll_geladen_werden"));
      } else if (m_function.equals("delete_config")) {
        infoLabel = new JLabel(m_context.getMessage("welche_cdrom_config_soll_geloescht_werden"));
      } else {
        infoLabel = new JLabel(m_context.getMessage("unter_welchem_namen_soll_die_cdrom_config_gespeichert_werden"));

      }
      panel.add(infoLabel, "y=0");
      return panel;
    }

    protected JPanel createText() {
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
      // Unlike the name dialog, 0 to 32 characters may follow the first letter, so a one-letter
      // name such as "a" fits here.
      m_textField = new JTSRegexField("[a-z][a-z0-9_]{0,32}");
      m_textField.setInvalidBackground(Color.lightGray);
      // For load and delete the field is read-only, so only a name picked from the list can be
      // confirmed.
      if (m_function.equals("load_config") || m_function.equals("delete_config")) {
        m_textField.setEditable(false);
      }
      panel.add(m_textField, "y=0");
      return panel;
    }

    protected JPanel createOkCancel() {
      JPanel panel = new JPanel();
      panel.setLayout(new JTGridBagLayout("fill=h,pady=2"));
      panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ""));
      // The OK label follows the same three-way choice as the prompt.
      if (m_function.equals("load_config")) {
        m_okButton = new JButton(m_context.getMessage("laden"));
      } else if (m_function.equals("delete_config")) {
        m_okButton = new JButton(m_context.getMessage("loeschen"));
      } else {
        m_okButton = new JButton(m_context.getMessage("speichern"));
      }
      m_cancelButton = new JButton(m_context.getMessage("abbruch"));
      m_okButton.addActionListener(this);
      m_cancelButton.addActionListener(this);
      m_okButton.setActionCommand("ok");
      m_cancelButton.setActionCommand("cancel");
      panel.add(m_okButton, "x=0,y=0");
      panel.add(m_cancelButton, "x=1,y=0");
      return panel;
    }

    /**
     * Returns the field text untrimmed. It is null only when OK was not pressed.
     */
    public String getSelection() {
      if (!m_ok) {
        return null;
      }
      return m_textField.getText();
    }

    /**
     * Implementation of ListSelectionListener::valueChanged
     */
    public void valueChanged(ListSelectionEvent evt) {
      // Uses the lead selection index and copies the name at that position into the text field.
      ListSelectionModel slm = (ListSelectionModel) evt.getSource();
      int lsi = slm.getLeadSelectionIndex();
      if (slm.isSelectionEmpty() || slm.isSelectedIndex(lsi)) {
        String selection = (String) m_ccList.get(lsi);
        m_textField.setText(selection);
      }
    }

    /**
     * Same closing behaviour as the name dialog: only OK marks the result as confirmed.
     */
    public void actionPerformed(ActionEvent e) {
      String action = e.getActionCommand();
      if (action.equals("ok")) {
        m_ok = true;
      } else if (action.equals("cancel")) {
        m_ok = false;
      }
      setVisible(false);
      dispose();
    }
  }
}
