// Stand-in for the Play licence library (LVL, not available here): the policy given to LicenseChecker.
// It never grants access: the LicenseChecker stand-in always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    private final Context context;
    private final Obfuscator obfuscator;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
