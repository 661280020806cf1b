package com.dornevan.sml;

import com.dornevan.gui.treetable.AbstractTreeTableModel;
import com.dornevan.gui.treetable.DynamicTreeTableModel;
import com.dornevan.gui.treetable.JTreeTable;
import com.dornevan.gui.treetable.TreeTableModel;
import com.dornevan.sml.xml.Node;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

/**
 * SMLJTreeTable implements the wrapper element for a JTreeTable. Unless a
 * tree table model is given, a DynamicTreeTableModel is built from the
 * column child elements.
 **/
public class SMLJTreeTable extends SMLJTable {
  protected TableModelListener      m_tableModelListener;
  protected ListSelectionListener   m_listSelectionListener;

  protected TreeNode                m_rootNode;             // root node of tree
  protected boolean                 m_rootVisible = true;
  protected boolean                 m_showsRootHandles = true;
  protected TreeTableModel          m_treetableModel;

  static Class jTreeTableClass  = null;
  static Class treeNodeClass = null;
  static Class treeTableModelClass = null;

  public SMLJTreeTable() {
    this(null);
  }

  public SMLJTreeTable(Node node) {
    super(node);
  }


  /**
   * The listener is cleared before the inherited build, so only one set during this build is
   * attached. Both listeners go on the model and selection model present after the build, and a
   * model swapped in later will not have them.
   */
  public boolean buildObject() {
    m_tableModelListener = null;
    boolean ok = super.buildObject();

    // associate other listeners
    if (m_tableModelListener != null)
      ((JTable)getJTreeTable()).getModel().addTableModelListener(m_tableModelListener);

    if (m_listSelectionListener != null)
      ((JTable)getJTreeTable()).getSelectionModel().addListSelectionListener(m_listSelectionListener);


    // hook up the tree attributes
    JTree tree = getJTreeTable().getTree();
    // The stored root settings reach the tree only here, after the whole build.
    if (tree != null) {
      tree.setRootVisible(m_rootVisible);
      tree.setShowsRootHandles(m_showsRootHandles);
    }


    return ok;
  }


  public JTreeTable getJTreeTable() { return (JTreeTable)m_object; }


  public boolean createObject() {
    if (jTreeTableClass == null) jTreeTableClass = loadClass("com.dornevan.gui.treetable.JTreeTable");
    m_object = createSwingComponent(jTreeTableClass);
    return (m_object != null);
  }


  /** Handles the attributes for this object node.
  **/
  public boolean handleAttributes() {
    boolean ok = super.handleAttributes();

    if (ok) {
      Node attr;

      // Root node and model are only stored here; handleChildNodes combines them with the columns.
      attr = m_attributes.getNamedItem("rootNode");
      if (attr != null) {
        if (treeNodeClass == null) treeNodeClass = loadClass("javax.swing.tree.TreeNode");
        m_rootNode = (TreeNode)createInstance(attr,treeNodeClass);
      }

      attr = m_attributes.getNamedItem("model");
      if (attr != null) {
        if (treeTableModelClass == null) treeTableModelClass = loadClass("com.dornevan.gui.treetable.TreeTableModel");
        m_treetableModel = (TreeTableModel)createInstance(attr,treeTableModelClass);
      }

      attr = m_attributes.getNamedItem("rootVisible");
      if (attr != null) m_rootVisible = getBoolean(attr);

      attr = m_attributes.getNamedItem("showsRootHandles");
      if (attr != null) m_showsRootHandles = getBoolean(attr);
    }
    return ok;
  }

  /**
   * Handles the child nodes of this node: popup menus and tree table
   * columns, which give the naming, header, getter/setter, type and size
   * of the columns.
   **/
  public boolean handleChildNodes() {
    boolean ok = true;
    JTreeTable treetable = getJTreeTable();

    // stuff to shove into the DynamicTreeTableModel.
    List setterMethods = new ArrayList();
    List getterMethods = new ArrayList();
    List typeClasses = new ArrayList();
    List nameList = new ArrayList();
    List tableColumnList = new ArrayList();

    // build the columns
    int column = 0;
    // Column index counts only tree table columns, so popup menus and other children do not shift
    // it.
    for (int i = 0; i < m_childNodes.getLength() && ok; i++) {
      Node childNode = m_childNodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        SMLIObject smlObj = SMLObjectFactory.createXMLObject(childNode,m_context,m_root);
        if (smlObj != null) {
          smlObj.setParent(getContainer());

          // A failed build sets ok to false, so the loop condition ends the loop after this
          // continue.
          if (!(ok = smlObj.buildObject())) continue;
          if  (smlObj instanceof SMLJPopupMenu) handlePopupMenu((SMLJPopupMenu)smlObj);
          else if (smlObj instanceof SMLTreeTableColumn) {
            // get the JTreeTable.Column attributes & add to list
            TreeTableColumn col = ((SMLTreeTableColumn)smlObj).getTreeTableColumn();
            tableColumnList.add(col);

            // add info to add into the dynamic table model.
            String getterMethod = col.getGetterMethod();
            // Default getter from the column name, e.g. "first-name" gives "getFirstName".
            if (getterMethod == null) getterMethod = "get" + toJavaName(col.getName(),true);
            getterMethods.add(getterMethod);

            String setterMethod = col.getSetterMethod();
            if (setterMethod == null) setterMethod = "set" + toJavaName(col.getName(),true);
            // An explicit empty setter becomes null, giving a column with no setter; a missing one
            // gets the default "set" name.
            setterMethods.add(setterMethod.equals("") ? null : setterMethod);

            Class typeClass = col.getClazz();

            // if the type class was not given, then give it one.  The first
            // column is the tree column; all others are strings.
            if (typeClass == null) {
              try {
                if (column == 0)  typeClass = Class.forName("com.dornevan.gui.treetable.TreeTableModel");
                else              typeClass = Class.forName("java.lang.String");
              } catch (ClassNotFoundException e) {}
            }

            typeClasses.add(typeClass);
            nameList.add(col.getName());
            column++;
          }
        }
        else ok = false;
      }
    }

