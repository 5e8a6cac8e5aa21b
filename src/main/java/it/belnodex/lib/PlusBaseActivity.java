package it.belnodex.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

/**
 * A base activity that holds common functionality for activities
 * which need to use the Google+ API.
 * <p>
 * This class performs the following functions
 * <ul>
 * <li>Creates a Google+ API Client
 * <li>Handles when the activity encounters a failed connection
 * <li>Manages when connection or revoke access tasks are in progress
 * </ul>
 */
public abstract class PlusBaseActivity extends ActivityWithService implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * The underlying {@link GoogleApiClient} instance.
     */
    private GoogleApiClient googleApiClient;

    /**
     * A request code to use when prompting the user to log in or grant access.
     */
    private static final int OUR_REQUEST_CODE = 49404;

    /**
     * Track whether the sign-in button has been clicked so that we know to resolve all issues
     * preventing sign-in without waiting.
     */
    private boolean mAutoResolveOnFail;

    /**
     * Track whether the Google+ API client is in the process of signing in.
     */
    public boolean mPlusClientIsConnecting = false;

    /**
     * Stores the connection result from onConnectionFailed callbacks so that we can resolve them
     * when the user clicks sign-in.
     */
    private ConnectionResult mConnectionResult;

    /**
     * Cleared on sign-out. This class never assigns it otherwise.
     */
    protected Person currentAccount;

    private static final String TAG = PlusBaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, but connected only in onStart and disconnected in onStop, so the client is
        // live only while the activity is visible.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
    }

    /**
     * Try to sign in the user.
     */
    public void signIn() {
        // When already connected, only the UI refresh below runs.
        if (!googleApiClient.isConnected()) {
            // Show the dialog as we are now signing in.
            setProgressBarVisible(true);
            // Set the flag to true so we will start a sign-in process when connected.
            mAutoResolveOnFail = true;
            // We should always have a connection result ready to resolve,
            // so we can start that process.
            if (mConnectionResult != null) {
                startResolution();
            } else {
                // If we don't have one though, we can start connect in
                // order to retrieve one.
                initiatePlusClientConnect();
            }
        }
        updateUI();
    }

    /**
     * Connect the {@link GoogleApiClient} only if it isn't already connected, and not mid-connect.
     */
    private void initiatePlusClientConnect() {
        if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
    }

    /**
     * Disconnect the {@link GoogleApiClient} only if it is connected (otherwise, it can throw an error.)
     */
    private void initiatePlusClientDisconnect() {
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Sign out the user (so they can switch to another account).
     */
    public void signOut() {

        // We only want to sign out if we're connected.
        if (googleApiClient.isConnected()) {
            // Clear the default account in order to allow the user to potentially choose a
            // different account from the account chooser.
            googleApiClient.clearDefaultAccountAndReconnect();
            // disconnect
            googleApiClient.disconnect();
            // current account to null
            currentAccount = null;
            // Disconnect from Google Play Services
            initiatePlusClientDisconnect();
            Log.v(TAG, "Sign out successful!");
        }
        updateUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A failure from this automatic connect is stored by onConnectionFailed but not resolved,
        // because mAutoResolveOnFail is still false until the user signs in.
        initiatePlusClientConnect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Launching the resolution activity stops this one, so the client is disconnected here.
        // onActivityResult then connects again.
        initiatePlusClientDisconnect();
    }

    /**
     * Whether or not the Google+ API is connecting.
     */
    public boolean isPlusClientConnecting() {
        return mPlusClientIsConnecting;
    }

    /**
     * Method for defining logic based on whether or not the Google+ API client is connecting.
     */
    protected abstract void onPlusClientBlockingUI(boolean blockingUI);

    /**
     * Set dialog visible and make the UI respond appropriately.
     */
    private void setProgressBarVisible(boolean flag) {
        // isPlusClientConnecting reads this flag, and so does onConnectionFailed when deciding
        // whether to hide the progress.
        mPlusClientIsConnecting = flag;
        onPlusClientBlockingUI(flag);
    }

    /**
     * A helper method to flip the mResolveOnFail flag and start the resolution
     * of the ConnectionResult from the failed connect() call.
     */
    private void startResolution() {
        // Needs a non-null mConnectionResult. Both callers check that first.
        try {
            // Don't start another resolution now until we have a result from the activity we're
            // about to start.
            mAutoResolveOnFail = false;
            // If we can resolve the error, then call start resolution and pass it an integer tag
            // we can use to track.
            mConnectionResult.startResolutionForResult(this, OUR_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            // If we failed, try to connect again.
            mConnectionResult = null;
            initiatePlusClientConnect();
        }
    }

    /**
     * An earlier connection failed, and we're now receiving the result of the resolution attempt by
     * GoogleApiClient.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Results with any other request code only refresh the UI.
        updateUI();

        if (requestCode == OUR_REQUEST_CODE && responseCode == RESULT_OK) {
            mAutoResolveOnFail = true;
            // If we have a successful result, we will want to be able to resolve any further
            // errors, so turn on resolution with our flag.
            // If we have a successful result, lets call connect() again. If there are any more
            // errors to resolve we'll get our onConnectionFailed, but if not,
            // we'll get onConnected.
            initiatePlusClientConnect();
        } else if (requestCode == OUR_REQUEST_CODE && responseCode != RESULT_OK) {
            // If we've got an error we can't resolve, we're no longer in the midst of signing
            // in, so we can stop the progress spinner.
            setProgressBarVisible(false);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        updateUI();
        // The progress is hidden before the subclass hook runs, so the hook sees a non-blocking
        // UI.
        setProgressBarVisible(false);
        onPlusClientSignIn();
    }

    /**
     * Successfully connected (called by GoogleApiClient)
     */
    protected abstract void onPlusClientSignIn();

    /**
     * A suspension changes nothing, not even the progress state.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        updateUI();
        // A failure with no resolution while not signing in only refreshes the UI.
        if (result.hasResolution()) {
            // This is a resolvable error, yay!
            // Save that error, so we can start the resolution
            // Process once the user clicks sign in.
            mConnectionResult = result;
            // If we should automatically resolve on failure, then we should
            // go ahead and start the resolution process here.
            if (mAutoResolveOnFail) {
                startResolution();
            }
        } else if (mPlusClientIsConnecting) {
            // Nothing can resolve this error, so we're no longer in the midst of signing in.
            setProgressBarVisible(false);
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    /**
     * update the UI when google+ state is updated
     */
    protected abstract void updateUI();

    /**
     * Shows progress bar and hides interface.
     *
     * @param showProgress  whether or not to show the progress bar.
     * @param authView      the main view that contains the authorization UI.
     * @param progressView  the view that shows the progress.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress(final View authView, final View progressView, final boolean showProgress) {
        // On API 13 and up the two views cross-fade. Visibility is set again when each animation
        // ends, so the final state always matches showProgress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            // Platform duration for short animations, in milliseconds.
            int shortAnimTime = getResources().getInteger(
                    android.R.integer.config_shortAnimTime);

            authView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
            authView.animate().setDuration(shortAnimTime)
                    .alpha(showProgress ? 0 : 1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            authView.setVisibility(showProgress ? View.GONE
                                    : View.VISIBLE);
                        }
                    });

            progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime)
                    .alpha(showProgress ? 1 : 0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            progressView.setVisibility(showProgress ? View.VISIBLE
                                    : View.GONE);
                        }
                    });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            authView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Check if the device supports Google Play Services.
     *
     * @return whether the device supports Google Play Services
     */
    protected boolean supportsGooglePlayServices() {
        // Any status other than SUCCESS gives false, including states the user could fix by
        // installing or updating Play Services.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) ==
                ConnectionResult.SUCCESS;
    }
}
