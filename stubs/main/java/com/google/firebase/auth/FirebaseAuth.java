// Stand-in for Firebase Authentication (not available here): phone sign-in kept on the device. The user
// signed in by PhoneSignInActivity (uid derived from the phone number) is stored in the app's
// SharedPreferences, so it survives a restart, until signOut(). The real SDK gets the application context
// from its init provider; here it is the application of the running process.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FirebaseAuth {
    private static final String PREFS = "com.google.firebase.auth";
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences prefs = prefs();
        String uid = prefs.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, prefs.getString("phoneNumber", null));
    }

    public void signOut() {
        prefs().edit().clear().apply();
    }

    void signInWithPhoneNumber(String phoneNumber) {
        prefs().edit().putString("uid", uidOf(phoneNumber)).putString("phoneNumber", phoneNumber).apply();
    }

    private static String uidOf(String phoneNumber) {
        try {
            StringBuilder uid = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(phoneNumber.getBytes(StandardCharsets.UTF_8))) {
                uid.append(String.format("%02x", b));
            }
            return uid.substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
