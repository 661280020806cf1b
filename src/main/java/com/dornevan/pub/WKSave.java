package com.dornevan.pub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the basket savers that WKDialog calls by name ([wksave] clazz): save(List rows,
 * JTIniFile, SMLIContext, Map properties) and List load(JTIniFile, SMLIContext, Map properties).
 * Row keys need not be XML names (e.g. "p$kom"): the alias map gives each a name that is one.
 */
public abstract class WKSave
{
    /**
     * Key to element name: every character that may not stand in an XML name becomes '_', and a
     * name that does not start with a letter or '_' gets a leading '_'.
     */
    protected Map getAliasMap(List saveFields)
    {
        Map map = new HashMap();
        for (Iterator it = saveFields.iterator(); it.hasNext();)
        {
            String key = (String) it.next();
            // Letters, digits, '_', '.' and '-' stay, everything else becomes '_': "p$kom" gives
            // "p_kom".
            String alias = key.replaceAll("[^A-Za-z0-9_.-]", "_");
            // A name starting with a digit, '.' or '-' gets a leading '_': "1x" gives "_1x".
            if (!alias.matches("[A-Za-z_].*"))
                alias = "_" + alias;
            // Distinct keys can share an alias ("p$kom" and "p%kom" both give "p_kom").
            map.put(key, alias);
        }
        return map;
    }

    /**
     * Element name to key.
     */
    protected Map getRevAliasMap(List saveFields)
    {
        Map map = new HashMap();
        Map aliases = getAliasMap(saveFields);
        for (Iterator it = aliases.keySet().iterator(); it.hasNext();)
        {
            Object key = it.next();
            // Where keys share an alias, only one of them survives here, depending on HashMap
            // order.
            map.put(aliases.get(key), key);
        }
        return map;
    }
}
