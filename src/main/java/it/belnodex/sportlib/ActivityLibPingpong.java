/*
 * Sets up a table-tennis scoreboard screen on top of the shared scoreboard activity. onCreate sets
 * the sport index, inflates the free or full layout, binds the views and builds a
 * ScoreboardPingpong that it also hands to the base class. onBound runs after the base class has
 * loaded its preferences, wraps them in PreferencesPingpong, configures the scoreboard for sets
 * and an expedite timer, restores saved state and redraws. The expedite time is written out in
 * savePrefs and read back in resumeFromKill.
 */
package it.belnodex.sportlib;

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

public class ActivityLibPingpong extends ActivityScoreboardTable {

	private PreferencesPingpong preferences;
	private ScoreboardPingpong scoreboard;
	private LinearLayout layExpedite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SportNum must be set before super.onCreate so the base class setup sees the ping-pong
		// sport index.
		SportNum = ""+Finals.Sports.PINGPONG.ordinal();
		super.onCreate(savedInstanceState);

		flurryLib = new FlurryLib(this, FlurryIDCode);
		
		if (isFree()) {
			setContentView(R.layout.pingpongfree);
		} else {
			setContentView(R.layout.pingpong);
		}
		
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
		 
		layExpedite = (LinearLayout) findViewById(R.id.LinearLayoutCronoCrono);

		scoreboard = new ScoreboardPingpong(layScoreA, layScoreB, layNameA, layNameB, layTable, layRetroPanel, pulsanteMenu, this);
		// The base class works through its own scoreboard field, so both references point at the
		// same instance.
		super.scoreboard = scoreboard;
		createBaseScoreboard();
	}

	@Override
	public void onBound() {
		super.onBound();

		// The wrapper is built once, and later calls reuse it, so it replaces super.preferences
		// only on the first bind.
		if (preferences == null) {
			preferences = new PreferencesPingpong(super.preferences);
		}
		super.preferences = preferences;

		scoreboard.setParamCifreVisibili(2);

		scoreboard.setParamProgression(1);// Progression
		scoreboard.setParamServiceGame(layPeriod);
		scoreboard.setPeriodType(ElementPeriod.TYPE_SET);
		// The same points-per-set value fills both of the last two table arguments.
		scoreboard.setParamTable(preferences.getActiveNumOfSets(),
				preferences.getActivePointPerSet(),
				preferences.getActivePointPerSet());
		scoreboard.setParamExpediteTime(layExpedite, preferences.getActiveExpedite());

		// imposta nomi e messaggi
		getNames();

		// Runs after preferences is assigned, because the override reads the killed expedite time
		// from it.
		resumeFromKill();
		
		setSirene();
		updateScoreboardData();
		refresh();
	}

	@Override
	protected void resumeFromKill() {
		super.resumeFromKill();
		scoreboard.setExpediteTime(preferences.getKilledExpedite());
	}
	
	@Override
	public void savePrefs() {
		super.savePrefs();
		// preferences stays null until onBound, so an earlier save skips the expedite time instead
		// of failing.
		if (preferences != null) {
			preferences.setKilledExpedite(scoreboard.getExpediteTime());
		}
	}

	@Override
	protected void refresh() {
		super.refresh();
		scoreboard.refresh();
	}
}
