/*
 * Turns one comma-separated config line into six long settings, a lowercase keyword and a URL,
 * removing every space from each field before use. If there are fewer than eight fields, or any of
 * the first six is not a whole number, the constructor leaves the numbers at zero and both strings
 * empty.
 */
package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

public class alamaalam {
	
	long threshold;
	long countdownMillis;
	long maxLimit;
	long startValue;
	long step;
	long maxClicks;
	String keyword;
	String url;
	
	// Parses a comma-separated config line; anything malformed yields all-zero / empty values
	public alamaalam(String combined) {
		String[] fields = combined.split(",");
		
		// Indices 6 and 7 are read, so eight fields are needed and any beyond the eighth are
		// ignored; split drops trailing empty strings, so "1,2,3,4,5,6,k," has only seven fields
		// and falls to the else branch.
		if (fields.length > 7) {
			
			// Fields 0 to 5 must parse as whole numbers.
			if (
				!isNumeric(fields[0].replace(" ","")) ||
				!isNumeric(fields[1].replace(" ","")) ||
				!isNumeric(fields[2].replace(" ","")) ||
				!isNumeric(fields[3].replace(" ","")) ||
				!isNumeric(fields[4].replace(" ","")) ||
				!isNumeric(fields[5].replace(" ",""))
			) {
				this.threshold = 0;
				this.countdownMillis = 0;
				this.maxLimit = 0;
				this.startValue = 0;
				this.step = 0;
				this.maxClicks = 0;
				this.keyword = "";
				this.url = "";
			} else {
				this.threshold = Long.parseLong(fields[0].replace(" ",""));
				this.countdownMillis = Long.parseLong(fields[1].replace(" ",""));
				this.maxLimit = Long.parseLong(fields[2].replace(" ",""));
				this.startValue = Long.parseLong(fields[3].replace(" ",""));
				this.step = Long.parseLong(fields[4].replace(" ",""));
				// A parsed step of 0 or -3 becomes 1; the fallback branches leave step at 0.
				if(this.step<1) this.step = 1;
				this.maxClicks = Long.parseLong(fields[5].replace(" ",""));
				this.keyword = fields[6].replace(" ","").toLowerCase();
				this.url = fields[7].replace(" ","");
			}
		} else {
			this.threshold = 0;
			this.countdownMillis = 0;
			this.maxLimit = 0;
			this.startValue = 0;
			this.step = 0;
			this.maxClicks = 0;
			this.keyword = "";
			this.url = "";
		}	
		
	}
	
	/**
	 * Returns true only when Long.parseLong accepts the string, so "", "1.5" and values outside
	 * the long range all give false.
	 */
	public boolean isNumeric(String str) {
		boolean isNum = true;
		
		try {
			Long.parseLong(str);
		} catch(NumberFormatException e) {
			isNum = false;
		}	

		return isNum;
	
	}     

}
