package com.Norvarix.wallpaper.tigerpicture.animal.background.wallpaper;

public class alamaalam {
	
	long threshold;
	long itemId;
	long maxLimit;
	long startValue;
	long step;
	long extra;
	String keyword;
	String url;
	
	// Parses a comma-separated config line; anything malformed yields all-zero / empty values
	public alamaalam(String combined) {
		// String.split drops trailing empty fields, so a line whose last fields are empty counts
		// fewer than eight parts and takes the all-zero branch.
		String[] temp = combined.split(",");
		
		// At least eight fields are required; any extra fields are ignored.
		if (temp.length > 7) {
			
			// Fields 0 to 5 must parse as whole numbers.
			if (
				!isNumeric(temp[0].replace(" ","")) ||
				!isNumeric(temp[1].replace(" ","")) ||
				!isNumeric(temp[2].replace(" ","")) ||
				!isNumeric(temp[3].replace(" ","")) ||
				!isNumeric(temp[4].replace(" ","")) ||
				!isNumeric(temp[5].replace(" ",""))
			) {
				this.threshold = 0;
				this.itemId = 0;
				this.maxLimit = 0;
				this.startValue = 0;
				this.step = 0;
				this.extra = 0;
				this.keyword = "";
				this.url = "";
			} else {
				this.threshold = Long.parseLong(temp[0].replace(" ",""));
				this.itemId = Long.parseLong(temp[1].replace(" ",""));
				this.maxLimit = Long.parseLong(temp[2].replace(" ",""));
				this.startValue = Long.parseLong(temp[3].replace(" ",""));
				this.step = Long.parseLong(temp[4].replace(" ",""));
				// A step of 0 or below is raised to 1, so "0" or "-3" both become 1.
				if(this.step<1) this.step = 1;
				this.extra = Long.parseLong(temp[5].replace(" ",""));
				// Spaces are removed inside the text as well, so " Big Cat " becomes "bigcat".
				this.keyword = temp[6].replace(" ","").toLowerCase();
				this.url = temp[7].replace(" ","");
			}
		} else {
			this.threshold = 0;
			this.itemId = 0;
			this.maxLimit = 0;
			this.startValue = 0;
			this.step = 0;
			this.extra = 0;
			this.keyword = "";
			this.url = "";
		}	
		
	}
	
	/**
	 * True only when the whole string parses as a long; "", "1.5" and values beyond the long range
	 * give false.
	 */
	public boolean isNumeric(String str) {
		boolean isNum = true;
		
		try {
			long i = Long.parseLong(str);
		} catch(NumberFormatException e) {
			isNum = false;
		}	

		return isNum;
	
	}     

}
