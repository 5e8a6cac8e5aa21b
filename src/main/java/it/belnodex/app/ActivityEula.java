/*
 * Entry screen that starts analytics, runs a Play licensing check and then opens the scoring
 * activity for the last used sport. onCreate starts Firebase and Flurry, builds a LicenseChecker
 * with a ServerManagedPolicy and calls doCheck. The callback's allow path calls goForward,
 * dontAllow posts a status text and a dialog, and applicationError only posts a status text. If
 * building the checker or starting the check throws an Exception or VerifyError, goForward runs
 * directly. goForward reads shared preferences to pick the sport activity, starts it and finishes
 * this one.
 */
package it.belnodex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.firebase.analytics.FirebaseAnalytics;

import it.belnodex.lib.FlurryLib;
import it.belnodex.lib.LayoutTypeface;
import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.sportlib.ActivityLibFutsal;
import it.belnodex.sportlib.ActivityLibHandball;
import it.belnodex.sportlib.ActivityLibPingpong;
import it.belnodex.sportlib.ActivityLibTennis;
import it.belnodex.sportlib.ActivityLibVolley;
import it.belnodex.sportlib.ActivityLibWaterpolo;

/**
 * 
 * Verifica se il codice è illegale, se lo e' non lo fa proseguire, solo se e' originale parte.
 * 
 *
 */
public class ActivityEula extends Activity {

	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	/**
	 * Created on the main thread in onCreate; displayResult and displayDialog post through it so
	 * that UI changes from license callbacks run on that thread.
	 */
	private Handler mHandler;
	private Button mCheckLicenseButton;
	private TextView mStatusText;
	private String FlurryIDCode;
	private FlurryLib flurryLib;

	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		setContentView(R.layout.eula);
		
		LayoutTypeface.adjustViewGroupTypeface((ViewGroup) getWindow().getDecorView(), "Roboto-Light.ttf", "Roboto-Bold.ttf");
		
		FlurryIDCode = getString(R.string.__FlurryIDCode); 
		
		flurryLib = new FlurryLib(this, FlurryIDCode);
		
		flurryLib.start();
		
		// For this package name goForward runs at once, but onCreate keeps going and still starts
		// the license check; the isFinishing guards in the callback stop a second launch.
		if (getApplicationContext().getPackageName().equalsIgnoreCase("it.belnodex.segnapunti_betat")) goForward();
		
