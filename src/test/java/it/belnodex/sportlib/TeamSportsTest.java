/*
 * Plays basketball, futsal, water polo and handball from their screens and checks scores, fouls,
 * timeouts, periods and team names both in Scoreboard and in the digit and dot images. A paused
 * executor collects AsyncTask work, and flush runs it and then idles the main looper; every tap,
 * Back and start goes through flush, so the screen is up to date at each assert. Back is checked
 * as a multi-step undo, and one test destroys the activity and starts a new one with a new service
 * to check that the game is resumed.
 */
package it.belnodex.sportlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.app.ServicePFP;
import it.belnodex.puntibasket.R;

import static it.belnodex.puntibasket.R.drawable.*;

/** Basketball, futsal, water polo and handball kept by their rules from their screens (jobs 2, 5-7, 9, 10, 16). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.belnodex.models") // the clocks read System.currentTimeMillis(): the looper's time
public class TeamSportsTest {
	/**
	 * Holds AsyncTask work until flush runs it.
	 */
	private final PausedExecutorService events = new PausedExecutorService();
	/**
	 * Kept so a test can pause, stop and destroy the activity.
	 */
	private ActivityController<? extends ActivityScoreboard> controller;
	private ActivityScoreboard act;

	@Before
	public void eventsRunWhenFlushed() {
		ShadowPausedAsyncTask.overrideExecutor(events);
	}

	@Test
	public void basketballScoreAreaPlusOnePlusThreeFoulsBonusAndTimeouts() {
		start(ActivityLibBasket.class);
		assertArrayEquals(new int[] {red0, red0}, digits(R.id.LinearLayoutScoreScoreA));
		// Tapping the score panel adds 2 and the side labels add 3 and 1, so A reaches 6 and B 4.
		tap(R.id.LinearLayoutScoreScoreA);
		tap(R.id.textViewScore3A);
		tap(R.id.textViewScore1A);
		tap(R.id.textViewScore1B);
		tap(R.id.textViewScore3B);
		assertScore(6, 4, new int[] {red0, red6}, new int[] {red0, red4});
		for (int i = 0; i < 30; i++) tap(R.id.textViewScore3A);
		// Ninety points more make 96, shown with three digits for both teams, B padded with zeros.
		assertScore(96, 4, new int[] {red0, red9, red6}, new int[] {red0, red0, red4});

		for (int i = 0; i < 4; i++) tap(R.id.LinearLayoutFoulsFoulsVA);
		// Fouls up to 4 are green.
		assertArrayEquals(new int[] {green4}, digits(R.id.LinearLayoutFoulsFoulsVA));
		tap(R.id.LinearLayoutFoulsFoulsVA);
		tap(R.id.LinearLayoutFoulsFoulsVA);
		// The fifth foul turns red, and a sixth tap does not go past 5.
		assertEquals("the bonus (5) is the top", 5, act.scoreboard.getFoulsA());
		assertArrayEquals(new int[] {red5}, digits(R.id.LinearLayoutFoulsFoulsVA));
		assertArrayEquals(new int[] {green0}, digits(R.id.LinearLayoutFoulsFoulsVB));
		back();
		// The tap that added nothing still leaves an entry for Back to undo.
		assertEquals("Back undoes the tap past the bonus, which added nothing", 5, act.scoreboard.getFoulsA());
		back();
		assertEquals(4, act.scoreboard.getFoulsA());

		tap(R.id.LinearLayoutPenaltyTimeoutVA);
		tap(R.id.LinearLayoutPenaltyTimeoutVA);
		tap(R.id.LinearLayoutPenaltyTimeoutVB);
		assertEquals(2, act.scoreboard.getElementTimeoutA());
		assertEquals(1, act.scoreboard.getElementTimeoutB());
		// A lights dots from the left, B from the right, one per timeout.
		assertArrayEquals(new int[] {redpoint, redpoint, offpoint, offpoint, offpoint}, digits(R.id.LinearLayoutPenaltyTimeoutVA));
		assertArrayEquals(new int[] {offpoint, offpoint, offpoint, offpoint, redpoint}, digits(R.id.LinearLayoutPenaltyTimeoutVB));
	}

	@Test
	public void futsalGoalsFoulsWithBonusAndTimeouts() {
		start(ActivityLibFutsal.class);
		goalsAndTimeouts(R.id.LinearLayoutScoreScoreA, R.id.LinearLayoutScoreScoreB,
				R.id.LinearLayoutPenaltyTimeoutVA, R.id.LinearLayoutPenaltyTimeoutVB);
		// Futsal fouls are green up to 5; the sixth is counted and turns red.
		for (int i = 0; i < 5; i++) tap(R.id.LinearLayoutFoulsFoulsVB);
		assertArrayEquals(new int[] {green5}, digits(R.id.LinearLayoutFoulsFoulsVB));
		tap(R.id.LinearLayoutFoulsFoulsVB);
		assertEquals(6, act.scoreboard.getFoulsB());
		assertArrayEquals(new int[] {red6}, digits(R.id.LinearLayoutFoulsFoulsVB));
	}

	@Test
	public void waterpoloGoalsAndTimeouts() {
		start(ActivityLibWaterpolo.class);
		goalsAndTimeouts(R.id.LinearLayoutScoreScoreAABBA, R.id.LinearLayoutScoreScoreAABBB,
				R.id.LinearLayoutTimeoutTimeoutVA, R.id.LinearLayoutTimeoutTimeoutVB);
	}

	@Test
	public void handballGoalsAndTimeouts() {
		start(ActivityLibHandball.class);
		goalsAndTimeouts(R.id.LinearLayoutScoreScoreA, R.id.LinearLayoutScoreScoreB,
				R.id.LinearLayoutPenaltyTimeoutVA, R.id.LinearLayoutPenaltyTimeoutVB);
	}

	/** One goal per tap; a timeout lights a dot from the outer side (A left to right, B right to left). */
	private void goalsAndTimeouts(int scoreA, int scoreB, int timeoutA, int timeoutB) {
		tap(scoreA);
		tap(scoreA);
		tap(scoreB);
		// Digits are padded with zeros to two.
		assertScore(2, 1, new int[] {red0, red2}, new int[] {red0, red1});
		tap(timeoutA);
		tap(timeoutB);
		assertEquals(1, act.scoreboard.getElementTimeoutA());
		assertEquals(1, act.scoreboard.getElementTimeoutB());
		int[] dots = digits(timeoutA);
		assertEquals(redpoint, dots[0]);
		assertEquals(offpoint, dots[1]);
		dots = digits(timeoutB);
		// B's dots fill from the right end.
		assertEquals(redpoint, dots[dots.length - 1]);
		assertEquals(offpoint, dots[dots.length - 2]);
	}

	@Test
	public void backUndoesTheLastActionsInTurn() {
		start(ActivityLibBasket.class);
		tap(R.id.LinearLayoutScoreScoreA);
		tap(R.id.textViewScore3B);
		tap(R.id.LinearLayoutFoulsFoulsVA);
		tap(R.id.LinearLayoutPenaltyTimeoutVB);
		// The long press clears A's points back to 0, after a basket for A, a three for B, a foul
		// for A and a timeout for B.
		act.findViewById(R.id.LinearLayoutScoreScoreA).performLongClick();
		flush();
		assertScore(0, 3, new int[] {red0, red0}, new int[] {red0, red3});

		// Each Back undoes one action, newest first: A's points come back, then B's timeout, A's
		// foul, B's three and A's basket go.
		back();
		assertScore(2, 3, new int[] {red0, red2}, new int[] {red0, red3});
		back();
		assertEquals(0, act.scoreboard.getElementTimeoutB());
		assertEquals(offpoint, digits(R.id.LinearLayoutPenaltyTimeoutVB)[4]);
		back();
		assertEquals(0, act.scoreboard.getFoulsA());
		assertArrayEquals(new int[] {green0}, digits(R.id.LinearLayoutFoulsFoulsVA));
		back();
		back();
		assertScore(0, 0, new int[] {red0, red0}, new int[] {red0, red0});
		// With nothing left to undo Back does not finish the activity, and the score stays 0.
		back();
		assertFalse("nothing to undo: the app goes to the background", act.isFinishing());
		assertEquals(0, act.scoreboard.getPuntiA());
	}

	@Test
	public void longPressEditsTheTeamName() {
		start(ActivityLibBasket.class);
		ViewGroup team = (ViewGroup) act.findViewById(R.id.LinearLayoutTeamTeamA);
		EditText edit = (EditText) team.getChildAt(0);
		TextView name = (TextView) team.getChildAt(1);
		assertEquals(act.getString(R.string.NomeSquadraA), name.getText().toString());
		// The long press swaps the name for the edit field.
		team.performLongClick();
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertEquals(View.GONE, name.getVisibility());
		edit.setText("Lakers");
		// The Done action stores the text as the name and hides the field again.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		flush();
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals("Lakers", name.getText().toString());
		assertEquals("Lakers", act.scoreboard.getNameA());

		// a tap outside the field (the panel behind it) ends the editing too
		ViewGroup teamB = (ViewGroup) act.findViewById(R.id.LinearLayoutTeamTeamB);
		teamB.performLongClick();
		((EditText) teamB.getChildAt(0)).setText("Celtics");
		// The panel behind the field takes the tap, stores Celtics and hides itself.
		tap(R.id.LayRetroPanel);
		assertEquals("Celtics", ((TextView) teamB.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, act.findViewById(R.id.LayRetroPanel).getVisibility());
	}

	@Test
	public void aGameIsResumedByANewActivityAfterARestart() {
		start(ActivityLibBasket.class);
		tap(R.id.LinearLayoutScoreScoreA);
		tap(R.id.textViewScore3A);
		tap(R.id.textViewScore1B);
		tap(R.id.LinearLayoutFoulsFoulsVB);
		tap(R.id.LinearLayoutFoulsFoulsVB);
		tap(R.id.LinearLayoutPenaltyTimeoutVA);
		// A tap on the period panel moves to period 2.
		tap(R.id.LinearLayoutScorePeriod);
		ViewGroup team = (ViewGroup) act.findViewById(R.id.LinearLayoutTeamTeamB);
		team.performLongClick();
		((EditText) team.getChildAt(0)).setText("Celtics");
		((EditText) team.getChildAt(0)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		flush();
		// The old activity goes away completely before a new one and a new service are built.
		controller.pause().stop().destroy();

		start(ActivityLibBasket.class);
		// Points 2+3 for A and 1 for B, both fouls, the timeout, the period and the team name are
		// all back on the new screen.
		assertScore(5, 1, new int[] {red0, red5}, new int[] {red0, red1});
		assertEquals(2, act.scoreboard.getFoulsB());
		assertArrayEquals(new int[] {green2}, digits(R.id.LinearLayoutFoulsFoulsVB));
		assertEquals(1, act.scoreboard.getElementTimeoutA());
		assertEquals(redpoint, digits(R.id.LinearLayoutPenaltyTimeoutVA)[0]);
		assertEquals(2, act.scoreboard.getElementPeriod());
		assertEquals("2", ((TextView) act.findViewById(R.id.TextPeriod)).getText().toString());
		assertEquals("Celtics", act.scoreboard.getNameB());
		assertEquals("Celtics", ((TextView) ((ViewGroup) act.findViewById(R.id.LinearLayoutTeamTeamB)).getChildAt(1)).getText().toString());
	}

	@Test
	public void endOfPeriodClearsFoulsAndTimeoutsAndBackBringsThemBack() {
		start(ActivityLibFutsal.class);
		// Six fouls put A in the red bonus colour, plus one foul for B and a timeout for A.
		for (int i = 0; i < 6; i++) tap(R.id.LinearLayoutFoulsFoulsVA);
		tap(R.id.LinearLayoutFoulsFoulsVB);
		tap(R.id.LinearLayoutPenaltyTimeoutVA);
		tap(R.id.LinearLayoutCronoCronoOK);
		// Twenty minutes and one second run the first period out; the next tap starts period 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20).plusSeconds(1));
		flush();
		tap(R.id.LinearLayoutCronoCronoOK);
		assertEquals(2, act.scoreboard.getElementPeriod());
		assertEquals(0, act.scoreboard.getFoulsA());
		assertArrayEquals("bonus colour gone", new int[] {green0}, digits(R.id.LinearLayoutFoulsFoulsVA));
		assertArrayEquals(new int[] {green0}, digits(R.id.LinearLayoutFoulsFoulsVB));
		assertArrayEquals(new int[] {offpoint, offpoint}, digits(R.id.LinearLayoutPenaltyTimeoutVA));

		// Back restores the period, the fouls with their colours and the timeout dot.
		back();
		assertEquals(1, act.scoreboard.getElementPeriod());
		assertArrayEquals(new int[] {red6}, digits(R.id.LinearLayoutFoulsFoulsVA));
		assertArrayEquals(new int[] {green1}, digits(R.id.LinearLayoutFoulsFoulsVB));
		assertArrayEquals(new int[] {redpoint, offpoint}, digits(R.id.LinearLayoutPenaltyTimeoutVA));
		assertEquals("1", ((TextView) act.findViewById(R.id.TextPeriod)).getText().toString());

		// past the regular periods the label says overtime and counts from 1
		tap(R.id.LinearLayoutCronoCronoPeriod);
		tap(R.id.LinearLayoutCronoCronoPeriod);
		assertEquals(act.getString(R.string.OverTime), ((TextView) act.findViewById(R.id.TextPeriodoName)).getText().toString());
		assertEquals("1", ((TextView) act.findViewById(R.id.TextPeriod)).getText().toString());
	}

	// the real service bound as on a device (a new one for every start: a restart is a new process)
	private void start(Class<? extends ActivityScoreboard> activity) {
		Application app = RuntimeEnvironment.getApplication();
		ServicePFP service = Robolectric.buildService(ServicePFP.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class),
				service.onBind(new Intent(app, ServicePFP.class)));
		// setup takes the activity through create, start and resume; flush then settles the work
		// they queued.
		controller = Robolectric.buildActivity(activity).setup();
		act = controller.get();
		flush();
	}

	private void tap(int id) {
		act.findViewById(id).performClick();
		flush();
	}

	private void back() {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		flush();
	}

	private void flush() {
		// Background work first, then the main looper, which may receive its results.
		events.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertScore(int a, int b, int[] digitsA, int[] digitsB) {
		assertEquals(a, act.scoreboard.getPuntiA());
		assertEquals(b, act.scoreboard.getPuntiB());
		// Water polo shows its score in panels with other ids.
		boolean wp = act instanceof ActivityLibWaterpolo;
		assertArrayEquals(digitsA, digits(wp ? R.id.LinearLayoutScoreScoreAABBA : R.id.LinearLayoutScoreScoreA));
		assertArrayEquals(digitsB, digits(wp ? R.id.LinearLayoutScoreScoreAABBB : R.id.LinearLayoutScoreScoreB));
	}

	// drawables (aliases: green0..9, red0..9, redpoint, offpoint) of the shown images of a panel
	private int[] digits(int id) {
		List<Integer> shown = new ArrayList<>();
		ViewGroup lay = (ViewGroup) act.findViewById(id);
		for (int i = 0; i < lay.getChildCount(); i++) {
			View v = lay.getChildAt(i);
			// Only visible images count, so hidden digits and dots are left out; the result is
			// their drawable resource ids.
			if (v instanceof ImageView && v.getVisibility() == View.VISIBLE)
				shown.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
		}
		return shown.stream().mapToInt(Integer::intValue).toArray();
	}
}
