/*
 * On every broadcast it sets up a repeating wake-up alarm that sends a broadcast to
 * BroadcastReceiverPFPSyncStart, which in turn starts the sync service.
 */
package it.belnodex.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.belnodex.puntibasket.R;

import java.util.Calendar;

public class BroadcastReceiverPFPSyncSchedule extends BroadcastReceiver {
    public BroadcastReceiverPFPSyncSchedule() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent startAlarm = new Intent(context, BroadcastReceiverPFPSyncStart.class);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent, so
        // each receipt replaces the old schedule instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, startAlarm, PendingIntent.FLAG_CANCEL_CURRENT);

        // The resource value is in minutes and is converted to milliseconds; a value of 15 gives
        // 15*60*1000 = 900000 ms, and being inexact, the system may shift each firing.
        Calendar calendar = Calendar.getInstance();

        //start in 30 seconds
        calendar.add(Calendar.SECOND, 30);

        //fetch every MINUTES_IF_NOTHING_TO_SEND minutes
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), context.getResources().getInteger(R.integer.MINUTES_IF_NOTHING_TO_SEND) * 60 * 1000, pendingIntent);
    }
}
