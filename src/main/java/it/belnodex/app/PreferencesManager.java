/*
 * Wraps one SharedPreferences instance with typed getters and setters for the scoreboard's game
 * state, per-sport settings and PlayFairPlay data. A caller first calls readFromDevice to bind the
 * context and preferences, because every other accessor dereferences those fields. Sport keys are
 * built at call time from the stored "SportNum", so after setCurrentSport the same getters read a
 * different sport's values. PFP values instead append the numeric sport index passed in, and a few
 * entries are shared by the whole app.
 */
package it.belnodex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;

/**
 * Settings and game state, kept in the default SharedPreferences file (the one of the settings
 * screen and of ActivityEula). A value is readable as soon as it is put and is saved in background;
 * writeToDevice() saves the file and waits for it.
 * Values of a sport are keyed by the current sport: "killed" + Basket/Volley/... + name.
 */
public class PreferencesManager {

	/**
	 * Indexed by the sport number 0..6. Any other index throws ArrayIndexOutOfBoundsException in
	 * getSportSlug and in every method that builds a sport key.
	 */
	private static final String[] SportSlug = {"basket", "volley", "pingpong", "futsal", "waterpolo", "handball", "tennis"};

	/**
	 * Used for resource lookups (sport names, default team names and period settings), so it must
	 * be set before those getters run.
	 */
	protected Context context;
	private SharedPreferences prefs;

	public PreferencesManager() {
	}

	// same context and same file as manager
	public PreferencesManager(PreferencesManager manager) {
		context = manager.context;
		prefs = manager.prefs;
	}

