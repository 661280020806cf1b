/*
 * Checks that an address list kept under a name remembers the addresses typed into its text
 * fields, newest first, and reads them back from the save directory. A dynamic proxy stands in for
 * the context and answers only the saveDir property, with the temporary folder, so any other
 * context call fails the test. The test types into two fields and saves four times, then a freshly
 * built list must read back the stored order.
 */
package com.dornevan.pub.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dornevan.sml.SMLIContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving the addresses of a mini-address panel: newest first, kept in the save directory.
 */
public class AddressListTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every call except getProperty("saveDir") throws UnsupportedOperationException naming the
     * method, so a failure shows which context call saving or loading needed.
     */
    private SMLIContext context() {
        return (SMLIContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { SMLIContext.class },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    if (m.getName().equals("getProperty") && "saveDir".equals(args[0]))
                        return tmp.getRoot().getPath();
                    throw new UnsupportedOperationException(m.getName());
                }
            });
    }

    private static void type(Vector fields, String... values) {
        for (int i = 0; i < values.length; i++)
            ((JTextField) fields.get(i)).setText(values[i]);
    }

    @Test
    public void savedAddressesComeBackNewestFirst() {
        SMLIContext ctx = context();
        AddressList list = AddressListManager.get(ctx, "lieferung", null);
        // The manager hands back the same instance for the same context and name.
        assertSame(list, AddressListManager.get(ctx, "lieferung", null));
        Vector fields = new Vector(Arrays.asList(new JTextField(), new JTextField()));
        list.setTextFields(fields);
        type(fields, "Muster", "Ulm");
        list.saveAddresses(ctx);
        type(fields, "Beispiel", "Köln");
        list.saveAddresses(ctx);
        type(fields, "Muster", "Ulm");   // saved before: moves first
        list.saveAddresses(ctx);
        type(fields, " ", "");           // nothing typed: nothing added
        list.saveAddresses(ctx);

        // A new AddressList instead of list, so the result comes from what was written to the
        // folder, not from memory.
        AddressList read = new AddressList(ctx, "lieferung");
        assertEquals("[[Muster, Ulm], [Beispiel, Köln]]", read.getAddresses().toString());
        // A name that was never saved yields an empty list, not an error.
        assertEquals(0, new AddressList(ctx, "rechnung").getAddresses().size());
    }
}
