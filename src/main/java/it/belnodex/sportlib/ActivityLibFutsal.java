/*
 * Sets up the futsal scoreboard screen the same way as basketball, but without a possession clock
 * or extra score views. onCreate picks the free or full layout, finds the shared views and wraps
 * them in a ScoreboardFutsal. onBound swaps in PreferencesFutsal and configures the period, clock,
 * timeout and foul panels before restoring saved state. refresh shows or hides the foul and
 * timeout panels from the current preferences.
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

public class ActivityLibFutsal extends ActivityScoreboard {

	private PreferencesFutsal preferences;
	private ScoreboardFutsal scoreboard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the sport number is in place while the base onCreate runs.
		SportNum = ""+Finals.Sports.FUTSAL.ordinal();
		super.onCreate(savedInstanceState);

		flurryLib = new FlurryLib(this, FlurryIDCode);
		
		if (isFree()) {
			setContentView(R.layout.futsalfree);
		} else {
			setContentView(R.layout.futsal);
		}
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}

		baseLayout = findViewById(R.id.FrameLayout01);
		progressBar = findViewById(R.id.progressBar);
		
		txtPeriod = (TextView) findViewById(R.id.TextPeriod);
		txtPeriodName = (TextView) findViewById(R.id.TextPeriodoName);
		txtFoulsA = (TextView) findViewById(R.id.TextFoulsNameA);
		txtFoulsB = (TextView) findViewById(R.id.TextFoulsNameB);
		txtTimeoutA = (TextView) findViewById(R.id.TextTimeoutNameA);
		txtTimeoutB = (TextView) findViewById(R.id.TextTimeoutNameB);

		layScoreA = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreA);
		layScoreB = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreB);
		
		layNameA = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamB);
		layRetroPanel = (LinearLayout) findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView) findViewById(R.id.PallaMenu);
		layTime = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoOK);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoPeriod);
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);

		layFoulsA = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVA);
		layFoulsB = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVB);

		layTimeoutA = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVA);
		layTimeoutB = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVB);

		 // The scoreboard is created only after every lookup because its constructor receives
		 // those views. The base field is then given the same instance.
		 layScreen.setKeepScreenOn(true);
		scoreboard = new ScoreboardFutsal(layScoreA, layScoreB, layNameA,
				layNameB, layRetroPanel, pulsanteMenu, this);
		super.scoreboard = scoreboard;
	}

	@Override
	protected void onBound() {
		super.onBound();
		// Created once and written back to super.preferences so base class code reads the futsal
		// settings through it.
		if (preferences == null) {
			preferences = new PreferencesFutsal(super.preferences);
		}
		super.preferences = preferences;
		
		scoreboard.setParamCifreVisibili(2);

		scoreboard.setParamProgression(1);// Progression
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);
		scoreboard.setParamPeriod(layPeriod);
		// Compared with the basketball setup, the chrono gets false in its fifth argument. The
		// period count comes from the same preference used for setNumOfPeriods.
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(),
				preferences.getActiveSecPerPeriod(),
				preferences.getActiveSecPerOvertime(), false, scoreboard);
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		scoreboard.setParamFouls(layFoulsA, layFoulsB,
				preferences.getActiveFoulsBonus());

		// imposta nomi e messaggi
		getNames();

		resumeFromKill();
		
		setSirene();
		updateScoreboardData();
		refresh();
	}

	@Override
	public void refresh() {
		// This refresh does not call super.refresh. It only toggles the foul and timeout panels
		// and redraws, and it reads preferences assigned in onBound, so it must not run before
		// onBound.
		if (preferences.isActiveFoulsOn()) {
			scoreboard.setParamFoulsShow();
		} else {
			scoreboard.setParamFoulsHide();
		}
		if (preferences.isActiveTimeoutOn()) {
			scoreboard.setParamTimeoutShow();
		} else {
			scoreboard.setParamTimeoutHide();
		}
		scoreboard.refresh();
	}
}
