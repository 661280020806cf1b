package com.dornevan.sml;

import com.dornevan.sml.xml.Node;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

/**
 *   XML tag handler class. Handles the &lt;compound-border&gt; tag.
 */
public class SMLCompoundBorder extends SMLBorder
{
   protected SMLBorder m_xmlOutsideBorder = null;
   protected SMLBorder m_xmlInsideBorder = null;

   /**
      public constructor for dynamic instantiation
    */
   public SMLCompoundBorder()
   {
      this(null);
   }

   /**
      public constructor for the given node
    */
   public SMLCompoundBorder(Node node)
   {
      super(node);
   }

   /**
      Return the handled XML tag as a CompoundBorder
      @return <code>CompoundBorder</code> derived from the XML SMLCompoundBorder
    */
   public CompoundBorder getCompoundBorder()
   {
      return (CompoundBorder)m_object;
   }

   /**
      Returns the component the border belongs to, taken from the inside
      border if it has one, otherwise from the outside border
    */
   public SMLJComponent getXMLJComponent()
   {
      SMLJComponent xmlobj = null;

      if (m_xmlInsideBorder != null)
         xmlobj = m_xmlInsideBorder.getXMLJComponent();
      // The outside border is only set after a successful build, and this is called only once both
      // borders exist.
      if (xmlobj == null)
         xmlobj = m_xmlOutsideBorder.getXMLJComponent();
      return xmlobj;
   }

   /**
      Nothing to create here; the border is built from the child nodes
    */
   public boolean createObject()
   {
      return true;
   }

   /**
      There are no attributes to handle
    */
   public boolean handleAttributes()
   {
      return true;
   }

   /**
      Handle all the child nodes.<p>
      The child nodes must be exactly two child borders.<p>
      The outside border is set to the first child border.
      The inside border is set to the second child border.
    */
   public boolean handleChildNodes()
   {
      boolean ok = true;

      for (int i = 0 ; (i < m_childNodes.getLength()) && ok ; i++)
      {
         Node child = m_childNodes.item(i);

         if (child.getNodeType() == Node.ELEMENT_NODE)
         {
            // Only element nodes become child objects; text and comment nodes between the borders
            // are skipped.
            SMLIObject xmlobj = SMLObjectFactory.createXMLObject(child, m_context, m_root);

            if (xmlobj != null)
            {
               // A child that builds as something other than a border is ignored without error and
               // does not count toward the two borders.
               if (xmlobj instanceof SMLBorder)
               {
                  // Children get this border's parent rather than this object, so they resolve the
                  // same component as the compound border.
                  xmlobj.setParent(m_parent);
                  ok = xmlobj.buildObject();
                  if (ok)
                  {
                     // Document order decides placement: the first built border is the outside
                     // one, the second the inside one, and a third stops the loop.
                     if (m_xmlOutsideBorder == null)
                        m_xmlOutsideBorder = (SMLBorder)xmlobj;
                     else if (m_xmlInsideBorder == null)
                        m_xmlInsideBorder = (SMLBorder)xmlobj;
                     else
                     {
                        m_context.fireSMLError(new SMLErrorEvent(this,
                           "More than the required two borders exist for CompoundBorder"));
                        ok = false;
                     }
                  }
               }
            }
            else
               ok = false;
         }
      }
      // Runs even when the loop stopped on a failure, so a missing border still raises the "less
      // than two" error after an earlier failure.
      if (m_xmlOutsideBorder != null && m_xmlInsideBorder != null)
      {
         m_object = BorderFactory.createCompoundBorder(
            m_xmlOutsideBorder.getBorder(), m_xmlInsideBorder.getBorder());

         // The compound border replaces any border a child border may already have set on the same
         // component.
         SMLJComponent comp = getXMLJComponent();
         if (comp != null)
              comp.getJComponent().setBorder(getBorder());
      }
      else
      {
         m_context.fireSMLError(new SMLErrorEvent(this,
            "Less than the required two borders exist for CompoundBorder"));
         ok = false;
      }
      return ok;
   }
}
