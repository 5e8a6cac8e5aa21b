package it.belnodex.lib;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.PhoneSignInActivity;

import it.belnodex.app.Finals;

/**
 * Starts the phone sign-in; the result comes back to the activity as request 60 (Finals.SIGNIN_REQUESTED).
 */
public class CustomPhoneAuthButton {

    public static void doLogin(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PhoneSignInActivity.class), Finals.SIGNIN_REQUESTED);
    }
}
