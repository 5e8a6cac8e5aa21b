/*
 * Plays volleyball, table tennis and tennis by tapping the score panels and checks, after each
 * step, Scoreboard values against the images on screen. state and tennis fold the points, set name
 * and number, server, shown digits and dots into one string, and table folds the recorded set
 * scores and the set table's images into another, so each assert compares a whole screen.
 * AsyncTask work runs at once on the calling thread, and tap, back and start idle the main looper,
 * so each step has fully taken effect before the next assert.
 */
package it.belnodex.sportlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.app.ServicePFP;
import it.belnodex.models.ScoreboardTable;
import it.belnodex.puntibasket.R;

/** Volleyball, table tennis and tennis kept from their screens: points, service, sets table, end of set and match. */
@RunWith(RobolectricTestRunner.class)
public class TableSportsTest {
	/**
	 * Score panels of team A and team B; a tap adds a point.
	 */
	private static final int A = R.id.LinearLayoutScoreScoreA, B = R.id.LinearLayoutScoreScoreB;
	private ActivityScoreboard a;
	/**
	 * Panel with the serving dots; the tennis tests switch it after start.
	 */
	private int serviceId = R.id.LinearLayoutSet;

	@Before
	public void eventsInOrder() {
		// Runnable::run executes each AsyncTask immediately, in the order of the taps.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void volleyballPointsServiceSetsAndMatch() {
		start(ActivityLibVolley.class);
		// Points A-B, set label and number, server, then A's digits, B's digits and the serving
		// dots (r red, g green, * lit, o dark).
		assertEquals("0-0 set1 A | r0r0 r0r0 *o", state());
		tap(B, 1);
		assertEquals("0-1 set1 B | r0r0 r0r1 o*", state());
		tap(A, 24);
		tap(B, 23);
		tap(A, 1);
		// At 25-24 the set goes on: a lead of two is needed.
		assertEquals("25-24 set1 A | r2r5 r2r4 *o", state());
		tap(B, 1);
		tap(A, 2);
		// At 27-25 the digits turn green but the set is still open; the next tap closes it without
		// adding a point, and only then is the table filled.
		assertEquals("27-25 set1 A | g2g7 g2g5 *o", state());
		assertEquals("| -- -- -- -- -- / -- -- -- -- --", table(0));
		tap(A, 1);
		assertEquals("0-0 set2 A | r0r0 r0r0 *o", state());
		assertEquals("27-25 | g2g7 -- -- -- -- / g2g5 -- -- -- --", table(1));
		// 26 taps give 25-0 plus the closing tap; sets 3 and 4 go to B the same way.
		tap(A, 26);
		tap(B, 26);
		tap(B, 26);
		tap(A, 14);
		tap(B, 14);
		tap(A, 1);
		assertEquals("15-14 set5 A | r1r5 r1r4 *o", state());
		tap(A, 1);
		// The fifth set is won at 16-14, past 15 with a lead of two, and enters the table at once
		// because it ends the match.
		assertEquals("16-14 set5 A | g1g6 g1g4 *o", state());
		assertEquals("27-25 25-0 0-25 0-25 16-14 | g2g7 g2g5 g0g0 g0g0 g1g6 / g2g5 g0g0 g2g5 g2g5 g1g4", table(5));
		// After the match further taps change nothing.
		tap(A, 1);
		assertEquals("16-14 set5 A | g1g6 g1g4 *o", state());
	}

	@Test
	public void backUndoesAVolleyballSetThenPointsWithTheirService() {
		start(ActivityLibVolley.class);
		tap(A, 24);
		tap(B, 25);
		tap(A, 4);
		assertEquals("0-0 set2 A | r0r0 r0r0 *o", state());
		// The first Back reopens the closed set; three more remove A's last three points and give
		// the service back to B.
		back();
		assertEquals("27-25 set1 A | g2g7 g2g5 *o", state());
		assertEquals("| -- -- -- -- -- / -- -- -- -- --", table(0));
		back();
		back();
		back();
		assertEquals("24-25 set1 B | r2r4 r2r5 o*", state());
		tap(A, 3);
		tap(A, 1);
		assertEquals("27-25 | g2g7 -- -- -- -- / g2g5 -- -- -- --", table(1));
	}

