/*
 * Places components on a grid of m_cols columns using a moving cursor, filling each row left to
 * right and wrapping below. addLayoutComponent searches from the cursor for free cells wide and
 * high enough, records them in m_taken and advances the cursor. cell then turns the alignment,
 * expand and padding keys of the layout defaults and of the component into GridBagConstraints.
 * Before every size query and layout, uniform sets GridBagLayout's columnWidths and rowHeights so
 * that uniform columns or rows share one size. The cursor and the taken cells are reset only once
 * the container is empty.
 */
package com.dornevan.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A grid layout in the manner of Pnuts' layout: components flow left to right over a fixed number
 * of columns and wrap to the next row. The layout string sets the defaults ("cols=4,halign=fill,
 * expand=x,uniform=x"), each component may override them ("colspan=3").
 * Keys: cols, colspan, rowspan, halign (left|center|right|fill), valign (top|center|bottom|fill),
 * expand (x|y|xy), uniform (x|y|xy: equal column widths / row heights), padx, pady.
 */
public class PnutsLayout extends JTGridBagLayout {
    /**
     * At least 1; every colspan is clamped to it.
     */
    protected int m_cols;
    protected boolean m_uniformX;
    protected boolean m_uniformY;
    /** cells taken so far, as "x,y" */
    protected Set m_taken = new HashSet();
    /**
     * Where the search for the next free cell begins; it only moves forward.
     */
    protected int m_nextX;
    protected int m_nextY;

    public PnutsLayout() {
        this("");
    }

    public PnutsLayout(String constraints) {
        // The parent's default map is replaced at once by setConstraints, which also reads cols
        // and uniform.
        super("");
        setConstraints(constraints);
    }

    public void setConstraints(String constraints) {
        m_defaults = parse(constraints);
        m_cols = Math.max(1, getInt(m_defaults, "cols", 1));
        String uniform = (String) m_defaults.get("uniform");
        // A value containing x, y or both turns on that axis; "xy" makes both columns and rows
        // uniform.
        m_uniformX = uniform != null && uniform.indexOf('x') >= 0;
        m_uniformY = uniform != null && uniform.indexOf('y') >= 0;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints instanceof GridBagConstraints) {
            // Explicit constraints bypass the cursor, so their cells are not recorded in m_taken
            // and later components may be placed on them.
            super.addLayoutComponent(comp, constraints);
            return;
        }
        Map own = parse(constraints instanceof String ? (String) constraints : "");
        // colspan is clamped into 1..m_cols so the search below can always find room in some row;
        // rowspan has only a lower bound.
        int colspan = Math.min(m_cols, Math.max(1, getInt(own, "colspan", 1)));
        int rowspan = Math.max(1, getInt(own, "rowspan", 1));
        // Example with cols=4, the cursor at (3,0) and colspan 2: 3+2 exceeds 4, so x becomes 4,
        // which also overflows, and the cursor wraps to (0,1). Cells reserved by an earlier
        // rowspan are stepped over the same way.
        while (!free(m_nextX, m_nextY, colspan, rowspan)) {
            m_nextX++;
            if (m_nextX + colspan > m_cols) {
                m_nextX = 0;
                m_nextY++;
            }
        }
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = m_nextX;
        gbc.gridy = m_nextY;
        gbc.gridwidth = colspan;
        gbc.gridheight = rowspan;
        // Defaults, then the component's own keys. Because cell falls back to the defaults for a
        // missing halign or valign, an own valign alone still combines with the default halign.
        cell(gbc, m_defaults);
        cell(gbc, own);
        for (int x = 0; x < colspan; x++)
            for (int y = 0; y < rowspan; y++)
                m_taken.add((m_nextX + x) + "," + (m_nextY + y));
        // The cursor moves past the span, not back to an earlier gap, so the order of adding stays
        // the reading order; a span ending at the last column wraps at once.
        m_nextX += colspan;
        if (m_nextX >= m_cols) {
            m_nextX = 0;
            m_nextY++;
        }
        // Stored through GridBagLayout's setConstraints rather than super.addLayoutComponent, so
        // the parent's string parsing is not run again.
        setConstraints(comp, gbc);
    }

    protected boolean free(int x0, int y0, int w, int h) {
        // A span past the right edge never fits, whatever is taken.
        if (x0 + w > m_cols)
            return false;
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                if (m_taken.contains((x0 + x) + "," + (y0 + y)))
                    return false;
        return true;
    }

    protected void cell(GridBagConstraints gbc, Map map) {
        String halign = (String) map.get("halign");
        String valign = (String) map.get("valign");
        if (halign == null)
            halign = (String) m_defaults.get("halign");
        if (valign == null)
            valign = (String) m_defaults.get("valign");
        // Only "fill" stretches; left, center, right, top and bottom place the component within
        // its cell.
        boolean fillH = "fill".equals(halign);
        boolean fillV = "fill".equals(valign);
        if (halign != null || valign != null) {
            gbc.fill = fillH ? (fillV ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
                             : (fillV ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
            // Example: valign=top and halign=right give "ne", NORTHEAST. Center, fill or no value
            // on both axes give "", which becomes CENTER.
            String v = "top".equals(valign) ? "n" : "bottom".equals(valign) ? "s" : "";
            String h = "left".equals(halign) ? "w" : "right".equals(halign) ? "e" : "";
            String a = v + h;
            gbc.anchor = anchor(a.length() == 0 ? "c" : a, gbc.anchor);
        }
        String expand = (String) map.get("expand");
        if (expand != null) {
            // expand sets both weights each time it is given, so an own "expand=x" also clears a
            // default weight y.
            gbc.weightx = expand.indexOf('x') >= 0 ? 1.0 : 0.0;
            gbc.weighty = expand.indexOf('y') >= 0 ? 1.0 : 0.0;
        }
        int padx = getInt(map, "padx", gbc.insets.left);
        int pady = getInt(map, "pady", gbc.insets.top);
        gbc.insets = new Insets(pady, padx, pady, padx);
    }

    public void removeLayoutComponent(Component comp) {
        super.removeLayoutComponent(comp);
        // comptable is GridBagLayout's map from components to constraints. Cells of removed
        // components stay taken until the last one goes; then placement restarts at (0,0).
        if (comptable.isEmpty()) {
            m_taken.clear();
            m_nextX = 0;
            m_nextY = 0;
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        // Runs before each call so the column and row sizes match the current children.
        uniform(parent);
        return super.preferredLayoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) {
        uniform(parent);
        return super.minimumLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        uniform(parent);
        super.layoutContainer(parent);
    }

    /**
     * Gives every column (row) the width (height) of the widest (highest) single-cell component.
     */
    protected void uniform(Container parent) {
        // w and h collect the largest single-span size, including insets and internal padding;
        // rows is the grid height in use. Every child counts, visible or not.
        int w = 0;
        int h = 0;
        int rows = 0;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            GridBagConstraints gbc = getConstraints(comps[i]);
            Dimension d = comps[i].getPreferredSize();
            rows = Math.max(rows, gbc.gridy + gbc.gridheight);
            // Spanning components are left out, since their size would be shared by several
            // columns.
            if (gbc.gridwidth == 1)
                w = Math.max(w, d.width + gbc.insets.left + gbc.insets.right + gbc.ipadx);
            if (gbc.gridheight == 1)
                h = Math.max(h, d.height + gbc.insets.top + gbc.insets.bottom + gbc.ipady);
        }
        // GridBagLayout treats these arrays as minimum sizes; null leaves its own sizing. Example:
        // single-column children 80 and 120 wide with padx=5 give w=130 for each of the m_cols
        // columns.
        columnWidths = m_uniformX ? same(m_cols, w) : null;
        rowHeights = m_uniformY ? same(rows, h) : null;
    }

    private static int[] same(int n, int size) {
        int[] r = new int[n];
        java.util.Arrays.fill(r, size);
        return r;
    }
}
