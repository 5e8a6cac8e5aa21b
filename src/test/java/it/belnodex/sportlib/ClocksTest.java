/*
 * Drives the basketball, handball, water polo and table tennis scoreboards through their clocks
 * under Robolectric's paused main looper: taps and long presses start, stop and set them, and
 * idleFor moves time forward. Clocks are read back from the digit images drawn on screen and from
 * Scoreboard, while ShadowToneGenerator records sirens and bells. Each test opens its activity
 * through start, which first writes the preferences it needs and binds a real ServicePFP. Full
 * screen is checked through the window flags and the action bar, across a pause and resume.
 */
package it.belnodex.sportlib;

import static android.media.ToneGenerator.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import it.belnodex.app.ActivityScoreboard;
import it.belnodex.app.DialogChrono;
import it.belnodex.app.MenuScoreboard;
import it.belnodex.app.ServicePFP;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

/** Jobs 11-13: game clock and its dialog, shot clock, expulsion and expedite clocks, sirens and bells, full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.belnodex.models") // the clocks read System.currentTimeMillis(): Robolectric's clock
public class ClocksTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can drive the activity through pause, stop, restart and resume.
	 */
	private ActivityController<? extends ActivityScoreboard> controller;
	private ActivityScoreboard a;

	/**
	 * Preferences come as key and value pairs, e.g. "prefMinutesPerPeriod", "2"; an odd count
	 * would overrun prefs.
	 */
	private Scoreboard start(Class<? extends ActivityScoreboard> c, String... prefs) {
		for (int i = 0; i < prefs.length; i += 2)
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString(prefs[i], prefs[i + 1]).commit();
		ServicePFP service = Robolectric.buildService(ServicePFP.class).create().get();
		// Every bindService call for ServicePFP receives the binder of this service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class),
				service.onBind(new Intent(app, ServicePFP.class)));
		controller = Robolectric.buildActivity(c).setup();
		a = controller.get();
		// Runs the messages posted during setup before the test looks at the views.
		idle(0);
		return a.scoreboard;
	}

	private static void idle(long millis) {
		// Moves the looper clock forward and runs everything due by then; the instrumented models
		// read this same clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The digit images of a clock: 0-9 green, r0-r9 red, ':' running colon, '.' stopped colon. */
	private String shown(int id) {
		StringBuilder b = new StringBuilder();
		ViewGroup g = (ViewGroup) a.findViewById(id);
		// Clocks with a label keep their digits in the second child.
		if (g.getChildAt(0) instanceof TextView) g = (ViewGroup) g.getChildAt(1);
		// Resource names become short marks; greenpoint2 and redpoint2 are replaced before green
		// and red, or they would be cut down to point2. For example green0 gives 0, red1 gives r1
		// and greenpoint2 gives ':'.
		for (int i = 0; i < g.getChildCount(); i++)
			b.append(a.getResources().getResourceEntryName(shadowOf(((ImageView) g.getChildAt(i)).getDrawable())
					.getCreatedFromResId()).replace("greenpoint2", ":").replace("redpoint2", ".").replace("green", "").replace("red", "r"));
		return b.toString();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	private static List<Integer> tones() {
		List<Integer> l = new ArrayList<>();
		// Tones pile up for the whole test, so later asserts count every tone played so far.
		for (ShadowToneGenerator.Tone t : ShadowToneGenerator.getPlayedTones()) l.add(t.type());
		return l;
	}

	@Test
	public void gameClockEndsPeriodsThenOvertime() {
		// The shot clock is turned off, so the game clock can run past 24 seconds without being
		// stopped.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefBasketSecondsPerPossessionON", false).commit();
		// Two periods of 2 minutes and overtimes of 1 minute.
		Scoreboard s = start(ActivityLibBasket.class, "prefMinutesPerPeriod", "2", "prefNumberOfPeriod", "2", "prefMinutesPerOvertime", "1");
		int clock = R.id.LinearLayoutScoreCronoOK;
		TextView period = (TextView) ((ViewGroup) a.findViewById(R.id.LinearLayoutScorePeriod)).getChildAt(1);
		// A stopped clock shows the '.' colon, a running one ':'.
		assertEquals("02.00", shown(clock));

		click(clock);
		idle(30000);
		assertEquals("01:29", shown(clock));
		click(clock);
		// The second tap stops the clock, so 5 more seconds change nothing.
		idle(5000);
		assertFalse(s.chronoIsActive());
		assertEquals("01.29", shown(clock));

		// A foul before the end of the period, to see it cleared by the next one.
		click(R.id.LinearLayoutFoulsFoulsVA);
		click(clock);
		// 91 seconds is more than the time left, and the clock halts at zero instead of going on.
		idle(91000);
		assertFalse("stops at zero", s.chronoIsActive());
		assertEquals("00.00", shown(clock));
		assertEquals("period siren", List.of(TONE_CDMA_EMERGENCY_RINGBACK), tones());

		// A tap on a clock at zero moves to the next period: counter 2, fouls cleared, clock back
		// to the full 2 minutes.
		click(clock);
		assertEquals(2, s.getElementPeriod());
		assertEquals("2", period.getText().toString());
		assertEquals(0, s.getFoulsA());
		assertEquals("02.00", shown(clock));
		// Back undoes the period change together with the foul it cleared.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("undo gives the fouls back", 1, s.getFoulsA());
		assertEquals(1, s.getElementPeriod());

		// The first tap repeats the move to period 2, the second starts it; 121 seconds run it out
		// with a second siren.
		click(clock);
		click(clock);
		idle(121000);
		assertEquals(2, tones().size());
		// Past the two regular periods the label becomes overtime, numbered 1, with the 1-minute
		// length.
		click(clock);
		assertEquals(3, s.getElementPeriod());
		assertEquals(a.getString(R.string.OverTime), ((TextView) ((ViewGroup) period.getParent()).getChildAt(0)).getText().toString());
		assertEquals("1", period.getText().toString());
		assertEquals("01.00", shown(clock));
	}

	@Test
	public void dialogSetsTheClockAndBeforeTheStartThePeriodLength() {
		Scoreboard s = start(ActivityLibBasket.class);
		int clock = R.id.LinearLayoutScoreCronoOK;
		a.findViewById(clock).performLongClick();
		DialogChrono dialog = (DialogChrono) ShadowDialog.getLatestDialog();
		View minTens = dialog.findViewById(R.id.counterMinTens), min = dialog.findViewById(R.id.counterMin);
		View secTens = dialog.findViewById(R.id.counterSecTens);
		// Each counter shows its digit in child 1 and changes it with child 0 (up) and child 2
		// (down); the tens of minutes start at 1.
		assertEquals(R.drawable.green1, shadowOf(((ImageView) ((ViewGroup) minTens).getChildAt(1)).getDrawable()).getCreatedFromResId());
		((ViewGroup) minTens).getChildAt(2).performClick(); // 1 -> 0
		((ViewGroup) min).getChildAt(2).performClick(); // 0 -> 9
		((ViewGroup) min).getChildAt(2).performClick(); // 9 -> 8
		((ViewGroup) secTens).getChildAt(0).performClick(); // 0 -> 1
		// The dialog holds 08:10; before the start only the whole minutes are kept, as the new
		// period length, so the clock shows 08.00.
		dialog.findViewById(R.id.buttonChronoOK).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertEquals("period length learned", "8", PreferenceManager.getDefaultSharedPreferences(app).getString("prefMinutesPerPeriod", ""));
		assertEquals("08.00", shown(clock));

		click(clock);
		idle(5000);
		// Opening the dialog on a running clock stops it.
		a.findViewById(clock).performLongClick();
		dialog = (DialogChrono) ShadowDialog.getLatestDialog();
		assertFalse(s.chronoIsActive());
		((ViewGroup) dialog.findViewById(R.id.counterMin)).getChildAt(2).performClick(); // 07:54 -> 06:54
		dialog.findViewById(R.id.buttonChronoOK).performClick();
		idle(0);
		assertEquals("06.54", shown(clock));
		// Once play has started the dialog sets only the clock, not the period length.
		assertEquals("8", PreferenceManager.getDefaultSharedPreferences(app).getString("prefMinutesPerPeriod", ""));
	}

	@Test
	public void shotClockResetsOnScoreAndTapAndGivesTheShortTime() {
		Scoreboard s = start(ActivityLibBasket.class);
		int shot = R.id.LinearLayoutShotShot;
		// The shot clock starts at 24 and runs with the game clock: 10 seconds later it shows 14.
		assertEquals(".24", shown(shot));
		click(R.id.LinearLayoutScoreCronoOK);
		idle(10000);
		assertEquals(":14", shown(shot));
		// A basket adds 2 and puts the shot clock back to 24 without stopping the game clock.
		click(R.id.LinearLayoutScoreScoreA);
		assertEquals(2, s.getPuntiA());
		assertTrue(s.chronoIsActive());
		assertEquals(":24", shown(shot));
		idle(4000);
		// A tap on the running shot clock also resets it to 24.
		click(shot);
		assertEquals(":24", shown(shot));

		// 24.5 seconds run the shot clock out: one tone, and the game clock stops with it.
		idle(24500);
		assertEquals(List.of(TONE_CDMA_MED_L), tones());
		assertFalse("the game clock stops with the shot clock", s.chronoIsActive());
		assertEquals(".00", shown(shot));
		// With the clocks stopped, a tap sets 24 and the next tap the short 14; a long press
		// returns to 24.
		click(shot);
		assertEquals(".24", shown(shot));
		click(shot);
		assertEquals("short time", ".14", shown(shot));
		a.findViewById(shot).performLongClick();
		assertEquals(".24", shown(shot));
	}

	@Test
	public void handballExpulsionEndsWithItsSiren() {
		Scoreboard s = start(ActivityLibHandball.class);
		assertEquals("0.00", shown(R.id.LayPenaltyB));
		// A tap on the A panel starts a 2-minute expulsion for A only.
		click(R.id.LayPenaltyA);
		assertEquals("2.00", shown(R.id.LayPenaltyA));
		click(R.id.LinearLayoutCronoCronoOK);
		idle(60000);
		assertEquals("1:00", shown(R.id.LayPenaltyA));
		assertEquals("0.00", shown(R.id.LayPenaltyB));
		// 121 seconds in all end it with a high tone while the game clock keeps running.
		idle(61000);
		assertEquals(List.of(TONE_CDMA_HIGH_L), tones());
		assertEquals("0.00", shown(R.id.LayPenaltyA));
		assertTrue(s.chronoIsActive());
	}

	@Test
	public void waterpoloExpulsionStopsEffectiveTimeAndEndsSilentlyIfSoSet() {
		// The sound at the end of an expulsion is turned off.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefWaterpoloSoundEndExpulsion", false).commit();
		Scoreboard s = start(ActivityLibWaterpolo.class);
		click(R.id.LinearLayoutCronoCronoCrono);
		idle(5000);
		// The water polo shot clock starts at 30, so 5 seconds leave 25.
		assertEquals(":25", shown(R.id.LinearLayoutShotShot));
		// An expulsion stops the game clock, gives A 20 seconds and puts the shot clock back to
		// 30.
		click(R.id.LinearLayoutPenaltyPenaltyA);
		assertFalse("effective time stops the clock", s.chronoIsActive());
		assertEquals(".20", shown(R.id.LinearLayoutPenaltyPenaltyA));
		assertEquals(".30", shown(R.id.LinearLayoutShotShot));
		click(R.id.LinearLayoutCronoCronoCrono);
		// After 20.5 more seconds the expulsion has ended with no tone and the shot clock shows
		// 10; 10 seconds later it runs out with a tone and stops the game clock.
		idle(20500);
		assertEquals(List.of(), tones());
		assertEquals(".00", shown(R.id.LinearLayoutPenaltyPenaltyA));
		assertEquals(":10", shown(R.id.LinearLayoutShotShot));
		assertTrue(s.chronoIsActive());
		idle(10000);
		assertEquals(List.of(TONE_CDMA_MED_L), tones());
		assertFalse(s.chronoIsActive());
	}

	@Test
	public void pingpongExpediteClockCountsUpAndTurnsRed() {
		start(ActivityLibPingpong.class, "prefPingPongExpedite", "1");
		int clock = R.id.LinearLayoutCronoCrono;
		// The expedite clock counts up from zero.
		assertEquals("00.00", shown(clock));
		click(clock);
		idle(59000);
		assertEquals("00:59", shown(clock));
		idle(2000);
		click(clock);
		// After 61 seconds the stopped clock shows 01 minute and 01 second in red digits.
		assertEquals("r0r1.r0r1", shown(clock));
	}

	@Test
	public void bellsOfTheActionBarPlayWhilePressed() {
		start(ActivityLibBasket.class);
		// The action view of the buzzer menu item holds both bells.
		View bells = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(MenuScoreboard.MENUITEM_Buzzer).getActionView();
		int[] tone = {TONE_CDMA_EMERGENCY_RINGBACK, TONE_CDMA_HIGH_PBX_L};
		for (int i = 0; i < 2; i++) {
			View bell = bells.findViewById(i == 0 ? R.id.bell1 : R.id.bell2);
			// A touch down plays the bell's tone and paints it green; the touch up clears the
			// background to colour 0 and plays nothing more.
			bell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			assertEquals(tone[i], (int) tones().get(i));
			assertEquals(a.getResources().getColor(R.color.green), ((ColorDrawable) bell.getBackground()).getColor());
			bell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			assertEquals(0, ((ColorDrawable) bell.getBackground()).getColor());
			assertEquals(i + 1, tones().size());
		}
	}

	@Test
	public void fullScreenFromTheMenuLeftByTheMenuButtonAndKeptOverPause() {
		start(ActivityLibBasket.class);
		// The menu item sets FLAG_FULLSCREEN and hides the action bar; both outlast a pause, stop,
		// restart and resume.
		a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(MenuScoreboard.MENUITEM_FullScreen));
		assertTrue(fullScreen());
		assertFalse(a.getSupportActionBar().isShowing());
		controller.pause().stop().restart().start().resume();
		idle(0);
		assertTrue(fullScreen());
		assertFalse(a.getSupportActionBar().isShowing());

		// The menu button leaves full screen and shows the bar; a second tap hides the bar without
		// bringing full screen back.
		click(R.id.PallaMenu);
		assertFalse(fullScreen());
		assertTrue(a.getSupportActionBar().isShowing());
		click(R.id.PallaMenu);
		assertFalse("the menu button only hides the bar", a.getSupportActionBar().isShowing());
		controller.pause().stop().restart().start().resume();
		idle(0);
		assertFalse(fullScreen());
	}

	private boolean fullScreen() {
		// True when FLAG_FULLSCREEN is among the window flags.
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}
}
