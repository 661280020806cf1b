package com.dornevan.xml.xmld;

import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Static helpers for the page classes.
 */
public class XMLCUtil
{
  /**
   * Returns the first text node under the given node in document order, or null if there is none.
   */
  public static Text getFirstText(Node node)
  {
    // Depth first: text inside an earlier child comes before a later sibling. A node without
    // children gives null.
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Text) {
        return (Text) child;
      }
      Text text = getFirstText(child);
      if (text != null) {
        return text;
      }
    }
    return null;
  }
}
