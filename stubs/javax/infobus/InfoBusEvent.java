/*
 * Stand-in for the InfoBus 1.2 API (javax.infobus), which no package registry serves: a small
 * working subset with only the members this project calls. Buses are named, producers are asked
 * in turn until one answers a request, and all events are delivered synchronously.
 */
package javax.infobus;

import java.util.EventObject;

public class InfoBusEvent extends EventObject {
    private final String m_dataItemName;

    InfoBusEvent(Object source, String dataItemName) {
        super(source);
        m_dataItemName = dataItemName;
    }

    public String getDataItemName() {
        return m_dataItemName;
    }
}
