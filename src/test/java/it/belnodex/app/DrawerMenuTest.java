/*
 * Exercises the basketball scoreboard's drawer, options menu and the dialogs and screens they
 * open, under Robolectric. Activities are started through start(), which builds one ServicePFP per
 * test instance and registers its binder, so ActivityWithService binds to it and onBound() runs.
 * After each user action the main looper is drained so posted work finishes before the asserts.
 * Started activities are read back from the shadow's queue, and results are handed back by hand
 * with receiveResult. Fake installed apps in the shadow package manager give the share chooser and
 * the store link their targets.
 */
package it.belnodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.widget.WebDialog;
import com.google.firebase.auth.PhoneSignInActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import it.belnodex.lib.Device;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.sportlib.ActivityLibVolley;

/** Drawer, options menu and what they open (jobs 14, 15, 17-20), on the basketball screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Built on the first start() of a test and reused afterwards. Every activity in that test
	 * therefore binds to the same service and reads the same preferences object.
	 */
	private ServicePFP service;

	private <T extends Activity> ActivityController<T> start(Class<T> c, Intent intent) {
		if (service == null) {
			service = Robolectric.buildService(ServicePFP.class).create().get();
			// Registers this service's binder under its component name, so the bindService in
			// ActivityWithService.onStart hands the activity this exact service.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class), service.onBind(null));
		}
		// setup() runs create, start, postCreate, resume and visible. The idle afterwards lets the
		// bound callback and any startup dialogs complete.
		ActivityController<T> ctrl = Robolectric.buildActivity(c, intent).setup();
		idle();
		return ctrl;
	}

	private ActivityScoreboard basket() {
		return start(ActivityLibBasket.class, null).get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Opens the drawer with the home button, taps one of its items; the drawer closes. */
	private static void drawer(Activity a, int item) {
		DrawerLayout d = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
		Menu bar = toolbar.getMenu();
		// Clicks every ImageButton child of the toolbar; the navigation button is one of them. The
		// assert below checks that the drawer actually opened.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
		settle(d);
		assertTrue(d.isDrawerOpen(GravityCompat.START));
		// Help is the sample item: it must be hidden while the drawer is open and visible again
		// once the drawer closes.
		assertFalse("action bar items hidden", bar.findItem(MenuScoreboard.MENUITEM_Help).isVisible());
		tap(a, item);
		settle(d);
		assertFalse(d.isDrawerOpen(GravityCompat.START));
		assertTrue(bar.findItem(MenuScoreboard.MENUITEM_Help).isVisible());
	}

	// the drawer slides only as frames are drawn
	private static void settle(DrawerLayout d) {
		// Twenty steps of 50 ms give the drawer one simulated second. computeScroll advances the
		// slide at each step, because no real frames are drawn to call it.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			d.computeScroll();
		}
	}

	private static void menu(Activity a, int itemId) {
		((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
		idle();
	}

	private static void button(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	/**
	 * Returns the resource the child-th digit image was created from, so a digit is checked by its
	 * image, e.g. R.drawable.red0 for a zero.
	 */
	private static int digit(Activity a, int layout, int child) {
		ImageView v = (ImageView) ((ViewGroup) a.findViewById(layout)).getChildAt(child);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static String title(AlertDialog d) {
		return shadowOf(d).getTitle().toString();
	}

	/**
	 * Depth-first search for the first WebView under v. The loop stops once one is found, and the
	 * method returns null when there is none.
	 */
	private static WebView webView(View v) {
		WebView w = v instanceof WebView ? (WebView) v : null;
		for (int i = 0; w == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			w = webView(((ViewGroup) v).getChildAt(i));
		return w;
	}

	/**
	 * Adds a fake activity pkg/pkg.Main with the given filter so intent queries resolve to it. The
	 * DEFAULT category is added because implicit activity intents are matched only against filters
	 * that declare it.
	 */
	private void app(String pkg, IntentFilter filter) {
		ComponentName cn = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(cn);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		pm.addIntentFilterForActivity(cn, filter);
	}

	@Test
	public void newGameAsksThenResetsTheBoardAndSuggestsUntilRefusedThreeTimes() {
		ActivityScoreboard a = basket();
		tap(a, R.id.LinearLayoutScoreScoreA);
		// In basketball, one tap on team A's score area adds 2 points.
		assertEquals(2, a.scoreboard.getPuntiA());

		drawer(a, R.id.linearLayoutNewGame);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.MenuNuovaPartita), title(confirm));
		// The neutral button declines, so the score stays at 2.
		button(confirm, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(2, a.scoreboard.getPuntiA());

		// Four rounds: each one scores 2, accepts New Game (2 → 0) and then looks at the
		// suggestion. The suggestion is refused in rounds 0-2. In round 3, after three refusals,
		// the latest AlertDialog is one already dismissed, so no new suggestion was shown.
		for (int refused = 0; refused < 4; refused++) {
			tap(a, R.id.LinearLayoutScoreScoreA);
			drawer(a, R.id.linearLayoutNewGame);
			button(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			assertEquals(0, a.scoreboard.getPuntiA());
			// Child 2 of team A's score display must show the red zero image after the reset.
			assertEquals(R.drawable.red0, digit(a, R.id.LinearLayoutScoreScoreA, 2));
			AlertDialog suggestion = ShadowAlertDialog.getLatestAlertDialog();
			if (refused == 3) {
				assertFalse("no more suggestions after three refusals", suggestion.isShowing());
			} else {
				assertEquals(a.getString(R.string.DialogSuggestionTitle), title(suggestion));
				button(suggestion, DialogInterface.BUTTON_NEGATIVE);
			}
		}
	}

	@Test
	public void settingsShowTheSportPrefsAndTheBoardAppliesThemOnReturn() {
		ActivityController<ActivityLibBasket> ctrl = start(ActivityLibBasket.class, null);
		ActivityScoreboard a = ctrl.get();
		assertEquals(R.drawable.green1, digit(a, R.id.LinearLayoutScoreCronoOK, 0));

		drawer(a, R.id.linearLayoutSettings);
		// The settings screen is opened for a result with request code 2.
		IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(2, settings.requestCode);
		// Pausing and stopping the board mirrors the settings screen covering it. onStop also
		// unbinds the service.
		ctrl.pause().stop();
		ActivityPreferences p = Robolectric.buildActivity(ActivityPreferences.class, settings.intent).setup().get();
		EditTextPreference minutes = (EditTextPreference) p.findPreference("prefMinutesPerPeriod");
		// A period defaults to 10 minutes. Changing it to 12 must already have set RESULT_OK on
		// the settings screen.
		assertEquals("10", minutes.getText());
		minutes.setText("12");
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

		// Restart, then deliver the result, then resume: the order Android uses for a returning
		// activity. The restart binds the service again.
		ctrl.restart();
		shadowOf(a).receiveResult(settings.intent, Activity.RESULT_OK, null);
		ctrl.resume();
		idle();
		// 12 minutes give 12 × 60 = 720 active seconds, shown as green 1 then green 2. With 10
		// minutes the first digit was also 1, which is why the second digit is checked too.
		assertEquals(720, a.scoreboard.chronoActiveSec());
		assertEquals(R.drawable.green1, digit(a, R.id.LinearLayoutScoreCronoOK, 0));
		assertEquals(R.drawable.green2, digit(a, R.id.LinearLayoutScoreCronoOK, 1));
	}

	@Test
	public void changeSportListsTheSportsAndOpensThePickedOne() {
		ActivityScoreboard a = basket();
		drawer(a, R.id.linearLayoutChangeSport);
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// The sport list is opened for a result with request code 11.
		assertEquals(11, pick.requestCode);

		String[] sports = a.getResources().getStringArray(R.array.SportList);
		// Picking row 0 must cancel, and picking row 1 must return OK with that sport's name as
		// the action. Only the second result is handed to the board, which then starts the
		// volleyball screen.
		for (int i = 0; i < 2; i++) {
			ActivityChangeSport cs = start(ActivityChangeSport.class, pick.intent).get();
			ListView list = (ListView) cs.findViewById(R.id.ListSport);
			assertEquals(sports.length, list.getCount());
			list.performItemClick(list.getChildAt(i), i, i);
			assertTrue(cs.isFinishing());
			assertEquals(i == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(cs).getResultCode());
			if (i == 1) {
				assertEquals(sports[1], shadowOf(cs).getResultIntent().getAction());
				shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cs).getResultIntent());
			}
		}
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityLibVolley.class.getName(), next.getComponent().getClassName());

		// the volleyball screen records itself as the last sport: the launcher goes back to it
		start(ActivityLibVolley.class, next);
		// A fresh launcher's goForward() must open volleyball, the sport recorded by the screen
		// just started.
		ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
		idle();
		eula.goForward();
		assertEquals(ActivityLibVolley.class.getName(), shadowOf(eula).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpCookiesAndWhatsNew() {
		ActivityScoreboard a = basket();
		// On a first start the cookies notice comes first. Closing it with the neutral button must
		// bring up the help dialog.
		AlertDialog cookies = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.dialog_cookies_title), title(cookies));
		button(cookies, DialogInterface.BUTTON_NEUTRAL);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue("help on the first start", help instanceof DialogHelp && help.isShowing());
		assertEquals(a.getString(R.string.dlg_help_text), ((TextView) help.findViewById(R.id.textViewDialogText)).getText().toString());
		help.findViewById(R.id.buttonDialogOK).performClick();
		assertFalse(help.isShowing());

		// Help opened from the drawer and again from the menu must each show a new DialogHelp, not
		// reshow the previous one.
		drawer(a, R.id.linearLayoutHelp);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelp && ShadowDialog.getLatestDialog() != help);
		help = ShadowDialog.getLatestDialog();
		menu(a, MenuScoreboard.MENUITEM_Help);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelp && ShadowDialog.getLatestDialog() != help);

		// a new version: its news have not been shown yet
		ShadowDialog.reset();
		// The news dialog is keyed by version name. Removing News<version> makes the next start
		// show exactly one dialog, the news, and the start after that shows nothing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("News" + Device.getVersionName(app)).commit();
		basket();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog news = ShadowDialog.getLatestDialog();
		assertTrue(news instanceof DialogNewVer);
		assertEquals(a.getString(R.string.dlg_newver_text), ((TextView) news.findViewById(R.id.textViewDialogText)).getText().toString());
		ShadowDialog.reset();
		basket();
		assertTrue("nothing on a later start", ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void shareWhenNotSignedIn() throws Exception {
		// Two apps accept plain-text sends: a mail app and one whose package name contains
		// facebook. The chooser must therefore list exactly two rows.
		app("com.example.mail", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		app("com.facebook.katana", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		ActivityScoreboard a = basket();
		tap(a, R.id.LinearLayoutScoreScoreA);

		// Round 0 opens Share from the drawer and sends by mail. Round 1 uses the signed-out menu
		// item and picks Facebook. Round 2 opens it from the drawer and presses sign-in, which
		// ends the test.
		for (int i = 0; i < 3; i++) {
			if (i == 1) menu(a, MenuScoreboard.MENUITEM_Share_no_logged); else drawer(a, R.id.linearLayoutShare);
			Dialog share = ShadowDialog.getLatestDialog();
			assertTrue(share instanceof DialogShare && share.isShowing());
			assertEquals(a.scoreboard.resultStringShort(), ((TextView) share.findViewById(R.id.textViewShareResult)).getText().toString());
			if (i == 2) {
				share.findViewById(R.id.buttonShareSignIn).performClick();
				assertTrue(a.isLoggingFromDialog());
				IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
				assertEquals(PhoneSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
				// Request 60 is Finals.SIGNIN_REQUESTED, the code CustomPhoneAuthButton starts the
				// phone sign-in with.
				assertEquals(60, signIn.requestCode);
				return;
			}
			share.findViewById(R.id.buttonShareClassic).performClick();
			idle();
			AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(a.getString(R.string.Share_choose_action), title(chooser));
			ListView apps = chooser.getListView();
			assertEquals(2, apps.getCount());
			// The row order is not fixed, so the Facebook row is found by its package name; 1 -
			// facebook is the other row.
			int facebook = ((ResolveInfo) apps.getItemAtPosition(0)).activityInfo.packageName.contains("facebook") ? 0 : 1;
			shadowOf(chooser).clickOnItem(i == 0 ? 1 - facebook : facebook);
			idle();
			if (i == 0) {
				Intent sent = shadowOf(a).getNextStartedActivity();
				assertEquals(Intent.ACTION_SEND, sent.getAction());
				assertEquals("com.example.mail", sent.getComponent().getPackageName());
				// The mail text is the long result, then a newline, then the site string.
				assertEquals(a.scoreboard.resultStringLong() + "\n" + a.getString(R.string._Site), sent.getStringExtra(Intent.EXTRA_TEXT));
			} else {
				// Picking Facebook opens the SDK's feed dialog instead of starting the app. The
				// URL its WebView last loaded must carry the short result as name and the long
				// result as description.
				assertTrue("Facebook's feed dialog", ShadowDialog.getLatestDialog() instanceof WebDialog);
				Uri feed = Uri.parse(shadowOf(webView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl());
				assertTrue(feed.getPath().endsWith("/dialog/feed"));
				assertEquals(a.scoreboard.resultStringShort(), feed.getQueryParameter("name"));
				assertEquals(a.scoreboard.resultStringLong(), feed.getQueryParameter("description"));
			}
		}
	}

	@Test
	public void drawerLinksAndExit() throws Exception {
		// The web link appends the stored game key, so k42 must end the detail URL.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Pfp_WebKeyPartita", "k42").commit();
		ActivityScoreboard a = basket();
		String pkg = a.getPackageName();
		int[] links = {R.id.linearLayoutRateIt, R.id.linearLayoutWhatsPFP, R.id.linearLayoutMls, R.id.linearLayoutWeb, R.id.linearLayoutRateIt};
		String[] urls = {"https://play.google.com/store/apps/details?id=" + pkg, a.getString(R.string._SiteWhatIsPFP),
				a.getString(R.string._MlsUrl), a.getString(R.string._Site) + a.getString(R.string._SitePageDetail) + "k42",
				"market://details?id=" + pkg};
		for (int i = 0; i < links.length; i++) {
			if (i == 4) {
				IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
				store.addDataScheme("market");
				app("com.android.vending", store);
			}
			assertEquals(View.VISIBLE, a.findViewById(links[i]).getVisibility());
			drawer(a, links[i]);
			Intent view = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(urls[i], view.getDataString());
		}
		// Other sports is hidden, yet clicking it directly still opens the sports list page.
		assertEquals("paid edition: change sport, no other sports", View.GONE, a.findViewById(R.id.linearLayoutOtherSports).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutChangeSport).getVisibility());
		tap(a, R.id.linearLayoutOtherSports);
		assertEquals(a.getString(R.string._ListAppSport), shadowOf(a).getNextStartedActivity().getDataString());

		// The clock is started first so the test can show that Exit stops it, moves the task to
		// the back and launches nothing.
		tap(a, R.id.LinearLayoutScoreCronoOK);
		assertTrue(a.scoreboard.chronoIsActive());
		drawer(a, R.id.linearLayoutExit);
		assertFalse(a.scoreboard.chronoIsActive());
		assertTrue(shadowOf(a).isTaskMovedToBack());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
