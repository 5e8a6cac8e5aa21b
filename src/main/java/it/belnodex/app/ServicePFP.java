/*
 * Android service that queues records for later sending and hands them to pfpSync to push. Game
 * posts and comments are turned into JSON, stored as rows in the SQLite table through SqlManager,
 * and then followed by a pushPFPData call. onCreate opens the database and builds pfpSync. Each
 * onStartCommand reloads the inherited preferences and reopens the database, and it pushes only
 * after setPulsanteMenu has supplied a view. Location callbacks keep the last coordinates, which
 * getJSONGame copies into each game post.
 */
package it.belnodex.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import it.belnodex.lib.Device;
import it.belnodex.lib.ServiceWithActivity;
import it.belnodex.models.Comment;
import it.belnodex.models.PersonPFP;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class	ServicePFP extends ServiceWithActivity implements LocationListener {
	String							ns = Context.NOTIFICATION_SERVICE;
	SqlManager						sqlmanager;
	public PFPSync					pfpSync;
	NotificationManager 			notificationManager;
	Notification 					notification;
	PendingIntent 					contentIntent;
	Boolean							notificationIsGreen = true;
	//location
	private GoogleApiClient currentGoogleApiClient;
	/**
	 * Both coordinates stay 0.0 until the first onLocationChanged, so a game built before any fix
	 * sends "lat" and "lng" as "0.0".
	 */
	private double latituteField = 0.0;
	private double longitudeField = 0.0;
	private String provider;

	/**
	 * Gates setCurrentAccount: while false, a non-null account is never stored.
	 */
	private boolean loginButtonPressed = false;

    private ImageView pulsanteMenu;

	@Override
	public void onCreate() {
		super.onCreate();
		// SqlManager.open retries up to 30 times with 300 ms pauses, so this can block about 9
		// seconds if the database stays unavailable.
		sqlmanager = new SqlManager(this);
		sqlmanager.open();
		latituteField = 0.0;
		longitudeField = 0.0;
		pfpSync = new PFPSync(this);
		contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, ActivityEula.class), 0);
	}

	@Override
	public void onDestroy() {
		// SqlManager.close retries up to 27 times, 200 ms apart, before the service is torn down.
		sqlmanager.close();
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// Preferences are reloaded on each start, so values written by other components since the
		// last start are seen here.
		preferences.readFromDevice(this);
		sqlmanager.open();
		if (notificationManager == null)
			notificationManager = (NotificationManager) getSystemService(ns);
		super.onStartCommand(intent, flags, startId);
		// Pushing waits until a pulsanteMenu view has been registered through setPulsanteMenu.
		if (pulsanteMenu != null)
			pushPFPData();
		// The system will not recreate this service after killing it unless start intents are
		// still pending.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		preferences.readFromDevice(this);
		return super.onBind(intent);
	}
	@Override
	public boolean onUnbind(Intent intent) {
		// Preferences changed while a client was bound are persisted when it unbinds.
		preferences.writeToDevice();
		return super.onUnbind(intent);
	}

	public	void pushPFPData() {
		pfpSync.pushPFPData();
	}


	/**
	 * Does nothing unless publishing is on for the current sport. Otherwise it queues one
	 * TYPE_GAME_POST (10) row keyed by the game UUID and pushes.
	 */
	public	void publishGame(boolean isLive) {
		if (isPublishing()) {
			sqlmanager.appendPFP(SqlBase.TYPE_GAME_POST, preferences.getPFP_GameUUID(getCurrentSportNum()), getJSONGame(isLive).toString());
			pushPFPData();
		}
	}

	/**
	 * AppInfo's currentUser must be non-null, since getCountry is called on it. A JSONException is
	 * only printed, so the object returned can be partly filled.
	 */
	public JSONObject getJSONGame(boolean isLive) {
		PersonPFP myAcc = AppInfo.getInstance().currentUser;
		JSONObject o = new JSONObject();
		try {
			o.put("uid", preferences.getPFP_GameUUID(getCurrentSportNum()));
			o.put("sport_slug", PreferencesManager.getSportSlug(preferences.getCurrentSportNum()));
			o.put("created_source", getPackageName() + " Ver. " + Device.getVersionName(this));
			o.put("country", myAcc.getCountry());
			o.put("lat", String.valueOf(getLatitude()));
			o.put("lng", String.valueOf(getLongitude()));
			o.put("team_a", preferences.getKilledNameA(getCurrentSportNum()));
			o.put("team_b", preferences.getKilledNameB(getCurrentSportNum()));
			// Non-official games still carry the "category" and "phase" keys, with empty strings.
			if (preferences.isPFP_Official(getCurrentSportNum())) {
				o.put("official", true);
				o.put("category", preferences.getPFP_Category(getCurrentSportNum()));
				o.put("phase", preferences.getPFP_Phase(getCurrentSportNum()));
			} else {
				o.put("official", false);
				o.put("category", "");
				o.put("phase", "");
			}
			o.put("name", preferences.getPFP_CompetitionName(getCurrentSportNum()));
			o.put("live", isLive);
			o.put("temp_gameupdated_at",System.currentTimeMillis());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public	boolean isPublishing() {
		return (preferences.isPFP_IsPublishedOnPFP(getCurrentSportNum()));
	}

	/**
	 * v must not be null, because the comparison unboxes it. Turning publishing off also clears
	 * the comment team, and both changes are written at once.
	 */
	public	void	setPublishing(Boolean v) {
		preferences.setPFP_IsPublishedOnPFP(getCurrentSportNum(), v);
		if (v == false)
			preferences.setPFP_CurrentTeamForComment("");
		preferences.writeToDevice();
	}

	public double getLatitude() {
		return latituteField;
	}

	public double getLongitude() {
		return longitudeField;
	}

	@Override
	public void	onLocationChanged(Location location) {
		latituteField = location.getLatitude();
		longitudeField = location.getLongitude();
	}


	@Override public void	onStatusChanged(String provider, int status, Bundle extras) {}
	@Override public void	onProviderEnabled(String provider) {}
	@Override public void	onProviderDisabled(String provider) {}

	public void		appendPFP(int type, String uuid, String jsonstring) {
		sqlmanager.appendPFP(type, uuid, jsonstring);
	}

	//GET notificationIsGreen
	public	Boolean getnotificationIsGreen() {
		return notificationIsGreen;
	}
	public	void setnotificationIsGreen(Boolean value) {
		notificationIsGreen = value;
	}

	// GET current Sport
	public String getCurrentSport(){
		return preferences.getCurrentSport();
	}

	public void setCurrentSport(String Sport){
		preferences.setCurrentSport(Sport);
		preferences.writeToDevice();
	}
	public int getCurrentSportNum(){
		return preferences.getCurrentSportNum();
	}

	/**
	 * Cases: a null acc clears the account. If the login button was not pressed, nothing is
	 * stored. With forceConfirmed, acc is stored and the flag is reset. Otherwise acc is stored
	 * only when its email is non-empty and differs from the current user's, and it takes that
	 * user's id. For example, if the current user and acc both have the same email, nothing
	 * changes. A push happens in every case.
	 */
	public	void setCurrentAccount(PersonPFP acc, boolean forceConfirmed) {

		if (acc == null) {
			preferences.setPFP_CurrentAccount(null);
		} else if(isLoginButtonPressed()) {
			if (forceConfirmed) {
				preferences.setPFP_CurrentAccount(acc);
				setLoginButtonPressed(false);
			} else {
				PersonPFP myAcc = AppInfo.getInstance().currentUser;
				if (!acc.getEmail().isEmpty() &&
						(myAcc == null || !acc.getEmail().equals(myAcc.getEmail()))) {
					if (myAcc != null)
						acc.setUser_id(myAcc.getUser_id());
					preferences.setPFP_CurrentAccount(acc);
				}
			}
		}

		pushPFPData();
	}

	public GoogleApiClient getCurrentGoogleApiClient() {
		return currentGoogleApiClient;
	}

	public void setCurrentGoogleApiClient(GoogleApiClient currentGoogleApiClient) {
		this.currentGoogleApiClient = currentGoogleApiClient;
	}

	public boolean isLoginButtonPressed() {
		return loginButtonPressed;
	}

	public void setLoginButtonPressed(boolean loginButtonPressed) {
		this.loginButtonPressed = loginButtonPressed;
	}

	public ImageView getPulsanteMenu() {
		return pulsanteMenu;
	}

	public void setPulsanteMenu(ImageView pulsanteMenu) {
		this.pulsanteMenu = pulsanteMenu;
	}

	/**
	 * Stamps the comment with the current game UUID, serializes it with Gson, and queues a
	 * TYPE_COMMENT_ADD (40) row before pushing. The team preference set here is not written to the
	 * device by this method.
	 */
	public void addComment (Comment comment) {
		preferences.setPFP_CurrentTeamForComment(comment.getUserTeam());
		comment.setUid(preferences.getPFP_GameUUID(getCurrentSportNum()));

		Gson gson = new Gson();
		String jsonCommentJSON=gson.toJson(comment,Comment.class);
		appendPFP(SqlBase.TYPE_COMMENT_ADD, preferences.getPFP_GameUUID(getCurrentSportNum()), jsonCommentJSON);
		pushPFPData();
	}
}
