// Stand-in for the SmartAdServer core SDK's version info (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.coresdk.util;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 c() {
        return INSTANCE;
    }

    /** Version of the core SDK: here the stand-in's. */
    public String d() {
        return "stand-in";
    }

    /** Revision of the core SDK. */
    public String b() {
        return "none";
    }
}
