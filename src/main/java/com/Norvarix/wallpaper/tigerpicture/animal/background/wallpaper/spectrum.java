package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

/**
 * Plain holder that Gson fills by field name from JSON; lange reads it from the "oviyan"
 * preference and uses only sobre41.
 */
public class spectrum {
	public String agharna;
	public String sobre41;

	public String kanishka;
	public String sobre21;
	
	public long shockwave;
	public String sobre31;

	
	public String meals;
	public String sobre11;

	
	public String pubmed;
	public String sobre12;

	
	public long darn;
	public String sobre32;
	
	public String sobre22;
	
	public String sobre42;
	
	
	public long german;
	public long image;
	public long puppets;
	
}
