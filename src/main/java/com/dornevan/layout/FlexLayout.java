/*
 * Reads grid size and gaps once from the layout string and each component's cell from its
 * constraint string, both through JTGridBagLayout.parse and getInt. Sizing finds the largest
 * per-cell share any component needs and multiplies it across the grid, while layoutContainer
 * divides the container's actual space evenly; both use the same cell-plus-gap geometry.
 */
package com.dornevan.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * A fixed grid of rows x cols equal cells ("rows=7,cols=1"); each component takes the cell given
 * by its constraints ("x=0,y=2", optionally colspan and rowspan) and is stretched to fill it.
 * Keys of the layout string: rows, cols, hgap, vgap.
 */
public class FlexLayout implements LayoutManager2 {
    protected int m_rows;
    protected int m_cols;
    protected int m_hgap;
    protected int m_vgap;
    /**
     * Maps each component to {x, y, colspan, rowspan}, in that order.
     */
    protected Map m_cells = new HashMap();

    public FlexLayout(String layout) {
        Map map = JTGridBagLayout.parse(layout);
        // Rows and cols are at least 1, which keeps the divisions in layoutContainer off zero.
        m_rows = Math.max(1, JTGridBagLayout.getInt(map, "rows", 1));
        m_cols = Math.max(1, JTGridBagLayout.getInt(map, "cols", 1));
        m_hgap = JTGridBagLayout.getInt(map, "hgap", 0);
        m_vgap = JTGridBagLayout.getInt(map, "vgap", 0);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        // Constraints that aren't a String, null included, parse as empty and so give cell 0,0
        // with span 1.
        Map map = JTGridBagLayout.parse(constraints instanceof String ? (String) constraints : "");
        m_cells.put(comp, new int[] { JTGridBagLayout.getInt(map, "x", 0), JTGridBagLayout.getInt(map, "y", 0),
                Math.max(1, JTGridBagLayout.getInt(map, "colspan", 1)), Math.max(1, JTGridBagLayout.getInt(map, "rowspan", 1)) });
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        m_cells.remove(comp);
    }

    protected Dimension cellSize(Container parent, boolean preferred) {
        int w = 0;
        int h = 0;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            int[] c = cell(comps[i]);
            Dimension d = preferred ? comps[i].getPreferredSize() : comps[i].getMinimumSize();
            // A component's need is split over the cells it spans after removing the gaps inside
            // the span: preferred width 100 over colspan 2 with hgap 4 needs (100-4)/2 = 48 per
            // cell.
            w = Math.max(w, (d.width - (c[2] - 1) * m_hgap) / c[2]);
            h = Math.max(h, (d.height - (c[3] - 1) * m_vgap) / c[3]);
        }
        return new Dimension(w, h);
    }

    protected int[] cell(Component comp) {
        int[] c = (int[]) m_cells.get(comp);
        // Components added without constraints fall back to the top-left single cell.
        return c != null ? c : new int[] { 0, 0, 1, 1 };
    }

    protected Dimension layoutSize(Container parent, boolean preferred) {
        Dimension cell = cellSize(parent, preferred);
        Insets in = parent.getInsets();
        // E.g. 7 rows of cell height 20 with vgap 2 give 7*20+6*2 = 152, plus the insets.
        return new Dimension(in.left + in.right + m_cols * cell.width + (m_cols - 1) * m_hgap,
                in.top + in.bottom + m_rows * cell.height + (m_rows - 1) * m_vgap);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        // Integer division leaves any remainder unused at the right and bottom: width 100, 3 cols
        // and hgap 5 give (100-10)/3 = 30, with cells at x 0, 35 and 70.
        int cw = (parent.getWidth() - in.left - in.right - (m_cols - 1) * m_hgap) / m_cols;
        int ch = (parent.getHeight() - in.top - in.bottom - (m_rows - 1) * m_vgap) / m_rows;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            int[] c = cell(comps[i]);
            // A span covers its cells and the gaps between them, e.g. colspan 2 in that grid gives
            // 2*30+5 = 65.
            comps[i].setBounds(in.left + c[0] * (cw + m_hgap), in.top + c[1] * (ch + m_vgap),
                    c[2] * cw + (c[2] - 1) * m_hgap, c[3] * ch + (c[3] - 1) * m_vgap);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Sizes are recomputed on each call, so there is nothing cached to discard.
     */
    public void invalidateLayout(Container target) {
    }
}
