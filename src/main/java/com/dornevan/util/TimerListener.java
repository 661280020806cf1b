/*
 * Callback that Timer calls once per cycle with its stored parameter.
 */
package com.dornevan.util;

public interface TimerListener
{
	public void TimerEvent( Object param) ;
}
