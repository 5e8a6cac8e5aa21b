/*
 * Saves and restores a paused volleyball match under keys prefixed "killedVolley", and reads the
 * volleyball match settings. The setting for the last set's point target is separate from the
 * regular per-set target, so the deciding set can use a different number. The number of sets is
 * capped at getMaxNumOfSets.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesVolley extends PreferencesManager {

	public PreferencesVolley(PreferencesManager pref) {
		super(pref);
	}
	
	@Override
	public int getKilledScoreA() {
		return getInt("killedVolleyScoreA", 0);
	}

	@Override
	public void setKilledScoreA(int scoreA) {
		putInt("killedVolleyScoreA", scoreA);
	}

	@Override
	public int getKilledScoreB() {
		return getInt("killedVolleyScoreB", 0);
	}

	@Override
	public void setKilledScoreB(int scoreB) {
		putInt("killedVolleyScoreB", scoreB);
	}

	@Override
	public int getKilledPeriod() {
		return getInt("killedVolleyPeriod", 1);
	}

	@Override
	public void setKilledPeriod(int period) {
		putInt("killedVolleyPeriod", period);
	}

	@Override
	public int getKilledTable(String set) {
		// Each set string maps to its own stored score, and a set never written reads as 0.
		return getInt("killedVolleySet"+set, 0);
	}

	@Override
	public void setKilledTable(String set, int scoreSet) {
		putInt("killedVolleySet"+set, scoreSet);
	}

	@Override
	public String getKilledServiceGame() {
		return getString("killedVolleyServiceGame", "A");
	}

	@Override
	public void setKilledServiceGame(String player) {
		putString("killedVolleyServiceGame", player);
		
	}

	public int getActivePointPerSet() {
		return getValue("prefPointPerSet", context.getString(R.string._StdPointPerSet));
	}
	
	/**
	 * A configured value above 5 is capped, so 7 becomes 5.
	 */
	public int getActiveNumOfSets() {
		int activeNumSet = getValue("prefNumberOfSets", context.getString(R.string._StdNumOfSet));
		if (activeNumSet > getMaxNumOfSets())
			activeNumSet = getMaxNumOfSets();
		return activeNumSet;
	}
	
	/**
	 * The last set reads its own "prefPointPerSet5" key with its own resource default, independent
	 * of getActivePointPerSet.
	 */
	public int getActivePointPerLastSet() {
		return getValue("prefPointPerSet5", context.getString(R.string._StdPointPerSet5));
	}

	@Override
	public int getMaxNumOfSets() {
		return 5;
	}
}
