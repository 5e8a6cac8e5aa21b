package it.belnodex.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import it.belnodex.app.PreferencesManager;
import it.belnodex.app.ServicePFP;

/**
 * An activity bound to ServicePFP while it is visible: once bound, service and preferences
 * (those of the service) are set and onBound() is called.
 * The service is also started, so it goes on sending the queued data when the activity is gone.
 */
public class ActivityWithService extends AppCompatActivity {
    public ServicePFP service;
    protected PreferencesManager preferences;
    protected boolean bound;
    // set it before super.onCreate() to bind another intent
    protected Intent intentMyService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = (ServicePFP) ((ServiceWithActivity.LocalBinder) binder).getService();
            preferences = service.getPreferences();
            bound = true;
            onBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intentMyService == null) {
            intentMyService = new Intent(this, ServicePFP.class);
        }
        startService(intentMyService);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(intentMyService, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(connection);
        bound = false;
    }

    /**
     * Called when the service is bound: service and preferences are set.
     */
    protected void onBound() {
    }
}
