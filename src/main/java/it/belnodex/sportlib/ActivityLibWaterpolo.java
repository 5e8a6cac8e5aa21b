/*
 * Runs the water polo scoreboard screen on top of the shared ActivityScoreboard base. onCreate
 * picks the free or full layout, looks up the views and builds a ScoreboardWaterpolo for the base
 * class to share. onBound then wraps the base preferences and sets up the chrono, possession and
 * expulsion timers from them. The remaining expulsion time is written to preferences in savePrefs
 * and read back in resumeFromKill.
 */
package it.belnodex.sportlib;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.app.Finals;
import it.belnodex.lib.FlurryLib;
import it.belnodex.puntibasket.R;

public class ActivityLibWaterpolo extends ActivityScoreboard {
	private PreferencesWaterpolo preferences;
	private ScoreboardWaterpolo scoreboard;
	
	private LinearLayout layExpulsion;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Assigned before super.onCreate so the sport index is already set while the base class's
		// onCreate runs.
		SportNum = "" + Finals.Sports.WATERPOLO.ordinal();
		
		super.onCreate(savedInstanceState);
		
		flurryLib = new FlurryLib(this, FlurryIDCode);

		
		if (isFree())
			setContentView(R.layout.waterpolofree);
		else
			setContentView(R.layout.waterpolo);
		
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
		
		baseLayout = findViewById(R.id.FrameLayout01);  
		
		progressBar = findViewById(R.id.progressBar);
		
		txtPeriod = (TextView) findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView) findViewById(R.id.TextPeriodoName);
		
		txtTimeoutA = (TextView) findViewById(R.id.TextTimeoutNameA);
		txtTimeoutB = (TextView) findViewById(R.id.TextTimeoutNameB);
		
		layScoreA = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreAABBA);
		layScoreB = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreAABBB);
		layNameA = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamB);
		
		layRetroPanel = (LinearLayout) findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView) findViewById(R.id.PallaMenu);
		layTime = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoCrono);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoPeriod);
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);
		layTimeoutA = (LinearLayout) findViewById(R.id.LinearLayoutTimeoutTimeoutVA);
		layTimeoutB = (LinearLayout) findViewById(R.id.LinearLayoutTimeoutTimeoutVB);
		
		layPossession = (LinearLayout) findViewById(R.id.LinearLayoutShotShot);
		
		layExpulsion = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyPenaltyA);
		
		layScreen.setKeepScreenOn(true);
		
		
        
		scoreboard = new ScoreboardWaterpolo(layScoreA, layScoreB, layNameA, layNameB, layRetroPanel, pulsanteMenu, this);
		// The base class's scoreboard field now refers to this same water polo instance.
		super.scoreboard = scoreboard;
	
        
	}
	
	public void onBound() {
		super.onBound();
		
		
		// The wrapper is built only on the first onBound; later calls reuse it instead of wrapping
		// again.
		if (preferences == null)
		{
			preferences = new PreferencesWaterpolo(super.preferences);
		}
		// The base field is replaced with the subclass object, so both levels read the same
		// settings.
		super.preferences = preferences;
		
		
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);

		scoreboard.setParamPeriod(layPeriod);
		
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(), preferences.getActiveSecPerPeriod(), preferences.getActiveSecPerOvertime(), preferences.isActiveEffectiveTime(), scoreboard);
		
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		
		// Durations come from the active preferences in seconds.
		scoreboard.setParamShotTimer(layPossession, preferences.getActiveSecPerPossession(), 0 );
		
		scoreboard.setParamExpulsionTimer(layExpulsion, preferences.getActiveSecPerExpulsion(), 0 );
		
		// The end-of-period buzzer code is 1 when that sound is enabled, else 0.
		int bipEOP = 0;
		if (preferences.isActiveSoundEndOfPeriod())
			bipEOP = 1;
		scoreboard.setSirena(bipEOP);
		
		
		// Names and saved state are restored and buzzers set before updateScoreboardData and
		// refresh, so the first redraw shows the restored values.
		getNames();
		resumeFromKill();
		setSirene();
		
		updateScoreboardData();		

		refresh();

		
	}
	
	
	public void savePrefs()
	{
		super.savePrefs();
		
		// preferences stays null until onBound has run; in that case no expulsion time is saved.
		if (preferences != null)
		{
			preferences.setKilledSecExpulsion(scoreboard.GetPenaltyTime());
		}

	}
	
	
	@Override
	protected void setSirene() {
		super.setSirene();
		
		// The end-of-expulsion buzzer code is 3 when that sound is enabled, else 0.
		int sirPEN = 0;
		if (preferences.isActiveSoundEndExpulsion())
			sirPEN = 3;

		scoreboard.SetPenaltyBuzzers(sirPEN);
	}
	
	
	@Override
	protected void resumeFromKill() {
		super.resumeFromKill();
		
		// The saved expulsion time is restored only when the chrono was not running.
		if (!wasChronoON)
		{
			scoreboard.SetPenaltyTime(preferences.getKilledSecExpulsion());
		}
		
	}
	
	
	@Override
	protected void refresh() {
		super.refresh();
		
		// The expulsion panel is shown or hidden to match the setting before the scoreboard
		// redraws.
		if (preferences.isActiveSecPerExpulsionON())	
			scoreboard.setParamPenaltyShow();
		else
			scoreboard.setParamPenaltyHide();
		
		scoreboard.refresh();
	}
	

	
}
