/*
 * Sets up the basketball scoreboard screen. onCreate picks the free or full layout and looks up
 * the views the shared scoreboard base uses, plus four extra score text views and an empty score
 * column. It then builds a ScoreboardBasket over those views. onBound runs later: it wraps the
 * base preferences in PreferencesBasket and feeds the scoreboard its period, clock, foul, timeout
 * and possession-clock settings. It then restores names, saved state and sounds before the first
 * refresh, which re-weights the two score columns depending on whether the possession clock is on.
 */
package it.belnodex.sportlib;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.app.Finals;
import it.belnodex.lib.FlurryLib;
import it.belnodex.puntibasket.R;

public class ActivityLibBasket extends ActivityScoreboard {

	private PreferencesBasket preferences;
	private ScoreboardBasket scoreboard;
	private TextView txtScoreA1, txtScoreA3, txtScoreB1, txtScoreB3;
	private LinearLayout layScoreEmpty;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SportNum is assigned before super.onCreate so the value is already in place while the
		// base activity's onCreate runs.
		SportNum = ""+Finals.Sports.BASKET.ordinal();
		super.onCreate(savedInstanceState);
		flurryLib = new FlurryLib(this, FlurryIDCode);

		// isFree chooses between two layouts, and both are read with the same ids below. The
		// results are cast and used directly, as in the later setKeepScreenOn call, so each layout
		// must contain those ids.
		if (isFree()) {
			setContentView(R.layout.basketfree);
		} else {
			setContentView(R.layout.basket);
		}
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar is optional: a layout without R.id.toolbar just gets no support action bar.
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
		layTime = (LinearLayout) findViewById(R.id.LinearLayoutScoreCronoOK);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutScorePeriod);
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);

		layFoulsA = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVA);
		layFoulsB = (LinearLayout) findViewById(R.id.LinearLayoutFoulsFoulsVB);

		layTimeoutA = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVA);
		layTimeoutB = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVB);

		layPossession = (LinearLayout) findViewById(R.id.LinearLayoutShotShot);
		layScoreEmpty = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreEmpty);

		txtScoreA1 = (TextView) findViewById(R.id.textViewScore1A);
		txtScoreA3 = (TextView) findViewById(R.id.textViewScore3A);
		txtScoreB1 = (TextView) findViewById(R.id.textViewScore1B);
		txtScoreB3 = (TextView) findViewById(R.id.textViewScore3B);
		
		 // While this view is visible, the display does not go to sleep.
		 layScreen.setKeepScreenOn(true);
	
		scoreboard = new ScoreboardBasket(layScoreA, layScoreB, layNameA,
				layNameB, layRetroPanel, pulsanteMenu, this);
		// The base class field gets the same instance so shared base code drives this scoreboard.
		// The subclass field keeps the specific type for basketball-only calls such as setParam13.
		super.scoreboard = scoreboard;
	}

	@Override
	protected void onBound() {
		super.onBound();
		// The wrapper is built only once, around the preferences the base set up in super.onBound.
		// Writing it back to super.preferences makes base class code read the basketball settings
		// through the same object.
		if (preferences == null) {
			preferences = new PreferencesBasket(super.preferences);
		}
		super.preferences = preferences;
		
		scoreboard.setParam13(txtScoreA1, txtScoreA3, txtScoreB1, txtScoreB3);
		scoreboard.setParamCifreVisibili(2);

		scoreboard.setParamProgression(2);// Progression
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);
		scoreboard.setParamPeriod(layPeriod);
		// The period count goes both to the chrono and to setNumOfPeriods, and both read
		// getActiveNumOfPeriod, so the two stay in step.
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(),
				preferences.getActiveSecPerPeriod(),
				preferences.getActiveSecPerOvertime(), true, scoreboard);
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		scoreboard.setParamFouls(layFoulsA, layFoulsB, preferences.getActiveFoulsBonus());

		// The possession clock starts from getActiveSecPerPossession seconds. The short reset
		// length is set separately on the next call.
		scoreboard.setParamShotTimer(layPossession, preferences.getActiveSecPerPossession(),0);
		scoreboard.setParamShotTimerShort(preferences.getActiveSecPerPossessionShort());

		// imposta nomi e messaggi
		getNames();

		// resumeFromKill runs only after every setParam call, so restored state is applied to an
		// already configured scoreboard. refresh comes last and draws the result.
		resumeFromKill();
		
		setSirene();

		updateScoreboardData();
		
		refresh();
	}


	@Override
	public void onCreateOptMenu(Menu menu) {
	}

	@Override
	public void refresh() {
		// The base refresh runs first, then the column weights are reset and the scoreboard
		// redrawn. The preferences read below are only assigned in onBound, so refresh relies on
		// onBound having run.
		super.refresh();
		// with the possession clock shown, the score columns shrink to leave room for it
		if (preferences.isActiveSecondsPerPossessionON()) {
			layScoreEmpty.setVisibility(View.VISIBLE);			
			
			// A width of 1 with a weight lets the weight decide each column's width. One params
			// object is shared, so both columns always get the same weight: 0.4 each here, against
			// 0.5 each when the empty column is gone.
			LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
			params.weight = (float) 0.4;
			layScoreA.setLayoutParams(params);
			layScoreB.setLayoutParams(params);
		} else {
			layScoreEmpty.setVisibility(View.GONE);	
			
			LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
			params.weight = (float) 0.5;
			layScoreA.setLayoutParams(params);
			layScoreB.setLayoutParams(params);
		}
		
		scoreboard.refresh();
	}
}
