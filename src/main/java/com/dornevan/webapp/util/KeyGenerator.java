/*
 * Contract for named key generators that return long keys, directly or as strings, and carry a
 * limit setting.
 */
package com.dornevan.webapp.util;

public interface KeyGenerator {
    
    public String getKeyGeneratorName();
    
    public void setLimit(long l); 
    public long getLimit();
    
    public long getRecentValue();
    public long getNextValue() throws Throwable;
    public String getNextValueAsString() throws Throwable;
}
