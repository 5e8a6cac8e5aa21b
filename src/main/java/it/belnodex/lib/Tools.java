/*
 * Swaps the device's default language code into a URL template.
 */
package it.belnodex.lib;

import java.util.Locale;

public final class Tools {
	
	public static String localize ( String url ) {
	    return( url.replaceFirst( "XX", Locale.getDefault().getLanguage() ) );
	}
}
