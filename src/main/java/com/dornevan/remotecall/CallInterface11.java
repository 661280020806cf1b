package com.dornevan.remotecall;

import com.dornevan.util.TPSHashtable;

/**
* This is the interface used for making remote method invocations.
*/

public interface CallInterface11 {

	/**
	 * Same contract as CallInterface, with TPSHashtable in place of Map.
	 */
	public TPSHashtable invoke(String cp, TPSHashtable h) throws RemoteException;
}
