/*
 * In-memory TableData backed by a list of Row objects. Every row is held at once: hasMore is
 * false, and offset and page size are both 0.
 */
package com.dornevan.webapp.table;

import com.dornevan.webapp.util.Row;
import com.dornevan.webapp.util.TableData;

import java.util.ArrayList;
import java.util.Map;

public class DefaultTableData extends TableData{

   /**
    * Rows are stored in insertion order, and the index is the row number used by getColumn, getRow
    * and removeRow.
    */
   ArrayList m_rows = new ArrayList();

   public void clear(){
      m_rows.clear();
   }

   public void addRow(Row row){
      m_rows.add(row);
   }

   public int size(){
      return m_rows.size();
   }

   //TableData methods

   public int getRowCount(){
      return m_rows.size();
   }

   public Object getColumn(int row,String key){
      // The stored Row is cast to Map, so each Row added must also be a Map. A missing key returns
      // null.
      return ((Map)m_rows.get(row)).get(key);
   }

   public void removeRow(int row) {
      // Removing a row shifts later rows down by one index.
      m_rows.remove(row);
   }

   public Row getRow(int row) {
      return (Row)m_rows.get(row); 
   }

   public boolean hasMore() {
      return false;
   }
    
   public int getOffset(){
      return (0);
   }

   public int getPageSize(){
      return (0);
   }

   public String toString(){
      return m_rows.toString();
   }
}