	@Test
	public void tableTennisPointsServiceSetsAndMatch() {
		start(ActivityLibPingpong.class);
		assertEquals("0-0 set1 A | r0r0 r0r0 *o", state());
		// the service is moved by tapping its dot; points don't move it (the first commit has no change every 2 points)
		((ViewGroup) a.findViewById(serviceId)).getChildAt(2).performClick();
		tap(A, 10);
		tap(B, 10);
		tap(A, 1);
		// 11-10 needs a lead of two, so the set goes on and B keeps the service.
		assertEquals("11-10 set1 B | r1r1 r1r0 o*", state());
		tap(A, 1);
		assertEquals("12-10 set1 B | g1g2 g1g0 o*", state());
		// The tap after 12-10 closes the set.
		tap(A, 1);
		assertEquals("0-0 set2 B | r0r0 r0r0 o*", state());
		tap(B, 3);
		tap(A, 12);
		// Set 2 closes on the 12th tap at 11-3; 11 taps then win set 3, which ends the match and
		// enters the table at once.
		tap(A, 11);
		assertEquals("11-0 set3 B | g1g1 g0g0 o*", state());
		assertEquals("12-10 11-3 11-0 | g1g2 g1g1 g1g1 -- -- -- -- / g1g0 g0g3 g0g0 -- -- -- --", table(3));
		tap(B, 1);
		assertEquals("11-0 set3 B | g1g1 g0g0 o*", state());
	}

	@Test
	public void tennisPointsGamesSetsAndTieBreak() {
		start(ActivityLibTennis.class);
		serviceId = R.id.LinearLayoutService;
		// Points are counted raw and shown as 15, 30 and 40; tennis adds the two advantage dots to
		// state.
		assertEquals("0-0 set1 A | r0r0 r0r0 *o oo", tennis());
		tap(A, 1);
		assertEquals("1-0 set1 A | r1r5 r0r0 *o oo", tennis());
		tap(A, 1);
		tap(B, 3);
		assertEquals("2-3 set1 A | r3r0 r4r0 *o oo", tennis());
		tap(A, 1);
		assertEquals("3-3 set1 A | r4r0 r4r0 *o oo", tennis());
		tap(A, 1);
		// Both show 40 and A's advantage dot is lit.
		assertEquals("4-3 set1 A | r4r0 r4r0 *o *o", tennis());
		tap(B, 2);
		assertEquals("4-5 set1 A | r4r0 r4r0 *o o*", tennis());
		tap(A, 3);
		// From 40-40 A wins three points in a row: advantage, game, then the closing tap.
		assertEquals("7-5 set1 A | g4g0 g4g0 *o *o", tennis());
		tap(A, 1);
		// The game enters the table and the service passes to B.
		assertEquals("0-0 set1 B | r0r0 r0r0 o* oo", tennis());
		assertEquals("1-0 | g0g1 -- -- -- -- / g0g0 -- -- -- --", table(1));
		// Twelve alternating games bring 6-6, where a tie-break starts with A serving.
		game(B);
		for (int i = 0; i < 5; i++) {
			game(A);
			game(B);
		}
		assertEquals("0-0 set1 A | r0r0 r0r0 *o oo", tennis());
		assertEquals("6-6 | g0g6 -- -- -- -- / g0g6 -- -- -- --", table(1));
		tap(A, 1);
		// In the tie-break points show as numbers, and the service changes after the first point
		// and then every two: A, B, B, A, A and so on.
		assertEquals("1-0 set1 B | r0r1 r0r0 o* oo", tennis());
		tap(B, 2);
		assertEquals("1-2 set1 A | r0r1 r0r2 *o oo", tennis());
		tap(A, 4);
		tap(B, 3);
		assertEquals("5-5 set1 B | r0r5 r0r5 o* oo", tennis());
		tap(A, 2);
		// The tie-break is won at 7-5 with a lead of two; the closing tap records the set as 7-6.
		assertEquals("7-5 set1 A | g0g7 g0g5 *o oo", tennis());
		tap(A, 1);
		assertEquals("7-6 0-0 | g0g7 g0g0 -- -- -- / g0g6 g0g0 -- -- --", table(2));
		assertTrue("who served first in the tie-break receives", tennis().startsWith("0-0 set2 B"));
		// Twelve games for A win sets 2 and 3 at 6-0; set 3 ends the match, so a further tap for B
		// changes nothing.
		for (int i = 0; i < 12; i++) game(A);
		assertEquals("7-6 6-0 6-0 0-0 | g0g7 g0g6 g0g6 -- -- / g0g6 g0g0 g0g0 -- --", table(4));
		tap(B, 1);
		assertTrue(tennis(), tennis().startsWith("4-0 set3") && tennis().contains("| g4g0 g0g0 "));
	}

	@Test
	public void backUndoesATennisGameAndSetWithTheirService() {
		start(ActivityLibTennis.class);
		serviceId = R.id.LinearLayoutService;
		game(A);
		// Back undoes the closing tap first and then the winning point.
		assertEquals("0-0 set1 B | r0r0 r0r0 o* oo", tennis());
		back();
		assertEquals("4-0 set1 A | g4g0 g0g0 *o oo", tennis());
		assertEquals("0-0 | g0g0 -- -- -- -- / g0g0 -- -- -- --", table(1));
		back();
		assertEquals("3-0 set1 A | r4r0 r0r0 *o oo", tennis());
		// Two taps win and close the game at 1-0; five games more reach 6-0 and close the set.
		tap(A, 2);
		for (int i = 0; i < 5; i++) game(A);
		assertEquals("6-0 0-0 | g0g6 g0g0 -- -- -- / g0g0 g0g0 -- -- --", table(2));
		assertTrue("B served the last game of the set", tennis().startsWith("0-0 set2 A"));
		// Back reopens the set on A's won but unclosed last game, the table back at 5-0 and B
		// serving again.
		back();
		assertEquals("4-0 set1 B | g4g0 g0g0 o* oo", tennis());
		assertEquals("5-0 | g0g5 -- -- -- -- / g0g0 -- -- -- --", table(1));
		tap(A, 1);
		assertEquals("6-0 0-0 | g0g6 g0g0 -- -- -- / g0g0 g0g0 -- -- --", table(2));
	}

