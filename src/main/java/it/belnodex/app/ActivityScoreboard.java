/*
 * Runs the scoreboard screen: it binds to a background service and restores saved game state, then
 * routes the drawer, menu and dialog actions into the shared scoreboard, preferences and
 * publishing service. Work waits on the service binding: onBound builds the user record, handles
 * login and conversion, wires the drawer and menu, and only then shows the scoreboard. onPause
 * saves a snapshot of the score under the "killed" preference keys, and resumeFromKill reads it
 * back. Phone sign-in runs through tryToSignIn and an AsyncTask. Results from child activities
 * return through onActivityResult, which always ends by flushing pending history data and
 * refreshing the UI.
 */
package it.belnodex.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiUserGet;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;

import io.presage.IADHandler;
import io.presage.Presage;

import it.belnodex.lib.ActivityGoogle;
import it.belnodex.lib.AdsManager;
import it.belnodex.lib.CustomPhoneAuthButton;
import it.belnodex.lib.Device;
import it.belnodex.lib.FlurryLib;
import it.belnodex.lib.ImageCropHelper;
import it.belnodex.models.ElementChronometer;
import it.belnodex.models.PersonPFP;
import it.belnodex.models.Scoreboard;
import it.belnodex.puntibasket.R;

import java.util.Locale;

/**
 * The hosting activity also acts as the listener for chronometer edits and for navigation drawer
 * actions.
 */
