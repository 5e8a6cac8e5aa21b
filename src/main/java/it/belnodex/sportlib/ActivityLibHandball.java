/*
 * Sets up the handball scoreboard screen, which adds two expulsion timers per team to the shared
 * scoreboard. onCreate picks the free or full layout, finds the views including four penalty
 * layouts, and builds a ScoreboardHandball. onBound wraps the preferences in PreferencesHandball,
 * configures clock, periods, timeouts and expulsion timers, then restores state and sounds.
 * savePrefs writes the four expulsion times into preferences and resumeFromKill reads them back,
 * so they can be restored when the activity comes back. setSirene and refresh add the expulsion
 * buzzer and panel visibility on top of the base behaviour.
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

public class ActivityLibHandball extends ActivityScoreboard {

	private PreferencesHandball preferences;
	private ScoreboardHandball scoreboard;
	/**
	 * Penalty layouts A and A2 belong to team A, B and B2 to team B. They are passed to
	 * setParamExpulsionTimer in the order A, A2, B, B2.
	 */
	private LinearLayout layExpulsionA;
	private LinearLayout layExpulsionA2;
	private LinearLayout layExpulsionB;
	private LinearLayout layExpulsionB2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the sport number is in place while the base onCreate runs.
		SportNum = ""+Finals.Sports.HANDBALL.ordinal();
		super.onCreate(savedInstanceState);

		flurryLib = new FlurryLib(this, FlurryIDCode);
		
		if (isFree()) {
			setContentView(R.layout.handballfree);
		} else {
			setContentView(R.layout.handball);
		}
		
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

		layScoreA = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreA);
		layScoreB = (LinearLayout) findViewById(R.id.LinearLayoutScoreScoreB);
		layNameA = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamA);
		layNameB = (LinearLayout) findViewById(R.id.LinearLayoutTeamTeamB);
		layRetroPanel = (LinearLayout) findViewById(R.id.LayRetroPanel);
		pulsanteMenu = (ImageView) findViewById(R.id.PallaMenu);
		layTime = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoOK);
		layPeriod = (LinearLayout) findViewById(R.id.LinearLayoutCronoCronoPeriod);
		layScreen = (LinearLayout) findViewById(R.id.LinearLayoutMenu);

		layTimeoutA = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVA);
		layTimeoutB = (LinearLayout) findViewById(R.id.LinearLayoutPenaltyTimeoutVB);

		layExpulsionA = (LinearLayout) findViewById(R.id.LayPenaltyA);
		layExpulsionA2 = (LinearLayout) findViewById(R.id.LayPenaltyA2);
		layExpulsionB = (LinearLayout) findViewById(R.id.LayPenaltyB);
		layExpulsionB2 = (LinearLayout) findViewById(R.id.LayPenaltyB2);
		
		 layScreen.setKeepScreenOn(true);
		scoreboard = new ScoreboardHandball(layScoreA, layScoreB, layNameA,
				layNameB, layRetroPanel, pulsanteMenu, this);
		super.scoreboard = scoreboard;
	}

	@Override
	public void onBound() {
		super.onBound();

		// Built once and written back to super.preferences so base class code reads the handball
		// settings through the same object.
		if (preferences == null) {
			preferences = new PreferencesHandball(super.preferences);
		}
		super.preferences = preferences;
		
		
		scoreboard.setParamCifreVisibili(2);

		scoreboard.setParamProgression(1);// Progression
		scoreboard.setParamTimeout(layTimeoutA, layTimeoutB);
		scoreboard.setParamPeriod(layPeriod);
		scoreboard.setParamChrono(layTime, preferences.getActiveNumOfPeriod(),
				preferences.getActiveSecPerPeriod(),
				preferences.getActiveSecPerOvertime(), false, scoreboard);
		scoreboard.setNumOfPeriods(preferences.getActiveNumOfPeriod());
		// Each expulsion timer starts from getActiveSecPerExpulsion seconds. The order A, A2, B,
		// B2 matches the getters used in savePrefs and the setters in resumeFromKill.
		scoreboard.setParamExpulsionTimer(layExpulsionA, layExpulsionA2,layExpulsionB,layExpulsionB2,
				preferences.getActiveSecPerExpulsion(), 0);

		// imposta nomi e messaggi
		getNames();

		resumeFromKill();
		
		setSirene();
		updateScoreboardData();
		refresh();
	}

	@Override
	public void savePrefs() {
		// The base state is saved first. The null check skips the expulsion times when onBound has
		// not yet built preferences or the scoreboard does not exist, and then only the base state
		// is kept.
		super.savePrefs();
		if (preferences != null && scoreboard != null) {
			preferences.setKilledSecExpulsionA(scoreboard.GetPenaltyTimeA());
			preferences.setKilledSecExpulsionA2(scoreboard.GetPenaltyTimeA2());
			preferences.setKilledSecExpulsionB(scoreboard.GetPenaltyTimeB());
			preferences.setKilledSecExpulsionB2(scoreboard.GetPenaltyTimeB2());
		}
	}

	@Override
	protected void setSirene() {
		// The base sirens are set first, then the expulsion buzzer follows the end-of-expulsion
		// sound preference.
		super.setSirene();
		// buzzer played when an expulsion ends, 0 = none
		int buzzers = preferences.isActiveSoundEndExpulsion() ? 3 : 0;
		scoreboard.SetPenaltyBuzzers(buzzers);
	}

	@Override
	protected void resumeFromKill() {
		super.resumeFromKill();
		// The saved expulsion times are copied back only when wasChronoON is false. When it is
		// true, the four timers keep whatever the scoreboard already holds.
		if (!wasChronoON) {
			scoreboard.SetPenaltyTimeA(preferences.getKilledSecExpulsionA());
			scoreboard.SetPenaltyTimeA2(preferences.getKilledSecExpulsionA2());
			scoreboard.SetPenaltyTimeB(preferences.getKilledSecExpulsionB());
			scoreboard.SetPenaltyTimeB2(preferences.getKilledSecExpulsionB2());
		}
	}

	@Override
	protected void refresh() {
		super.refresh();
		// The expulsion panels' visibility is re-read from isActiveSecPerExpulsionON on every
		// refresh, so a changed preference shows at the next refresh.
		if (preferences.isActiveSecPerExpulsionON()) {
			scoreboard.setParamPenaltyShow();
		} else {
			scoreboard.setParamPenaltyHide();
		}

		scoreboard.refresh();
	}

}
