/*
 * Opens the activity for a chosen sport, starting from the activity held in context. goTo does
 * nothing when the target equals the current sport, ignoring case. Otherwise it matches the target
 * against the SportList string array, where indexes 0 to 6 map to basket, volley, pingpong,
 * futsal, waterpolo, handball and tennis, and starts the matching activity.
 */
package it.belnodex.app;

import android.app.Activity;
import android.content.Intent;

import it.belnodex.puntibasket.R;
import it.belnodex.sportlib.ActivityLibBasket;
import it.belnodex.sportlib.ActivityLibFutsal;
import it.belnodex.sportlib.ActivityLibHandball;
import it.belnodex.sportlib.ActivityLibPingpong;
import it.belnodex.sportlib.ActivityLibTennis;
import it.belnodex.sportlib.ActivityLibVolley;
import it.belnodex.sportlib.ActivityLibWaterpolo;

public class ChangeSport {
    public Activity context;

    public ChangeSport(Activity context) {
        this.context = context;
    }

    public void goTo(String sportToGo, String sportCurrent) {
        if (!sportToGo.equalsIgnoreCase(sportCurrent)) {
            // SportList must hold at least seven entries in this order, because indexes 0 to 6 are
            // read directly.
            String[] vettSport = context.getResources().getStringArray(R.array.SportList);

            Intent i = null;
            // Each check is a substring test and none stops the later ones, so a name containing
            // several entries gets the last match; for example, a name containing entries 0 and 6
            // opens the tennis activity.
            if (sportToGo.contains(vettSport[0])) {
                i = new Intent(context, ActivityLibBasket.class);
            }
            if (sportToGo.contains(vettSport[1])) {
                i = new Intent(context, ActivityLibVolley.class);
            }
            if (sportToGo.contains(vettSport[2])) {
                i = new Intent(context, ActivityLibPingpong.class);
            }
            if (sportToGo.contains(vettSport[3])) {
                i = new Intent(context, ActivityLibFutsal.class);
            }
            if (sportToGo.contains(vettSport[4])) {
                i = new Intent(context, ActivityLibWaterpolo.class);
            }
            if (sportToGo.contains(vettSport[5])) {
                i = new Intent(context, ActivityLibHandball.class);
            }
            if (sportToGo.contains(vettSport[6])) {
                i = new Intent(context, ActivityLibTennis.class);
            }
            context.startActivity(i);
        }
    }
}
