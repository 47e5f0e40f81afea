// Stand-in for the SmartAdServer core SDK's log levels (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.coresdk.util.logging;

public class SCSLog {
    public enum Level {
        DEBUG, INFO, WARNING, ERROR
    }
}
