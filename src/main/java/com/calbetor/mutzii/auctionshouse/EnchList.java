/*
 * Pairs an enchantment's name with its level; the constructor sets both and the getters read them
 * back.
 */
package com.calbetor.mutzii.auctionshouse;

class EnchList {

	protected String EnchString;
	protected int Level;
	
	public EnchList(String EnchString, int Level)
	{
		this.EnchString = EnchString;
		this.Level      = Level;
	}
	
	public String getEnchString()
	{
		return this.EnchString;
	}
	
	public int getLevel()
	{
		return this.Level;
	}
	
}
