/*
 * Starts ServicePFP each time it receives a broadcast, such as the repeating alarm set by
 * BroadcastReceiverPFPSyncSchedule.
 */
package it.belnodex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverPFPSyncStart extends BroadcastReceiver {
    public BroadcastReceiverPFPSyncStart() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, ServicePFP.class);
        context.startService(service);
    }
}
