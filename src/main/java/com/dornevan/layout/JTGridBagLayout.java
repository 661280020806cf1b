/*
 * Lets GridBagLayout constraints be given as short key=value strings. A component added with a
 * String, or with no constraints, gets a fresh GridBagConstraints. It is set first from the
 * defaults map parsed in the constructor and then from the component's own string, so the
 * component's keys win. A GridBagConstraints object passes through unchanged. parse turns the text
 * into a map, getInt and getDouble read numbers from it with a fallback, and apply maps the keys
 * onto the constraint fields, with anchor translating the compass codes.
 */
package com.dornevan.layout;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * A GridBagLayout whose constraints are written as strings such as "x=0,y=1,colspan=2,fill=h".
 * The string given to the constructor holds the defaults every component starts from.
 * Keys: x, y, colspan, rowspan, fill (h|v|b|n), anchor (n|ne|e|se|s|sw|w|nw|c), padx, pady
 * (space around the cell), weightx, weighty.
 */
public class JTGridBagLayout extends GridBagLayout {
    /**
     * Read on every add, so replacing this map only affects components added afterwards.
     */
    protected Map m_defaults;

    public JTGridBagLayout() {
        // An empty string parses to an empty map, so components start from GridBagConstraints' own
        // defaults.
        this("");
    }

    public JTGridBagLayout(String defaults) {
        m_defaults = parse(defaults);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof GridBagConstraints) {
            super.addLayoutComponent(comp, constraints);
        } else {
            GridBagConstraints gbc = new GridBagConstraints();
            // Defaults first, then the component's own string, so a key given in both takes the
            // component's value; a null or non-String constraint gets the defaults alone.
            apply(gbc, m_defaults);
            if (constraints instanceof String)
                apply(gbc, parse((String) constraints));
            super.addLayoutComponent(comp, gbc);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        // Lets Container.add(String, Component) carry a constraint string in place of a name.
        addLayoutComponent(comp, name);
    }

    /**
     * Splits "a=1,b=2" into a map; a key without a value maps to "".
     */
    static Map parse(String str) {
        Map map = new HashMap();
        if (str != null) {
            // StringTokenizer skips empty fields, so "x=1,,y=2" yields two keys, and a repeated
            // key keeps its last value. Keys are trimmed and lower-cased; values are only trimmed.
            StringTokenizer st = new StringTokenizer(str, ",");
            while (st.hasMoreTokens()) {
                String tok = st.nextToken().trim();
                int ix = tok.indexOf('=');
                if (ix < 0)
                    map.put(tok.toLowerCase(), "");
                else
                    map.put(tok.substring(0, ix).trim().toLowerCase(), tok.substring(ix + 1).trim());
            }
        }
        return map;
    }

    static int getInt(Map map, String key, int def) {
        String v = (String) map.get(key);
        // An absent, empty or malformed value falls back to def, so "x=abc" leaves gridx as it
        // was.
        if (v == null || v.length() == 0)
            return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double getDouble(Map map, String key, double def) {
        String v = (String) map.get(key);
        if (v == null || v.length() == 0)
            return def;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static void apply(GridBagConstraints gbc, Map map) {
        gbc.gridx = getInt(map, "x", gbc.gridx);
        gbc.gridy = getInt(map, "y", gbc.gridy);
        gbc.gridwidth = getInt(map, "colspan", gbc.gridwidth);
        gbc.gridheight = getInt(map, "rowspan", gbc.gridheight);
        String fill = (String) map.get("fill");
        if (fill != null && fill.length() > 0) {
            // Only the first letter counts, so "horizontal" reads as h; any letter other than h, v
            // or b gives NONE.
            switch (Character.toLowerCase(fill.charAt(0))) {
            case 'h':
                gbc.fill = GridBagConstraints.HORIZONTAL;
                break;
            case 'v':
                gbc.fill = GridBagConstraints.VERTICAL;
                break;
            case 'b':
                gbc.fill = GridBagConstraints.BOTH;
                break;
            default:
                gbc.fill = GridBagConstraints.NONE;
            }
            // Filling without an explicit weight also claims spare space: "fill=b" sets both
            // weights to 1.0. The getDouble calls at the end still let an explicit weightx or
            // weighty win.
            if (!map.containsKey("weightx") && (gbc.fill == GridBagConstraints.HORIZONTAL || gbc.fill == GridBagConstraints.BOTH))
                gbc.weightx = 1.0;
            if (!map.containsKey("weighty") && (gbc.fill == GridBagConstraints.VERTICAL || gbc.fill == GridBagConstraints.BOTH))
                gbc.weighty = 1.0;
        }
        String anchor = (String) map.get("anchor");
        if (anchor != null)
            gbc.anchor = anchor(anchor, gbc.anchor);
        // One value per axis sets both sides: "padx=4,pady=2" gives Insets(2,4,2,4). An absent key
        // keeps the current left or top inset for both sides.
        int padx = getInt(map, "padx", gbc.insets.left);
        int pady = getInt(map, "pady", gbc.insets.top);
        gbc.insets = new Insets(pady, padx, pady, padx);
        gbc.weightx = getDouble(map, "weightx", gbc.weightx);
        gbc.weighty = getDouble(map, "weighty", gbc.weighty);
    }

    /**
     * Unknown codes, including "", return def unchanged.
     */
    static int anchor(String a, int def) {
        a = a.toLowerCase();
        if (a.equals("n")) return GridBagConstraints.NORTH;
        if (a.equals("ne")) return GridBagConstraints.NORTHEAST;
        if (a.equals("e")) return GridBagConstraints.EAST;
        if (a.equals("se")) return GridBagConstraints.SOUTHEAST;
        if (a.equals("s")) return GridBagConstraints.SOUTH;
        if (a.equals("sw")) return GridBagConstraints.SOUTHWEST;
        if (a.equals("w")) return GridBagConstraints.WEST;
        if (a.equals("nw")) return GridBagConstraints.NORTHWEST;
        if (a.equals("c")) return GridBagConstraints.CENTER;
        return def;
    }
}
