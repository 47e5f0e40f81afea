// Stand-in for the SmartAdServer core SDK's shared HTTP client (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.coresdk.util;

import okhttp3.OkHttpClient;

public class l_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient f() {
        return CLIENT;
    }
}
