/*
 * Runs MappingConverter's command line on the shop mapping and checks the database text, the DTD
 * and the generated beans, which must compile and link each item to its order. Further tests check
 * that RequestParameterEventProducer turns the request parameters under a prefix into a document
 * that Castor's Unmarshaller reads into a bean, and that ObjectCopy copies that bean onto another.
 * They also check the j11 variant's TPSVector fields and that CastorManager reads mappings and
 * classes from a castor folder. The helper request fakes an HttpServletRequest with a dynamic
 * proxy backed by a map.
 */
package com.dornevan.webapp.castor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.util.ClassDescriptorResolverImpl;
import org.jdom.Element;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MappingConverterTest {
    /**
     * Each test gets fresh folders, which are deleted after it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesBeansDatabaseAndDtd() throws Exception {
        File map = CastorTestSupport.write(tmp.newFile("shop.map"), CastorTestSupport.SHOP_MAPPING);
        File src = new File(tmp.getRoot(), "src"), db = new File(tmp.getRoot(), "shop.db"), dtd = new File(tmp.getRoot(), "shop.dtd");
        // Each flag names one output: sources go under src, the database description to shop.db
        // and the DTD to shop.dtd.
        MappingConverter.main(new String[] {"-m", map.getPath(), "-d", src.getPath(), "-db", db.getPath(), "-dtd", dtd.getPath()});

        String dbText = CastorTestSupport.read(db);
        // The customer field becomes a LONGVARCHAR column of size 1000 with an index column, and a
        // seq table is written as well.
        assertTrue(dbText, dbText.contains("<column name=\"customer\" size=\"1000\" type=\"LONGVARCHAR\" />"));
        assertTrue(dbText, dbText.contains("<index-column name=\"customer\" />"));
        assertTrue(dbText, dbText.contains("<table name=\"seq\">"));
        String dtdText = CastorTestSupport.read(dtd);
        // An order holds one customer followed by any number of items, and paid allows only false
        // or true.
        assertTrue(dtdText, dtdText.contains("<!ELEMENT order  ( customer,item* )>"));
        assertTrue(dtdText, dtdText.contains("paid ( false | true ) #IMPLIED"));

        // the beans compile; adding an item hands it its order (the item depends on the order)
        File castorDir = new File(tmp.getRoot(), "app/castor");
        // The sources are compiled into app/castor and loaded through the returned loader. Loading
        // OrderDescriptor shows that a descriptor class is generated next to the bean.
        ClassLoader loader = CastorTestSupport.compile(src, castorDir);
        Class<?> orderClass = loader.loadClass("shop.Order"), itemClass = loader.loadClass("shop.Item");
        loader.loadClass("shop.OrderDescriptor");
        Object order = orderClass.getConstructor().newInstance(), item = itemClass.getConstructor().newInstance();
        orderClass.getMethod("addItem", itemClass).invoke(order, item);
        assertSame(order, itemClass.getMethod("getOrder").invoke(item));

        // as RunData.newInstanceFromRequest: the parameters under "order" become an Order
        Map<String, String> params = new TreeMap<>();
        params.put("order.customer", "Meier");
        // The other prefix must be ignored. The TreeMap gives the parameters a fixed order.
        params.put("other.customer", "Schulz");
        // The loader is passed so Castor can find the generated classes, which the test's own
        // class loader cannot see.
        Object parsed = new Unmarshaller(orderClass, loader).unmarshal(new RequestParameterEventProducer(request(params), "order"));
        assertEquals("Meier", orderClass.getMethod("getCustomer").invoke(parsed));

        // as RunData.fillInstanceFromRequest: the parsed values are copied onto the given order,
        // which keeps its item
        ObjectCopy.copy(parsed, order, new ClassDescriptorResolverImpl(loader));
        assertEquals("Meier", orderClass.getMethod("getCustomer").invoke(order));
        // The one item is the one added above. The parsed order had no item parameters, and the
        // copy left the target's array as it was.
        assertEquals(1, Array.getLength(orderClass.getMethod("getItem").invoke(order)));
    }

    @Test
    public void indexedParametersKeepTheOrderOfTheirNumbers() {
        Map<String, String> params = new TreeMap<>();
        // A TreeMap sorts the names as strings, giving item_1, item_10, item_11, item_2 and so on.
        // The expected 1 to 11 therefore shows that the producer orders the items by their
        // numbers.
        for (int i = 1; i <= 11; i++)
            params.put("order.item_" + i, String.valueOf(i));
        List texts = new ArrayList();
        // Each indexed parameter becomes a child element named item, without its number, under the
        // root of the producer's document m_doc.
        for (Object item : new RequestParameterEventProducer(request(params), "order").m_doc.getRootElement().getChildren("item"))
            texts.add(((Element) item).getText());
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11]", texts.toString());
    }

    /** A request whose parameters are the map's. */
    static HttpServletRequest request(Map<String, String> params) {
        // The proxy answers getParameterNames and getParameter from the map. An unknown name gives
        // null, and every other method also returns null.
        return (HttpServletRequest) Proxy.newProxyInstance(MappingConverterTest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) ->
                method.getName().equals("getParameterNames") ? Collections.enumeration(params.keySet())
                : method.getName().equals("getParameter") ? params.get(args[0]) : null);
    }

    @Test
    public void j11BeansHoldTPSVectorsAndCompile() throws Exception {
        File map = CastorTestSupport.write(tmp.newFile("shop.map"), CastorTestSupport.SHOP_MAPPING);
        File src = new File(tmp.getRoot(), "src");
        // Without -db or -dtd only sources are written. With -j11 the item list is held in a
        // TPSVector, and compiling into a separate classes folder shows that this variant builds.
        MappingConverter.main(new String[] {"-m", map.getPath(), "-d", src.getPath(), "-j11"});
        String order = CastorTestSupport.read(new File(src, "shop/Order.java"));
        assertTrue(order, order.contains("private com.dornevan.util.TPSVector itemList;"));
        CastorTestSupport.compile(src, new File(tmp.getRoot(), "classes"));
    }

    @Test
    public void castorManagerReadsTheCastorDirectory() throws Exception {
        File castorDir = new File(tmp.getRoot(), "app/castor");
        // The mapping and the compiled Bean class both go into app/castor, the folder the manager
        // is tested on.
        CastorTestSupport.write(new File(castorDir, "bean.map"),
            "<mapping><class name='pkg.Bean'><field name='name' type='string'/></class></mapping>");
        CastorTestSupport.write(new File(tmp.getRoot(), "src/pkg/Bean.java"), "package pkg; public class Bean {"
            + " private String name; public String getName() { return name; } public void setName(String n) { name = n; } }");
        CastorTestSupport.compile(new File(tmp.getRoot(), "src"), castorDir);

        CastorManager manager = CastorManager.getInstance("castortest");
        // The application folder is given with a trailing separator, and the manager must find
        // castor/ beneath it.
        manager.initialize(new File(tmp.getRoot(), "app").getPath() + File.separator);
        Class<?> beanClass = manager.getClassLoader().loadClass("pkg.Bean");
        // The XML resolver returns a descriptor for the class from the manager's own loader, which
        // shows that the mapping was read with that loader.
        ClassDescriptor desc = manager.getMapping().getResolver(Mapping.XML).getDescriptor(beanClass);
        assertEquals(beanClass, desc.getJavaClass());
    }
}
