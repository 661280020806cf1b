package com.dornevan.viewer.cgm.tokens;

public class CgmTkVdcIntPrec extends CgmToken {


	// extracts parameters from parameter list, sets precision of a vdc
	public void extractParameters() {
		// readPrec turns a bit count into bytes, so 16 becomes 2 and 24 becomes 3.
		cgmDocument.setVdcIntPrec(readPrec());
	}

	/**
	 * print token information to stdout
	 */
	public void print() {
		message = "VDCINTPREC = " + cgmDocument.getVdcIntPrec();
		super.print();
	}

}
