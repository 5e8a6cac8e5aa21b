/*
 * Stores and reads handball match state and settings through the key-value accessors inherited
 * from PreferencesManager, and is built from an existing manager. The killed* keys hold a saved
 * match snapshot: scores, clock, period, timeouts, four expulsion timers and possession time. The
 * pref* keys hold settings whose defaults come from string resources. Each getter supplies its own
 * default when its key is absent, and each setter writes to the same key its matching getter
 * reads.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesHandball extends PreferencesManager {

	public PreferencesHandball(PreferencesManager pref) {
		super(pref);
	}
	
	@Override
	public int getKilledScoreA() {
		return getInt("killedHandballScoreA", 0);
	}

	@Override
	public void setKilledScoreA(int scoreA) {
		putInt("killedHandballScoreA", scoreA);
	}

	@Override
	public int getKilledScoreB() {
		return getInt("killedHandballScoreB", 0);
	}

	@Override
	public void setKilledScoreB(int scoreB) {
		putInt("killedHandballScoreB", scoreB);
	}

	@Override
	public long getKilledTimer() {
		return getLong("killedHandballTime", 0);
	}

	@Override
	public void setKilledTimer(long chrono) {
		putLong("killedHandballTime", chrono);
	}

	@Override
	public int getKilledPeriod() {
		// The saved period defaults to 1, not 0 like the other counters, so a missing snapshot
		// reads as the first period.
		return getInt("killedHandballPeriod", 1);
	}

	@Override
	public void setKilledPeriod(int period) {
		putInt("killedHandballPeriod", period);
	}

	@Override
	public int getKilledTimeoutA() {
		return getInt("killedHandballTimeoutA", 0);
	}

	@Override
	public void setKilledTimeoutA(int timeout) {
		putInt("killedHandballTimeoutA", timeout);
	}

	@Override
	public int getKilledTimeoutB() {
		return getInt("killedHandballTimeoutB", 0);
	}

	@Override
	public void setKilledTimeoutB(int timeout) {
		putInt("killedHandballTimeoutB", timeout);
	}

	public long getKilledSecExpulsionA() {
		// With no saved value each expulsion timer defaults to 10 * 1000 * 1000 = 10,000,000. The
		// four timers use separate keys, and the first team's is the unsuffixed
		// killedHandballSecExpulsion.
		return getLong("killedHandballSecExpulsion", 10 * 1000 * 1000);
	}

	public void setKilledSecExpulsionA(long secExpulsion) {
		putLong("killedHandballSecExpulsion", secExpulsion);
	}
	
	public long getKilledSecExpulsionA2() {
		return getLong("killedHandballSecExpulsion2", 10 * 1000 * 1000);
	}

	public void setKilledSecExpulsionA2(long secExpulsion) {
		putLong("killedHandballSecExpulsion2", secExpulsion);
	}
	
	public long getKilledSecExpulsionB() {
		return getLong("killedHandballSecExpulsionB", 10 * 1000 * 1000);
	}

	public void setKilledSecExpulsionB(long secExpulsion) {
		putLong("killedHandballSecExpulsionB", secExpulsion);
	}
	
	public long getKilledSecExpulsionB2() {
		return getLong("killedHandballSecExpulsionB2", 10 * 1000 * 1000);
	}

	public void setKilledSecExpulsionB2(long secExpulsion) {
		putLong("killedHandballSecExpulsionB2", secExpulsion);
	}

	@Override
	public long getKilledSecPerPossession() {
		return getLong("killedHandballSecPossession", 0);
	}

	@Override
	public void setKilledSecPerPossession(long chrono) {
		putLong("killedHandballSecPossession", chrono);
	}

	@Override
	public int getActiveSecPerPeriod() {
		// The setting is kept as a string of minutes and is turned into seconds here, so a stored
		// "10" returns 600. When the key is absent, the resource string is used instead.
		return getValue("prefHandballMinutesPerPeriod", context.getString(R.string._StdHandballMinPerPeriod)) * 60;
	}

	@Override
	public void setActiveSecPerPeriod(int secondi) {
		// Integer division drops leftover seconds, so 150 is stored as "2" and reads back as 120;
		// only whole-minute values survive a round trip.
		putString("prefHandballMinutesPerPeriod", String.valueOf(secondi / 60));
	}

	@Override
	public int getActiveNumOfPeriod() {
		return getValue("prefHandballNumberOfPeriod", context.getString(R.string._StdNumOfPeriod));
	}

	public int getActiveSecPerOvertime() {
		// Overtime length follows the same minutes-to-seconds rule as the period length.
		return getValue("prefHandballMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime)) * 60;
	}

	@Override
	public void setActiveSecPerOvertime(int secondi) {
		putString("prefHandballMinutesPerOvertime", String.valueOf(secondi / 60));
	}

	public boolean isActiveSecPerExpulsionON() {
		// Expulsion timing and timeouts, checked below, are both treated as on when never set.
		return getBoolean("prefHandballSecondsPerExpulsionON", true);
	}
	
	public int getActiveSecPerExpulsion() {
		// Unlike the period and overtime lengths, this value is returned as stored, with no
		// multiplication by 60.
		return getValue("prefHandballSecondsPerExpulsion", context.getString(R.string._StdHandballSecPerExpulsion));
	}

	@Override
	public boolean isActiveTimeoutOn() {
		return getBoolean("prefHandballTimeoutON", true);
	}

}
