/*
 * Stand-in for the InfoBus 1.2 API (javax.infobus), which no package registry serves: a small
 * working subset with only the members this project calls. Buses are named, producers are asked
 * in turn until one answers a request, and all events are delivered synchronously.
 */
package javax.infobus;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

public interface InfoBusMember {
    InfoBus getInfoBus();

    void setInfoBus(InfoBus infoBus) throws PropertyVetoException;

    void addInfoBusVetoableListener(VetoableChangeListener vcl);

    void removeInfoBusVetoableListener(VetoableChangeListener vcl);

    void addInfoBusPropertyListener(PropertyChangeListener pcl);

    void removeInfoBusPropertyListener(PropertyChangeListener pcl);
}
