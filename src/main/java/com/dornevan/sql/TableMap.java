package com.dornevan.sql;

import java.util.HashMap;

/**
* Represents a set of Table's.<br>
* Notice, if the same <code>addTable()</code> is done for the same param tableName, the previous entry is (silently) overwritten. <br>
* Uses HashMap and doesn't do any synchronization, so multithreading not recommended.<br>
*/

public class TableMap extends HashMap {

    /**
     * Adds the table.<br>
     * Notice it transforms tableName into lowercase when putting it to the map.
     */
    public void addTable(String tableName, Table table) {
        // Names differing only in case map to the same entry, so a later add replaces the earlier
        // table.
        put(tableName.toLowerCase(), table);
    }

    /**
     * Retrieves table. transforms tableName into lowercase when searching it from the map.
     */
    public Table getTable(String name) {
        // A null name throws; an unknown name returns null.
        return (Table) get(name.toLowerCase());
    }
} // end TableMap
