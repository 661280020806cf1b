package com.dornevan.sml;

/**
 * Constants having to do with the Information Bus.
 */

public interface InfoBusConsts {

	/**
	 * Every AbstractInfoBus joins this bus when it is constructed.
	 */
	public static final String INFOBUSNAME = "default_infobus";

	public static final String INFOBUS_TABENABLE = "enable";
	public static final String INFOBUS_TABSELECT = "select";
	public static final String INFOBUS_TABDISABLE = "disable";
}
