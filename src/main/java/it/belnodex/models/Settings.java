/*
 * Holds the last home-tab sync time, the game search filter and push-notification token state for
 * the Persister observable base. Every setter assigns its field and then calls notifyChange, so
 * observers see each change. searchString(Context) turns the current filter into a readable
 * description.
 */
package it.belnodex.models;

import android.content.Context;

import it.belnodex.app.Utils;
import it.belnodex.lib.Persister;

import java.text.DateFormat;
import java.util.Calendar;

public class Settings extends Persister.PersisterObservable {

    private long tabHomeLastSync;

    private String searchString="";
    private boolean searchSwitchDate=false;
    /**
     * Both bounds default to the moment the object is created. The getters hand out these same
     * Calendar instances, so changing one in place skips notifyChange.
     */
    private Calendar searchStartDate =Calendar.getInstance();
    private Calendar searchEndDate =Calendar.getInstance();

    private String pushToken="";
    private boolean notificationTokenOK=false;

    public long getTabHomeLastSync() {
        return tabHomeLastSync;
    }

    public void setTabHomeLastSync(long tabHomeLastSync) {
        this.tabHomeLastSync = tabHomeLastSync;
        this.notifyChange();
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
        this.notifyChange();
    }

    public boolean isSearchSwitchDate() {
        return searchSwitchDate;
    }

    public void setSearchSwitchDate(boolean searchSwitchDate) {
        this.searchSwitchDate = searchSwitchDate;
        this.notifyChange();
    }

    public Calendar getSearchStartDate() {
        return searchStartDate;
    }

    public void setSearchStartDate(Calendar searchStartDate) {
        this.searchStartDate = searchStartDate;
        this.notifyChange();
    }

    public Calendar getSearchEndDate() {
        return searchEndDate;
    }

    public void setSearchEndDate(Calendar searchEndDate) {
        this.searchEndDate = searchEndDate;
        this.notifyChange();
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        this.notifyChange();
    }

    public boolean isNotificationTokenOK() {
        return notificationTokenOK;
    }

    public void setNotificationTokenOK(boolean notificationTokenOK) {
        this.notificationTokenOK = notificationTokenOK;
        this.notifyChange();
    }

    /**
     * When Utils.isNullOrWhiteSpaces reports true, the text says "all". Otherwise the term is
     * quoted, for example "Results Search for 'lakers' games ".
     */
    public String searchString(Context context){
        StringBuilder builder = new StringBuilder();
        builder.append("Results Search for ");
        if(Utils.isNullOrWhiteSpaces(this.searchString))
            builder.append("all");
        else
            builder.append("'").append(this.searchString).append("'");
        builder.append(" games ");
        // Dates are added only when the date switch is on. They are formatted with the device's
        // locale date format, and " games " followed by " from " leaves a double space.
        if(searchSwitchDate){
            DateFormat df = android.text.format.DateFormat.getDateFormat(context);
            builder.append(" from ").append(df.format(getSearchStartDate().getTime()));
            builder.append(" to ").append(df.format(getSearchEndDate().getTime()));
        }
        return builder.toString();
    }
}
