/*
 * Saves and restores a paused table-tennis match and reads its match settings through the
 * inherited key-value accessors. The killed getters and setters share the "killedPingpong" key
 * prefix, which keeps them apart from the other sports' entries. The active getters read user
 * settings and take their fallback values from string resources.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesPingpong extends PreferencesManager {

	public PreferencesPingpong(PreferencesManager pref) {
		super(pref);
	}
	
	@Override
	public int getKilledScoreA() {
		return getInt("killedPingpongScoreA", 0);
	}

	@Override
	public void setKilledScoreA(int scoreA) {
		putInt("killedPingpongScoreA", scoreA);
	}

	@Override
	public int getKilledScoreB() {
		return getInt("killedPingpongScoreB", 0);
	}

	@Override
	public void setKilledScoreB(int scoreB) {
		putInt("killedPingpongScoreB", scoreB);
	}

	/**
	 * The elapsed time is kept as a long and reads as 0 when nothing has been saved.
	 */
	public long getKilledExpedite() {
		return getLong("killedPingpongTime", 0);
	}

	public void setKilledExpedite(long chrono) {
		putLong("killedPingpongTime", chrono);
	}

	/**
	 * The period defaults to 1, so a match that was never saved resumes in its first period.
	 */
	@Override
	public int getKilledPeriod() {
		return getInt("killedPingpongPeriod", 1);
	}

	@Override
	public void setKilledPeriod(int period) {
		putInt("killedPingpongPeriod", period);
	}

	/**
	 * Each distinct set string gives its own key, so every set is stored separately, and a set
	 * never written reads as 0.
	 */
	@Override
	public int getKilledTable(String set) {
		return getInt("killedPingpongSet"+set, 0);
	}

	@Override
	public void setKilledTable(String set, int scoreSet) {
		putInt("killedPingpongSet"+set, scoreSet);
	}

	@Override
	public String getKilledServiceGame() {
		return getString("killedPingpongServiceGame", "A");
	}

	@Override
	public void setKilledServiceGame(String player) {
		putString("killedPingpongServiceGame", player);
		
	}

	public int getActivePointPerSet() {
		return getValue("prefPingPongPointPerSet", context.getString(R.string._StdPingPongSet));
	}
	
	/**
	 * A configured count above getMaxNumOfSets is capped, so 9 becomes 7, while 5 passes through
	 * unchanged.
	 */
	public int getActiveNumOfSets() {
		int activeNumSet = getValue("prefPingPongNumberOfSets", context.getString(R.string._StdPingPongNumOfSet));
		if (activeNumSet > getMaxNumOfSets())
			activeNumSet = getMaxNumOfSets();
		return activeNumSet;
	}
	
	@Override
	public int getMaxNumOfSets() {
		return 7;
	}
	
	/**
	 * The stored setting is multiplied by 60, so a value of 10 returns 600.
	 */
	public int getActiveExpedite() {
		return getValue("prefPingPongExpedite", context.getString(R.string._StdMinPingPongExpedite)) * 60;
	}
}
