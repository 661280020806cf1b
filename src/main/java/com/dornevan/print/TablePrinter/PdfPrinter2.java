/*
 * Copies the first page of an existing PDF, read from a URL, into a new A4 PDF file the user
 * picks, framed by a page header and footer. setUrl must be called before doit, and setHeader
 * before it if a header line is wanted. The locale only affects the printed date and time. The
 * inner event handler draws the header text above the top margin and the date, time and page
 * number below the bottom margin as the page ends.
 */
package com.dornevan.print.TablePrinter;

import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.dornevan.util.JTUtils;
import com.dornevan.viewer.common.Pages;

import java.awt.Component;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PdfPrinter2 {
	private URL m_url;
	private String m_header;
	private Pages m_pages;
	protected Frame m_frame;
	private Locale m_locale;

	public PdfPrinter2(Pages url, Component comp) {
		m_pages = url;
		// Dialogs are parented on the frame found for the given component.
		m_frame = JTUtils.getFrameForComponent(comp);
	}
	
	public void setLocale(Locale l){
		m_locale=l;
	}
	
	public void doit() {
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

		com.lowagie.text.Document document=new com.lowagie.text.Document(PageSize.A4, 36,36,36,72);

		ByteArrayOutputStream boas=new ByteArrayOutputStream();
		
		try {
			System.out.println("url:"+m_url);
			// we create a reader for a certain document 
		    PdfReader reader = new PdfReader(m_url);
			PdfWriter writer = PdfWriter.getInstance(document, fos);
			writer.setPageEvent(new PdfEventHandler(m_header, getDate()+" "+getTime()));
			
		    document.open();
		    // only the first page of the source document is copied
		    PdfImportedPage page1 = writer.getImportedPage(reader, 1);
		    PdfContentByte cb = writer.getDirectContent();
		    // The imported page is drawn unscaled, with its lower left corner moved 36 points
		    // right and 72 up, matching the document's left and bottom margins.
		    cb.addTemplate(page1, 2*18, 2*36);
		    document.close();
		   fos.flush();
		}catch(Exception e){
			JOptionPane.showMessageDialog(m_frame, "Fehler beim Schreiben vom "+f);
			e.printStackTrace();
		}
		
	}
	
	public void setUrl(URL url) {
		m_url = url;
	}
	
	public void setHeader(Vector header) {
		m_header = "";
		// Header row counts other than one or two leave the header empty.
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
				// A missing HeaderDesc or text in the second row counts as an empty string, so a
				// shorter second row is tolerated. For example, first texts A and B with second
				// text 1 give A1 B, each followed by a space.
				HeaderDesc hd2=(i<v2.size()) ? (HeaderDesc)v2.elementAt(i) : null;
				Vector tx1=hd1.getText();
				Vector tx2=hd2!=null? hd2.getText(): new Vector();
				for (int k = 0; k < tx1.size(); k++) {
					Object oo = tx1.elementAt(k);
					Object pp = "";
					if(k<tx2.size()) pp = tx2.elementAt(k);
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
				
				// Header and footer span the text width: A4 is 595 points wide, and removing 36 on
				// each side leaves 523.
				float tablewidth=width-marginleft-marginright;
				tab.setTotalWidth(tablewidth);
				// writeSelectedRows takes the top edge, so adding the table's own height puts its
				// bottom exactly on the top margin line.
				tab.writeSelectedRows(0, -1, marginleft, rect.getHeight()-margintop+tab.getTotalHeight(), writer.getDirectContent());
				
				PdfPTable my=new PdfPTable(3);
				my.getDefaultCell().setBorderWidth(1);
				my.addCell(new Phrase(m_date, new Font(Font.HELVETICA, 8f)));
				my.addCell(" ");
				// getPageNumber gives the number of the page being finished, so each footer shows
				// its own page.
				my.addCell(new Phrase("Seite "+writer.getPageNumber(), new Font(Font.HELVETICA, 8f)));
				
				my.setTotalWidth(tablewidth);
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
