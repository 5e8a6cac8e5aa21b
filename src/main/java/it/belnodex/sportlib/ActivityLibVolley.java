/*
 * Builds the volleyball scoreboard screen on the shared scoreboard-table activity. onCreate sets
 * the sport index, binds the layout's views and creates a ScoreboardVolley that also replaces the
 * base scoreboard. onBound wraps the preferences and sets sets and points per set before loading
 * names and saved state. The back key is turned into an undo instead of reaching the base handler.
 */
package it.belnodex.sportlib;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.app.ActivityScoreboardTable;
import it.belnodex.app.Finals;
import it.belnodex.lib.FlurryLib;
import it.belnodex.models.ElementPeriod;
import it.belnodex.puntibasket.R;

public class ActivityLibVolley extends ActivityScoreboardTable {
	private PreferencesVolley preferences;
	private ScoreboardVolley scoreboard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Must be set before super.onCreate runs.
		SportNum = "" + Finals.Sports.VOLLEY.ordinal();
		
		super.onCreate(savedInstanceState);
		
		flurryLib = new FlurryLib(this, FlurryIDCode);
		
		if (isFree())
			setContentView(R.layout.volleyfree);
		else
			setContentView(R.layout.volley);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		
		baseLayout = findViewById(R.id.FrameLayout01);  
		progressBar = findViewById(R.id.progressBar);
		
		txtPeriod = (TextView) findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView) findViewById(R.id.TextPeriodoName);
		txtLittleSquadraA = (TextView) findViewById(R.id.textLittleTeamA);
		txtLittleSquadraB = (TextView) findViewById(R.id.textLittleTeamB);
		
		layScoreA = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreA);
		layScoreB = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreB);
		layNameA = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamB);
		layTable = (LinearLayout) findViewById(R.id.LinearLayoutTableSet);
		
		layRetroPanel = (LinearLayout) findViewById(R.id.LayRetroPanel);
		
		pulsanteMenu = (ImageView) findViewById(R.id.PallaMenu);
		
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutSet);
		
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);
		layScreen.setKeepScreenOn(true);
		
		
		// Assigned to super.scoreboard before createBaseScoreboard so the base class works on this
		// same instance.
		scoreboard = new ScoreboardVolley(layScoreA, layScoreB, layNameA, layNameB, layTable, layRetroPanel, pulsanteMenu, this);
		super.scoreboard = scoreboard;
		createBaseScoreboard();

	}
	
	public void onBound() {
		super.onBound();
				
		// Created only on the first onBound and reused afterwards, so the base preferences are
		// never wrapped twice.
		if (preferences == null)
		{
			preferences = new PreferencesVolley(super.preferences);
		}
		super.preferences = preferences;
		
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		
		scoreboard.setParamServiceGame(layPeriod);
		scoreboard.setPeriodType(ElementPeriod.TYPE_SET);
		
		// Number of sets, points per set and points for the last set all come from preferences.
		scoreboard.setParamTable(preferences.getActiveNumOfSets(), preferences.getActivePointPerSet(), preferences.getActivePointPerLastSet());		
		
		getNames();
		resumeFromKill();
		setSirene();
		
		updateScoreboardData();		
		
		refresh();
		
	}
	

	@Override
	protected void refresh() {
		super.refresh();
		
		scoreboard.refresh();
	}

	
	/**
	 * Only the first back press, not auto-repeats, undoes the last score and service change and
	 * redraws; returning true keeps that press from reaching super.onKeyDown, while every other
	 * key goes there.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	        
	    	scoreboard.undo();
	    	scoreboard.undoService();
	    	
	    	scoreboard.refresh();
	    	
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
