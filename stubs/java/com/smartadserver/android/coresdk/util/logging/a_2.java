// Stand-in for the SmartAdServer core SDK's log filter (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.coresdk.util.logging;

public interface a_2 {
    /** Whether a message of this level is logged. */
    boolean c(SCSLog.Level level);
}
