package com.dornevan.xml.schema.converter;

import com.dornevan.sql.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

public class DTDToSQL extends ToSQL {
    private DTD dtd;

    private final static int REFERENCE = 1;
    private final static int ID = 2;

    public void convert(DTD dtd) throws IOException {
	this.dtd = dtd;
	// Each element type that passes the filter becomes one table, and the CREATE statements are
	// printed to standard output in enumeration order.
	ArrayList tables = processElementTypes();
	for(int j=0; j<tables.size(); j++){
	    Table table = (Table) tables.get(j);
	    System.out.println(table.create());
	}
    }

    private ArrayList processElementTypes() throws IOException {
	ArrayList tables = new ArrayList();
	Table table;

	for(Enumeration e=dtd.elementTypes.elements(); e.hasMoreElements();){
	    ElementType elementType = (ElementType) e.nextElement();

	    // If the ElementType is repeatable then it must be 
	    // interpreted as a class.
	    // Or, if the ElementType has attributes that's 
	    // a good enough hint that it should be a class.
	    if(isRepeatable(elementType) || isClass(elementType)){
		// Only content types 3 and 5 produce a table; every other content type is skipped even
		// when it is repeatable or has attributes.
		switch (elementType.contentType) {
		case 3:
		    table = makeTable(elementType);
		    tables.add(table);
		    break;
		case 5:
		    table = makeTable(elementType);
		    tables.add(table);
		    break;
		default:
		    break;
		}
	    }
	}
	return tables;
    }
}
