package it.belnodex.lib;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

/**
 * Flurry analytics session of an activity, from start() to stop().
 * The agent is not initialised with the key (FlurryAgent.Builder().build(activity, key)): that would send
 * the analytics to Flurry's servers, and this build reaches no network but localhost. Without it the
 * agent records nothing.
 */
public class FlurryLib {

    private final Activity activity;

    public FlurryLib(Activity activity, String key) {
        this.activity = activity;
    }

    public void start() {
        FlurryAgent.onStartSession(activity);
    }

    public void stop() {
        FlurryAgent.onEndSession(activity);
    }
}
