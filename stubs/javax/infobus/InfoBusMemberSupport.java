/*
 * Stand-in for the InfoBus 1.2 API (javax.infobus), which no package registry serves: a small
 * working subset with only the members this project calls. Buses are named, producers are asked
 * in turn until one answers a request, and all events are delivered synchronously.
 */
package javax.infobus;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

public class InfoBusMemberSupport {
    private final InfoBusMember m_member;
    private InfoBus m_infoBus;
    private final PropertyChangeSupport m_propertySupport;
    private final VetoableChangeSupport m_vetoableSupport;

    public InfoBusMemberSupport(InfoBusMember member) {
        m_member = member;
        m_propertySupport = new PropertyChangeSupport(member);
        m_vetoableSupport = new VetoableChangeSupport(member);
    }

    /** Joins the bus of the given name, creating it on first use. */
    public void joinInfoBus(String busName) throws PropertyVetoException {
        m_member.setInfoBus(InfoBus.get(busName));
    }

    public InfoBus getInfoBus() {
        return m_infoBus;
    }

    public void setInfoBus(InfoBus infoBus) throws PropertyVetoException {
        InfoBus old = m_infoBus;
        m_vetoableSupport.fireVetoableChange("InfoBus", old, infoBus);
        m_infoBus = infoBus;
        m_propertySupport.firePropertyChange("InfoBus", old, infoBus);
    }

    public void addInfoBusVetoableListener(VetoableChangeListener vcl) {
        m_vetoableSupport.addVetoableChangeListener(vcl);
    }

    public void removeInfoBusVetoableListener(VetoableChangeListener vcl) {
        m_vetoableSupport.removeVetoableChangeListener(vcl);
    }

    public void addInfoBusPropertyListener(PropertyChangeListener pcl) {
        m_propertySupport.addPropertyChangeListener(pcl);
    }

    public void removeInfoBusPropertyListener(PropertyChangeListener pcl) {
        m_propertySupport.removePropertyChangeListener(pcl);
    }
}
