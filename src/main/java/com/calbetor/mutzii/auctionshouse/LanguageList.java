/*
 * Holds one message key with its German and English text; the constructor takes German before
 * English, unlike the field order.
 */
package com.calbetor.mutzii.auctionshouse;

class LanguageList {

	protected String Index;
	protected String English;
	protected String German;
	
	public LanguageList(String Index, String German, String English)
	{
		this.Index   = Index;
		this.German  = German;
		this.English = English;
	}
	
	public String getGerman()
	{
		return this.German;
	}
	
	public String getEnglish()
	{
		return this.English;
	}
	
	public String getIndex()
	{
		return this.Index;
	}
	
}
