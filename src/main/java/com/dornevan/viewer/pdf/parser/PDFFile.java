package com.dornevan.viewer.pdf.parser;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

//*******************************************************************************
/**
Represents a PDF file.

@see PDFFile
*/
public class PDFFile implements PDFConsts {
   /**
   The header section of the PDF file.
   */
   private PDFHeader pdfHeader;
   /**
   The body of the PDF file.  This includes
   all the objects in the file.
   */
   private PDFBody pdfBody;
   /**
   The cross reference table data of the PDF file.
   This data corresponds to the actual file
   locations of the objects in the PDF file.
   */
   private PDFXref pdfXref;
   /**
   The trailer of the PDF file.
   */
   private PDFTrailer pdfTrailer;
   //**************************************
   /**
   Sets the header section of the PDF file.
   */
   public void setHeader(PDFHeader pdfHeader) {
      this.pdfHeader = pdfHeader;
   }
   //**************************************
   /**
   Sets the body of the PDF file with
   references to all the objects in the file.
   */
   public void setBody(PDFBody pdfBody) {
      this.pdfBody = pdfBody;
   }
   //**************************************
   /**
   Gets the cross reference table data.
   This data indicates where in the file
   the objects appear.
   */
   public PDFXref getXref() {
      return pdfXref;
   }
   //**************************************
   /**
   Sets the cross reference table data.
   This data indicates where in the file
   the objects appear.
   */
   public void setXref(PDFXref pdfXref) {
      this.pdfXref = pdfXref;
   }
   //**************************************
   /**
   Gets the trailer section of the PDF file.
   This holds the reference to the catalog.
   */
   public PDFTrailer getTrailer() {
      return pdfTrailer;
   }
   //**************************************
   /**
   Sets the trailer section of the PDF file.
   */
   public void setTrailer(PDFTrailer pdfTrailer) {
      this.pdfTrailer = pdfTrailer;
   }
   //**************************************
   /**
   Gets the map of all objects in the PDF file.
   */
   public TreeMap getObjMap() {
      return pdfBody.getObjMap();
   }
   //**************************************
   /**
   Gets a PDF object.
   */
   public PObject getObj(int objNum) {
      return pdfBody.getObj(objNum);
   }
   //**************************************
   /**
   Gets the number of pages in the PDF file.
   */
   public int getPageCount() {
      // Reads the stored Count entry of the top Pages node rather than counting leaves, so it can
      // differ from what getPage can reach. A missing trailer, root, Pages node or Count throws
      // NullPointerException.
      return getRoot().getPages().getCount().getInt();
   }
  //**************************************
   /**
   Gets the specified page in the PDF file.
   */
   public PPage getPage(int pageNum) {
      // The counter starts at 0 and is incremented before comparing, so page numbers are 1-based:
      // 1 is the first leaf, and 0 or a negative number returns null.
      Counter counter = new Counter(0);
      return findPage(pageNum, getRoot().getPages(), counter);
   }
   //**************************************
   /**
   Finds the specified page in the PDF file.
   This is a recursive descent function
   for finding a page.  The PDF file does not
   generally guarantee that objects are referenced
   in any particular sequence.  Because of this,
   it is important to do a recursive descent.
   */
   private PPage findPage(int pageNum, PObject pObj, Counter counter) {
      return findPage(pageNum, pObj, counter, new HashSet());
   }
   //**************************************
   /**
   Finds the specified page, visiting each node
   of the page tree at most once.
   */
   private PPage findPage(int pageNum, PObject pObj, Counter counter, Set visited) {
      PPage result = null;
      if (pObj instanceof PPages) {
         // A Pages node seen before returns null, so a Kids cycle cannot recurse forever. A
         // subtree reached twice adds its leaves to the count only once.
         if (!visited.add(pObj)) {
            return null;
         }
         PArray kids = ((PPages)pObj).getKids();
         if (kids == null) {
            result = null;
         } else {
            int len = kids.size();
            for (int i=0; i<len; ++i) {
               // One counter is shared by all siblings, so leaves are numbered depth-first, left
               // to right, across the whole tree. The loop stops at the first match.
               result = findPage(pageNum, kids.get(i), counter, visited);
               if (result != null) {
                  break;
               }
            }
         }
      } else if (pObj instanceof PPage) {
         // Only leaves advance the counter; Pages nodes never do.
         counter.increment();
         if (counter.intValue() == pageNum) {
            result = (PPage) pObj;
         }
      }
      return result;
   }         
   //**************************************
   /**
   Returns the number of the specified page.
   */
   public int getPageNum(PPage page) {
      Counter counter = new Counter(0);
      // Returns the 1-based page number, or -1 when the page is not in the tree.
      return findPageNum(page, getRoot().getPages(), counter);
   }
   //**************************************
   /**
   Finds the number of the specified page.
   This is a recursive descent function
   for getting a page number.  The PDF file does not
   generally guarantee that objects are referenced
   in any particular sequence.  Because of this,
   it is important to do a recursive descent.
   */
   private int findPageNum(PPage page, PObject pObj, Counter counter) {
      return findPageNum(page, pObj, counter, new HashSet());
   }
   //**************************************
   /**
   Finds the number of the specified page, visiting
   each node of the page tree at most once.
   */
   private int findPageNum(PPage page, PObject pObj, Counter counter, Set visited) {
      int resNum = -1;
      if (pObj instanceof PPages) {
         if (!visited.add(pObj)) {
            return -1;
         }
         PArray kids = ((PPages)pObj).getKids();
         if (kids == null) {
            resNum = -1;
         } else {
            int len = kids.size();
            for (int i=0; i<len; ++i) {
               resNum = findPageNum(page, kids.get(i), counter, visited);
               if (resNum != -1) {
                  break;
               }
            }
         }
      } else if (pObj instanceof PPage) {
         counter.increment();
         // Pages are matched by object number, not by instance or generation, so another PPage
         // with the same number also matches.
         if (pObj.getObjNum() == page.getObjNum()) {
            resNum = counter.intValue();
         }
      }
      return resNum;
   }         
   //**************************************
   /**
   Gets the catalog.  The catalog has the list 
   of pages.
   */
   public PCatalog getRoot() {
      // Needs setTrailer first. An absent Root gives null; a Root of another type throws
      // ClassCastException.
      return (PCatalog) pdfTrailer.get(ROOT);
   }
}
//*******************************************************************************
