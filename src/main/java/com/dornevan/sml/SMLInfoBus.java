package com.dornevan.sml;

import java.beans.PropertyChangeEvent;

import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusItemRequestedEvent;

/**
 * The SML runtime on the InfoBus: announces "sml_init" when the main window is up and answers it
 * with the context's properties.
 */
public class SMLInfoBus extends AbstractInfoBus implements InfoBusDataProducer
{
    private SMLIContext m_context;

    public SMLInfoBus(SMLIContext context)
    {
        super();
        m_context = context;
        // Registered at construction, so sml_init requests are answered from then on.
        getInfoBus().addDataProducer(this);
    }

    public void dataItemRequested(InfoBusItemRequestedEvent e)
    {
        // Requests for any other item name are left unanswered here, for other producers on the
        // bus.
        if ("sml_init".equals(e.getDataItemName()))
            e.setDataItem(new MapAccessDataItem(m_context.getProperties()));
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
    }
}
