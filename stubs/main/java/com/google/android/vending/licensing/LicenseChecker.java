// Stand-in for the Play licence library (LVL, not available here): the licence check. There is no Play
// licensing service and no key here, so every check is refused: checkAccess answers
// dontAllow(Policy.NOT_LICENSED) later on the main thread, as the real checker answers asynchronously.
// It never throws and never calls allow().
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
