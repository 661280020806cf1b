/*
 * Stand-in for the InfoBus 1.2 API (javax.infobus), which no package registry serves: a small
 * working subset with only the members this project calls. Buses are named, producers are asked
 * in turn until one answers a request, and all events are delivered synchronously.
 */
package javax.infobus;

import java.awt.datatransfer.DataFlavor;

public class InfoBusItemRequestedEvent extends InfoBusEvent {
    private Object m_dataItem;

    InfoBusItemRequestedEvent(String dataItemName, DataFlavor[] flavors, InfoBusDataConsumer consumer) {
        super(consumer, dataItemName);
    }

    public void setDataItem(Object dataItem) {
        m_dataItem = dataItem;
    }

    Object getDataItem() {
        return m_dataItem;
    }
}
