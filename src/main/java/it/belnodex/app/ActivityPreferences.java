package it.belnodex.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings of a sport: shows the preference screen given in the int extra "prefResource"
 * (R.xml.*prefs) over the default SharedPreferences; returns RESULT_OK.
 */
public class ActivityPreferences extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getIntent().getIntExtra("prefResource", 0));
        setResult(RESULT_OK);
    }
}
