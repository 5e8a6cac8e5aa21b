package it.belnodex.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Sirens and full screen of an activity.
 */
public class Device {

    // tone of each siren: 1 end of period, 2 bell, 3 end of expulsion, 4 end of possession
    private static final int[] SIRENE = {0, ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, ToneGenerator.TONE_CDMA_HIGH_PBX_L,
            ToneGenerator.TONE_CDMA_HIGH_L, ToneGenerator.TONE_CDMA_MED_L};
    /**
     * In milliseconds, as startTone takes them, so each siren lasts 3 seconds.
     */
    private static final int DURATA_SIRENA = 3000;

    private final AppCompatActivity activity;
    // one for all the activities and elements: a tone generator holds native audio resources
    private static ToneGenerator toneGenerator;

    public Device(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the package manager does not know this package.
            return "";
        }
    }

    /**
     * Plays siren n (1-4) for a few seconds or until fermaSirena(); 0 plays nothing.
     */
    public void suonaSirena(int n) {
        if (n == 0)
            return;
        // Created on the first siren and kept afterwards; fermaSirena() before any siren does
        // nothing.
        if (toneGenerator == null)
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        // An n above 4 or below 0 throws ArrayIndexOutOfBoundsException. Index 0 is never played.
        toneGenerator.startTone(SIRENE[n], DURATA_SIRENA);
    }

    public void fermaSirena() {
        if (toneGenerator != null)
            toneGenerator.stopTone();
    }

    public void setFullScreen() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Needs a support action bar; without one getSupportActionBar() returns null and this
        // throws.
        activity.getSupportActionBar().hide();
    }

    public void setNoFullScreen() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getSupportActionBar().show();
    }

    public boolean isFullScreen() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
