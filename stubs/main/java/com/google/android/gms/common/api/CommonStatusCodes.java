// Stand-in for Google Play services (not available here): the status codes the app compares with.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int API_NOT_CONNECTED = 17;
}
