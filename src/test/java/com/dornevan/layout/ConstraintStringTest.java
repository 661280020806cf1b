/*
 * Each layout test adds labels with constraint strings and reads back the GridBagConstraints the
 * layout stored; the field test makes edits and checks the resulting text.
 */
package com.dornevan.layout;

import static org.junit.Assert.assertEquals;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.dornevan.field.JTRegexField;

import org.junit.Test;

/**
 * Constraint strings of the layouts the pub screens use, and the input rule of the regex field.
 */
public class ConstraintStringTest {
    @Test
    public void gridBagTakesDefaultsThenTheComponentsString() {
        JPanel p = new JPanel();
        // The constructor string gives defaults for every component: fill=h becomes HORIZONTAL and
        // pady=2 goes into insets.top, while x, y and colspan come from the component's own
        // string.
        JTGridBagLayout l = new JTGridBagLayout("fill=h,pady=2");
        p.setLayout(l);
        JLabel a = new JLabel("a");
        p.add(a, "x=1,y=3,colspan=2");
        GridBagConstraints c = l.getConstraints(a);
        assertEquals(1, c.gridx);
        assertEquals(3, c.gridy);
        assertEquals(2, c.gridwidth);
        assertEquals(GridBagConstraints.HORIZONTAL, c.fill);
        assertEquals(2, c.insets.top);
    }

    @Test
    public void pnutsLayoutFlowsOverItsColumns() {
        JPanel p = new JPanel();
        PnutsLayout l = new PnutsLayout("cols=3,halign=fill");
        p.setLayout(l);
        JLabel a = new JLabel("a"), b = new JLabel("b"), c = new JLabel("c");
        // With 3 columns, a takes columns 0 and 1, which leaves one column free.
        p.add(a, "colspan=2");
        p.add(b, "colspan=2");
        // This uses the name-first form of add; the constraint string is still applied.
        p.add("colspan=1", c);
        assertEquals(0, l.getConstraints(a).gridy);
        // b does not fit beside a: it starts the next row, and c follows it there
        assertEquals(0, l.getConstraints(b).gridx);
        assertEquals(1, l.getConstraints(b).gridy);
        assertEquals(2, l.getConstraints(c).gridx);
        assertEquals(1, l.getConstraints(c).gridy);
        assertEquals(GridBagConstraints.HORIZONTAL, l.getConstraints(c).fill);
    }

    @Test
    public void regexFieldRefusesInputThatCanNoLongerMatch() {
        JTRegexField f = new JTRegexField("[a-z][0-9]{0,2}");
        f.setText("a1");
        // No position can make x lead to a match, since only digits may follow the letter, so the
        // text stays a1.
        f.replaceSelection("x");
        f.setCaretPosition(2);
        f.replaceSelection("2");
        assertEquals("a12", f.getText());
        // A third digit would go past {0,2}, so it is refused.
        f.replaceSelection("3");
        assertEquals("a12", f.getText());
    }
}
