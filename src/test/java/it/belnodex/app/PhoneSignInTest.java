/*
 * Runs ActivityLibBasket under Robolectric through phone sign-in against a ScoreboardBackend that
 * is started before and stopped after each test. Each test checks three things: what the backend
 * stores for the user, what AppInfo and its preferences hold, and what the drawer shows. The
 * helpers build on one another: start() binds a created ServicePFP and sets up the activity,
 * signIn() taps the auth button and answers the PhoneSignInActivity request through phoneScreen(),
 * and save() and pickAndCrop() fill the resulting DialogEditProfile. Backend calls finish on real
 * threads, so await() alternates short sleeps with idling the main looper until a condition holds.
 */
package it.belnodex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.appspot.playfairplay2015.scoreboardApi.ScoreboardApi;
import com.appspot.playfairplay2015.scoreboardApi.ScoreboardApiRequest;
import com.appspot.playfairplay2015.scoreboardApi.ScoreboardApiRequestInitializer;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneSignInActivity;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import it.belnodex.backend.ScoreboardBackend;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;

/** Job 21: phone sign-in, profile, refresh on resume, old Google accounts, logout; against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {
	/**
	 * Typed into the phone screen; the first test expects the backend to keep it unchanged as the
	 * user's "phone".
	 */
	private static final String PHONE = "+39 333 1234567";
	/**
	 * JUnit builds a new test instance per test, so each test gets its own backend.
	 */
	private final ScoreboardBackend backend = new ScoreboardBackend();
	/**
	 * Set only by start(), so every test calls start() before touching the activity or controller.
	 */
	private ActivityController<ActivityLibBasket> controller;
	private ActivityLibBasket activity;

	@Before
	public void startBackend() throws Exception {
		// Started before any activity exists, so the sign-in calls made once the service is bound
		// find it listening.
		backend.start();
	}

	@After
	public void tearDown() throws Exception {
		backend.stop();
		Field instance = AppInfo.class.getDeclaredField("ourInstance"); // the next test gets a fresh AppInfo
		// setAccessible lifts the access check; passing null as the target writes the static field
		// itself.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private void start() {
		Application app = RuntimeEnvironment.getApplication();
		// a device has one; Robolectric leaves it unset
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// Granted up front so no runtime permission prompt interrupts the flows under test.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		ServicePFP service = Robolectric.buildService(ServicePFP.class).create().get();
		// Robolectric hands this binder to any bindService for the ServicePFP component, so the
		// activity talks to the instance created just above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServicePFP.class), service.onBind(null));
		// setup() drives the activity through create, start, resume and making it visible.
		controller = Robolectric.buildActivity(ActivityLibBasket.class).setup();
		activity = controller.get();
		// Runs callbacks posted during setup, such as the service connection, before a test acts.
		idle();
	}

	private static void idle() {
		// Runs every task due now on the main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// background tasks run on real threads: wait, handing their results to the main looper
	private static void await(BooleanSupplier done) {
		// At most 1000 rounds of 10 ms, about ten seconds. The condition is tested before each
		// sleep, so one that already holds returns at once.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupted wait fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
			idle();
		}
		// Fails the test if the deadline passed without the condition holding.
		assertTrue(done.getAsBoolean());
	}

	/** Answers the phone sign-in screen started for request 60: signs the number in, or backs out (null). */
	private void phoneScreen(String number) {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The auth button must have started PhoneSignInActivity for a result, with request code
		// 60.
		assertEquals(PhoneSignInActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(60, started.requestCode);
		// Stays cancelled when number is null, which plays the user backing out of the screen.
		int result = Activity.RESULT_CANCELED;
		if (number != null) {
			// The screen is built from the very intent the activity sent, so it sees the same
			// extras.
			Activity screen = Robolectric.buildActivity(PhoneSignInActivity.class, started.intent).setup().get();
			// The form is found by position: child 0 is the number field and child 1 the button,
			// so reordering that layout breaks this helper.
			ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
			((EditText) form.getChildAt(0)).setText(number);
			form.getChildAt(1).performClick();
			// Whatever result code the screen set in response to the click.
			result = shadowOf(screen).getResultCode();
		}
		// Delivers the result to the activity's onActivityResult with no data intent.
		shadowOf(activity).receiveResult(started.intent, result, null);
	}

	private DialogEditProfile signIn() {
		activity.findViewById(R.id.auth_button).performClick();
		phoneScreen(PHONE);
		// The profile dialog appears only after the backend sign-in finishes on a background
		// thread, hence the wait for it to be showing.
		await(() -> ShadowDialog.getLatestDialog() instanceof DialogEditProfile && ShadowDialog.getLatestDialog().isShowing());
		return (DialogEditProfile) ShadowDialog.getLatestDialog();
	}

	/**
	 * Only fills and taps save; the dialog validates, so callers check field errors or isShowing
	 * themselves.
	 */
	private static void save(Dialog dialog, String name, String motto) {
		((EditText) dialog.findViewById(R.id.editTextProfileName)).setText(name);
		((EditText) dialog.findViewById(R.id.editTextProfileMotto)).setText(motto);
		dialog.findViewById(R.id.buttonProfileSave).performClick();
	}

	/** Taps a picture of the profile, picks a photo and crops it in the cropper screen; the dialog shows it. */
	private void pickAndCrop(Dialog dialog, int viewId) throws Exception {
		// A real 64x48 PNG in the cache directory gives the picker result a file URI that can
		// actually be read.
		File photo = new File(activity.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageView image = (ImageView) dialog.findViewById(viewId);
		image.performClick();
		// The first request started after the tap is the picker, answered with RESULT_OK and the
		// photo's URI.
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Lets the activity handle the picked photo and start the cropper.
		idle();
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// The cropper is built from the activity's crop intent; the second child of its root
		// layout is clicked to finish it.
		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		// Hands the cropper's own result code back to the activity, with no data intent.
		shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
		// The crop counts as shown once Glide has put its drawable into the dialog's image.
		await(() -> image.getDrawable() instanceof GlideDrawable);
	}

	private JsonObject user() {
		// Backend users are keyed by the user id the app received at sign-in.
		return backend.users().get(AppInfo.getInstance().currentUser.getUser_id());
	}

	private String shown(int textViewId) {
		return ((TextView) activity.findViewById(textViewId)).getText().toString();
	}

	private int visibility(int viewId) {
		return activity.findViewById(viewId).getVisibility();
	}

	@Test
	public void signInFromTheDrawerStoresTheProfileOnTheBackend() throws Exception {
		start();
		// Before sign-in the drawer offers the auth button and hides the user block.
		assertEquals(View.VISIBLE, visibility(R.id.auth_button));
		assertEquals(View.GONE, visibility(R.id.layoutUser));
		DialogEditProfile dialog = signIn();

		AppInfo appInfo = AppInfo.getInstance();
		// The backend recorded the ANDROID_ID that start() wrote into the secure settings.
		assertEquals("a1b2c3d4e5f60718", user().get("deviceId").getAsString());
		assertEquals(user().get("token").getAsString(), appInfo.currentUser.getToken());
		// The token is held three ways at once: on the backend, in memory and in the stored
		// account.
		assertEquals(appInfo.currentUser.getToken(), appInfo.preferences.getPFP_CurrentAccount().getToken());
		// The status stays TOKEN_RECEIVED until the profile has been saved.
		assertEquals(Finals.LoginStatus.TOKEN_RECEIVED, appInfo.getLoginStatus());

		// A blank name flags the name field; the motto here is only a space.
		save(dialog, "", " ");
		assertNotNull(((EditText) dialog.findViewById(R.id.editTextProfileName)).getError());
		// Once a name is given, the empty motto is flagged instead, and the dialog stays open.
		save(dialog, "Mario Rossi", "");
		assertNotNull(((EditText) dialog.findViewById(R.id.editTextProfileMotto)).getError());
		assertTrue(dialog.isShowing());

		pickAndCrop(dialog, R.id.imageViewProfileAvatar);
		pickAndCrop(dialog, R.id.imageViewProfileCover);
		save(dialog, "Mario Rossi", "Forza Basket!");
		// With both fields valid and both pictures cropped, saving closes the dialog.
		assertFalse(dialog.isShowing());
		// The profile upload runs in the background, so wait for the name to reach the backend.
		await(() -> user().has("name"));
		assertEquals("Mario Rossi", user().get("name").getAsString());
		assertEquals("Forza Basket!", user().get("motto").getAsString());
		assertEquals(PHONE, user().get("phone").getAsString());
		// Uploaded picture URLs end in AVATAR.jpg and COVER.jpg respectively.
		assertTrue(user().get("avatar_url").getAsString().endsWith("/AVATAR.jpg"));
		assertTrue(user().get("cover_url").getAsString().endsWith("/COVER.jpg"));
		assertEquals(Finals.LoginStatus.COMPLETED, appInfo.getLoginStatus());

		assertEquals("Mario Rossi", shown(R.id.textViewUser));
		// textViewEmail carries the motto, not an email.
		assertEquals("Forza Basket!", shown(R.id.textViewEmail));
		assertEquals(View.VISIBLE, visibility(R.id.layoutUser));
		assertEquals(View.GONE, visibility(R.id.auth_button));
		ImageView avatar = (ImageView) activity.findViewById(R.id.imageViewLogin);
		ImageView cover = (ImageView) activity.findViewById(R.id.imageViewLoginCover);
		// The avatar ends up as a rounded bitmap. The cover ends up as a two-layer transition
		// whose second layer is Glide's image.
		await(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable && cover.getDrawable() instanceof TransitionDrawable
				&& ((TransitionDrawable) cover.getDrawable()).getDrawable(1) instanceof GlideDrawable); // faded in over the placeholder
		assertTrue(((RoundedBitmapDrawable) avatar.getDrawable()).isCircular());
	}

	@Test
	public void profileIsRefreshedFromTheBackendOnResume() {
		start();
		save(signIn(), "Mario Rossi", "Forza Basket!");
		await(() -> user().has("motto"));
		// Edits the backend record directly, as a change made elsewhere would.
		user().addProperty("name", "Mario R.");
		user().addProperty("motto", "Sempre avanti");

		// Pausing and resuming is what triggers the refresh from the backend.
		controller.pause().resume();
		await(() -> shown(R.id.textViewUser).equals("Mario R."));
		assertEquals("Sempre avanti", shown(R.id.textViewEmail));
		// The refreshed motto is also written to the stored account.
		assertEquals("Sempre avanti", AppInfo.getInstance().preferences.getPFP_CurrentAccount().getMotto());
	}

	@Test
	public void logoutEndsThePhoneSignInAndTheNextSignInGetsTheStoredProfile() {
		start();
		save(signIn(), "Mario Rossi", "Forza Basket!");
		await(() -> user().has("motto"));

		// The logout icon in the drawer ends the session.
		activity.findViewById(R.id.imageViewLogout).performClick();
		idle();
		// Logout clears three things: the Firebase user, the status (back to FIRST_TIME) and the
		// stored account.
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertEquals(Finals.LoginStatus.FIRST_TIME, AppInfo.getInstance().getLoginStatus());
		assertNull(AppInfo.getInstance().preferences.getPFP_CurrentAccount());
		assertEquals(View.VISIBLE, visibility(R.id.auth_button));
		// After logout, the share and auth entries show again, while the user block and the
		// publish entry hide.
		assertEquals(View.VISIBLE, visibility(R.id.linearLayoutShare));
		assertEquals(View.GONE, visibility(R.id.layoutUser));
		assertEquals(View.GONE, visibility(R.id.linearLayoutPFP));

		user().addProperty("name", "Mario R."); // changed meanwhile on another device
		DialogEditProfile dialog = signIn();
		// The second sign-in fills the dialog from the backend record, taking its newer name
		// alongside the saved motto.
		assertEquals("Mario R.", ((EditText) dialog.findViewById(R.id.editTextProfileName)).getText().toString());
		assertEquals("Forza Basket!", ((EditText) dialog.findViewById(R.id.editTextProfileMotto)).getText().toString());
		assertEquals("Mario R.", shown(R.id.textViewUser));
	}

	@Test
	public void googleAccountIsConvertedToThePhoneSignIn() {
		// Stores an account holding only an email, the shape of one made before phone sign-in,
		// before the activity starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("PFP_CurrentAccount", "{\"email\":\"mario.rossi@gmail.com\"}").commit();
		start();
		AlertDialog conversion = null;
		// The conversion prompt is found by its message text. If none matches, conversion stays
		// null and the click below fails the test.
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown instanceof AlertDialog && shadowOf((AlertDialog) shown).getMessage().toString().contains("phone login"))
				conversion = (AlertDialog) shown;
		conversion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		phoneScreen(null); // backed out: the phone sign-in comes again
		phoneScreen(PHONE);

		// The success dialog's title marks the end of the conversion.
		await(() -> "Account upgraded with success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// The old email survives on the backend as "extra", and the stored account's email is
		// emptied.
		assertEquals("mario.rossi@gmail.com", user().get("extra").getAsString());
		assertEquals("a1b2c3d4e5f60718", user().get("deviceId").getAsString());
		assertEquals("", AppInfo.getInstance().preferences.getPFP_CurrentAccount().getEmail());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming the success dialog goes straight on to the profile dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEditProfile);
	}

	@Test
	public void refusedApiKeyShowsTheNetworkToast() {
		start();
		// Swaps AppInfo's API client for one whose requests carry a token value the backend
		// refuses.
		AppInfo.getInstance().scoreboardApi = new ScoreboardApi.Builder(Api.HTTP_TRANSPORT, Api.JSON_FACTORY, null)
				.setRootUrl(activity.getString(R.string.root_url))
				.setGoogleClientRequestInitializer(new ScoreboardApiRequestInitializer() {
					@Override
					protected void initializeScoreboardApiRequest(ScoreboardApiRequest<?> request) {
						request.set("token", "key-of-an-older-build"); // the backend no longer takes it
					}
				}).build();
		activity.findViewById(R.id.auth_button).performClick();
		phoneScreen(PHONE);

		// A refused key surfaces as the network-unavailable toast.
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.toast_network_unavailable_on_login), ShadowToast.getTextOfLatestToast());
		// No user is created and no profile dialog opens, and the status stays at PHONE_LOGIN.
		assertTrue(backend.users().isEmpty());
		assertFalse(ShadowDialog.getLatestDialog() instanceof DialogEditProfile);
		assertEquals(Finals.LoginStatus.PHONE_LOGIN, AppInfo.getInstance().getLoginStatus());
	}

	@Test
	public void refusedSessionTokenKeepsTheProfileOnTheDeviceOnly() {
		start();
		DialogEditProfile dialog = signIn();
		// Replacing the backend's token leaves the app holding one the backend no longer accepts.
		user().addProperty("token", "issued-to-a-later-sign-in");

		save(dialog, "Mario Rossi", "Forza Basket!");
		await(() -> ShadowToast.getLatestToast() != null);
		// The save is refused, but the drawer still shows the profile kept on the device.
		assertEquals(activity.getString(R.string.dlg_profile_not_sent), ShadowToast.getTextOfLatestToast());
		assertFalse(user().has("name"));
		assertEquals("Mario Rossi", shown(R.id.textViewUser));

		controller.pause().resume(); // the refresh is refused too: what the device has stays
		// A one-element array lets the anonymous task below set the flag.
		boolean[] done = {false};
		new SerialAsyncTask<Void, Void, Void>() { // runs after the refresh
			@Override
			protected Void doInBackground(Void... voids) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the main looper, which await() keeps idling.
				done[0] = true;
			}
		}.execute();
		await(() -> done[0]);
		// The motto in memory and on screen is still the locally saved one.
		assertEquals("Forza Basket!", AppInfo.getInstance().currentUser.getMotto());
		assertEquals("Forza Basket!", shown(R.id.textViewEmail));
	}
}
