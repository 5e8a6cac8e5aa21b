/*
 * Publishes basketball games live from ActivityLibBasket, through the ActivityPFP form, to a
 * ScoreboardBackend. Each test then checks the backend's games, score updates and comments, the
 * rows queued in ServicePFP's SqlManager, alarms, notification 33 and the drawer. Before each
 * test, signIn() completes the phone screen, starts and binds ServicePFP and waits for a token.
 * publish() opens the form, presses publish and hands the result back to the scoreboard. Pushes
 * run on real threads, so waitUntil() alternates advancing the main looper with sleeping, and
 * drain() waits until both AsyncTask's serial executor and SerialAsyncTask have worked off their
 * queues.
 */
package it.belnodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.PhoneSignInActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import it.belnodex.backend.ScoreboardBackend;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;

/** Jobs 22-26: a basketball game published live to the backend stand-in by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PublishLiveTest {
	private final ScoreboardBackend backend = new ScoreboardBackend();
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<ActivityLibBasket> controller;
	private ActivityScoreboard activity;
	/**
	 * The started ServicePFP whose preferences, queue and sync object the tests inspect directly.
	 */
	private ServicePFP service;
	/**
	 * Set by openForm(); publish() returns the form's result against this same intent.
	 */
	private Intent formIntent;

	@Before
	public void signIn() throws Exception {
		backend.start();
		// the phone sign-in screen, then the scoreboard signs in to the backend (onBound -> tryToSignIn -> Api.signIn)
		PhoneSignInActivity phone = Robolectric.buildActivity(PhoneSignInActivity.class).setup().get();
		// The form is found by position: child 0 is the number field and child 1 the button.
		ViewGroup form = (ViewGroup) ((ViewGroup) phone.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("+39 333 1234567");
		form.getChildAt(1).performClick();
		// Fixed before the service starts, since sign-in sends the device id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// startCommand(0, 0) runs onStartCommand once with no flags and start id 0.
		service = Robolectric.buildService(ServicePFP.class).create().startCommand(0, 0).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class), service.onBind(null));
		controller = Robolectric.buildActivity(ActivityLibBasket.class).setup();
		activity = controller.get();
		// Setup is done only once the backend sign-in has handed back a token.
		waitUntil(() -> AppInfo.getInstance().currentUser.getToken() != null);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void aPublishedGameReachesTheBackendAndTheDrawerLinksItsPage() {
		ActivityPFP form = openForm();
		View category = form.findViewById(R.id.ETCategory);
		// The category field appears only after "official" is ticked.
		assertEquals(View.GONE, category.getVisibility());
		form.findViewById(R.id.isOfficial).performClick();
		assertEquals(View.VISIBLE, category.getVisibility());
		setText(form, R.id.ETTeamA, "Lakers");
		setText(form, R.id.ETTeamB, "Celtics");
		setText(form, R.id.ETCategory, "U18");
		setText(form, R.id.ETPhase, "Final");
		setText(form, R.id.ETCompetitionName, "Spring Cup");
		// publish() returns the game UUID, which is also the key of the game in backend.games().
		JsonObject game = backend.games().get(publish(form));

		assertEquals("basket", game.get("sport_slug").getAsString());
		assertEquals("Lakers", game.get("team_a").getAsString());
		assertEquals("Celtics", game.get("team_b").getAsString());
		assertTrue(game.get("official").getAsBoolean());
		assertEquals("U18", game.get("category").getAsString());
		assertEquals("Final", game.get("phase").getAsString());
		assertEquals("Spring Cup", game.get("name").getAsString());
		assertTrue(game.get("live").getAsBoolean());
		assertEquals(AppInfo.getInstance().currentUser.getUser_id(), game.get("user_id").getAsString());
		// The scoreboard took team A's name from the form's result.
		assertEquals("Lakers", activity.scoreboard.getNameA());

		String webKey = game.get("web_key").getAsString();
		// The service keeps the backend's web key, which the drawer's web entry uses.
		assertEquals(webKey, service.preferences.getPfp_WebKeyPartita());
		assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutNewGame).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutStopPublishing).getVisibility());
		activity.findViewById(R.id.linearLayoutWeb).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The page address is _Site, then _SitePageDetail, then the web key, joined with no
		// separator.
		assertEquals(Uri.parse(app.getString(R.string._Site) + app.getString(R.string._SitePageDetail) + webKey), page.getData());
		assertSyncStatus(R.color.green, R.drawable.logoicogreen, app.getString(R.string.NotificationTextOK));

		// a web key that arrives once the screen is gone
		FragmentDrawer drawer = (FragmentDrawer) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
		// Destroys the activity first; the test passes only if the drawer accepts the late web key
		// without throwing.
		controller.pause().stop().destroy();
		drawer.onUpdateWebId(webKey);
	}

	@Test
	public void theQueueIsReadOnceTheDatabaseOpens() throws Exception {
		// Queues a score update through the service's own manager, then reads back its id.
		service.sqlmanager.appendPFP(SqlBase.TYPE_SCORE_UPDATE, "g", "{}");
		long queued = service.sqlmanager.getOldestID(SqlBase.TYPE_SCORE_UPDATE);
		SqlManager late = new SqlManager(app);
		long[] oldest = {0};
		// The reader asks a second SqlManager for the oldest row before that manager has been
		// opened.
		Thread reader = new Thread(() -> oldest[0] = late.getOldestID(SqlBase.TYPE_SCORE_UPDATE));
		reader.start();
		// The sleep gives the reader time to make its call before open() runs.
		Thread.sleep(300);
		late.open();
		reader.join();
		// The test expects the early call to wait for open() and then return the queued row's id.
		assertEquals(queued, oldest[0]);
	}

	@Test
	public void theFormRefusesMissingOrDefaultTeamNames() {
		ActivityPFP form = openForm();
		EditText teamA = (EditText) form.findViewById(R.id.ETTeamA), teamB = (EditText) form.findViewById(R.id.ETTeamB);
		assertEquals("the default names are not offered", "", teamA.getText().toString());
		// Moving focus from team A to team B validates team A alone, so only A is flagged.
		teamA.requestFocus();
		teamB.requestFocus();
		assertEquals("leaving a field checks it", app.getString(R.string.PFPErrorTeam), teamA.getError().toString());
		assertNull(teamB.getError());
		// Pressing publish with both names empty keeps the form open and flags both fields.
		assertFalse(pressPublish(form));
		assertEquals(app.getString(R.string.PFPErrorTeam), teamA.getError().toString());
		assertEquals(app.getString(R.string.PFPErrorTeam), teamB.getError().toString());

		// "guests" is refused, while " Celtics " is accepted and kept trimmed.
		teamA.setText(" guests ");
		teamB.setText(" Celtics ");
		assertFalse(pressPublish(form));
		assertEquals(app.getString(R.string.PFPErrorTeam), teamA.getError().toString());
		assertNull(teamB.getError());
		assertEquals("Celtics", teamB.getText().toString());
		assertTrue(backend.games().isEmpty());
		// A refused form publishes nothing and leaves the service not publishing.
		assertFalse(service.isPublishing());
	}

	@Test
	public void scoreUpdatesAndCommentsReachThePublishedGame() {
		String game = publish();
		activity.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
		// One tap on team A's score sends score_a 2, while score_b stays 0.
		waitUntil(() -> lastScore(game, "score_a") == 2);
		assertEquals(0, lastScore(game, "score_b"));

		shadowOf(activity).clickMenuItem(MenuScoreboard.MENUITEM_Add_Comment);
		AlertDialog team = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_team_title), shadowOf(team).getTitle().toString());
		// The positive button picks the second team, as the "Celtics" label and user_team "2"
		// show.
		team.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogAddComment);
		assertEquals(app.getString(R.string.label_comment_for) + " Celtics",
				((TextView) dialog.findViewById(R.id.textViewCommentFor)).getText().toString());
		((EditText) dialog.findViewById(R.id.editTextComment)).setText("What a defence");
		dialog.findViewById(R.id.buttonPositive).performClick();
		waitUntil(() -> !backend.comments(game).isEmpty());
		// Waits for the push's completion to run on the main thread before checking the queue.
		drain();
		assertEquals("What a defence", backend.comments(game).get(0).get("text").getAsString());
		assertEquals("2", backend.comments(game).get(0).get("user_team").getAsString());
		// Once the comment is sent, no queued row is left for type 0.
		assertFalse(service.pfpSync.sqlmanager.thereIsSomething(0));
		// a row that no call sends is kept, whatever the last call answered
		service.appendPFP(SqlBase.TYPE_USER_POST, game, "{}");
		service.pushPFPData();
		drain();
		// The manually queued row is still there after the push and drain.
		assertTrue(service.pfpSync.sqlmanager.thereIsSomething(SqlBase.TYPE_USER_POST));

		shadowOf(activity).clickMenuItem(MenuScoreboard.MENUITEM_Add_Comment);
		// The chosen team is remembered, so the next comment skips the team prompt.
		assertTrue("the team is asked once", ShadowDialog.getLatestDialog() instanceof DialogAddComment);
	}

	@Test
	public void aPushFailingWhileTheBackendIsDownIsSentLaterByTheAlarm() throws Exception {
		String game = publish();
		// With the backend down, the score push below cannot be delivered.
		backend.stop();
		activity.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
		// Waits for the update to show up in the queue, as checked through thereIsSomething(30).
		waitUntil(() -> service.pfpSync.sqlmanager.thereIsSomething(30));
		drain();
		assertTrue("the update stays queued", service.pfpSync.sqlmanager.thereIsSomething(30));
		// Yellow tint and the "yet" text, preceded by the count of queued rows.
		assertSyncStatus(R.color.yellow, R.drawable.logoicoyellow, " " + app.getString(R.string.NotificationTextYet));
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager alarms = shadowOf(alarmManager);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The retry alarm repeats every 60 000 ms.
		assertEquals(60 * 1000, alarm.getIntervalMs());

		backend.start();
		// Fires the alarm with the backend back up. Robolectric only records the service start, so
		// the test hands that intent to the running service itself, with start id 2.
		alarm.operation.send();
		idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServicePFP.class.getName(), started.getComponent().getClassName());
		service.onStartCommand(started, 0, 2);
		waitUntil(() -> lastScore(game, "score_a") == 2);
		drain();
		assertFalse(service.pfpSync.sqlmanager.thereIsSomething(0));
		// The queued update went out, so the status returns to green.
		assertSyncStatus(R.color.green, R.drawable.logoicogreen, app.getString(R.string.NotificationTextOK));

		// at boot the alarm that starts the sync is scheduled
		alarmManager.cancel(alarm.operation);
		// After the retry alarm is cancelled, a boot broadcast must schedule a fresh alarm.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		alarm = alarms.getNextScheduledAlarm();
		// The interval is MINUTES_IF_NOTHING_TO_SEND minutes in milliseconds; a value of 5 would
		// give 300 000.
		assertEquals(app.getResources().getInteger(R.integer.MINUTES_IF_NOTHING_TO_SEND) * 60 * 1000, alarm.getIntervalMs());
		alarm.operation.send();
		idle();
		// Firing the boot alarm starts ServicePFP as well.
		assertEquals(ServicePFP.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void publishingStopsFromTheDrawerOrAtTheEndOfTheGame() {
		String game = publish();
		activity.findViewById(R.id.linearLayoutStopPublishing).performClick();
		AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.MenuTerminaPubblicazione), shadowOf(cancelled).getTitle().toString());
		// The neutral button dismisses the dialog and publishing carries on.
		cancelled.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(service.isPublishing());

		// last of the 4 periods, 2-0, half a second to go: the clock runs out
		activity.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
		// Period 4 is the last one; the clock is set 500 ms short of the period's active seconds,
		// so pressing the clock runs it out.
		activity.scoreboard.setElementPeriod(4);
		activity.scoreboard.setChrono(activity.scoreboard.chronoActiveSec() * 1000L - 500);
		activity.findViewById(R.id.LinearLayoutScoreCronoOK).performClick();
		// Waits for a new dialog, distinct from the one dismissed above.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != cancelled);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.MenuTerminaPubblicazione), shadowOf(ask).getTitle().toString());
		// Confirming ends the publication, which the backend marks as no longer live.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !backend.games().get(game).get("live").getAsBoolean());
		drain();

		assertFalse(service.isPublishing());
		// An empty game UUID is how the preferences show that no game is published.
		assertEquals("", service.preferences.getPFP_GameUUID(0));
		assertEquals(2, lastScore(game, "score_a"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutNewGame).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutStopPublishing).getVisibility());
		// Ending the publication cancels notification 33 and removes the menu tint.
		assertNull(shadowOf(notifications()).getNotification(33));
		assertNull(((ImageView) activity.findViewById(R.id.PallaMenu)).getColorFilter());
	}

	@Test
	public void aPublicationOlderThanFiveHoursIsOfferedToStop() {
		publish();
		activity.findViewById(R.id.LinearLayoutScoreScoreA).performClick();
		drain();
		controller.pause().stop();
		// started five hours ago (the app reads System.currentTimeMillis(), which Robolectric doesn't move)
		service.preferences.setPFP_StartPublishing(service.preferences.getPFP_StartPublishing() - 5 * 3600 * 1000L);
		// Coming back to the foreground checks the age of the publication and asks about it.
		controller.start().resume();
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.DialogTitleTerminoPubblicazioneVecchia), shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		drain();
		assertFalse(service.isPublishing());
		assertEquals("", service.preferences.getPFP_GameUUID(0));
		// Accepting ends the publication and starts a new game, so team A's points are back to 0.
		assertEquals("a new game", 0, activity.scoreboard.getPuntiA());
		assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutStopPublishing).getVisibility());
	}

	private ActivityPFP openForm() {
		activity.findViewById(R.id.linearLayoutPFP).performClick();
		// The drawer's publish entry starts the form for a result; its intent is kept for
		// publish().
		formIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		ActivityPFP form = Robolectric.buildActivity(ActivityPFP.class, formIntent).setup().get();
		// Advances the looper clock 300 ms so delayed posts made by the form run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return form;
	}

	private String publish() {
		ActivityPFP form = openForm();
		setText(form, R.id.ETTeamA, "Lakers");
		setText(form, R.id.ETTeamB, "Celtics");
		return publish(form);
	}

	/** Publish pressed; the scoreboard gets the form's result and publishes; waits for the backend. */
	private String publish(ActivityPFP form) {
		// The form finishes only when it accepts its input.
		assertTrue(pressPublish(form));
		// the push starts once the screen has queued the game and its score, as where the network is slower than the screen
		CountDownLatch screenDone = new CountDownLatch(1);
		// This task blocks the serial queue until the latch opens, so pushes queued while the
		// result is handled wait behind it.
		new SerialAsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				try {
					screenDone.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return null;
			}
		}.execute();
		shadowOf(activity).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// Released only after receiveResult has returned, that is, once the screen has queued the
		// game and its score.
		screenDone.countDown();
		// Read after receiveResult, which is where the new game's UUID is stored.
		String game = service.preferences.getPFP_GameUUID(0);
		waitUntil(() -> backend.games().containsKey(game)
				&& activity.findViewById(R.id.linearLayoutWeb).getVisibility() == View.VISIBLE);
		drain();
		return game;
	}

	private static boolean pressPublish(ActivityPFP form) {
		// A single ACTION_DOWN at 0,0 is what presses publish.
		form.findViewById(R.id.buttonPFPPublish).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// True only if the form accepted its input and finished.
		return form.isFinishing();
	}

	/** Notification, drawer message and menu button colour; the message may start with the number of queued rows. */
	private void assertSyncStatus(int colour, int icon, String text) {
		// Notification 33 carries the sync status; its content intent opens ActivityEula.
		Notification notification = shadowOf(notifications()).getNotification(33);
		assertEquals(icon, notification.getSmallIcon().getResId());
		assertEquals(ActivityEula.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		String shown = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertTrue(shown, shown.endsWith(text));
		// The drawer message repeats the notification text exactly.
		assertEquals(shown, ((TextView) activity.findViewById(R.id.textViewMessage)).getText().toString());
		// The menu ball is tinted with the status colour in SRC_ATOP mode.
		assertEquals(new PorterDuffColorFilter(app.getResources().getColor(colour), PorterDuff.Mode.SRC_ATOP),
				((ImageView) activity.findViewById(R.id.PallaMenu)).getColorFilter());
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static void setText(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private int lastScore(String game, String key) {
		List<JsonObject> updates = backend.updates(game);
		// Returns -1 when no update has arrived, otherwise the key's value in the latest update.
		return updates.isEmpty() ? -1 : updates.get(updates.size() - 1).get(key).getAsInt();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds (pushes run on real threads; the game clock reads the real time). */
	static void waitUntil(BooleanSupplier done) {
		// At most 500 rounds, each moving the looper clock 10 ms and sleeping 10 ms of real time.
		// The final idle and check run even if the loop gives up.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		idle();
		assertTrue(done.getAsBoolean());
	}

	/** Waits for the score events (AsyncTask), the pushes they start (SerialAsyncTask) and their ends on the main thread. */
	static void drain() {
		boolean[] done = {false, false};
		// done[1] is set only after every task queued earlier on AsyncTask's serial executor has
		// run.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done[1] = true);
		waitUntil(() -> done[1]);
		// Queued after those, its onPostExecute sets done[0] on the main thread once the pushes
		// ahead of it have finished.
		new SerialAsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				return null;
			}

			protected void onPostExecute(Void result) {
				done[0] = true;
			}
		}.execute();
		waitUntil(() -> done[0]);
	}
}
