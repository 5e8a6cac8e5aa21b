/*
 * Shared app-wide constants: request codes, the sports that can use PFP, enums for image kinds,
 * login steps, sports and publishing states, and a callback for manual chronometer edits.
 */
package it.belnodex.app;

import android.content.Context;

import it.belnodex.models.ElementChronometer;

import java.util.Arrays;

public class Finals {
    public static final int NOTIFICATION_CODE = 33;

    public static final int SIGNIN_REQUESTED = 60;
    public static final int PERMISSION_CAMERA = 61;

    public static String[] PFP_READY_Sports = {"basket", "volley"};
    /**
     * Gets the sport's slug from PreferencesManager and checks it against PFP_READY_Sports with an
     * exact, case-sensitive equals match, so only slugs spelled "basket" or "volley" qualify.
     */
    public static boolean isPFPReady(Context context, int sport) {
        return Arrays.asList(PFP_READY_Sports).contains(PreferencesManager.getSportSlug(sport));
    }

    public enum ImageRequested {
        AVATAR, COVER
    }

    public enum LoginStatus {
        FIRST_TIME, PHONE_LOGIN, TOKEN_RECEIVED, COMPLETED;
    }

    public enum Sports {
        BASKET, VOLLEY, PINGPONG, FUTSAL, WATERPOLO, HANDBALL, TENNIS;
    }

    public enum PublishingStatus {
        NO_PUBLISHING,
        NO_PUBLISHING_BUT_USER_TO_SEND,
        PUBLISHING_SOMETHING_TO_SEND,
        PUBLISHING_OK,
        NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND
    }


    public static interface OnChronometerInterface {
        void onChronoManualChange(ElementChronometer chrono, long newValue, long oldValue);
    }
}
