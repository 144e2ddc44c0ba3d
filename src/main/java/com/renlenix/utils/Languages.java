/*
 * Loads parallel arrays of language display names and codes from the application resources when
 * the class is first used, and builds copies with an extra first slot for a "select language"
 * prompt. Lookups translate between a name and a code by their shared index.
 */
package com.renlenix.utils;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;

public class Languages {


	/**
	 * Static fields initialise in declaration order before the static block, so the application
	 * context must already exist when this class is loaded.
	 */
	private static String[] LANGUAGE_NAMES = RenleNixApplication.getAppContext().getResources().getStringArray(R.array.spot_languages);
	private static String[] NAMES_WITH_DEFAULT = new String[LANGUAGE_NAMES.length + 1];
	private static String[] LANGUAGE_CODES;
	private static String[] CODES_WITH_DEFAULT;
		
    static {

		NAMES_WITH_DEFAULT[0] = RenleNixApplication.getAppContext().getResources().getString(R.string.select_lang);

		System.arraycopy(LANGUAGE_NAMES, 0, NAMES_WITH_DEFAULT, 1, LANGUAGE_NAMES.length);

		LANGUAGE_CODES = RenleNixApplication.getAppContext().getResources().getStringArray(R.array.spot_language_codes);

		CODES_WITH_DEFAULT = new String[LANGUAGE_CODES.length + 1];

		// Slot 0 stays null, so CODES_WITH_DEFAULT[i] lines up with NAMES_WITH_DEFAULT[i].
		System.arraycopy(LANGUAGE_CODES, 0, CODES_WITH_DEFAULT, 1, LANGUAGE_CODES.length);
    }
	
	public static String getNameForCode(String code){
		for(int i = 0; i< LANGUAGE_CODES.length; i++){
			String c = LANGUAGE_CODES[i];
			// Case-insensitive match; a null code never matches, so it returns null.
			if (c.equalsIgnoreCase(code)){
				return LANGUAGE_NAMES[i];
				
			}
		}
		return null;
	}
	public static String getCodeForName(String name){
		for(int i = 0; i< LANGUAGE_NAMES.length; i++){
			String nm = LANGUAGE_NAMES[i];
			if (nm.equals(name)){
				return LANGUAGE_CODES[i].toLowerCase();
				
			}
		}		
		return null;	
	}
	/**
	 * These getters return the shared arrays themselves, so a caller that writes into one changes
	 * it for every other caller.
	 */
	public static String[] getLanguageCodes() {
		return LANGUAGE_CODES;
	}
	public static String[] getNamesWithDefault() {
		return NAMES_WITH_DEFAULT;
	}


	public static String[] getLanguageNames() {
			return LANGUAGE_NAMES;
	}

	public static String[] getCodesWithDefault() {
		return CODES_WITH_DEFAULT;
	}
    
}
