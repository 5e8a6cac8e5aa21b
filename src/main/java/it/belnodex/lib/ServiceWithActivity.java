package it.belnodex.lib;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import it.belnodex.app.PreferencesManager;

public class ServiceWithActivity extends Service {
    // needed to bind an activity to service
    protected final IBinder mBinder = new LocalBinder();
    public PreferencesManager preferences = new PreferencesManager();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public PreferencesManager getPreferences() {
        return preferences;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public class LocalBinder extends Binder {
        public ServiceWithActivity getService() {
            // Return this instance of the service so clients can call public methods
            return ServiceWithActivity.this;
        }
    }

}
