package com.dornevan.pub;

import java.beans.PropertyChangeEvent;

import org.exolab.castor.jdo.TimeStampable;

/**
 * Component defines a displayable area within a search dialog.
 */
public class SDComponent implements java.io.Serializable, TimeStampable {
    private String name;
    private String sqlName;
    private String sql;
    private String label;
    private String labelLayout;
    private String layout;
    private String labelFgcolor;
    private String labelBgcolor;
    private String bgcolor;
    private String labelFont;
    private String searchable;
    private String mask;
    private String type;
    private String purpose;
    /**
     * Read and written by Castor through the TimeStampable methods.
     */
    private long m_timeStamp;

    /** Vector for property change listeners. */
    private java.util.Vector propertyChangeListeners = new java.util.Vector();

    /**
     * Adds listeners for property changes.
     *
     * @param listener the listener to add
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        propertyChangeListeners.addElement(listener);
    }

    /**
     * Gets the bgcolor property (String) value. bgcolor specifies the 
     * background color of this component.
     *
     * @return The bgcolor property value.
     * @see #setBgcolor
     */
    public String getBgcolor() {
        return this.bgcolor;
    }

    /**
     * Gets the label property (String) value. label specifies the label 
     * for this object.
     *
     * @return The label property value.
     * @see #setLabel
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Gets the labelBgcolor property (String) value. labelBgcolor
     * specifies the background color for the label for this object.
     *
     * @return The labelBgcolor property value.
     * @see #setLabelBgcolor
     */
    public String getLabelBgcolor() {
        return this.labelBgcolor;
    }

    /**
     * Gets the labelFgcolor property (String) value. labelFgcolor
     * specifies the foreground color for the label for this object.
     *
     * @return The labelFgcolor property value.
     * @see #setLabelFgcolor
     */
    public String getLabelFgcolor() {
        return this.labelFgcolor;
    }

    /**
     * Gets the labelFont property (String) value. labelFont
     * specifies the font for the label for this object.
     *
     * @return The labelFont property value.
     * @see #setLabelFont
     */
    public String getLabelFont() {
        return this.labelFont;
    }

    /**
     * Gets the labelLayout property (String) value. Determines where the 
     * label will be placed with respect to this component.
     *
     * @return The labelLayout property value.
     * @see #setLabelLayout
     */
    public String getLabelLayout() {
        return this.labelLayout;
    }

    /**
     * Gets the layout property (String) value. layout specifies the layout of 
     * this object.
     *
     * @return The layout property value.
     * @see #setLayout
     */
    public String getLayout() {
        return this.layout;
    }

    /**
     * Gets the mask property (String) value. mask specifies the mask format.
     *
     * @return The mask property value.
     * @see #setMask
     */
    public String getMask() {
        return this.mask;
    }

    /**
     * Gets the name property (String) value. name specifies the component's name.
     *
     * @return The name property value.
     * @see #setName
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the purpose property (String) value. purpose specifies how this object
     * will be used.
     *
     * @return The purpose property value.
     * @see #setPurpose
     */
    public String getPurpose() {
        return this.purpose;
    }

    /**
     * Gets the searchable property (String) value. "searchable" indicates if this
     * SDComponent is searchable.
     *
     * @return The searchable property value.
     * @see #setSearchable
     */
    public String getSearchable() {
        return this.searchable;
    }

    /**
     * Gets the sql property (String) value. sql specifies the sql description
     * to be used when running a search.
     *
     * @return The sql property value.
     * @see #setSql
     */
    public String getSql() {
        return this.sql;
    }

    /**
     * Gets the sqlName property (String) value. sqlName specifies the sql name
     * of this component.
     *
     * @return The sqlName property value.
     * @see #setSqlName
     */
    public String getSqlName() {
        return this.sqlName;
    }

    /**
     * Gets the type property (String) value. type specifies this
     * SDComponent's type.
     *
     * @return The type property value.
     * @see #setType
     */
    public String getType() {
        return this.type;
    }

