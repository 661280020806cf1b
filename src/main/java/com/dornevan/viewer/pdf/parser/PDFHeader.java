package com.dornevan.viewer.pdf.parser;

//*******************************************************************************
/**
Represents a PDF file header.

@see PDFFile
*/
public class PDFHeader {

}
//*******************************************************************************
