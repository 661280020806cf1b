/*
 * A warning event that is always tagged with type 0.
 */
package com.dornevan.sml;

public class SMLWarningEvent extends SMLEvent
{
	public SMLWarningEvent(Object source, String message)
	{
		super(source, 0, message);
	}
}
