/*
 * Builds the tennis scoreboard screen on top of the shared scoreboard-table activity. onCreate
 * sets the sport index, picks a layout, binds the views the base class uses and hands them, plus
 * two advantage images, to a ScoreboardTennis. onBound then wraps the preferences, configures that
 * scoreboard from them, and only afterwards loads names, restored state and sirens and refreshes.
 */
package it.belnodex.sportlib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnodex.app.ActivityScoreboardTable;
import it.belnodex.app.Finals;
import it.belnodex.lib.FlurryLib;
import it.belnodex.models.ElementPeriod;
import it.belnodex.puntibasket.R;

public class ActivityLibTennis extends ActivityScoreboardTable {
	private ImageView imAdvA, imAdvB;
	
	private PreferencesTennis preferences;
	private ScoreboardTennis scoreboard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
				
		// Assigned before super.onCreate so the value is already set while the base onCreate runs;
		// it is the enum ordinal as a string, so reordering Finals.Sports changes it.
		SportNum = "" + Finals.Sports.TENNIS.ordinal();
		
		super.onCreate(savedInstanceState);
		
		flurryLib = new FlurryLib(this, FlurryIDCode);

		
		// Both layouts must contain every id looked up below; layScreen, for one, is used without
		// a null check.
		if (isFree())
			setContentView(R.layout.tennisfree);
		else
			setContentView(R.layout.tennis);
		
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
		
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutService);
		
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);
		layScreen.setKeepScreenOn(true);
		
		imAdvA = (ImageView) findViewById(R.id.ImageViewADVA);
		imAdvB = (ImageView) findViewById(R.id.ImageViewADVB);
		
		
        
		// Storing the same instance in super.scoreboard lets base-class code act on it, and this
		// must precede createBaseScoreboard.
		scoreboard = new ScoreboardTennis(layScoreA, layScoreB, layNameA, layNameB, layTable, layRetroPanel, pulsanteMenu, imAdvA, imAdvB, this);
		super.scoreboard = scoreboard;
		createBaseScoreboard();

        
        
	}
	
	public void onBound() {
		super.onBound();
				
		// The wrapper is built once from the base preferences and reused on later onBound calls,
		// then installed as super.preferences.
		if (preferences == null)
		{
			preferences = new PreferencesTennis(super.preferences);
		}
		super.preferences = preferences;
		
		scoreboard.setParamCifreVisibili(2);
		scoreboard.setParamProgression(1);
		
		scoreboard.setParamServiceGame(layPeriod);
		scoreboard.setPeriodType(ElementPeriod.TYPE_SET);
		
		// The two middle arguments are fixed at 99 here, where the volley screen passes per-set
		// point preferences.
		scoreboard.setParamTable(preferences.getActiveNumOfSets(), 99, 99, preferences.isActiveTieBreakForLastSet());		
		
		// Each code stays 0 unless its sound preference is on.
		int bipEOG = 0, bipEOS = 0, bipEOM = 0;
		if (preferences.isActiveSoundEndOfGame())
			bipEOG = 2;
		if (preferences.isActiveSoundEndOfSet())
			bipEOS = 4;
		if (preferences.isActiveSoundEndOfMatch())
			bipEOM = 1;
		scoreboard.setSirena(bipEOG, bipEOS, bipEOM);
		
		
		getNames();
		resumeFromKill();
		setSirene();
		
		updateScoreboardData();		
		
		refresh();
		
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void refresh() {
		super.refresh();
		
		scoreboard.refresh();
	}
	
}
