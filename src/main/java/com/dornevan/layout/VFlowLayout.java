/*
 * Stacks the visible children of a container in one column, top to bottom, each at its preferred
 * height. layoutSize computes both the preferred and the minimum size from the same sums.
 * layoutContainer places the children with the current alignment and gaps, and nothing is stored
 * per component.
 */
package com.dornevan.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom, vgap apart and hgap from the sides, each at its
 * preferred height and aligned LEFT, CENTER, RIGHT or stretched to the full width (EXPAND).
 */
public class VFlowLayout implements LayoutManager {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int EXPAND = 3;

    protected int m_alignment = EXPAND;
    protected int m_hgap = 5;
    protected int m_vgap = 5;

    public VFlowLayout() {
    }

    public void setAlignment(int alignment) {
        m_alignment = alignment;
    }

    public void setHgap(int hgap) {
        m_hgap = hgap;
    }

    public void setVgap(int vgap) {
        m_vgap = vgap;
    }

    /**
     * Nothing to record: the children are read from the parent on every call.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    protected Dimension layoutSize(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        int w = 0;
        int h = 0;
        int n = 0;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (!comps[i].isVisible())
                continue;
            Dimension d = preferred ? comps[i].getPreferredSize() : comps[i].getMinimumSize();
            w = Math.max(w, d.width);
            h += d.height;
            n++;
        }
        // One vgap above each component plus one below the last: two children 20 and 30 high with
        // vgap 5 and no insets give 20+30+3*5 = 65. With no visible child, the height is the
        // insets plus one vgap.
        return new Dimension(in.left + in.right + w + 2 * m_hgap, in.top + in.bottom + h + (n + 1) * m_vgap);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        // The width between the side gaps. Each child keeps its preferred height even when the
        // parent is shorter than its preferred size.
        int width = parent.getWidth() - in.left - in.right - 2 * m_hgap;
        int y = in.top + m_vgap;
        Component[] comps = parent.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (!comps[i].isVisible())
                continue;
            Dimension d = comps[i].getPreferredSize();
            // Only EXPAND stretches; other alignments keep the preferred width but never exceed
            // the space. Example: width 200, preferred 80 and CENTER give an x offset of
            // (200-80)/2 = 60.
            int w = m_alignment == EXPAND ? width : Math.min(d.width, width);
            int x = in.left + m_hgap;
            if (m_alignment == CENTER)
                x += (width - w) / 2;
            else if (m_alignment == RIGHT)
                x += width - w;
            comps[i].setBounds(x, y, w, d.height);
            y += d.height + m_vgap;
        }
    }
}