public class ActivityScoreboard extends ActivityGoogle
		implements Finals.OnChronometerInterface, FragmentDrawer.InterfaceNavigationDrawer {
	protected View baseLayout, progressBar;
	protected FragmentDrawer fragmentDrawer;
	protected String FlurryIDCode;
	protected FlurryLib flurryLib;
	public Scoreboard scoreboard;
	/**
	 * Set to true once the banner and interstitial ads have been created in showInterstitial.
	 */
	public boolean flagExitBanner;
	protected ImageView pulsanteMenu;
	protected Device device = new Device(this);
	public AdsManager adsManager;
	protected SqlManager sqlmanager;
	protected String SportNum;
	/**
	 * Dirty flag: set whenever scoreboard data should be pushed to the event history, and consumed
	 * by updateScoreboardData.
	 */
	protected boolean toBeUpdate = false;
	/**
	 * Records whether the chrono was running at the last pause; resumeFromKill restores the timer
	 * and shot clock only when it was not.
	 */
	protected boolean wasChronoON = false;
	/**
	 * Fullscreen state captured in onPause and reapplied at the end of onBound.
	 */
	private boolean isFullScreen = false;
	protected String isFree;
	protected LinearLayout layRetroPanel;
	protected LinearLayout layScreen;
	protected LinearLayout layNameA;
	protected TextView txtSquadraA;
	protected LinearLayout layScoreA;
	protected TextView txtPeriodName;
	protected TextView txtPeriod;
	protected LinearLayout layFoulsA;
	protected LinearLayout layTimeoutA;
	protected TextView txtTimeoutA;
	protected LinearLayout layTable;
	protected LinearLayout layPossession;
	protected LinearLayout layTime;
	protected TextView txtFoulsA;
	protected TextView txtFoulsB;
	protected LinearLayout layFoulsB;
	protected LinearLayout layTimeoutB;
	protected TextView txtTimeoutB;
	protected TextView txtShotTimer;
	protected LinearLayout layPeriod;
	protected LinearLayout layScoreB;
	protected LinearLayout layNameB;
	protected TextView txtSquadraB;
	protected EditText txtEditSquadraA;
	protected EditText txtEditSquadraB;
	protected TextView txtLittleSquadraB;
	protected TextView txtLittleSquadraA;
	MenuScoreboard menuscoreboard;
	private DialogEditProfile dialogEditProfile;
	private AppInfo appInfo;
	private Bundle bundle;
	/**
	 * When true, the next logged-in updateUI opens the publishing screen as a new game.
	 */
	private boolean isLoggingFromDialog = false;
	/**
	 * True while a stored account that still has an email is being moved to phone login; it
	 * decides which branches tryToSignIn and onActivityResult take.
	 */
	private boolean isConverting;
	/**
	 * Guards showInterstitial, so ads are created once per activity instance even though onBound
	 * can run many times.
	 */
	private boolean isFirstTime=true;

	@Override
	protected void onPlusClientSignIn() {
		// The legacy Plus sign-in flow runs only for a first-time login status; every other status
		// ignores this callback.
		if(appInfo.getLoginStatus() == Finals.LoginStatus.FIRST_TIME) {
			service.setCurrentGoogleApiClient(getGoogleApiClient());
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
					!= PackageManager.PERMISSION_GRANTED) {
				// Without GET_ACCOUNTS the account name cannot be read, so this only requests it
				// (request code 3333) and loads nothing on this call.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.GET_ACCOUNTS},
						3333);
			} else {
				final PersonPFP currentAccount;
				currentAccount = new PersonPFP(
						Plus.AccountApi.getAccountName(service.getCurrentGoogleApiClient()));
				currentAccount.setCountry(getResources().getConfiguration().locale.getCountry());

				// The account is stored early with false, then stored again with true only after
				// the friends list has been filled in.
				service.setCurrentAccount(currentAccount, false);

				Plus.PeopleApi.load(getGoogleApiClient(), "me")
						.setResultCallback(new ResultCallback<People.LoadPeopleResult>() {

							@Override
							public void onResult(People.LoadPeopleResult peopleResult) {
								if (peopleResult.getPersonBuffer() != null) {
									// Takes the first person in the buffer returned for "me" as
									// the signed-in user.
									currentPerson = peopleResult.getPersonBuffer().get(0);
									currentAccount.setPerson(currentPerson);

									service.setCurrentAccount(currentAccount, false);

									updateUI();

									//Get other friends list
									Plus.PeopleApi.loadVisible(service.getCurrentGoogleApiClient(), null)
											.setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
												@Override
												public void onResult(People.LoadPeopleResult peopleData) {
													if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
														PersonBuffer personBuffer = peopleData
																.getPersonBuffer();
														try {
															int count = personBuffer.getCount();
															// Each visible person's id is appended to the
															// account's friends list; the finally block closes
															// the buffer even if reading an entry throws.
															for (int i = 0; i < count; i++) {
																currentAccount.getUser_friends()
																		.add(personBuffer.get(i).getId());
															}
														} finally {
															personBuffer.close();
														}
														service.setCurrentAccount(currentAccount, true);
													}
												}
											});

								}
							}
						});
			}
		}
	}


	@Override
	protected void onPlusClientBlockingUI(boolean show) {
		showProgress(baseLayout, progressBar, show);
	}

	@Override
	protected void updateUI() {
		// A pending dialog-initiated login moves straight to the publishing screen and then starts
		// phone login; the flag is cleared first so this happens only once.
		if(appInfo.isLoggedIn()) {
			if(isLoggingFromDialog()) {
				setLoggingFromDialog(false);

				Bundle bundle = new Bundle();
				bundle.putBoolean("NewGame", true);

				Intent intent = new Intent(this, ActivityPFP.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, ActivityPFP.INTENT_PFP);

				onLoginClick();
			}
			if(fragmentDrawer!=null)
				fragmentDrawer.setLoggedIn();
		}else {
			// The stored account is cleared only when the drawer exists, because both steps sit
			// inside this null check.
			if(fragmentDrawer!=null) {
				fragmentDrawer.setLoggedOut();
				service.setCurrentAccount(null, false);
			}
		}

		if(menuscoreboard!=null)
			menuscoreboard.setLoggedIcons
					(appInfo.isLoggedIn(), service.isPublishing(), getCurrentSportNum());

		// Rebuilds the options menu, which recreates MenuScoreboard through onCreateOptionsMenu.
		invalidateOptionsMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// AppInfo is initialised before anything else, because updateUI at the end of this method
		// reads its login state.
		appInfo = AppInfo.getInstance();
		appInfo.init(this);
		intentMyService = new Intent(getBaseContext(), ServicePFP.class);
		super.onCreate(savedInstanceState);
		FlurryIDCode = getString(R.string.__FlurryIDCode);
		isFree = getString(R.string.__isFree);

		sqlmanager = new SqlManager(this);

		// Analytics and the Presage SDK are started only in the free build.
		if (isFree()) {
			FirebaseAnalytics.getInstance(this);
			Presage.getInstance().setContext(getBaseContext());
			Presage.getInstance().start();
		}

		updateUI();
	}

	protected void init() {
	}

	protected void onStart() {
		super.onStart();

		flurryLib.start();
	}

	protected void onStop() {
		flurryLib.stop();

		super.onStop();
	}

	@SuppressWarnings("deprecation")
	protected void onPause() {
		// The scoreboard is hidden on every pause and shown again at the end of onBound.
		scoreboard.setVisibility(false);

		// State is saved only while bound to the service. The history update is forced through the
		// dirty flag.
		if (bound) {
			savePrefs();
			wasChronoON = scoreboard.chronoIsActive();
			toBeUpdate=true;
			updateScoreboardData();
			isFullScreen = device.isFullScreen();
		}
		super.onPause();
	}

	public void savePrefs() {
		// Snapshots the score, fouls, timeouts, timer, period and shot clock; team names are kept
		// per sport number.
		if (preferences != null) {
			preferences.setKilledScoreA(scoreboard.getPuntiA());
			preferences.setKilledScoreB(scoreboard.getPuntiB());
			preferences.setKilledFoulsA(scoreboard.getFoulsA());
			preferences.setKilledFoulsB(scoreboard.getFoulsB());
			preferences.setKilledTimeoutA(scoreboard.getElementTimeoutA());
			preferences.setKilledTimeoutB(scoreboard.getElementTimeoutB());
			preferences.setKilledTimer(scoreboard.getChrono());
			preferences.setKilledPeriod(scoreboard.getElementPeriod());
			preferences.setKilledSecPerPossession(scoreboard.getShotTime());
			preferences.setKilledNameA(getCurrentSportNum(), scoreboard.getNameA());
			preferences.setKilledNameB(getCurrentSportNum(), scoreboard.getNameB());
		}
	}

	protected void updateScoreboardData() {
		// Runs the history update at most once per change: the flag is cleared after the push.
		if(toBeUpdate) {
			scoreboard.eventHistory.updateScoreboardData();

			toBeUpdate = false;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case ActivityChangeSport.INTENT_SPORT:
				if (resultCode == Activity.RESULT_OK) {
					String sportName =  data.getAction();
					ChangeSport changeSport = new ChangeSport(ActivityScoreboard.this);
					changeSport.goTo(sportName,
							PreferencesManager.getSportName(this,getCurrentSportNum()));
				}
				break;
			// Request code 2 comes from onSettings: the service is restarted, rebound and given
			// fresh data, and the display toggles are reapplied.
			case 2:
				startService(intentMyService);
				onBound();
				if(service!=null) {
					service.pushPFPData();
				}
				refresh();
				toBeUpdate = true;
				break;
			case ActivityPFP.INTENT_PFP:
				// A successful publishing screen starts the publication; its start time is stored
				// so onBound can warn about publications older than five hours.
				if(resultCode == Activity.RESULT_OK) {
					service.publishGame(true);
					toBeUpdate = true;

					preferences.setPFP_StartPublishing(System.currentTimeMillis());

					fragmentDrawer.setUp(
							(DrawerLayout) findViewById(R.id.drawer_layout),
							service.preferences.getCurrentSportNum(), isFree(),
							service.isPublishing(), preferences.getPfp_WebKeyPartita());
				}
				// Names are reloaded whatever the result, since the publishing screen may have
				// changed them.
				getNames();
				break;
			case Finals.SIGNIN_REQUESTED:
				if (resultCode == Activity.RESULT_OK) {
					tryToSignIn();
				} else {
					// A cancelled sign-in during conversion restarts phone login, so conversion
					// cannot be skipped this way.
					if(isConverting) {
						CustomPhoneAuthButton.doLogin(this);
					}
				}
				break;
			default:
				// Any other request code is passed to the image crop helper along with the profile
				// dialog.
				ImageCropHelper.manageResultImageCrop(requestCode, resultCode, data, this,dialogEditProfile);
				break;
		}
		// These run after every result, whichever case matched.
		updateScoreboardData();
		updateUI();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is built only once preferences exist, that is after the service binding; before
		// that, menuscoreboard stays null.
		if(preferences != null) {
			menuscoreboard = new MenuScoreboard
					(menu, isFree(), this, this.scoreboard, service,
							getGoogleApiClient().isConnected(), getCurrentSportNum());
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return menuscoreboard.itemSelected(item.getItemId());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back undoes the last event while history has entries. With firstEmptyEvent at 0 or less
		// it sends the app to the background instead of finishing it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (scoreboard.eventHistory.firstEmptyEvent() <= 0) {
				moveTaskToBack(true);
			} else {
				scoreboard.undo();
				scoreboard.refresh();
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			// Before Honeycomb the hardware menu key opens the scoreboard menu button. On later
			// versions it only leaves fullscreen when the action bar is hidden, then falls through
			// to the default handling.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
				scoreboard.menubutton.onClick(null);
				return true;
			} else {
				if(!getSupportActionBar().isShowing()){
					device.setNoFullScreen();
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void refresh() {
		// Shows or hides the timeout, fouls and shot clock panels to match the active preferences;
		// does nothing without a scoreboard.
		if(scoreboard != null) {
			if (preferences.isActiveTimeoutOn()) {
				scoreboard.setParamTimeoutShow();
			} else {
				scoreboard.setParamTimeoutHide();
			}
			if (preferences.isActiveFoulsOn()) {
				scoreboard.setParamFoulsShow();
			} else {
				scoreboard.setParamFoulsHide();
			}

			if(preferences.isActiveSecondsPerPossessionON()) {
				scoreboard.setParamShotShow();
			} else {
				scoreboard.setParamShotHide();
			}
		}
	}

	protected void getNames() {
		if (service != null) {
			// Restores both team names saved for the current sport, then pushes them through the
			// service.
			scoreboard.setNameA(service.getPreferences().getKilledNameA(getCurrentSportNum()));
			scoreboard.setNameB(service.getPreferences().getKilledNameB(getCurrentSportNum()));
			service.pushPFPData();
		}
	}

	protected void resumeFromKill(){
		scoreboard.setPuntiA(preferences.getKilledScoreA());
		scoreboard.setPuntiB(preferences.getKilledScoreB());
		scoreboard.setFoulsA(preferences.getKilledFoulsA());
		scoreboard.setFoulsB(preferences.getKilledFoulsB());
		// The chrono is capped at the period length in milliseconds. With 600 seconds per period,
		// any chrono above 600000 is set to 600000.
		if(scoreboard.getChrono() > (preferences.getActiveSecPerPeriod()*1000)) {
			scoreboard.setChrono(preferences.getActiveSecPerPeriod()*1000);
		}
		scoreboard.setElementTimeoutA(preferences.getKilledTimeoutA());
		scoreboard.setElementTimeoutB(preferences.getKilledTimeoutB());
		scoreboard.setElementPeriod(preferences.getKilledPeriod());
		// When the chrono was running at pause time, the saved timer and shot clock are not
		// reapplied.
		if(!wasChronoON){
			scoreboard.setChrono(preferences.getKilledTimer());
			scoreboard.setShotTime(preferences.getKilledSecPerPossession());
		}
	}

	public boolean isFree() {
		// The build counts as free unless the string resource equals this exact literal.
		return isFree.contentEquals("OkJonny") ? false : true;
	}

	public ServicePFP getService() {
		return service;
	}

	public SqlManager getSQLManager() {return sqlmanager;}

	protected void onBound() {
		super.onBound();
		appInfo.preferences = preferences;
		// Loads the stored user. When none exists, an anonymous one keyed by the device's
		// ANDROID_ID is created and saved right away.
		appInfo.currentUser = preferences.getPFP_CurrentAccount();
		if(appInfo.currentUser == null) {
			appInfo.currentUser = new PersonPFP();
			appInfo.currentUser.setDeviceId(Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID));
			preferences.setPFP_CurrentAccount(appInfo.currentUser);
		}

		// A stored email marks an account made with the older login, so the conversion dialog is
		// shown.
		if(!Utils.isNullOrWhiteSpaces(appInfo.currentUser.getEmail())) {
			isConverting = true;
			startDialogConversion();
		}
		switch(appInfo.getLoginStatus()) {
			// A pending phone login is completed. Once a token has been received, the profile
			// editor opens instead, sized to wrap its content.
			case PHONE_LOGIN:
				tryToSignIn();
				break;
			case TOKEN_RECEIVED:
				dialogEditProfile = new DialogEditProfile(ActivityScoreboard.this,false);
				dialogEditProfile.show();
				dialogEditProfile.getWindow().setLayout
						(GridLayout.LayoutParams.WRAP_CONTENT,GridLayout.LayoutParams.WRAP_CONTENT);
				if(fragmentDrawer!=null)
					fragmentDrawer.setLoggedIn();
				break;
		}

		if (preferences != null) {
			if (preferences.isCookiesToBeAccepted()) {
				new AlertDialog.Builder(ActivityScoreboard.this)
						.setTitle(R.string.dialog_cookies_title)
						.setMessage			(R.string.dialog_cookies_message)
						.setNeutralButton	(R.string.dialog_cookies_accept ,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										preferences.setCookiesToBeAccepted(false);
									}
								})
						.show();
			}
			// On first run the current version's news is marked seen and the help dialog shows.
			// Later runs show the new-version dialog once for each version whose news flag is
			// still "NO".
			if (preferences.isFirstTime()) {
				preferences.setFirstTime(false);
				preferences.setPrefNews(Device.getVersionName(this), "SI");

				new DialogHelp(ActivityScoreboard.this).show();
			}else{
				if(preferences.getPrefNews(Device.getVersionName(ActivityScoreboard.this)).equals("NO")) {
					preferences.setPrefNews(Device.getVersionName(ActivityScoreboard.this), "SI");
					new DialogNewVer(ActivityScoreboard.this).show();
				}
			}
		}

		service.setCurrentSport(SportNum);

		onSetupDrawer();

		if(service!=null) {
			service.pushPFPData();
			if(preferences!=null) {
				// The drawer shows the current sport name in upper case, and only when preferences
				// are present.
				fragmentDrawer.setSport(service.preferences.getCurrentSportName().toUpperCase());
			}
		}

		service.pushPFPData();

		// The event history and the menu need the service to push data, so they get it here once
		// the binding exists.
		scoreboard.eventHistory.setService(service);
		if(menuscoreboard!=null)
			menuscoreboard.setService(service);

		if (isFullScreen) {
			device.setFullScreen();
		}

		scoreboard.setVisibility(true);

		updateUI();

		service.setPulsanteMenu(pulsanteMenu);


		if(service.isPublishing()) {
			// 5 * 60 * 60 * 1000 is 18000000 ms, five hours. A publication older than that offers
			// to end it and start a new game.
			if((System.currentTimeMillis() - preferences.getPFP_StartPublishing()) >= (5 * 60 * 60 *1000)) {
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setTitle(R.string.DialogTitleTerminoPubblicazioneVecchia);
				dialog.setMessage(getString(R.string.DialogTerminoPubblicazioneVecchia));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.DialogTerminoPubblicazioneVecchiaOK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Confirming stops publishing, clears the game UUID for this
								// sport, resets the scoreboard and pushes the new state.
								service.setPublishing(false);
								onSetupDrawer();
								FlurryAgent.logEvent("Nuova Partita");
								service.preferences.setPFP_GameUUID(service.getCurrentSportNum(), "");
								scoreboard.newGame();
								service.pushPFPData();
							}
						});
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.DialogTerminoPubblicazioneVecchiaCancel),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}});

				dialog.show();
			}
		}


		// Ads are set up last, after the screen is fully wired.
		showInterstitial();
	}

	private void startDialogConversion() {
		// The dialog cannot be cancelled. Its neutral button reopens it after launching the info
		// link, so the only way out is the OK button, which starts phone login.
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setMessage("Dear user, starting from this version the Google Authentication will not be longer supported. To ensure a better security, only phone login is now accepted. Only few steps and all will be done...")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						onLoginClick();
					}
				})
				.setNeutralButton("About My LiveScore", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						startActivity(
								new Intent(Intent.ACTION_VIEW)
										.setData(Uri.parse(getString(R.string._MlsUrl)))
						);
						startDialogConversion();
					}
				})
				.show();
	}

	private void showInterstitial() {
		if (isFree()) {
			// Clearing the flag first stops later onBound calls from creating a second banner and
			// interstitial.
			if(isFirstTime) {
				isFirstTime=false;
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayoutADS);
				adsManager = new AdsManager(this);
				adsManager.adsBanner(linearLayout, AdSize.SMART_BANNER, getString(R.string.__AdmobIDCode));
				adsManager.adsInterstitial(getString(R.string.__AdmobIDCodeInterstitial));

				flagExitBanner = true;

				final String TAG = "PRESAGE";
				// The Presage handler only logs each ad lifecycle event.
				Presage.getInstance().adToServe(new IADHandler() {
					@Override
					public void onAdAvailable() {
						Log.i(TAG, "ad available");
					}

					@Override
					public void onAdNotAvailable() {
						Log.i(TAG, "no ad available");
					}

					@Override
					public void onAdLoaded() {
						Log.i(TAG, "an ad in loaded, ready to be shown");
					}

					@Override
					public void onAdDisplayed() {
						Log.i(TAG, "ad displayed");
					}

					@Override
					public void onAdClosed() {
						Log.i(TAG, "ad closed");
					}

					@Override
					public void onAdError(int errorCode) {
						Log.i(TAG, String.format("error with code %d", errorCode));
					}
				});
			}
		}
	}

	protected int getCurrentSportNum(){
		return preferences.getCurrentSportNum();
	}

	protected void setSirene(){
		int siren;
		// The end-of-period sound maps to siren value 1 and the end-of-possession sound to buzzer
		// value 4; either becomes 0 when disabled. The buzzer is set only when a shot timer
		// exists.
		if(preferences.isActiveSoundEndOfPeriod()){
			siren = 1;
		}else{
			siren = 0;
		}
		scoreboard.setSirena(siren);
		if(scoreboard.shotTimer!=null){
			if(preferences.isActiveSoundEndPossession()){
				siren = 4;
			}else{
				siren = 0;
			}

			scoreboard.shotTimer.setBuzzer(siren);
		}
	}

	@Override
	public void onChronoManualChange(ElementChronometer e, long currentTime, long oldChrono) {
		toBeUpdate = true;
		// Both tests use non-short-circuit operators, but the results are plain booleans. A manual
		// edit of a chrono still at 0 in period 1, or in the period after the last one (number of
		// periods + 1), sets the new default length for that period kind.
		if (((scoreboard.getElementPeriod() == 1) | (scoreboard.getElementPeriod() ==
				preferences.getActiveNumOfPeriod() + 1)) & oldChrono == 0) {
			// The edited time is stored in seconds. For example, currentTime 480000 becomes 480,
			// saved as seconds per period in period 1 or per overtime otherwise.
			int newTime = (int) (currentTime / 1000);
			if (scoreboard.getElementPeriod() == 1) {
				preferences.setActiveSecPerPeriod(newTime);
			} else {
				preferences.setActiveSecPerOvertime(newTime);
			}
			// After the preference changes, the chrono is reset and a pause, save and rebind cycle
			// runs so every element reloads with the new length.
			e.reset();
			onPause();
			preferences.writeToDevice();
			onBound();
		} else {
			// In every other case the chrono becomes the active length minus the edited time. With
			// 600 active seconds and currentTime 150000, it is set to 450000.
			scoreboard.setChrono((scoreboard.chronoActiveSec() * 1000) - currentTime);
		}
	}

	public void onSetupDrawer() {
		// set up the drawer
		fragmentDrawer = (FragmentDrawer)
				getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
		if(fragmentDrawer!=null) {
			fragmentDrawer.setInterfaceListener(this);
			fragmentDrawer.setUp(
					(DrawerLayout) findViewById(R.id.drawer_layout),
					service.preferences.getCurrentSportNum(), isFree(),
					service.isPublishing(), preferences.getPfp_WebKeyPartita()
			);
			service.pfpSync.setInterfaceListener(fragmentDrawer);
			service.pushPFPData();
		}
		updateUI();
	}

	@Override
	public void onCreateOptMenu(Menu menu) {

	}

	@Override
	public void onNewGame() {
		// A confirmation dialog; nothing is reset unless the positive button is pressed.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.MenuNuovaPartita);
		dialog.setMessage(getString(R.string.DialogSeiSicuroNuovaPartita));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (isFree()) {
							// adsManager is created in showInterstitial, which runs in free builds
							// at the end of onBound.
							adsManager.adsInterstitialShow();
						}
						FlurryAgent.logEvent("Nuova Partita");
						// A new game clears the game UUID, the web key and the drawer's web id,
						// and stops publishing, before the scoreboard is reset and pushed.
						service.preferences.setPFP_GameUUID(service.getCurrentSportNum(), "");
						preferences.setPfp_WebKeyPartita("");
						fragmentDrawer.setWebID("");
						service.setPublishing(false);
						scoreboard.newGame();
						service.pushPFPData();

						if(getCurrentSportNum() == 0) {
							int newAppRefused = preferences.getNewAppRefused();

							// The suggestion appears only for sport 0 while the refusal count is
							// below 3. Each cancel adds 1, so after the third refusal (count 3) it
							// is never shown again.
							if (newAppRefused < 3) {
								AlertDialog suggestionDialog = new AlertDialog.Builder
										(ActivityScoreboard.this).create();
								suggestionDialog.setTitle(R.string.DialogSuggestionTitle);
								suggestionDialog.setMessage(getString(R.string.DialogSuggestionDescription));
								suggestionDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												startActivity(new Intent(Intent.ACTION_VIEW,
														Uri.parse("https://app-link.example/suggestion")));
											}
										});
								suggestionDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												preferences.setNewAppRefused(preferences.getNewAppRefused() + 1);
											}
										});

								suggestionDialog.show();
							}
						}
					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.show();
	}

	@Override
	public void onStopPublishing() {
		// Acts only with a bound service that is publishing. On confirm it flushes history, ends
		// the publication, refreshes the drawer and clears the game UUID.
		if(service != null) {
			if (service.isPublishing()) {
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setTitle(R.string.MenuTerminaPubblicazione);
				dialog.setMessage(getString(R.string.DialogSeiSicuroTerminaPubblicazione));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								FlurryAgent.logEvent("Partita Terminata");
								scoreboard.eventHistory.updateScoreboardData();

								service.publishGame(false);
								service.setPublishing(false);
								service.pushPFPData();
								onSetupDrawer();
								service.preferences.setPFP_GameUUID(service.getCurrentSportNum(), "");
							}
						});
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});

				dialog.show();
			}
		}
	}

	@Override
	public void onNoLoggedShare() {
		FlurryAgent.logEvent("Share with....");
		DialogShare dialog = new DialogShare(this);
		dialog.setScoreboard(scoreboard);
		dialog.show();
	}

	@Override
	public void onLoggedShare() {
		// The publishing screen opens directly while publishing or when no web key exists.
		// Otherwise the user chooses between republishing, which clears the key, and starting a
		// new game.
		if (service.isPublishing()
				|| preferences.getPfp_WebKeyPartita() == null
				|| preferences.getPfp_WebKeyPartita().isEmpty()
				) {
			startActivityPFP();
		}else{
			AlertDialog dialog = new AlertDialog.Builder(ActivityScoreboard.this)
					.setTitle(R.string.dialog_already_published_title)
					.setMessage(R.string.dialog_already_published_message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									preferences.setPfp_WebKeyPartita("");
									startActivityPFP();
								}
							})
					.setNegativeButton(R.string.MenuNuovaPartita,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									ActivityScoreboard.this.onNewGame();
								}
							})
					.create();
			dialog.show();
		}
	}

	private void startActivityPFP() {
		if (!service.isPublishing()) {
			FlurryAgent.logEvent("Share with playfairplay");
		}

		bundle = new Bundle();
		// NewGame is true exactly when nothing is being published yet; the share event is logged
		// only in that case.
		bundle.putBoolean("NewGame",
				!service.isPublishing());

		Intent intent = new Intent(this, ActivityPFP.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, ActivityPFP.INTENT_PFP);
	}

	@Override
	public void onLoginClick() {
		service.setLoginButtonPressed(true);
		CustomPhoneAuthButton.doLogin(ActivityScoreboard.this);
	}

	@Override
	public void onLogoutClick() {
		// Logout is allowed only when canExit finds no pending data and no active publication.
		if(canExit()) signOut();
	}

	@Override
	public void onDrawerTopClick() {
		// The settings link opens a separate installed app when present; otherwise a dialog offers
		// the link from the _MlsUrl resource.
		if(Utils.isAppInstalled(this, "net.playfairplay.app")) {
			startActivity(getPackageManager().getLaunchIntentForPackage("net.playfairplay.app"));
		}else {
			new AlertDialog.Builder(this)
					.setMessage("Is possible to change this settings only with the new My Livescore App")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							startActivity(
									new Intent(Intent.ACTION_VIEW)
											.setData(Uri.parse(getString(R.string._MlsUrl)))
							);
						}
					})
					.show();
		}
	}

	@Override
	public void onSettings() {
		FlurryAgent.logEvent("Opzioni");

		bundle = new Bundle();
		// The scoreboard supplies its own preference layout. Request code 2 is handled in
		// onActivityResult, which restarts and rebinds the service.
		bundle.putInt("prefResource",scoreboard.getPrefsResource());
		Intent intent = new Intent(this, ActivityPreferences.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onExit() {
		FlurryAgent.logEvent("Exit");
		// The chrono is stopped and the task is sent to the background; the activity is not
		// finished.
		scoreboard.stopChrono();
		moveTaskToBack(true);
	}

	@Override
	public void onChangeSport() {
		// Changing sport has the same guard as logout; the chosen sport comes back through
		// onActivityResult as the intent action.
		if(canExit())
			startActivityForResult(
				new Intent(this, ActivityChangeSport.class),
				ActivityChangeSport.INTENT_SPORT
		);
	}

	/**
	 * Same effect as setLoggingFromDialog; both write the same field.
	 */
	public void setIsLoggingFromDialog(boolean loggingFromDialog) {
		isLoggingFromDialog = loggingFromDialog;
	}

	public boolean isLoggingFromDialog() {return isLoggingFromDialog;}

	public void setLoggingFromDialog(boolean b) {
		isLoggingFromDialog = b;
	}

	public Boolean canExit() {
		// Returns true only when the sync queue holds nothing and no game is being published. Each
		// blocked case shows its own toast and returns false.
		if(service.pfpSync.sqlmanager.thereIsSomething(SqlBase.TYPE_NO_TYPE))  {
			Toast.makeText(this, getString(R.string.toast_wait_for_data_empty), Toast.LENGTH_LONG).show();
		}else{
			if(!service.isPublishing()) {
				return true;
			}else{
				Toast.makeText(this, getString(R.string.toast_please_end_publishing_game), Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}

	private void tryToSignIn(){
		FirebaseUser firebaseUser = appInfo.firebaseAuth.getCurrentUser();

		// The user id is the Firebase uid prefixed with "D". Phone, country and language come from
		// the Firebase user and the device locale.
		appInfo.currentUser.setUser_id("D"+firebaseUser.getUid());
		appInfo.currentUser.setPhone(firebaseUser.getPhoneNumber());
		appInfo.currentUser.setCountry(getResources().getConfiguration().locale.getCountry());
		appInfo.currentUser.setLanguage(Locale.getDefault().getLanguage());
		// During conversion the account is saved before the device id is set, so the id reaches
		// storage only with the later save after a successful sign-in. A normal sign-in clears the
		// cover url before saving.
		if(isConverting) {
			appInfo.preferences.setPFP_CurrentAccount(appInfo.currentUser);
			appInfo.currentUser.setDeviceId(Settings.Secure.getString(getApplicationContext().
					getContentResolver(), Settings.Secure.ANDROID_ID));
		} else {
			appInfo.currentUser.setCover_url(null);
			appInfo.preferences.setPFP_CurrentAccount(appInfo.currentUser);
		}

		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				// Api.signIn runs off the main thread; the result is handled back on the main
				// thread in onPostExecute.
				return Api.signIn(ActivityScoreboard.this,isConverting);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					// Success only counts once the status reaches TOKEN_RECEIVED or COMPLETED.
					// Removing the email here stops onBound from starting conversion again.
					if (appInfo.getLoginStatus() == Finals.LoginStatus.TOKEN_RECEIVED ||
							appInfo.getLoginStatus() == Finals.LoginStatus.COMPLETED) {

						boolean wasConverting = isConverting;
						isConverting = false;
						appInfo.currentUser.setEmail(null);
						appInfo.preferences.setPFP_CurrentAccount(appInfo.currentUser);

						fragmentDrawer.setLoggedIn();
						if(wasConverting) {
							new AlertDialog.Builder(ActivityScoreboard.this)
									.setTitle("Account upgraded with success")
									.setMessage("Congratulations! Now you can use your phone login on all the playfairplay products and also in the new app My LiveScore.")
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											// After an upgrade, the profile editor opens only if
											// the profile is still incomplete, which is the
											// TOKEN_RECEIVED status.
											if (appInfo.getLoginStatus() ==
													Finals.LoginStatus.TOKEN_RECEIVED) {
												dialogEditProfile =
														new DialogEditProfile(ActivityScoreboard.this, false);
												dialogEditProfile.show();
												dialogEditProfile.getWindow().setLayout
														(GridLayout.LayoutParams.WRAP_CONTENT, GridLayout.LayoutParams.WRAP_CONTENT);
											}
										}
									})
									.setNeutralButton("About My LiveScore", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											startActivity(
													new Intent(Intent.ACTION_VIEW)
															.setData(Uri.parse(getString(R.string._MlsUrl)))
											);
										}
									})
									.show();
						}else {
							dialogEditProfile =
									new DialogEditProfile(ActivityScoreboard.this, false);
							dialogEditProfile.show();
							dialogEditProfile.getWindow().setLayout
									(GridLayout.LayoutParams.WRAP_CONTENT, GridLayout.LayoutParams.WRAP_CONTENT);
						}
					}
				} else {
					Toast.makeText(ActivityScoreboard.this,
							R.string.toast_network_unavailable_on_login, Toast.LENGTH_SHORT).show();
					// A failed sign-in during conversion brings the conversion dialog back. The
					// progress bar is hidden on both paths.
					if(isConverting) startDialogConversion();
				}
				progressBar.setVisibility(View.GONE);
			}
		}.execute();
	}

	protected void onResume() {
		super.onResume();
		// Each resume with a completed login refreshes the profile from the server on a
		// SerialAsyncTask.
		if (appInfo.isLoggedIn() && appInfo.getLoginStatus() == Finals.LoginStatus.COMPLETED) {
			new SerialAsyncTask<Void, Void, ModelsApiUserGet>() {
				@Override
				protected ModelsApiUserGet doInBackground(Void... voids) {
					return Api.userGet();
				}

				@Override
				protected void onPostExecute(ModelsApiUserGet classApiUserGet) {
					// A null response leaves the stored user unchanged. Otherwise first name,
					// family name, avatar and cover are copied into name, motto, avatar and cover,
					// then saved.
					if (classApiUserGet != null) {
						appInfo.currentUser.setName(classApiUserGet.getUser().getFirstName());
						appInfo.currentUser.setMotto(classApiUserGet.getUser().getFamilyName());
						appInfo.currentUser.setAvatar_url(classApiUserGet.getUser().getAvatarUrl());
						appInfo.currentUser.setCover_url(classApiUserGet.getUser().getCoverUrl());
						appInfo.preferences.setPFP_CurrentAccount(appInfo.currentUser);
						if(fragmentDrawer != null) {
							fragmentDrawer.setLoggedIn();
						}
					}
				}
			}.execute();
		}
	}
}
