// Stand-in for the Play licence library (LVL, not available here): the licence answers a callback receives.
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;
}
