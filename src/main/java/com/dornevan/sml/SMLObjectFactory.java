package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import java.lang.reflect.Constructor;

/**
 * Maps an element X of an SML document to its handler com.dornevan.sml.SMLX, built with the
 * element's node.
 */
public class SMLObjectFactory
{
    /**
     * The handler of the element, or null (reported to the SML listeners) when there is none.
     */
    public static SMLIObject createXMLObject(Node node, SMLIContext context, SMLIObject root)
    {
        String name = node.getNodeValue();
        Class handler;
        try
        {
            // The element name is appended unchanged, so <Table> needs the class
            // com.dornevan.sml.SMLTable and the lookup is case sensitive.
            handler = Class.forName("com.dornevan.sml.SML" + name);
        }
        catch (ClassNotFoundException e)
        {
            context.fireSMLError(new SMLErrorEvent(e, node, "Unknown element <" + name + ">"));
            return null;
        }
        try
        {
            Constructor c = handler.getConstructor(new Class[] { Node.class });
            // The cast requires the handler to extend SMLObject; any other class fails here and is
            // reported by the catch below.
            SMLObject o = (SMLObject) c.newInstance(new Object[] { node });
            // The constructor gets only the node, so a handler cannot use context or root before
            // init runs here.
            o.init(context, root);
            return o;
        }
        catch (Throwable t)
        {
            context.fireSMLError(new SMLErrorEvent(t, node, "The element <" + name + "> could not be handled"));
            return null;
        }
    }
}