    /**
     * Returns the time point when the last data modification occurred.
     */
    public long jdoGetTimeStamp() {
        return (this.m_timeStamp);
    }

    /**
     * Sets the time stamp used to track data modifications.
     * 
     * @param time The updated time.
     */
    public void jdoSetTimeStamp(long time) {
        this.m_timeStamp = time;
    }

    /**
     * Report a bound property update to any registered listeners.
     *
     * @param propertyName the programmatic name of the property.
     * @param oldValue the old value for the property.
     * @param newValue the new value for the property.
     */
    protected void notifyPropertyChangeListeners(String propertyName, Object oldValue, Object newValue) {
        // One event is built and passed to every listener in order of registration. None of the
        // setters here call this method.
        PropertyChangeEvent e = new PropertyChangeEvent(this, propertyName, oldValue, newValue);

        for (int i = 0; i < propertyChangeListeners.size(); i++ ) {
            java.beans.PropertyChangeListener pcl = (java.beans.PropertyChangeListener)propertyChangeListeners.elementAt(i);
            pcl.propertyChange(e);
        }
    }

    /**
     * Removes listeners for property changes.
     *
     * @param listener the listener to remove
     * @return true if the listener was registered
     */
    public boolean removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        // Removes only the first matching registration. A listener added twice stays registered
        // once.
        return propertyChangeListeners.removeElement(listener);
    }

    /**
     * Sets the bgcolor property (String) value.
     *
     * @param bgcolor The new value for this property.
     * @see #getBgcolor
     */
    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    /**
     * Sets the label property (String) value.
     *
     * @param label The new value for this property.
     * @see #getLabel
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets the labelBgcolor property (String) value.
     *
     * @param labelBgcolor The new value for this property.
     * @see #getLabelBgcolor
     */
    public void setLabelBgcolor(String labelBgcolor) {
        this.labelBgcolor = labelBgcolor;
    }

    /**
     * Sets the labelFgcolor property (String) value.
     *
     * @param labelFgcolor The new value for this property.
     * @see #getLabelFgcolor
     */
    public void setLabelFgcolor(String labelFgcolor) {
        this.labelFgcolor = labelFgcolor;
    }

    /**
     * Sets the labelFont property (String) value.
     *
     * @param labelFont The new value for this property.
     * @see #getLabelFont
     */
    public void setLabelFont(String labelFont) {
        this.labelFont = labelFont;
    }

    /**
     * Sets the labelLayout property (String) value.
     *
     * @param labelLayout The new value for this property.
     * @see #getLabelLayout
     */
    public void setLabelLayout(String labelLayout) {
        this.labelLayout = labelLayout;
    }

    /**
     * Sets the layout property (String) value.
     *
     * @param layout The new value for this property.
     * @see #getLayout
     */
    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Sets the mask property (String) value.
     *
     * @param mask The new value for this property.
     * @see #getMask
     */
    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * Sets the name property (String) value.
     *
     * @param name The new value for this property.
     * @see #getName
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the purpose property (String) value.
     *
     * @param purpose The new value for this property.
     * @see #getPurpose
     */
    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Sets the searchable property (String) value.
     *
     * @param searchable The new value for this property.
     * @see #getSearchable
     */
    public void setSearchable(String searchable) {
        this.searchable = searchable;
    }

    /**
     * Sets the sql property (String) value.
     *
     * @param sql The new value for this property.
     * @see #getSql
     */
    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * Sets the sqlName property (String) value.
     *
     * @param sqlName The new value for this property.
     * @see #getSqlName
     */
    public void setSqlName(String sqlName) {
        this.sqlName = sqlName;
    }

    /**
     * Sets the type property (String) value.
     *
     * @param type The new value for this property.
     * @see #getType
     */
    public void setType(String type) {
        this.type = type;
    }
}
