/*
 * Stand-in for the InfoBus 1.2 API (javax.infobus), which no package registry serves: a small
 * working subset with only the members this project calls. Buses are named, producers are asked
 * in turn until one answers a request, and all events are delivered synchronously.
 */
package javax.infobus;

import java.awt.datatransfer.DataFlavor;

public class InfoBusItemAvailableEvent extends InfoBusEvent {
    private final DataFlavor[] m_flavors;
    private final InfoBus m_infoBus;

    InfoBusItemAvailableEvent(String dataItemName, DataFlavor[] flavors, InfoBusDataProducer producer, InfoBus infoBus) {
        super(producer, dataItemName);
        m_flavors = flavors;
        m_infoBus = infoBus;
    }

    /** Asks the announcing producer first, then the other producers of the bus in turn. */
    public Object requestDataItem(InfoBusDataConsumer consumer, DataFlavor[] flavors) {
        return m_infoBus.request(getDataItemName(), flavors, consumer, (InfoBusDataProducer) getSource());
    }
}
