/*
 * Exports a Swing table's whole model into a single-sheet Excel workbook and saves it to a file
 * the user picks. doit builds the sheet in memory first, with the model's column names in the
 * first row and one sheet row per model row below it. Only then does it ask for a file, so
 * cancelling the dialog discards the finished workbook.
 */
package com.dornevan.print.ExcelOutput;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelOutput {
	private JTable m_table;
	protected Frame m_frame;
	private int m_startCol;
	private Locale m_locale;
	
	public ExcelOutput(JTable table, Frame frame) {
		m_table = table;
		m_frame = frame;
	}
	
	public void setLocale(Locale l){
		m_locale=l;
	}
	
	public void setStartCol(int i) {
		m_startCol=i;
	}
	
	public int getStartCol() {
		return m_startCol;
	}

	/**
	 * Finds the column through JTable.getColumn by its name, which throws IllegalArgumentException
	 * when no column has that identifier.
	 */
	private int getColWidth(int col) {
		String name = m_table.getColumnName(col);
		TableColumn tc = m_table.getColumn(name);
		return tc.getWidth();
    }
	
	public void doit() {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet1 = wb.createSheet("Result");
		TableModel model = m_table.getModel();
		int rows = model.getRowCount();
		int cols = model.getColumnCount();
		HSSFRow row0 = sheet1.createRow(0);
		Object[] obj;
		String name;
		for(short j=0; j<cols; j++) {
			name = model.getColumnName(j);
			HSSFCell cell = row0.createCell(j);
			cell.setCellValue(name);
		}
		// each cell value is an array whose first element is the displayed value
		for(int i=0; i<rows; i++) {
			HSSFRow row = sheet1.createRow((short) (i+1));
			for(short j=0; j<cols; j++) {
				// Every cell value must be an Object array with at least one element, or the cast
				// or index fails. A null first element is written as the text null.
				obj = (Object[]) model.getValueAt(i,j);
				Object myobj = obj[0];
				HSSFCell cell = row.createCell(j);
				cell.setCellValue(myobj+"");
			}
		}
		JFileChooser fc = new JFileChooser();
		if(fc.showSaveDialog(m_frame) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String s = fc.getSelectedFile().toString();
		File f = fc.getSelectedFile();
		// The extension check ignores case, so report becomes report.xls while Data.XLS is kept as
		// is.
		if(!s.toLowerCase().endsWith(".xls")) {
			f = new File(s + ".xls");
		}
		try {
			FileOutputStream fileOut = new FileOutputStream(f);
			wb.write(fileOut);
			fileOut.flush();
			fileOut.close();
		} catch(Exception e) {
			JOptionPane.showMessageDialog(m_frame, "Fehler beim Schreiben vom "+f);
			e.printStackTrace();
		}
	}
}
