// Stand-in for the Play licence library (LVL, not available here): the AES obfuscator of a policy.
// It only keeps what it is built from; no licence data is ever stored, since the check always refuses.
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    private final byte[] salt;
    private final String applicationId;
    private final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
