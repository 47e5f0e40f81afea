// Stand-in for the SmartAdServer SDK's remote logger (the SDK is an ad service, not rebuilt): it
// writes the logger section of the remote config to logcat; it sends nothing.
package com.smartadserver.android.library.components.remotelogger;

import android.util.Log;

import java.util.Map;

public class SASRemoteLogger {
    public enum ChannelType {
        UNKNOWN(0), DIRECT(1), MEDIATION(2), RTB(3), NOAD(4);

        private final int code;

        ChannelType(int code) {
            this.code = code;
        }

        public int b() {
            return code;
        }

        public static ChannelType a(int code) {
            for (ChannelType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private static final SASRemoteLogger INSTANCE = new SASRemoteLogger();

    public static SASRemoteLogger o() {
        return INSTANCE;
    }

    /** Takes the logger section of the remote config. */
    public void e(Map<String, Object> config) {
        Log.d("SASRemoteLogger", "configured: " + config);
    }
}
