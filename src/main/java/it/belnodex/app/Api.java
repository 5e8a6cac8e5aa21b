/*
 * Wraps calls to a remote scoreboard service made through a generated ScoreboardApi client, plus
 * helpers for Google accounts and Play Services checks. The static signIn, userPost and userGet
 * methods read the AppInfo singleton's currentUser and scoreboardApi. The instance methods
 * gamesPost, gamesUpdateScore and gamesAddCommentLive turn a JSONObject into a request body, then
 * record 200 or 400 in responseStatusCode for the caller to read afterwards. Every user and game
 * request sends currentUser's token, which signIn takes from the server's reply, so these requests
 * rely on a prior successful signIn.
 */
package it.belnodex.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.appspot.playfairplay2015.scoreboardApi.ScoreboardApi;
import com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiCommentLiveApi;
import com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGamePostApi;
import com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiGameUpdateScoreApi;
import com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaApp;
import com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiRispostaSignIn;
import com.appspot.playfairplay2015.scoreboardApi.model.ModelsApiUserGet;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.DateTime;
import com.google.gson.Gson;

import it.belnodex.models.PersonPFP;
import it.belnodex.puntibasket.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {
    /**
     * Shared by every client handle built here, so all requests use one JSON factory and one HTTP
     * transport.
     */
    public static final JsonFactory JSON_FACTORY = new AndroidJsonFactory();
    public static final HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();
    /**
     * Outcome of the last games* call on this instance: 200 when the request completed, 400 when
     * an IOException escaped it. It is 0 before any call.
     */
    private int responseStatusCode;

    /**
     * Builds a client on the shared transport and factory; the credential authorizes requests and
     * also supplies the Context used to read the root URL resource.
     */
    public static ScoreboardApi getApiServiceHandle(@Nullable GoogleAccountCredential credential) {
        ScoreboardApi.Builder builder = new ScoreboardApi.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential);
        builder.setRootUrl(credential.getContext().getString(R.string.root_url));
        return builder.build();
    }

    /**
     * Counts the device accounts of type "com.google"; for example, two such accounts give 2. A
     * missing AccountManager, a null list or an empty list all give 0.
     */
    public static int countGoogleAccounts(Context context) {
        Account[] listAccounts;
        int countGoogleAccounts = 0;
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager != null) {
            listAccounts = accountManager.getAccountsByType("com.google");
            if (listAccounts != null && listAccounts.length >= 1) {
                countGoogleAccounts = listAccounts.length;
            }
        }
        return countGoogleAccounts;
    }

    /**
     * The credential's audience is the concatenation of two string resources; the chosen account
     * is selected before the client is built, so requests are made as that account.
     */
    private ScoreboardApi getScoreboardApiHandler(Context context, String accountName) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingAudience(context,
                context.getString(R.string.___audience) + context.getString(R.string.gae_api_key));
        credential.setSelectedAccountName(accountName);
        return getApiServiceHandle(credential);
    }

    /**
     * Only a user-recoverable status shows the error dialog and returns false. Every other status
     * returns true, whether it is success or an error that is not recoverable.
     */
    public static boolean checkGooglePlayServicesAvailable(final Activity activity) {
        int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(activity, connectionStatusCode);
            return false;
        }
        return true;
    }

    /**
     * Posting to the UI thread lets this be called from a background thread; the dialog uses
     * request code 0.
     */
    public static void showGooglePlayServicesAvailabilityErrorDialog(final Activity activity, final int connectionStatusCode) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, activity, 0);
                dialog.show();
            }
        });
    }

    /**
     * Decrypts the apiKey resource and calls signin with the device id, that value, the user id
     * and the created source, plus language, country and, when sendExtra is set, the email. The
     * returned token is stored on currentUser before anything else. Any exception, not only an
     * IOException, turns into false.
     */
    public static boolean signIn(Context context, boolean sendExtra) {
        String oAuth = "";
        boolean res;
        String createdSource = Utils.getCreatedSource(context);

        try {
            oAuth = Utils.getEncryption().decryptOrNull(context.getString(R.string.apiKey));

            AppInfo appInfo = AppInfo.getInstance();
            ScoreboardApi.Signin signin = appInfo.scoreboardApi.signin(appInfo.currentUser.getDeviceId(), oAuth, appInfo.currentUser.getUser_id(), createdSource);
            signin.setLanguage(appInfo.currentUser.getLanguage());
            signin.setCountry(appInfo.currentUser.getCountry());
            if (sendExtra) {
                signin.setExtra(appInfo.currentUser.getEmail());
            }
            ModelsApiRispostaSignIn rispostaSignIn = signin.execute();
            appInfo.currentUser.setToken(rispostaSignIn.getToken());
            if (rispostaSignIn.getAlreadyExists()) { //All'utente vengono restituiti i dati che sono presenti sul server
                appInfo.currentUser.setName(rispostaSignIn.getUser().getName());
                // A blank server value does not overwrite the local motto, avatar or cover. Name,
                // country and language are always taken from the server.
                if (!Utils.isNullOrWhiteSpaces(rispostaSignIn.getUser().getMotto()))
                    appInfo.currentUser.setMotto(rispostaSignIn.getUser().getMotto());
                if (!Utils.isNullOrWhiteSpaces(rispostaSignIn.getUser().getAvatarUrl()))
                    appInfo.currentUser.setAvatar_url(rispostaSignIn.getUser().getAvatarUrl());
                if (!Utils.isNullOrWhiteSpaces(rispostaSignIn.getUser().getCoverUrl()))
                    appInfo.currentUser.setCover_url(rispostaSignIn.getUser().getCoverUrl());
                appInfo.currentUser.setCountry(rispostaSignIn.getUser().getCountry());
                appInfo.currentUser.setLanguage(rispostaSignIn.getUser().getLanguage());
            }
            // The account is saved only after every field has been updated. An exception before
            // this point leaves the stored preferences unchanged.
            appInfo.preferences.setPFP_CurrentAccount(appInfo.currentUser);
            res = true;
            Log.d("API", "OK");
        } catch (Exception e) {
            // In caso di errore semplicemente ritorniamo falso
            e.printStackTrace();
            Log.d("API", e.toString());
            res = false;
        }
        return res;
    }

    /**
     * Sends the whole local profile along with the token. True only means the request completed
     * without an IOException; the reply's content is not checked.
     */
    public static boolean userPost() {
        AppInfo appInfo = AppInfo.getInstance();
        boolean res;
        try {
            ScoreboardApi.User.Post request = appInfo.scoreboardApi.user().post(
                    appInfo.currentUser.getDeviceId(),
                    appInfo.currentUser.getUser_id(),
                    appInfo.currentUser.getToken(),
                    appInfo.currentUser.getPhone(),
                    appInfo.currentUser.getName());
            request.setMotto(appInfo.currentUser.getMotto());
            request.setLanguage(appInfo.currentUser.getLanguage());
            request.setCountry(appInfo.currentUser.getCountry());
            request.setAvatarUrl(appInfo.currentUser.getAvatar_url());
            request.setCoverUrl(appInfo.currentUser.getCover_url());
            request.setCreatedSource(appInfo.currentUser.getCreated_source());
            ModelsApiRispostaApp returnedAPIMessage = request.execute();
            res = true;
            Log.d("API", "OK");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("API", e.toString());
            res = false;
        }
        return res;
    }

    public static ModelsApiUserGet userGet() {
        AppInfo appInfo = AppInfo.getInstance();
        ModelsApiUserGet res;
        try {
            // The user id appears twice: once to identify the caller and once, as userIdToGet, to
            // name the record to fetch. So this always fetches the caller's own record. The method
            // returns null on an IOException.
            ScoreboardApi.User.Get request = appInfo.scoreboardApi.user().get(appInfo.currentUser.getDeviceId(), appInfo.currentUser.getUser_id(), appInfo.currentUser.getToken());
            request.setUserIdToGet(appInfo.currentUser.getUser_id());
            res = request.execute();
            Log.d("API", "OK");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("API", e.toString());
            res = null;
        }
        return res;
    }

    public String gamesPost(Context context, JSONObject jsonObject, String email) {
        AppInfo appInfo = AppInfo.getInstance();
        String currentGameUID = "";
        String res = null;
        // If "uid" is missing, the stack trace is printed and the request still goes out with an
        // empty game id.
        try {
            currentGameUID = jsonObject.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Gson gson = new Gson();
            // Gson maps the JSON keys onto the body's fields by name. gameupdatedAt is then set
            // separately.
            ModelsApiGamePostApi post = gson.fromJson(jsonObject.toString(), ModelsApiGamePostApi.class);
            try {
                // Reads "temp_gameupdated_at" as epoch milliseconds. If the key is absent, the
                // field keeps whatever Gson set.
                post.setGameupdatedAt(new DateTime(jsonObject.getLong("temp_gameupdated_at")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ScoreboardApi.Game.Post request = appInfo.scoreboardApi.game().post(
                    currentGameUID,
                    appInfo.currentUser.getDeviceId(),
                    appInfo.currentUser.getUser_id(),
                    appInfo.currentUser.getToken(),
                    post);
            ModelsApiRispostaApp returnedAPIMessage = request.execute();
            // Returns the server's message, or null when there is no reply body or an IOException
            // occurred. Only an IOException is mapped to 400; other runtime exceptions propagate
            // to the caller.
            res = returnedAPIMessage != null ? returnedAPIMessage.getMessage() : null;
            responseStatusCode = 200;
        } catch (IOException e) {
            responseStatusCode = 400;
        }
        return res;
    }

    public void gamesUpdateScore(Context context, JSONObject jsonObject, String email) {
        AppInfo appInfo = AppInfo.getInstance();
        String currentGameUID = "";
        try {
            currentGameUID = jsonObject.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Each try block groups related keys. A missing key skips the rest of its own group
            // but no other group. For example, if "fouls_b" is absent, foulsA is already set,
            // foulsB stays unset, and the timeout group still runs.
            ModelsApiGameUpdateScoreApi post = new ModelsApiGameUpdateScoreApi();
            try {
                post.setScoreA(jsonObject.getInt("score_a"));
                post.setScoreB(jsonObject.getInt("score_b"));
            } catch (JSONException ignored) {
            }
            try {
                post.setFoulsA(jsonObject.getInt("fouls_a"));
                post.setFoulsB(jsonObject.getInt("fouls_b"));
            } catch (JSONException ignored) {
            }
            try {
                post.setTimeoutA(jsonObject.getInt("timeout_a"));
                post.setTimeoutB(jsonObject.getInt("timeout_b"));
            } catch (JSONException ignored) {
            }
            try {
                post.setExclusionA1(jsonObject.getLong("exclusion_a1"));
                post.setExclusionA2(jsonObject.getLong("exclusion_a2"));
                post.setExclusionB1(jsonObject.getLong("exclusion_b1"));
                post.setExclusionB2(jsonObject.getLong("exclusion_b2"));
            } catch (JSONException ignored) {
            }
            try {
                // optString never throws, so a missing timer becomes null. A missing
                // "elementPeriod", however, also skips overtime and shot_time.
                post.setTimer(jsonObject.optString("timer", null));
                post.setPeriod(jsonObject.getInt("elementPeriod"));
                post.setOvertime(jsonObject.getBoolean("overtime"));
                post.setShotTime(jsonObject.getString("shot_time"));
            } catch (JSONException ignored) {
            }
            try {
                post.setPossession(jsonObject.getString("possession"));
                post.setAdvantage(jsonObject.getString("advantage"));
            } catch (JSONException ignored) {
            }
            try {
                post.setTableScore(jsonObject.getString("TableScore"));
            } catch (JSONException ignored) {
            }
            try {
                // This uses "gameupdated_at", whereas gamesPost reads "temp_gameupdated_at".
                post.setGameupdatedAt(new DateTime(jsonObject.getLong("gameupdated_at")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ScoreboardApi.Game.UpdateScore request = appInfo.scoreboardApi.game().updateScore(
                    currentGameUID,
                    appInfo.currentUser.getDeviceId(),
                    appInfo.currentUser.getUser_id(),
                    appInfo.currentUser.getToken(),
                    post);
            ModelsApiRispostaApp returnedAPIMessage = request.execute();
            // Unlike gamesPost, no message is returned; the caller learns the outcome only through
            // getResponseStatusCode.
            responseStatusCode = 200;
        } catch (IOException e) {
            responseStatusCode = 400;
        }
    }

    public void gamesAddCommentLive(Context context, JSONObject jsonObject, String email) {
        AppInfo appInfo = AppInfo.getInstance();
        String currentGameUID = "";
        try {
            currentGameUID = jsonObject.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ModelsApiCommentLiveApi post = new ModelsApiCommentLiveApi();
            // Everything here is one group. A missing "text", "commented_at", "elementPeriod" or
            // "overtime" stops every later setter, and the comment is sent with only the earlier
            // fields set. userTeam and timer use optString with a null default, so their absence
            // never stops the group.
            try {
                post.setText(jsonObject.getString("text"));
                post.setUserTeam(jsonObject.optString("userTeam", null));
                post.setCommentedAt(new DateTime(jsonObject.getLong("commented_at")));

                post.setTimer(jsonObject.optString("timer", null));
                post.setPeriod(jsonObject.getInt("elementPeriod"));
                post.setOvertime(jsonObject.getBoolean("overtime"));
            } catch (JSONException ignored) {
            }

            ScoreboardApi.Commentlive.Post request = appInfo.scoreboardApi.commentlive().post(
                    currentGameUID,
                    appInfo.currentUser.getDeviceId(),
                    appInfo.currentUser.getUser_id(),
                    appInfo.currentUser.getToken(),
                    post);
            ModelsApiRispostaApp returnedAPIMessage = request.execute();
            responseStatusCode = 200;
        } catch (IOException e) {
            responseStatusCode = 400;
        }
    }

    /**
     * Holds its value until the next games* call or setResponseStatusCode.
     */
    public int getResponseStatusCode() {
        return responseStatusCode;
    }

    public void setResponseStatusCode(int responseStatusCode) {
        this.responseStatusCode = responseStatusCode;
    }
}