		mStatusText = (TextView) findViewById(R.id.status_text);
		mCheckLicenseButton = (Button) findViewById(R.id.check_license_button);
		mCheckLicenseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCheck();
			}
		});

		mHandler = new Handler();

		// ANDROID_ID goes into the policy's cache key together with the package name, so cached
		// license data is bound to this device.
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		mLicenseCheckerCallback = new MyLicenseCheckerCallback();

		// Construct the LicenseChecker with a policy.
		try {
		// Both catch blocks send the user on through goForward, so a failure to build the checker
		// or start the check does not stop startup.
		mChecker = new LicenseChecker(
				this,
				new ServerManagedPolicy(this, new AESObfuscator(SALT,
						getPackageName(), deviceId)), BASE64_PUBLIC_KEY);
		doCheck();
		}
		catch (Exception ex) {
			goForward();
			ex.printStackTrace();
		} catch(VerifyError ex2) {
			goForward();
			ex2.printStackTrace();
		}

	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		
		flurryLib.stop();
	}



	/**
	 * Id 1 builds the retry variant and any other id builds the buy variant; displayDialog passes
	 * 1 only when the reason equals Policy.RETRY.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// We have only one dialog.
		final boolean bRetry = id == 1;
		return new AlertDialog.Builder(this)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(
						bRetry ? R.string.unlicensed_dialog_retry_body
								: R.string.unlicensed_dialog_body)
				.setPositiveButton(bRetry ? R.string.retry_button
						: R.string.buy_button,
						new DialogInterface.OnClickListener() {
							boolean mRetry = bRetry;

							public void onClick(DialogInterface dialog,
									int which) {
								// In the retry variant the positive button does not run the check
								// again: it shows a toast, logs a Flurry event and continues as if
								// licensed.
								if (mRetry) {

									// licenza sponsorizzata: si prosegue comunque, registrando l'evento con flurry
									Toast.makeText(getBaseContext(),getString(R.string.Toast_license_sponsor), Toast.LENGTH_LONG).show();

									FlurryAgent.logEvent("Concessa licenza Sponsor");

									goForward(); // Retry
								} else {
									// Buy opens the store page for this package and leaves this
									// activity open with the button enabled again.
									Intent marketIntent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("http://market.android.com/details?id="
															+ getPackageName()));
									startActivity(marketIntent); // Buy
								}
							}
						})
				.setNegativeButton(R.string.quit_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish(); // Quit
							}
						}).create();
	}

	/**
	 * Disables the button and shows the title-bar spinner. displayResult or displayDialog restore
	 * them; the allow path leaves them alone because goForward finishes the activity.
	 */
	private void doCheck() {
		mCheckLicenseButton.setEnabled(false);
		setProgressBarIndeterminateVisibility(true);
		mStatusText.setText(R.string.lic_checking_license);
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		@Override
		public void allow(int reason) {
			// If goForward already finished the activity, this return prevents the sport activity
			// from being started a second time.
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// Should allow user access.

			goForward();
		}

		@Override
		public void dontAllow(int reason) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			displayResult(getString(R.string.lic_dont_allow));
			// Should not allow access. We show a dialog that takes the user to Market.
			// If the reason for the lack of license is that the service is
			// unavailable or there is another problem, we display a
			// retry button on the dialog and a different message.
			displayDialog(reason == Policy.RETRY);
		}

		@Override
		public void applicationError(int errorCode) {
			if (isFinishing()) {
				// Don't update UI if Activity is finishing.
				return;
			}
			// The license checker library was set up or called incorrectly.
			String result = String.format(getString(R.string.application_error),
					errorCode);
			displayResult(result);
		}
	}

	/**
	 * Used by dontAllow and applicationError; it re-enables the button so the user can run doCheck
	 * again.
	 */
	private void displayResult(final String result) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mStatusText.setText(result);
				setProgressBarIndeterminateVisibility(false);
				mCheckLicenseButton.setEnabled(true);
			}
		});
	}

	private void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				setProgressBarIndeterminateVisibility(false);
				showDialog(showRetry ? 1 : 0);
				mCheckLicenseButton.setEnabled(true);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mChecker.onDestroy();
	}

	/**
	 * The stored preferences decide which sport activity opens; the same keys are read on every
	 * path.
	 */
	public void goForward() {

		Intent intent = null;
		// carica l'activity dell'ultimo sport usato, oppure quella di default

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// PRIMO_AVVIO defaults to true and is only read here, so with no stored value the
		// first-run branch opens ActivityLibBasket.
		boolean primoavvio = prefs.getBoolean("PRIMO_AVVIO", true);

		String LastSport="";

		if (primoavvio) {

			// prima apertura: parte con lo sport di default
			intent = new Intent(this, ActivityLibBasket.class);
		} else {

			// LAST_SPORT defaults to the first SportList entry. SportList must have at least seven
			// entries, or the index lookups below throw.
			LastSport = prefs.getString("LAST_SPORT", getResources().getStringArray(R.array.SportList)[0]);
			boolean found = false;

			//cerco in lista se l'ultimo sport è buono
			for (int x = 0; x < getResources().getStringArray(R.array.SportList).length; x++)
				if (LastSport.contains(getResources().getStringArray(R.array.SportList)[x]))
					found = true;

			if (!found)
				LastSport = getResources().getStringArray(R.array.SportList)[0];

			// Each test runs on its own and later matches overwrite earlier ones. For example, if
			// the stored text contains entries 0 and 2, ActivityLibPingpong is chosen. Indices 0
			// to 6 map in order to Basket, Volley, Pingpong, Futsal, Waterpolo, Handball and
			// Tennis.
			if (LastSport.contains(getResources().getStringArray(R.array.SportList)[0])) {
				intent = new Intent(this, ActivityLibBasket.class);
			}

			if (LastSport.contains(getResources().getStringArray(R.array.SportList)[1])) {
				intent = new Intent(this, ActivityLibVolley.class);
			}

			if (LastSport.contains(getResources().getStringArray(R.array.SportList)[2])) {
				intent = new Intent(this, ActivityLibPingpong.class);
			}

			if (LastSport.contains(getResources().getStringArray(R.array.SportList)[3])) {
				intent = new Intent(this, ActivityLibFutsal.class);

			}

			if (LastSport.contains(getResources().getStringArray(R.array.SportList)[4])) {
				intent = new Intent(this, ActivityLibWaterpolo.class);

			}

			if (LastSport.contains(getResources().getStringArray(R.array.SportList)[5])) {
				intent = new Intent(this, ActivityLibHandball.class);

			}

			if (LastSport.contains(getResources().getStringArray(R.array.SportList)[6])) {
				intent = new Intent(this, ActivityLibTennis.class);

			}

		}


		// finish removes this screen, so Back from the sport activity does not return to the
		// license screen.
		startActivity(intent);

		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