    // Only build a default table model if one was not given.
    String setters[] = new String[setterMethods.size()];
    String getters[] = new String[getterMethods.size()];
    String names[] = new String[nameList.size()];
    Class classes[] = new Class[typeClasses.size()];

    setterMethods.toArray(setters);
    getterMethods.toArray(getters);
    nameList.toArray(names);
    typeClasses.toArray(classes);

    // create dynamic table model
    if (m_treetableModel == null)
      treetable.setModel(new DynamicTreeTableModel(m_rootNode,names,getters,setters,classes));

    // use the model given within the document.
    else {
      // if one of the dynamic tree table models was provided, then fill it out.
      if (m_treetableModel instanceof DynamicTreeTableModel) {
        DynamicTreeTableModel dtm = (DynamicTreeTableModel)m_treetableModel;

        // set the root node for this model.
        if (m_rootNode != null)               dtm.setRoot(m_rootNode);

        // if a Dynamic model was given as the table model, then build it
        // from any given methods supplied within the property attributes.
        // this is a fancy way to allow the user to completly build their
        // table model solely from XML/SML.
        if (setterMethods.size() > 0) {
          dtm.setSetterMethods(setters);
          dtm.setGetterMethods(getters);
          dtm.setColumnNames(names);
          dtm.setClassTypes(classes);
        }

        treetable.setModel(dtm);
      }
      // some other table model was given. Just use it, don't mess around.
      else {
        if (m_treetableModel instanceof AbstractTreeTableModel) {
          AbstractTreeTableModel atm = (AbstractTreeTableModel)m_treetableModel;
          // For an AbstractTreeTableModel only the root node is applied; its columns are left as
          // they are.
          if (m_rootNode != null) atm.setRoot(m_rootNode);
          treetable.setModel(m_treetableModel);
        }
        else {
          treetable.setModel(m_treetableModel);
        }
      }
    }


    // copy over all configurations of the TreeTableColumns to their
    // associated  TableColumns.
    int t = 0;
    TableColumn col;
    // Table columns are paired with tree table columns by position. Extra table columns keep their
    // defaults, and extra tree table columns are ignored.
    Enumeration enumTableColumns = ((JTable)treetable).getColumnModel().getColumns();
    while (enumTableColumns.hasMoreElements()) {
      TableColumn tablecol = (TableColumn)enumTableColumns.nextElement();
      if (tableColumnList.size() > t) {
        col =  (TreeTableColumn)tableColumnList.get(t++);
        tablecol.setWidth(col.getWidth());
        tablecol.setMinWidth(col.getMinWidth());
        tablecol.setMaxWidth(col.getMaxWidth());
        tablecol.setPreferredWidth(col.getPreferredWidth());
        tablecol.setHeaderRenderer(col.getHeaderRenderer());
        tablecol.setCellRenderer(col.getCellRenderer());
        tablecol.setCellEditor(col.getCellEditor());
      }
    }

    return ok;
  }

  /**
   * Drops '-' and ':' and capitalizes the character after each one, plus the first character when
   * convertToUpperCase is true. For example, "tree:node-id" gives "TreeNodeId" with true and
   * "treeNodeId" with false. Consecutive separators act as one, and a trailing separator is just
   * dropped. A null name throws NullPointerException.
   */
  public String toJavaName(String name, boolean convertToUpperCase) {
    int         l = name.length();
    char[]      cbuf = name.toCharArray();
    int         i, j = 0;
    boolean     makeUp = convertToUpperCase;

    for (i = 0; i < l; i++) {
      switch (cbuf[i]) {
        case '-':
        case ':':
          makeUp = true;
          break;
        default:
          if (makeUp) {
            cbuf[j++] = Character.toUpperCase(cbuf[i]);
            makeUp = false;
          }
          else
            cbuf[j++] = cbuf[i];
          break;
      }
    }

    // j never exceeds i, so the characters are compacted in place and only the first j are kept.
    return new String(cbuf,0,j);
  }

  static Class loadClass(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