	@Test
	public void tennisTieBreakInTheLastSetOnlyWhenSet() {
		// Runs once without and once with a tie-break in the deciding set of a one-set match; the
		// preferences are cleared first.
		for (boolean tieBreak : new boolean[] {false, true}) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
					.putString("prefTennisNumberOfSets", "1").putBoolean("prefTennisTieBreaklastSet", tieBreak).commit();
			start(ActivityLibTennis.class);
			serviceId = R.id.LinearLayoutService;
			for (int i = 0; i < 6; i++) {
				game(A);
				game(B);
			}
			tap(A, 1);
			// Without a tie-break the point at 6-6 is a normal 15 with A still serving; with it
			// the point counts 1 and B serves.
			assertEquals(tieBreak ? "1-0 set1 B | r0r1 r0r0 o* oo" : "1-0 set1 A | r1r5 r0r0 *o oo", tennis());
			tap(A, tieBreak ? 6 : 8);
			// Without a tie-break the set needs a lead of two games and ends 8-6.
			String end = tieBreak ? "7-6 | g0g7 -- -- -- -- / g0g6 -- -- -- --" : "8-6 | g0g8 -- -- -- -- / g0g6 -- -- -- --";
			assertEquals(end, table(1));
			// After the match a tap for B leaves the table unchanged.
			tap(B, 1);
			assertEquals(end, table(1));
		}
	}

	private void start(Class<? extends ActivityScoreboard> c) {
		Application app = RuntimeEnvironment.getApplication();
		// A real ServicePFP is bound to the activity before setup, as on a device.
		ServicePFP service = Robolectric.buildService(ServicePFP.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class),
				service.onBind(new Intent(app, ServicePFP.class)));
		a = Robolectric.buildActivity(c).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int id, int times) {
		// All taps first, then a single idle of the looper.
		for (int i = 0; i < times; i++) a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void game(int winner) {
		// Four points from zero plus the closing tap; this wins a game only while the opponent has
		// at most two points.
		tap(winner, 5);
	}

	private String tennis() {
		// Appends the advantage dots of A and B.
		return state() + " " + shows(a.findViewById(R.id.ImageViewADVA)) + shows(a.findViewById(R.id.ImageViewADVB));
	}

	private void back() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Values of the scoreboard | images shown: r5/g5 red/green digit, - off, * and o lit and dark dot. */
	private String state() {
		ScoreboardTable s = (ScoreboardTable) a.scoreboard;
		return s.getPuntiA() + "-" + s.getPuntiB() + " " + ((TextView) a.findViewById(R.id.TextPeriodoName)).getText()
				.toString().toLowerCase() + ((TextView) a.findViewById(R.id.TextPeriod)).getText() + " " + s.getService()
				+ " | " + shows(a.findViewById(A)) + " " + shows(a.findViewById(B)) + " " + shows(a.findViewById(serviceId));
	}

	/**
	 * Scores of the first sets entries, then both rows of the set table, skipping each row's first
	 * child, with " / " between the rows.
	 */
	private String table(int sets) {
		ScoreboardTable s = (ScoreboardTable) a.scoreboard;
		String values = "", rows = "";
		for (int i = 0; i < sets; i++) values += s.getTable(0, i) + "-" + s.getTable(1, i) + " ";
		for (int r = 0; r < 2; r++) {
			ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.LinearLayoutTableSet)).getChildAt(r);
			for (int i = 1; i < row.getChildCount(); i++) rows += shows(row.getChildAt(i)) + (i < row.getChildCount() - 1 ? " " : "");
			rows += r == 0 ? " / " : "";
		}
		return values + "| " + rows;
	}

	private String shows(View v) {
		// Hidden views show nothing; images give a short mark and groups join the marks of their
		// children.
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof ImageView) {
			String n = a.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
			// off8 gives -, redpoint *, offpoint o; other names keep their first and last letter,
			// e.g. red5 gives r5 and green7 g7.
			return n.equals("off8") ? "-" : n.equals("redpoint") ? "*" : n.equals("offpoint") ? "o" : n.substring(0, 1) + n.substring(n.length() - 1);
		}
		String s = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += shows(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
