package com.dornevan.remotecall;

import java.util.Map;

/**
* This is the interface used for making remote method invocations.
*/

public interface CallInterface {

	/**
	 * Sends the command cp with the parameter map h and returns the result map.
	 */
	public Map invoke(String cp, Map h) throws RemoteException;
}
