/*
 * Holds app-wide state in one lazily created instance: the current user, settings, the Firebase
 * auth handle, the scoreboard API client and the settings persister. Callers get the instance
 * through getInstance, call init to build the API client, then call loadPersisters to fill the
 * settings in the background. getLoginStatus works out the sign-in stage from Firebase and
 * currentUser.
 */
package it.belnodex.app;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.appspot.playfairplay2015.scoreboardApi.ScoreboardApi;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.firebase.auth.FirebaseAuth;

import it.belnodex.lib.Persister;
import it.belnodex.models.PersonPFP;
import it.belnodex.models.Settings;
import it.belnodex.puntibasket.R;

public class AppInfo {
    /**
     * Becomes true only after the background settings load has finished and observing has started.
     */
    private boolean settingsLoaded;

    /**
     * Callback passed to loadPersisters, which calls onSettingsLoaded on the main thread once
     * settings are loaded.
     */
    public interface onLoadPersisterListener {
        void onSettingsLoaded();
        void onPersisterLoaded();
    }

    /**
     * region Variabili
     * application anything that is common to all the objects of the app
     */
    public ScoreboardApi scoreboardApi;
    public PersonPFP currentUser;
    public PreferencesManager preferences;
    public Settings settings;
    public FirebaseAuth firebaseAuth;
    public Persister persisterSettings;
    public Finals.ImageRequested lastRequestedImage;    //Ultima immagine richiesta
    public Uri lastOutputFileUri;

    /**
     * Singleton
     */
    private static AppInfo ourInstance;

    /**
     * The first call creates the instance and gives it the Firebase auth handle and a new Settings
     * object, which loadPersisters later registers with the persister; every later call returns
     * that same object.
     */
    public static AppInfo getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppInfo();
            ourInstance.firebaseAuth = FirebaseAuth.getInstance();
            ourInstance.settings = new Settings();
        }
        return ourInstance;
    }

    private AppInfo() {
    }

    public boolean isLoggedIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        return auth.getCurrentUser() != null;
    }

    /**
     * Checks run in order: with no Firebase user the result is FIRST_TIME; with a user and a
     * currentUser holding a non-blank token, it is TOKEN_RECEIVED while the motto is blank and
     * COMPLETED once the motto is set; a Firebase user without such a token, including a null
     * currentUser, gives PHONE_LOGIN.
     */
    public Finals.LoginStatus getLoginStatus() {
        Finals.LoginStatus modeOfOperation;
        if (!isLoggedIn()) { //Utente mai collegato
            modeOfOperation = Finals.LoginStatus.FIRST_TIME;
        } else if (currentUser != null && !Utils.isNullOrWhiteSpaces(currentUser.getToken())) {
            if (Utils.isNullOrWhiteSpaces(currentUser.getMotto())) {
                modeOfOperation = Finals.LoginStatus.TOKEN_RECEIVED;
            } else {
                modeOfOperation = Finals.LoginStatus.COMPLETED;
            }
        } else {
            modeOfOperation = Finals.LoginStatus.PHONE_LOGIN;
        }
        return modeOfOperation;
    }

    /**
     * Builds the scoreboard client against the root URL from string resources; scoreboardApi stays
     * null until this runs.
     */
    public void init(Context context) {
        scoreboardApi = new ScoreboardApi.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), null)
                .setRootUrl(context.getString(R.string.root_url))
                .build();
    }

    public void loadPersisters(Context context, final onLoadPersisterListener listener) {
        long startTime = System.currentTimeMillis();
        Log.d("speed", "Start AppInfo loadPersisters " + startTime);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread and depends on the Settings created in getInstance,
                // which is added to the persister before load is called.
                ourInstance.persisterSettings = new Persister(context, "persisterSettings");
                ourInstance.persisterSettings.add(ourInstance.settings);
                ourInstance.persisterSettings.load();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after the background load, so observing starts only once
                // loading is done, and the listener is told last.
                ourInstance.persisterSettings.startObserving();
                ourInstance.settingsLoaded = true;
                if (listener != null) {
                    listener.onSettingsLoaded();
                }
            }
        }.execute();
    }
}
