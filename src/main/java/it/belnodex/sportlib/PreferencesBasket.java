/*
 * Stores basketball settings and saved match state through PreferencesManager's typed accessors.
 * Keys starting with killedBasket hold scores, timer, period, fouls, timeouts and possession time
 * kept for resuming a match. The pref keys are user settings: minute values are kept as strings
 * and converted to seconds on read and write, and each falls back to a string resource when unset.
 */
package it.belnodex.sportlib;

import it.belnodex.app.PreferencesManager;
import it.belnodex.puntibasket.R;

public class PreferencesBasket extends PreferencesManager {
	
	public PreferencesBasket(PreferencesManager manager) {
		super(manager);
	}

	
	@Override
	public int getKilledScoreA()
	{
		// Like every killed getter here, returns 0 when the key was never written.
		return getInt("killedBasketScoreA", 0);
	}
	
	
	@Override
	public void setKilledScoreA(int i)
	{
		putInt("killedBasketScoreA", i);
	}
	
	
	@Override
	public int getKilledScoreB()
	{
		return getInt("killedBasketScoreB", 0);
	}
	
	
	@Override
	public void setKilledScoreB(int i)
	{
		putInt("killedBasketScoreB", i);
	}
	
	
	@Override
	public long getKilledTimer()
	{
		return getLong("killedBasketTime", 0L);
	}
		
	
	@Override
	public void setKilledTimer(long i)
	{
		putLong("killedBasketTime", i);
	}
	
	
	@Override
	public int getKilledPeriod()
	{
		// Defaults to 1 rather than 0, so with nothing saved the match starts in the first period.
		return getInt("killedBasketPeriod", 1);
	}
	
	
	@Override
	public void setKilledPeriod(int i)
	{
		putInt("killedBasketPeriod", i);
	}
	
	
	@Override
	public int getKilledFoulsA()
	{
		return getInt("killedBasketFoulsA", 0);
	}
	
	
	@Override
	public void setKilledFoulsA(int i)
	{
		putInt("killedBasketFoulsA", i);
	}
	
	
	@Override
	public int getKilledFoulsB()
	{
		return getInt("killedBasketFoulsB", 0);
	}
	
	
	@Override
	public void setKilledFoulsB(int i)
	{
		putInt("killedBasketFoulsB", i);
	}
	
	
	@Override
	public int getKilledTimeoutA()
	{
		return getInt("killedBasketTimeoutA", 0);
	}
	
	
	@Override
	public void setKilledTimeoutA(int i)
	{
		putInt("killedBasketTimeoutA", i);
	}
	
	
	@Override
	public int getKilledTimeoutB()
	{
		return getInt("killedBasketTimeoutB", 0);
	}
	
	
	@Override
	public void setKilledTimeoutB(int i)
	{
		putInt("killedBasketTimeoutB", i);
	}
	
	
	@Override
	public long getKilledSecPerPossession()
	{
		return getLong("killedBasketSecPossession", 0L);
	}
	
	
	@Override
	public void setKilledSecPerPossession(long i)
	{
		putLong("killedBasketSecPossession", i);
	}
	
	
    @Override
	public int getActiveSecPerPeriod()
	{
		// Stored minutes times 60, so a stored 10 returns 600 seconds.
		return getValue("prefMinutesPerPeriod", context.getString(R.string._StdMinPerPeriod)) * 60;
	}
	
	
	@Override
	public void setActiveSecPerPeriod(int i)
	{
		// Integer division drops leftover seconds: 90 is stored as "1" and reads back as 60.
		putString("prefMinutesPerPeriod", String.valueOf(i / 60));
	}
	
	
	@Override
	public int getActiveNumOfPeriod()
	{
		return getValue("prefNumberOfPeriod", context.getString(R.string._StdNumOfPeriod));
	}
	
	
	public int getActiveSecPerOvertime()
	{
		return getValue("prefMinutesPerOvertime", context.getString(R.string._StdMinPerOvertime)) * 60;
	}
	
	
		@Override
		public void setActiveSecPerOvertime(int i)
		{
			putString("prefMinutesPerOvertime", String.valueOf(i / 60));
		}
	
	
	
    @Override
	public boolean isActiveFoulsOn()
	{
		return getBoolean("prefFoulsON", true);
	}
	
	
	public int getActiveFoulsBonus()
	{
		return getValue("prefBasketFoulsBonus", context.getString(R.string._StdBasketFoulsBonus));
	}
	
	
    @Override
	public boolean isActiveTimeoutOn()
	{
		return getBoolean("prefTimeoutON", true);
	}
	
	
    @Override
	public boolean isActiveSecondsPerPossessionON()
	{
		// Fouls, timeouts and the possession clock all default to on when never set.
		return getBoolean("prefBasketSecondsPerPossessionON", true);
	}
	
	
	public int getActiveSecPerPossession()
	{
		// Unlike the minute settings, both possession values are returned without conversion.
		return getValue("prefBasketSecondsPerPossession", context.getString(R.string._StdBasketSecPerPossession));
	}
	
	
	public int getActiveSecPerPossessionShort()
	{
		return getValue("prefBasketSecondsPerPossessionShort", context.getString(R.string._StdBasketSecPerPossessionShort));
	}
	
	
}
