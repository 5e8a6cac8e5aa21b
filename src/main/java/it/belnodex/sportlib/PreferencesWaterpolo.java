/*
 * Saves a water polo match snapshot and reads water polo settings through the inherited
 * PreferencesManager accessors, using waterpolo-prefixed keys. Snapshot values (killed*) cover
 * scores, clock, period, timeouts and a single expulsion timer. Settings (pref*) cover period,
 * overtime, possession and expulsion lengths, along with on/off switches that all default to true.
 * Getters fall back to their own defaults or to resource strings when a key is absent.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesWaterpolo extends PreferencesManager {

	public PreferencesWaterpolo(PreferencesManager pref) {
		super(pref);
	}
	
	@Override
	public int getKilledScoreA() {
		return getInt("killedWaterpoloScoreA", 0);
	}

	@Override
	public void setKilledScoreA(int scoreA) {
		putInt("killedWaterpoloScoreA", scoreA);
	}

	@Override
	public int getKilledScoreB() {
		return getInt("killedWaterpoloScoreB", 0);
	}

	@Override
	public void setKilledScoreB(int scoreB) {
		putInt("killedWaterpoloScoreB", scoreB);
	}

	@Override
	public long getKilledTimer() {
		return getLong("killedWaterpoloTime", 0);
	}

	@Override
	public void setKilledTimer(long chrono) {
		putLong("killedWaterpoloTime", chrono);
	}

	@Override
	public int getKilledPeriod() {
		// The saved period defaults to 1 rather than 0, so an empty snapshot reads as the first
		// period.
		return getInt("killedWaterpoloPeriod", 1);
	}

	@Override
	public void setKilledPeriod(int period) {
		putInt("killedWaterpoloPeriod", period);
	}

	@Override
	public int getKilledTimeoutA() {
		return getInt("killedWaterpoloTimeoutA", 0);
	}

	@Override
	public void setKilledTimeoutA(int timeout) {
		putInt("killedWaterpoloTimeoutA", timeout);
	}

	@Override
	public int getKilledTimeoutB() {
		return getInt("killedWaterpoloTimeoutB", 0);
	}

	@Override
	public void setKilledTimeoutB(int timeout) {
		putInt("killedWaterpoloTimeoutB", timeout);
	}

	public long getKilledSecExpulsion() {
		// There is one expulsion timer key, and it defaults to 10 * 1000 * 1000 = 10,000,000 when
		// nothing is saved.
		return getLong("killedWaterpoloSecExpulsion", 10 * 1000 * 1000);
	}

	public void setKilledSecExpulsion(long secExpulsion) {
		putLong("killedWaterpoloSecExpulsion", secExpulsion);
	}
	
	@Override
	public int getActiveSecPerPeriod() {
		// Minutes are stored as a string and multiplied by 60, so a stored "8" returns 480
		// seconds.
		return getValue("prefWaterpoloMinutesPerPeriod", context.getString(R.string._StdWaterpoloMinPerPeriod)) * 60;
	}

	@Override
	public void setActiveSecPerPeriod(int secondi) {
		// Division truncates: 100 seconds is saved as "1" and reads back as 60.
		putString("prefWaterpoloMinutesPerPeriod", String.valueOf(secondi / 60));
	}

	@Override
	public int getActiveNumOfPeriod() {
		return getValue("prefWaterpoloNumberOfPeriod", context.getString(R.string._StdNumOfPeriod));
	}

	public int getActiveSecPerOvertime() {
		return getValue("prefWaterpoloMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime)) * 60;
	}

	@Override
	public void setActiveSecPerOvertime(int secondi) {
		putString("prefWaterpoloMinutesPerOvertime", String.valueOf(secondi / 60));
	}

	public boolean isActiveEffectiveTime() {
		// The effective-time flag is treated as on when never set.
		return getBoolean("prefWaterpoloEffectiveTime", true);
	}

	@Override
	public boolean isActiveSecondsPerPossessionON() {
		return getBoolean("prefWaterpoloSecondsPerPossessionON", true);
	}

	public int getActiveSecPerPossession() {
		// Possession and expulsion lengths are returned as stored, without the 60 multiplier used
		// for period and overtime.
		return getValue("prefWaterpoloSecondsPerPossession", context.getString(R.string._StdWaterpoloSecPerPossession)); 
	}

	public boolean isActiveSecPerExpulsionON() {
		return getBoolean("prefWaterpoloSecondsPerExpulsionON", true);
	}
	
	public int getActiveSecPerExpulsion() {
		return getValue("prefWaterpoloSecondsPerExpulsion", context.getString(R.string._StdWaterpoloSecPerExpulsion));
	}

	@Override
	public boolean isActiveTimeoutOn() {
		return getBoolean("prefWaterpoloTimeoutON", true);
	}

}
