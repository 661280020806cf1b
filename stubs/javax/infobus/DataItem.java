/*
 * Stand-in for the InfoBus 1.2 API (javax.infobus), which no package registry serves: a small
 * working subset with only the members this project calls. Buses are named, producers are asked
 * in turn until one answers a request, and all events are delivered synchronously.
 */
package javax.infobus;

public interface DataItem {
    Object getProperty(String propertyName);

    InfoBusEventListener getSource();

    void release();
}
