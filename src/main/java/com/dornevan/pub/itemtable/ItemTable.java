/*
 * Shows an ItemTableModel in a scrolling JTable and joins an InfoBus through the inner Bus, which
 * acts as both consumer and producer. Incoming items replace, extend or trim the model's rows,
 * depending on their function property. A double click only announces the dataout name, and the
 * rows are built later, when a consumer requests the item. setContext must come before
 * setItemTableModel, because the headers are looked up through the context. The model must also be
 * set before any datain item arrives.
 */
package com.dornevan.pub.itemtable;

import com.dornevan.pub.TableConfig;
import com.dornevan.sml.AbstractInfoBus;
import com.dornevan.sml.InfoBusParam;
import com.dornevan.sml.ListAccessDataItem;
import com.dornevan.sml.SMLIContext;
import com.dornevan.sml.SMLIPlugIn;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.infobus.InfoBusDataConsumer;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemAvailableEvent;
import javax.infobus.InfoBusItemRequestedEvent;
import javax.infobus.InfoBusItemRevokedEvent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table of rows (search results, the basket). InfoBus parameters: "datain" items (a
 * ListAccessDataItem whose property "function" is new, add or delete_selected) fill it; a double
 * click announces its "dataout" item, the selected rows with function add (to put them into the
 * basket).
 */
public class ItemTable extends JPanel implements SMLIPlugIn
{
    protected SMLIContext m_context;
    protected JTable m_table = new JTable();
    protected ItemTableModel m_model;
    protected TableConfig m_tableConfig;
    protected Bus m_bus;

    public ItemTable()
    {
        // the model's cells are arrays: their first element is shown
        m_table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            // The cast is unconditional, so any model given to this table must deliver Object[]
            // cells of at least one element, as ItemTableModel.getValueAt does.
            protected void setValue(Object value) {
                super.setValue(((Object[]) value)[0]);
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(m_table), BorderLayout.CENTER);
        m_table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The event carries no data. A consumer that wants the rows requests them, and
                // that request lands in dataItemRequested. Without a dataout parameter, a double
                // click does nothing.
                if (e.getClickCount() == 2 && m_bus != null && m_bus.m_out != null)
                    m_bus.getInfoBus().fireItemAvailable(m_bus.m_out.getDataName(), null, m_bus);
            }
        });
    }

    public void setContext(SMLIContext context)
    {
        m_context = context;
    }

    public SMLIContext getContext()
    {
        return m_context;
    }

    /**
     * Shows the model's rows, the column headers being the messages of its column keys.
     */
    public void setItemTableModel(ItemTableModel model)
    {
        m_model = model;
        // Back link so that the model can reach its table through getItemTable.
        model.setItemTable(this);
        m_table.setModel(model);
        for (int i = 0; i < model.getColumnCount(); i++) {
            // The identifier stays the raw column key, so columns can still be looked up by key
            // after the header is replaced by a message.
            m_table.getColumnModel().getColumn(i).setIdentifier(model.getColumnName(i));
            // Throws if setContext has not been called yet.
            m_table.getColumnModel().getColumn(i).setHeaderValue(m_context.getMessage(model.getColumnName(i)));
        }
    }

    public void setTableConfig(TableConfig tableConfig)
    {
        m_tableConfig = tableConfig;
    }

    public TableConfig getTableConfig()
    {
        return m_tableConfig;
    }

    public JTable getJTable()
    {
        return m_table;
    }

    public void setInfoBusParams(Map params)
    {
        // The Bus constructor registers it with the InfoBus, so bus events arrive only after this
        // call.
        m_bus = new Bus(params);
    }

    class Bus extends AbstractInfoBus implements InfoBusDataProducer, InfoBusDataConsumer
    {
        InfoBusParam m_out;
        InfoBusParam[] m_in;

        Bus(Map params)
        {
            // Null when no dataout is configured, and then both the double click and
            // dataItemRequested do nothing.
            m_out = (InfoBusParam) params.get("dataout");
            m_in = getIBParams(params, "datain");
            getInfoBus().addDataConsumer(this);
            getInfoBus().addDataProducer(this);
        }

        public void dataItemAvailable(InfoBusItemAvailableEvent e)
        {
            for (int i = 0; i < m_in.length; i++)
            {
                // Each datain data name serves as a regular expression that must match the whole
                // item name. For example, "result.*" accepts "result1" but not "myresult".
                if (e.getDataItemName() == null || !e.getDataItemName().matches(m_in[i].getDataName()))
                    continue;
                Object item = e.requestDataItem(this, null);
                // Items of any other type are skipped, so a producer must hand out a
                // ListAccessDataItem.
                if (!(item instanceof ListAccessDataItem))
                    continue;
                ListAccessDataItem rows = (ListAccessDataItem) item;
                Object function = rows.getProperty("function");
                // Any other function value is ignored. delete_selected removes this table's
                // selected rows, not the rows carried by the item.
                if ("new".equals(function))
                    m_model.setData(rows);
                else if ("add".equals(function))
                    m_model.addData(rows);
                else if ("delete_selected".equals(function))
                    m_model.removeRows(m_table.getSelectedRows());
            }
        }

        /**
         * The selected rows (copies), to be added.
         */
        public void dataItemRequested(InfoBusItemRequestedEvent e)
        {
            // Answers only requests for its own dataout name.
            if (m_out == null || !e.getDataItemName().equals(m_out.getDataName()))
                return;
            List rows = new ArrayList();
            int[] sel = m_table.getSelectedRows();
            for (int i = 0; i < sel.length; i++)
                rows.add(new HashMap((Map) m_model.getData().get(m_table.convertRowIndexToModel(sel[i]))));
            ListAccessDataItem item = new ListAccessDataItem(rows);
            // With function add, a receiving ItemTable appends these rows instead of replacing its
            // own.
            item.setProperty("function", "add");
            e.setDataItem(item);
        }

        /**
         * Revoked items are ignored, and the rows already received stay in the model.
         */
        public void dataItemRevoked(InfoBusItemRevokedEvent e)
        {
        }

        public void propertyChange(PropertyChangeEvent e)
        {
        }
    }
}