	/**
	 * Must run before any get or put, since prefs is null until then.
	 */
	public void readFromDevice(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void writeToDevice() {
		prefs.edit().commit();
	}

	protected int getInt(String key, int dflt) {
		return prefs.getInt(key, dflt);
	}

	protected void putInt(String key, int value) {
		// Each put opens its own editor and applies one value, so successive puts are separate
		// writes rather than one batch.
		prefs.edit().putInt(key, value).apply();
	}

	protected long getLong(String key, long dflt) {
		return prefs.getLong(key, dflt);
	}

	protected void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	protected String getString(String key, String dflt) {
		return prefs.getString(key, dflt);
	}

	protected void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	protected boolean getBoolean(String key, boolean dflt) {
		return prefs.getBoolean(key, dflt);
	}

	/**
	 * Private, unlike the other accessors, so a subclass cannot call it directly and stores
	 * booleans through the public setters below.
	 */
	private void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	// numeric settings are kept as text by the settings screen
	protected int getValue(String key, String dflt) {
		// Throws NumberFormatException when the stored text or the default is not an integer,
		// including null; "12" gives 12.
		return Integer.parseInt(getString(key, dflt));
	}

	// sport

	public static String getSportName(Context context, int sport) {
		// The index must also lie inside the R.array.SportList resource.
		return context.getResources().getStringArray(R.array.SportList)[sport];
	}

	public static String getSportSlug(int sport) {
		return SportSlug[sport];
	}

	// "Basket", "Volley", ... as in the keys of the sport preferences
	private static String getSportKey(int sport) {
		String slug = getSportSlug(sport);
		// Upper-cases only the first letter: "pingpong" gives "Pingpong", and sport 0 yields keys
		// such as "killedBasketScoreA".
		return slug.substring(0, 1).toUpperCase() + slug.substring(1);
	}

	private String getSportKey() {
		// Reads "SportNum" on every call, so each key follows the sport that is current at that
		// moment.
		return getSportKey(getCurrentSportNum());
	}

	public String getCurrentSport() {
		return getCurrentSportName();
	}

	// sportNum: "0".."6", the order of Finals.Sports; LAST_SPORT (its name) is read by ActivityEula
	public void setCurrentSport(String sportNum) {
		// Stored as text and parsed again by getCurrentSportNum; the name lookup on the next line
		// needs the same number to be a valid index.
		putString("SportNum", sportNum);
		putString("LAST_SPORT", getSportName(context, Integer.parseInt(sportNum)));
	}

	public String getCurrentSportName() {
		return getSportName(context, getCurrentSportNum());
	}

	public int getCurrentSportNum() {
		// Defaults to "0", so before any sport is chosen every sport key is the basket one.
		return Integer.parseInt(getString("SportNum", "0"));
	}

	// game state of the current sport, kept when the app is closed

	public int getKilledScoreA() {
		return getInt("killed" + getSportKey() + "ScoreA", 0);
	}

	public void setKilledScoreA(int i) {
		putInt("killed" + getSportKey() + "ScoreA", i);
	}

	public int getKilledScoreB() {
		return getInt("killed" + getSportKey() + "ScoreB", 0);
	}

	public void setKilledScoreB(int i) {
		putInt("killed" + getSportKey() + "ScoreB", i);
	}

	public int getKilledPeriod() {
		// The period defaults to 1, while the counters around it default to 0.
		return getInt("killed" + getSportKey() + "Period", 1);
	}

	public void setKilledPeriod(int i) {
		putInt("killed" + getSportKey() + "Period", i);
	}

	public int getKilledFoulsA() {
		return getInt("killed" + getSportKey() + "FoulsA", 0);
	}

	public void setKilledFoulsA(int i) {
		putInt("killed" + getSportKey() + "FoulsA", i);
	}

	public int getKilledFoulsB() {
		return getInt("killed" + getSportKey() + "FoulsB", 0);
	}

	public void setKilledFoulsB(int i) {
		putInt("killed" + getSportKey() + "FoulsB", i);
	}

	public int getKilledTimeoutA() {
		return getInt("killed" + getSportKey() + "TimeoutA", 0);
	}

	public void setKilledTimeoutA(int i) {
		putInt("killed" + getSportKey() + "TimeoutA", i);
	}

	public int getKilledTimeoutB() {
		return getInt("killed" + getSportKey() + "TimeoutB", 0);
	}

	public void setKilledTimeoutB(int i) {
		putInt("killed" + getSportKey() + "TimeoutB", i);
	}

	public long getKilledTimer() {
		// The key suffix is "Time", not "Timer".
		return getLong("killed" + getSportKey() + "Time", 0L);
	}

	public void setKilledTimer(long i) {
		putLong("killed" + getSportKey() + "Time", i);
	}

	public long getKilledSecPerPossession() {
		return getLong("killed" + getSportKey() + "SecPossession", 0L);
	}

	public void setKilledSecPerPossession(long i) {
		putLong("killed" + getSportKey() + "SecPossession", i);
	}

	public String getKilledNameA(int sport) {
		// Takes the sport explicitly instead of using the current one, so the names of any sport
		// can be read or written. The default comes from the string resources through context.
		return getString("killed" + getSportKey(sport) + "NameA", context.getString(R.string.NomeSquadraA));
	}

	public void setKilledNameA(int sport, String name) {
		putString("killed" + getSportKey(sport) + "NameA", name);
	}

	public String getKilledNameB(int sport) {
		return getString("killed" + getSportKey(sport) + "NameB", context.getString(R.string.NomeSquadraB));
	}

	public void setKilledNameB(int sport, String name) {
		putString("killed" + getSportKey(sport) + "NameB", name);
	}

	// set is "A1".."B7"
	public int getKilledTable(String set) {
		// For basketball and set "A1" the key is "killedBasketSetA1"; a set that was never saved
		// reads as 0.
		return getInt("killed" + getSportKey() + "Set" + set, 0);
	}

	public void setKilledTable(String set, int scoreSet) {
		putInt("killed" + getSportKey() + "Set" + set, scoreSet);
	}

	public String getKilledServiceGame() {
		// Defaults to "A" when no service holder has been saved for the current sport.
		return getString("killed" + getSportKey() + "ServiceGame", "A");
	}

	public void setKilledServiceGame(String player) {
		putString("killed" + getSportKey() + "ServiceGame", player);
	}

	// sports played by sets say how many they have at most; the others have none
	public int getMaxNumOfSets() {
		return 0;
	}

	// settings of the current sport, keyed "pref" + Basket/Volley/... + name (some sports override them)

	public int getActiveSecPerPeriod() {
		// Minutes are stored as text and multiplied here, so "10" gives 600 seconds.
		return getValue("pref" + getSportKey() + "MinutesPerPeriod", context.getString(R.string._StdMinPerPeriod)) * 60;
	}

	public void setActiveSecPerPeriod(int seconds) {
		// Integer division truncates to whole minutes: 90 seconds is stored as "1" and read back
		// as 60.
		putString("pref" + getSportKey() + "MinutesPerPeriod", String.valueOf(seconds / 60));
	}

	public int getActiveNumOfPeriod() {
		// Read as a plain count with no unit conversion; its default also comes from the string
		// resources.
		return getValue("pref" + getSportKey() + "NumberOfPeriod", context.getString(R.string._StdNumOfPeriod));
	}

	public void setActiveSecPerOvertime(int seconds) {
		// Uses the same whole-minute truncation as setActiveSecPerPeriod.
		putString("pref" + getSportKey() + "MinutesPerOvertime", String.valueOf(seconds / 60));
	}

	// sports without timeouts, fouls or shot clock keep these defaults
	public boolean isActiveTimeoutOn() {
		return false;
	}

	// true: the fouls are not hidden in sports that have none (Scoreboard.setParamFoulsHide needs them)
	public boolean isActiveFoulsOn() {
		return true;
	}

	public boolean isActiveSecondsPerPossessionON() {
		return false;
	}

	public boolean isActiveSoundEndOfPeriod() {
		// The three sound switches default to on when the settings screen has never written them.
		return getBoolean("pref" + getSportKey() + "SoundEndOfPeriod", true);
	}

	public boolean isActiveSoundEndPossession() {
		return getBoolean("pref" + getSportKey() + "SoundEndPossession", true);
	}

	public boolean isActiveSoundEndExpulsion() {
		return getBoolean("pref" + getSportKey() + "SoundEndExpulsion", true);
	}

	// app state

	public boolean isCookiesToBeAccepted() {
		return getBoolean("CookiesToBeAccepted", true);
	}

	public void setCookiesToBeAccepted(boolean b) {
		putBoolean("CookiesToBeAccepted", b);
	}

	// PRIMO_AVVIO is read by ActivityEula
	public boolean isFirstTime() {
		return getBoolean("PRIMO_AVVIO", true);
	}

	public void setFirstTime(boolean b) {
		putBoolean("PRIMO_AVVIO", b);
	}

	// "SI" once the news of that version have been shown, "NO" before
	public String getPrefNews(String version) {
		// The version text is appended directly, so each version has its own key.
		return getString("News" + version, "NO");
	}

	public void setPrefNews(String version, String shown) {
		putString("News" + version, shown);
	}

	public int getNewAppRefused() {
		return getInt("NewAppRefused", 0);
	}

	public void setNewAppRefused(int i) {
		putInt("NewAppRefused", i);
	}

	// PlayFairPlay

	public PersonPFP getPFP_CurrentAccount() {
		// With no stored account, getString gives null and Gson returns null for null input, so
		// the result stays null until an account is saved.
		return new Gson().fromJson(getString("PFP_CurrentAccount", null), PersonPFP.class);
	}

	public void setPFP_CurrentAccount(PersonPFP account) {
		// Null is passed on to putString, which the Android editor treats as removing the key, so
		// the getter then falls back to null.
		putString("PFP_CurrentAccount", account == null ? null : new Gson().toJson(account));
	}

	// "1", "2", "X" or ""
	public String getPFP_CurrentTeamForComment() {
		return getString("PFP_CurrentTeamForComment", "");
	}

	public void setPFP_CurrentTeamForComment(String team) {
		putString("PFP_CurrentTeamForComment", team);
	}

	public String getPFP_GameUUID(int sport) {
		// PFP keys append the numeric sport, e.g. "PFP_GameUUID2" for sport 2, unlike the
		// capitalized slug used in the killed and pref keys.
		return getString("PFP_GameUUID" + sport, "");
	}

	public void setPFP_GameUUID(int sport, String uuid) {
		putString("PFP_GameUUID" + sport, uuid);
	}

	public boolean isPFP_IsPublishedOnPFP(int sport) {
		return getBoolean("PFP_IsPublishedOnPFP" + sport, false);
	}

	public void setPFP_IsPublishedOnPFP(int sport, boolean published) {
		putBoolean("PFP_IsPublishedOnPFP" + sport, published);
	}

	public boolean isPFP_Official(int sport) {
		return getBoolean("PFP_Official" + sport, false);
	}

	public void setPFP_Official(int sport, boolean official) {
		putBoolean("PFP_Official" + sport, official);
	}

	public String getPFP_Category(int sport) {
		return getString("PFP_Category" + sport, "");
	}

	public void setPFP_Category(int sport, String category) {
		putString("PFP_Category" + sport, category);
	}

	public String getPFP_CompetitionName(int sport) {
		return getString("PFP_CompetitionName" + sport, "");
	}

	public void setPFP_CompetitionName(int sport, String name) {
		putString("PFP_CompetitionName" + sport, name);
	}

	public String getPFP_Phase(int sport) {
		return getString("PFP_Phase" + sport, "");
	}

	public void setPFP_Phase(int sport, String phase) {
		putString("PFP_Phase" + sport, phase);
	}

	public long getPFP_StartPublishing() {
		// Not keyed by sport, so one start time is shared by all sports, as is the web key below.
		return getLong("PFP_StartPublishing", 0L);
	}

	public void setPFP_StartPublishing(long millis) {
		putLong("PFP_StartPublishing", millis);
	}

	public String getPfp_WebKeyPartita() {
		return getString("Pfp_WebKeyPartita", "");
	}

	public void setPfp_WebKeyPartita(String webKey) {
		putString("Pfp_WebKeyPartita", webKey);
	}
}
