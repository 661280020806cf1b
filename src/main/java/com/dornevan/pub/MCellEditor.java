/*
 * An abstract table cell editor that forwards each editing call to one entry of an array of
 * MDefaultCellEditor objects, chosen by m_cellEditorNum. Subclasses provide the editor component
 * and value, and must fill m_cellEditors before any forwarded call is made.
 */
package com.dornevan.pub;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public abstract class MCellEditor implements TableCellEditor
{  
  /**
   * Index 0 is used until a subclass changes m_cellEditorNum, and the index must stay within the
   * array.
   */
  protected MDefaultCellEditor[] m_cellEditors;
  protected int m_cellEditorNum=0;

  public abstract Component getTableCellEditorComponent(JTable table, Object value,
                                                    boolean isSelected,
                                                    int row, int column);
  public abstract Object getCellEditorValue();
  public Component getComponent()
  {
    return m_cellEditors[m_cellEditorNum].getComponent();
  }
  public boolean stopCellEditing()
  {
    return m_cellEditors[m_cellEditorNum].stopCellEditing();
  }
  public void cancelCellEditing()
  {
    m_cellEditors[m_cellEditorNum].cancelCellEditing();
  }
  
  public boolean isCellEditable(EventObject anEvent)
  {
    return m_cellEditors[m_cellEditorNum].isCellEditable(anEvent);
  }
  public boolean shouldSelectCell(EventObject anEvent)
  {
    return m_cellEditors[m_cellEditorNum].shouldSelectCell(anEvent);
  }
  /**
   * A listener is attached only to the delegate selected at this moment, so changing
   * m_cellEditorNum afterwards leaves it on the previous editor.
   */
  public void addCellEditorListener(CellEditorListener l)
  {
    m_cellEditors[m_cellEditorNum].addCellEditorListener(l);
  }
  public void removeCellEditorListener(CellEditorListener l)
  {
    m_cellEditors[m_cellEditorNum].removeCellEditorListener(l); 
  } 
  public void setClickCountToStart(int count)
  {
    m_cellEditors[m_cellEditorNum].setClickCountToStart(count);
  }
  public int getClickCountToStart()
  {
    return m_cellEditors[m_cellEditorNum].getClickCountToStart();
  }
}
