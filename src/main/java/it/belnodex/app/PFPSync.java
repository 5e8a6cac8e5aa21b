/*
 * Pushes locally queued records to a remote Api from a background task and reports the result.
 * pushPFPData starts at most one AsyncPushPFPdata at a time, using asyncTaskIsActive as the guard.
 * The task sends rows type by type through pushPFPRows, then reschedules a repeating alarm aimed
 * at BroadcastReceiverPFPSyncStart, with a shorter or longer interval depending on whether rows
 * remain. Each status change updates the service's notification, the color of its menu button and
 * the registered InterfacePFPSync listener. The listener is used without a null check, so
 * setInterfaceListener must be called before any push.
 */
package it.belnodex.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import it.belnodex.puntibasket.R;

import org.json.JSONObject;

public class PFPSync {
    AsyncPushPFPdata asyncPushPFPdata;
    /**
     * Set before a task starts and cleared only in onPostExecute, so any pushPFPData call made
     * while a run is in progress is ignored.
     */
    private boolean asyncTaskIsActive = false;
    private ServicePFP service;
    PreferencesManager preferences;
    public SqlManager sqlmanager;
    private Api api;
    private InterfacePFPSync listener;
    Intent intent;
    PendingIntent pendingIntent;
    AlarmManager alarmManager;


    public PFPSync(ServicePFP servicePFP) {
        this.service = servicePFP;
        this.preferences = service.getPreferences();
        this.sqlmanager = service.sqlmanager;
        asyncTaskIsActive = false;
        api = new Api();

        intent = new Intent(servicePFP, BroadcastReceiverPFPSyncStart.class);
        // The same PendingIntent object is used for every schedule, so the cancel in
        // doInBackground always removes the previously set alarm before a new one is set.
        pendingIntent = PendingIntent.getBroadcast(servicePFP, 234324243, intent, 0);
        alarmManager = (AlarmManager) servicePFP.getSystemService(Context.ALARM_SERVICE);
    }

    public void pushPFPData() {

        if (!asyncTaskIsActive) {
            asyncTaskIsActive = true;
            asyncPushPFPdata = new AsyncPushPFPdata();
            if (asyncPushPFPdata.getStatus() != SerialAsyncTask.Status.RUNNING)
                asyncPushPFPdata.execute();
        }
    }

    private class AsyncPushPFPdata extends SerialAsyncTask<Void, Finals.PublishingStatus, Void> {

        /**
         * Queued user posts take priority: when any exist, only they are sent in this run.
         * Otherwise up to two rounds send game posts first, and then score updates and comments,
         * but only once no game post is left.
         */
        @Override
        protected Void doInBackground(Void... params) {

            updateUI();

            if (sqlmanager.thereIsSomething(SqlBase.TYPE_USER_POST)) {
                pushPFPRows(SqlBase.TYPE_USER_POST, SqlBase.AGING_OLDEST);
            } else {

                for (int i = 0; i < 2; i++) {
                    pushPFPRows(SqlBase.TYPE_GAME_POST, SqlBase.AGING_OLDEST);
                    if (!sqlmanager.thereIsSomething(SqlBase.TYPE_GAME_POST)) {
                        pushPFPRows(SqlBase.TYPE_SCORE_UPDATE, SqlBase.AGING_OLDEST);
                        pushPFPRows(SqlBase.TYPE_COMMENT_ADD, SqlBase.AGING_OLDEST);
                    }
                }

            }

            // Replaces the existing schedule. With rows still queued the first fire and the repeat
            // use MINUTES_IF_SOMETHING_TO_SEND, otherwise MINUTES_IF_NOTHING_TO_SEND; a value of
            // 5, for example, gives 5 * 60 * 1000 = 300000 ms.
            alarmManager.cancel(pendingIntent);


            if (sqlmanager.thereIsSomething(SqlBase.TYPE_NO_TYPE)) {  //when the table is not empty
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + service.getResources().getInteger(R.integer.MINUTES_IF_SOMETHING_TO_SEND) * 60 * 1000,
                        service.getResources().getInteger(R.integer.MINUTES_IF_SOMETHING_TO_SEND) * 60 * 1000
                        , pendingIntent);
            } else alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, //when the table is empty
                    System.currentTimeMillis() + service.getResources().getInteger(R.integer.MINUTES_IF_NOTHING_TO_SEND) * 60 * 1000,
                    service.getResources().getInteger(R.integer.MINUTES_IF_NOTHING_TO_SEND) * 60 * 1000
                    , pendingIntent);

