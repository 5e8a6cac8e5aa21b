// Stand-in for the Presage ads SDK (not available here): no ad is ever served, so every request
// answers onAdNotAvailable().
package io.presage;

import android.content.Context;
import android.util.Log;

public final class Presage {
    private static Presage instance;

    private Context context;

    private Presage() {
    }

    public static synchronized Presage getInstance() {
        if (instance == null) {
            instance = new Presage();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void start() {
        Log.i("Presage", "started for " + context.getPackageName() + ", no ads are served");
    }

    public void adToServe(IADHandler handler) {
        handler.onAdNotAvailable();
    }
}
