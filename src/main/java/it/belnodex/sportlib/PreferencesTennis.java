/*
 * Saves and restores a paused tennis match under keys prefixed "killedTennis", and reads the
 * tennis settings. The killed setters and getters must use the same set strings so that stored
 * scores can be read back. The number of sets, tie-break and sound preferences come from user
 * settings with fixed or resource defaults.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesTennis extends PreferencesManager {

	public PreferencesTennis(PreferencesManager pref) {
		super(pref);
	}
	
	@Override
	public int getKilledScoreA() {
		return getInt("killedTennisScoreA", 0);
	}

	@Override
	public void setKilledScoreA(int scoreA) {
		putInt("killedTennisScoreA", scoreA);
	}

	@Override
	public int getKilledScoreB() {
		return getInt("killedTennisScoreB", 0);
	}

	@Override
	public void setKilledScoreB(int scoreB) {
		putInt("killedTennisScoreB", scoreB);
	}

	/**
	 * The period defaults to 1 when no match has been saved.
	 */
	@Override
	public int getKilledPeriod() {
		return getInt("killedTennisPeriod", 1);
	}

	@Override
	public void setKilledPeriod(int period) {
		putInt("killedTennisPeriod", period);
	}

	@Override
	public int getKilledTable(String set) {
		// The set string is appended to the key, so each set has its own entry, and an unsaved set
		// reads as 0.
		return getInt("killedTennisSet"+set, 0);
	}

	@Override
	public void setKilledTable(String set, int scoreSet) {
		putInt("killedTennisSet"+set, scoreSet);
	}

	@Override
	public String getKilledServiceGame() {
		return getString("killedTennisServiceGame", "A");
	}

	@Override
	public void setKilledServiceGame(String player) {
		putString("killedTennisServiceGame", player);
	}

	/**
	 * Values above getMaxNumOfSets are capped, so 7 becomes 5.
	 */
	public int getActiveNumOfSets() {
		int activeNumSet = getValue("prefTennisNumberOfSets", context.getString(R.string._StdPingPongNumOfSet));
		if (activeNumSet > getMaxNumOfSets())
			activeNumSet = getMaxNumOfSets();
		return activeNumSet;
	}
	
	/**
	 * The tie-break for the last set is off unless the user enables it, while the three sound
	 * flags below default to on.
	 */
	public Boolean isActiveTieBreakForLastSet() {
		return getBoolean("prefTennisTieBreaklastSet", false);
	}
	
	public Boolean isActiveSoundEndOfGame() {
		return getBoolean("prefTennisSoundEndOfGame", true);
	}
	
	public Boolean isActiveSoundEndOfSet() {
		return getBoolean("prefTennisSoundEndOfSet", true);
	}
	
	public Boolean isActiveSoundEndOfMatch() {
		return getBoolean("prefTennisSoundEndOfMatch", true);
	}

	@Override
	public int getMaxNumOfSets() {
		return 5;
	}
}
