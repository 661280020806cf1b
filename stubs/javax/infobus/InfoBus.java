/*
 * Stand-in for the InfoBus 1.2 API (javax.infobus), which no package registry serves: a small
 * working subset with only the members this project calls. Buses are named, producers are asked
 * in turn until one answers a request, and all events are delivered synchronously.
 */
package javax.infobus;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoBus {
    private static final Map BUSES = new HashMap();

    private final List m_producers = new ArrayList();
    private final List m_consumers = new ArrayList();

    private InfoBus() {
    }

    /** The bus of the given name; the same name gives the same bus. */
    static synchronized InfoBus get(String busName) {
        InfoBus bus = (InfoBus) BUSES.get(busName);
        if (bus == null) {
            bus = new InfoBus();
            BUSES.put(busName, bus);
        }
        return bus;
    }

    public synchronized void addDataProducer(InfoBusDataProducer producer) {
        if (!m_producers.contains(producer)) {
            m_producers.add(producer);
        }
    }

    public synchronized void addDataConsumer(InfoBusDataConsumer consumer) {
        if (!m_consumers.contains(consumer)) {
            m_consumers.add(consumer);
        }
    }

    public synchronized void removeDataProducer(InfoBusDataProducer producer) {
        m_producers.remove(producer);
    }

    public synchronized void removeDataConsumer(InfoBusDataConsumer consumer) {
        m_consumers.remove(consumer);
    }

    /** Tells every consumer, in the order they were added, that the item is available. */
    public void fireItemAvailable(String dataItemName, DataFlavor[] flavors, InfoBusDataProducer producer) {
        InfoBusItemAvailableEvent e = new InfoBusItemAvailableEvent(dataItemName, flavors, producer, this);
        Object[] consumers;
        synchronized (this) {
            consumers = m_consumers.toArray();
        }
        for (int i = 0; i < consumers.length; i++) {
            ((InfoBusDataConsumer) consumers[i]).dataItemAvailable(e);
        }
    }

    Object request(String dataItemName, DataFlavor[] flavors, InfoBusDataConsumer consumer, InfoBusDataProducer first) {
        List producers;
        synchronized (this) {
            producers = new ArrayList(m_producers);
        }
        if (first != null) {
            producers.remove(first);
            producers.add(0, first);
        }
        for (int i = 0; i < producers.size(); i++) {
            InfoBusItemRequestedEvent e = new InfoBusItemRequestedEvent(dataItemName, flavors, consumer);
            ((InfoBusDataProducer) producers.get(i)).dataItemRequested(e);
            if (e.getDataItem() != null) {
                return e.getDataItem();
            }
        }
        return null;
    }
}
