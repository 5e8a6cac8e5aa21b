// Stand-in for the Play licence library (LVL, not available here): what a policy uses to keep its data.
package com.google.android.vending.licensing;

public interface Obfuscator {
}
