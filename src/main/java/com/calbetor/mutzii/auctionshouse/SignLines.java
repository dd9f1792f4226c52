/*
 * Wraps one sign text line for index-based reading by listeners.
 */
package com.calbetor.mutzii.auctionshouse;

class SignLines {

	protected String Line;
	
	public SignLines(String Line)
	{
		this.Line = Line;
	}
	
	public String getLine()
	{
		return this.Line;
	}
	
}
