/*
 * Writes a Swing table to an A4 PDF file the user picks, with a header line above every page and a
 * footer with print time and page number. Callers set the start column, locale and header text
 * first. doit then opens the save dialog, builds one PdfPTable from the model's captions and
 * cells, and adds it to the document. The inner page event handler draws header and footer as each
 * page ends, using text fixed when doit starts.
 */
package com.dornevan.print.PdfTablePrinter;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.dornevan.print.TablePrinter.HeaderDesc;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class PdfTablePrinter {
	private String m_header;
	private String m_title;
	private JTable m_table;
	protected Frame m_frame;
	private int m_startCol;
	private Locale m_locale;
	
	public PdfTablePrinter(String title, JTable table, Frame frame) {
		m_table = table;
		m_frame = frame;
		m_title = title;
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

	private int getColWidth(int col) {
		String name = m_table.getColumnName(col);
		TableColumn tc = m_table.getColumn(name);
		return tc.getWidth();
    }
	
	public void doit() {
		TableModel model = m_table.getModel();
		int rows = model.getRowCount();
		int cols = model.getColumnCount();
		
		JFileChooser fc = new JFileChooser();
		if(fc.showSaveDialog(m_frame) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String s = fc.getSelectedFile().toString();
		File f = fc.getSelectedFile();
		if(!s.toLowerCase().endsWith(".pdf")) {
			f = new File(s + ".pdf");
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(f);
		} catch(Exception e) {
			JOptionPane.showMessageDialog(m_frame, "Fehler beim Schreiben vom "+f);
			e.printStackTrace();
			return;
		}

		// A4 with 36 point margins on the left, right and top and 72 at the bottom, which leaves
		// room for the footer table drawn below the bottom margin.
		com.lowagie.text.Document document=new com.lowagie.text.Document(PageSize.A4, 36,36,36,72);

		ByteArrayOutputStream boas=new ByteArrayOutputStream();
		
		try {
			PdfWriter writer = PdfWriter.getInstance(document,
				fos);
			// The handler receives the header text as it is at this moment, so setHeader must be
			// called before doit for a header to appear.
			writer.setPageEvent(
				new PdfEventHandler(m_header, getDate()+" "+getTime()));
			
		   document.open();
		   PdfPTable table=null;
		   boolean details=false;
		   // a "details" column is left out of the output
		   for(int j=m_startCol; j<cols;j++) {
			   String name = model.getColumnName(j);
			   if("details".equals(name)) {
		      	    details=true;
				    break;
			   }
		   }
			// The table gets one column per printed model column. For example, 6 model columns,
			// start column 1 and a details column give 6 - (1 + 1) = 4 columns, and the widths
			// array has the same size.
			int sublen = (details) ? 1 : 0;
			cols = model.getColumnCount();
			int len=cols;
			System.out.println("numColumns:"+len);
			System.out.println("cc:"+cols);
			System.out.println("m_startCol:"+m_startCol);
			System.out.println("details:"+sublen);
			table=new PdfPTable(len-(m_startCol+sublen));
			int[] columnspan=new int[len-(m_startCol+sublen)];
			table.setWidthPercentage(100);
			table.getDefaultCell().setPadding(2);
			table.getDefaultCell().setBorderWidth(1);
			table.getDefaultCell().setGrayFill(0.9f);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
			int l=0;
			for(int j=m_startCol; j<len; j++) {
				String name = model.getColumnName(j);
				if("details".equals(name))
					continue;
				// When the Swing header value is set, it replaces the model name as the printed
				// caption, while the details test above still uses the model name.
				Object oo = m_table.getColumn(name).getHeaderValue();
				if(oo!=null) {
					name = String.valueOf(oo);
				}
				// Widths come from the on-screen pixel widths, and setWidths treats them as
				// relative, so the table still spans 100 percent of the page width.
				columnspan[l++] = getColWidth(j);
				table.addCell(new Phrase(name, new Font(Font.HELVETICA, 6f)));
			}
			table.setWidths(columnspan);
			// With the first row marked as a header row, iText repeats the gray caption row on
			// each page; the fill is then reset to white for body cells.
			table.setHeaderRows(1);
			table.getDefaultCell().setGrayFill(1.0f);
			table.getDefaultCell().setBorderWidth(1);
			
			Object[] objrow;
			for(int i=0; i<rows; i++) {
				for(int j=m_startCol; j<len; j++) {
					String name=model.getColumnName(j);
					if("details".equals(name))
						continue;
					// Each value must be an Object array whose first element is printed. Skipping
					// details columns here too keeps each row at the table's column count.
					objrow = (Object[]) model.getValueAt(i,j);
					name = objrow[0]+"";
					table.addCell(new Phrase(name, new Font(Font.HELVETICA, 6f)));
				}
			}
			document.add(table);
		   document.close();
		   fos.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one header line from one or two rows of HeaderDesc objects. With two rows, texts at
	 * the same positions are joined, so Name and x give Namex, and each pair is followed by a
	 * space. Any other row count leaves the header empty.
	 */
	public void setHeader(Vector header) {
		m_header = "";
		if(header.size()==1) {
			Vector v1 = (Vector)header.elementAt(0);
			for(int i=0;i<v1.size();i++){
				HeaderDesc hd=(HeaderDesc)v1.elementAt(i);
				Vector tx=hd.getText();
				for (int k = 0; k < tx.size(); k++) {
					Object oo = tx.elementAt(k);
					m_header += String.valueOf(oo) + " ";
				}
			}
		}
		if(header.size()==2) {
		
			Vector v1 = (Vector)header.elementAt(0);
			Vector v2 = (Vector)header.elementAt(1);
	
			for(int i=0;i<v1.size();i++){
				HeaderDesc hd1=(HeaderDesc)v1.elementAt(i);
				HeaderDesc hd2=(HeaderDesc)v2.elementAt(i);
				Vector tx1=hd1.getText();
				Vector tx2=hd2.getText();
				for (int k = 0; k < tx1.size(); k++) {
					Object oo = tx1.elementAt(k);
					Object pp = tx2.elementAt(k);
					m_header += String.valueOf(oo) + String.valueOf(pp) + " ";
				}
			}
		}
		System.out.println("m_header:"+m_header);
	}
	
	//Inner class to add a header and a footer.
	class PdfEventHandler extends PdfPageEventHelper {
		String m_header;
		String m_date;
		
		public PdfEventHandler(String header, String date)
		{
			m_header = header;
			m_date = date;
		}
		
		public void onEndPage(PdfWriter writer, Document document) {
			try {
				Rectangle rect = document.getPageSize();

				PdfPTable tab=new PdfPTable(1);
				tab.getDefaultCell().setBorderWidth(1);
				tab.addCell(new Phrase(m_header, new Font(Font.HELVETICA, 8f, Font.BOLD)));
				
				float width=rect.getWidth();
				
				float marginleft=document.leftMargin();
				float marginright=document.rightMargin();
				float marginbottom=document.bottomMargin();
				float margintop=document.topMargin();
				
				float tablewidth=width-marginleft-marginright;
				tab.setTotalWidth(tablewidth);
				// The y value is the table's top edge. On A4, 842 points high, with a 36 point top
				// margin and table height h, the table spans from 806 + h down to 806, just above
				// the margin.
				tab.writeSelectedRows(0, -1, marginleft, rect.getHeight()-margintop+tab.getTotalHeight(), writer.getDirectContent());
				
				PdfPTable my=new PdfPTable(3);
				my.getDefaultCell().setBorderWidth(1);
				my.addCell(new Phrase(m_date, new Font(Font.HELVETICA, 8f)));
				my.addCell(" ");
				my.addCell(new Phrase("Seite "+writer.getPageNumber(), new Font(Font.HELVETICA, 8f)));
				
				my.setTotalWidth(tablewidth);
				// The footer's top edge sits at the bottom margin, so the timestamp, an empty
				// middle cell and the page number fill the band below 72 points.
				my.writeSelectedRows(0, -1, marginleft, marginbottom, writer.getDirectContent());
				
			}
			catch(Exception e)
			{
				throw new ExceptionConverter(e);
			}
		}
	}
	
	String getDate() {
		Date d = new Date();
		Locale l = (m_locale!=null) ? m_locale : Locale.getDefault();
		String solar = DateFormat.getDateInstance(DateFormat.FULL, l).format(d);
		return solar;
	}
	
	String getTime() {
		Date d = new Date();
		Locale l = (m_locale!=null) ? m_locale : Locale.getDefault();
		String time = DateFormat.getTimeInstance(DateFormat.MEDIUM, l).format(d);
		return time;
	}
}