            updateUI();
            return null;
        }


        /**
         * Works out the status from two facts: whether any row is queued and whether the service
         * is publishing. When not publishing, queued user posts give the red state and other
         * queued rows the yellow state. When nothing is queued the status is plain OK or no
         * publishing.
         */
        public void updateUI() {

            if (sqlmanager.thereIsSomething(SqlBase.TYPE_NO_TYPE)) {
                if (service.isPublishing())
                    publishProgress(Finals.PublishingStatus.PUBLISHING_SOMETHING_TO_SEND);
                else {
                    if (sqlmanager.thereIsSomething(SqlBase.TYPE_USER_POST))
                        publishProgress(Finals.PublishingStatus.NO_PUBLISHING_BUT_USER_TO_SEND);
                    else
                        publishProgress(Finals.PublishingStatus.NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND);
                }
            } else {
                if (service.isPublishing())
                    publishProgress(Finals.PublishingStatus.PUBLISHING_OK);
                else publishProgress(Finals.PublishingStatus.NO_PUBLISHING);
            }
        }

        @Override
        protected void onProgressUpdate(Finals.PublishingStatus... values) {
            super.onProgressUpdate(values);

            // Only the first status value passed through publishProgress is used.
            setNotification(values[0]);
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            asyncTaskIsActive = false;
        }

    }

    /**
     * Sends rows of one type one at a time, oldest or newest first depending on direction, and
     * deletes each row only after a 200 response. The status code is reset to 0 before each row,
     * so an earlier success can't delete the wrong row. The loop stops on the first failure, when
     * no row of the type remains, or when no ID is found. Example: three score rows that all
     * return 200 take three passes, and the third sees the table empty.
     */
    private void pushPFPRows(int recordType, String direction) {
        long rowRecord = -1;
        Boolean pushOk = false;
        boolean nothingHere;
        boolean finish;
        do {
            pushOk = false;
            api.setResponseStatusCode(0);

            if (direction.equalsIgnoreCase(SqlBase.AGING_OLDEST))
                rowRecord = sqlmanager.getOldestID(recordType);
            else rowRecord = sqlmanager.getNewerID(recordType);

            if (rowRecord >= 0) {

                JSONObject jsonInput = sqlmanager.readFromID(rowRecord);

                if (recordType == SqlBase.TYPE_GAME_POST) {
                    if (service != null && preferences != null) {
                        // The key returned for a new game is saved in preferences and passed to
                        // the listener so later updates can refer to it.
                        String output_key_partita = api.gamesPost(service, jsonInput, preferences.getPFP_CurrentAccount().getEmail());
                        preferences.setPfp_WebKeyPartita(output_key_partita);
                        listener.onUpdateWebId(output_key_partita);
                    }
                }

                if (recordType == SqlBase.TYPE_SCORE_UPDATE)
                    try {
                        api.gamesUpdateScore(service, jsonInput, preferences.getPFP_CurrentAccount().getEmail());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                if (recordType == SqlBase.TYPE_COMMENT_ADD)
                    try {
                        api.gamesAddCommentLive(service, jsonInput, preferences.getPFP_CurrentAccount().getEmail());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            if (api.getResponseStatusCode() == 200) {
                pushOk = true;
                sqlmanager.deleteFromID(rowRecord);
            }

            asyncPushPFPdata.updateUI();
            nothingHere = !sqlmanager.thereIsSomething(recordType);
            finish = !pushOk | nothingHere;

            if (rowRecord < 0)
                finish = true;
        }
        while (!finish);
    }

    /**
     * Green means publishing with nothing pending, yellow means rows are pending, and red means
     * user posts are waiting while not publishing. The non-green states are ongoing notifications,
     * and the yellow ones show the pending record count. NO_PUBLISHING clears the button tint and
     * cancels the notification instead of posting one.
     */
    private void setNotification(Finals.PublishingStatus status) {

        Notification.Builder builder = new Notification.Builder(service);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);


        builder.setContentTitle(service.getString(R.string.NotificationTitle));
        builder.setContentIntent(service.contentIntent);


        switch (status) {
            case PUBLISHING_OK:
                service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.green));
                startNotification();
                builder.setSmallIcon(R.drawable.logoicogreen);
                builder.setContentText(service.getString(R.string.NotificationTextOK));
                service.setnotificationIsGreen(true);
                break;


            case PUBLISHING_SOMETHING_TO_SEND:
                service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.yellow));
                startNotification();
                builder.setSmallIcon(R.drawable.logoicoyellow);
                builder.setContentText(sqlmanager.getRecordCount() + " " + service.getString(R.string.NotificationTextYet));
                builder.setOngoing(true);
                service.setnotificationIsGreen(false);
                break;


            case NO_PUBLISHING_AND_SOMETHING_OLD_TO_SEND:
                service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.yellow));
                startNotification();
                builder.setSmallIcon(R.drawable.logoicoyellow);
                builder.setContentText(sqlmanager.getRecordCount() + " " + service.getString(R.string.NotificationTextOld));
                builder.setOngoing(true);
                service.setnotificationIsGreen(false);
                break;


            case NO_PUBLISHING_BUT_USER_TO_SEND:
                service.getPulsanteMenu().setColorFilter(service.getResources().getColor(R.color.red));
                startNotification();
                builder.setSmallIcon(R.drawable.logoicored);
                builder.setContentText(service.getString(R.string.NotificationTextNotLogged));
                builder.setOngoing(true);
                service.setnotificationIsGreen(false);
                break;


            case NO_PUBLISHING:
                service.getPulsanteMenu().clearColorFilter();
                builder = null;
                stopNotification();
                break;

        }

        // The listener receives the status and the total queued count in every case, including
        // NO_PUBLISHING.
        listener.onUpdatePublishingBar(status, sqlmanager.getRecordCount());


        if (builder != null) {
            // Posting under the fixed Finals.NOTIFICATION_CODE replaces the previous notification
            // instead of adding a new one.
            service.notification = builder.getNotification();
            service.notificationManager.notify(Finals.NOTIFICATION_CODE, service.notification);
        }

    }


    private void startNotification() {

        if (service.notification == null)
            service.notification = new Notification();

    }

    private void stopNotification() {

        if (service.notificationManager != null)
            service.notificationManager.cancel(Finals.NOTIFICATION_CODE);

    }

    public void setInterfaceListener(InterfacePFPSync listener) {
        this.listener = listener;
    }

    public interface InterfacePFPSync {
        /**
         * Receives each status change with the number of records still queued.
         */
        void onUpdatePublishingBar(Finals.PublishingStatus status, int num);

        /**
         * Receives the key returned after a game post is sent.
         */
        void onUpdateWebId(String webID);

    }


}
