/*
 * Keeps futsal settings and saved match state in the preferences under futsal-specific keys, so
 * they never overlap the basketball ones. The killedFutsal getters and setters save and restore
 * scores, timer, period, fouls and timeouts; there is no possession clock. Minute settings are
 * stored as strings and exposed in seconds.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesFutsal extends PreferencesManager {
		
	public PreferencesFutsal(PreferencesManager manager) {
		super(manager);
	}


	@Override
	public int getKilledScoreA()
	{
		// Returns 0 when nothing was saved; the period getter below starts at 1 instead.
		return getInt("killedFutsalScoreA", 0);
	}
	
	
	@Override
	public void setKilledScoreA(int i)
	{
		putInt("killedFutsalScoreA", i);
	}
	
	
	@Override
	public int getKilledScoreB()
	{
		return getInt("killedFutsalScoreB", 0);
	}
	
	
	@Override
	public void setKilledScoreB(int i)
	{
		putInt("killedFutsalScoreB", i);
	}
	
	
	@Override
	public long getKilledTimer()
	{
		return getLong("killedFutsalTime", 0L);
	}
	
	
	@Override
	public void setKilledTimer(long i)
	{
		putLong("killedFutsalTime", i);
	}
	
	
	@Override
	public int getKilledPeriod()
	{
		return getInt("killedFutsalPeriod", 1);
	}
	
	
	@Override
	public void setKilledPeriod(int i)
	{
		putInt("killedFutsalPeriod", i);
	}
	
	
	@Override
	public int getKilledFoulsA()
	{
		return getInt("killedFutsalFoulsA", 0);
	}
	
	
	@Override
	public void setKilledFoulsA(int i)
	{
		putInt("killedFutsalFoulsA", i);
	}
	
	
	@Override
	public int getKilledFoulsB()
	{
		return getInt("killedFutsalFoulsB", 0);
	}
	
	
	@Override
	public void setKilledFoulsB(int i)
	{
		putInt("killedFutsalFoulsB", i);
	}
	
	
	@Override
	public int getKilledTimeoutA()
	{
		return getInt("killedFutsalTimeoutA", 0);
	}
	
	
	@Override
	public void setKilledTimeoutA(int i)
	{
		putInt("killedFutsalTimeoutA", i);
	}
	
	
	@Override
	public int getKilledTimeoutB()
	{
		return getInt("killedFutsalTimeoutB", 0);
	}
	
	
	@Override
	public void setKilledTimeoutB(int i)
	{
		putInt("killedFutsalTimeoutB", i);
	}
	
	
    @Override
	public int getActiveSecPerPeriod()
	{
		// Minutes times 60: a stored 20 gives 1200 seconds.
		return getValue("prefFutsalMinutesPerPeriod", context.getString(R.string._StdFutsalMinPerPeriod)) * 60;
	}
	
	
	@Override
	public void setActiveSecPerPeriod(int i)
	{
		// Truncates to whole minutes, so 150 seconds is stored as "2".
		putString("prefFutsalMinutesPerPeriod", String.valueOf(i / 60));
	}
	
	
	@Override
	public int getActiveNumOfPeriod()
	{
		return getValue("prefFutsalNumberOfPeriod", context.getString(R.string._StdFutsalNumOfPeriod));
	}
	
	
	public int getActiveSecPerOvertime()
	{
		// Reads a futsal key but uses the same default resource as the basketball overtime getter.
		return getValue("prefFutsalMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime)) * 60;
	}
	
	
	@Override
	public void setActiveSecPerOvertime(int i)
	{
		putString("prefFutsalMinutesPerOvertime", String.valueOf(i / 60));
	}
	
	
    @Override
	public boolean isActiveFoulsOn()
	{
		// Fouls and timeouts default to on when the key is missing.
		return getBoolean("prefFutsalFoulsON", true);
	}
	
	
	public int getActiveFoulsBonus()
	{
		return getValue("prefFutsalFoulsBonus", context.getString(R.string._StdFutsalFoulsBonus));
	}
	
	
    @Override
	public boolean isActiveTimeoutOn()
	{
		return getBoolean("prefFutsalTimeoutON", true);
	}

}
