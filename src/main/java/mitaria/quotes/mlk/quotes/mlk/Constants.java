/*
 * Holds the preference keys, intent extra keys, search-type labels, backup names, locales and
 * request code shared across the app. Keys are matched by string equality, so renaming a
 * preference key means values stored under the old name are no longer read.
 */
package mitaria.quotes.mlk.quotes.mlk;

import java.util.Locale;

/**
 * Contains various application constants.
 */
public class Constants {
	// Application package name. 
	public static final String PACKAGE_NAME = Main.class.getPackage().getName();

	public static final String PREF_SEARCH_TYPE = "pref_search_type";
	public static final String PREF_ENABLE_TTS = "enable_tts";
	public static final String PREF_DAILY_SONNET = "pref_daily_sonnet";
	public static final String PREF_KEEP_IN_NOTIF_BAR = "pref_keep_in_notif_bar";
	public static final String PREF_TTS_LOCALE = "tts_locale";
	public static final String PREF_FAVORITES = "PREF_FAVORITES";
	public static final String PREF_HISTORY = "PREF_HISTORY";
	
	/**
	 * Holds a position in 1..357. CardsActivity and AlarmReceiver both read it and write it back.
	 */
	public static final String PREF_CARD_POS = "PREF_CARD_POS";
	
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	/**
	 * Used both as the notification extra and as the saved-instance-state key for the quote on
	 * screen.
	 */
	public static final String EXTRA_SONNET = "EXTRA_SONNET";

	public static final String SEARCH_TYPE_ANY_SUBSTRING = "Any substring";
	public static final String SEARCH_TYPE_WORD_START = "Word start";
	public static final String SEARCH_TYPE_EXACT_MATCH = "Exact match";
	
	public static final String BACKUP_FILE_NAME = "vivekananda.txt";
	public static final String SD_BACKUP_DIR = "/com.mitaria.quotes.mlk.quotes/";
	
	/**
	 * getLocaleFromPrefs compares the stored preference against these names. Any other value falls
	 * through to DEFAULT_LOCALE.
	 */
	public static final String LOCALE_NAME_EN_UK = "en-UK";
	public static final String LOCALE_NAME_EN_US = "en-US";
	
	public static final Locale US_LOCALE = new Locale("eng", "US");
	public static final Locale UK_LOCALE = new Locale("eng", "GB");
	
	public static final String DEFAULT_LOCALE_NAME = LOCALE_NAME_EN_UK;
	public static final Locale DEFAULT_LOCALE = new Locale("eng");
	
	public static final Locale COLLATOR_LOCALE = DEFAULT_LOCALE;
	public static final String SEARCH_TYPE_DEFAULT = SEARCH_TYPE_WORD_START;
	
	/**
	 * The request code for the TTS data check, compared in onActivityResult to recognise the
	 * reply.
	 */
	public static final int TTS_DATA_CHECK_CODE = 1;
}
