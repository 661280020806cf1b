package com.dornevan.pub;

import java.io.Serializable;
import java.util.Map;

/**
 * The user object of the tree nodes the server layers send (getTree, the info page tree): the
 * row or the properties of the node.
 */
public class TreeNodeUserObject implements Serializable {

   private Map m_data;

   public TreeNodeUserObject(Map data) {
      m_data = data;
   }

   /**
    * Returns the map given to the constructor, typed as Object; callers cast it.
    */
   public Object getData() {
      return m_data;
   }
}
