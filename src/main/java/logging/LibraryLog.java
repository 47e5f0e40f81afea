/*
 * A singleton that writes to Android's log only when SmartAdConfig.getInstance().c accepts the
 * message's level. Every public method funnels into log with a matching priority and level pair.
 * Only debug takes the caller's tag; error, info and warning always log under TAG.
 */
package logging;

import android.util.Log;

import app.sdk.SmartAdConfig;

import com.smartadserver.android.coresdk.util.logging.SCSLog;

/**
 * The SDK's log: debug with a tag, error, info and warning, each passed through the SDK
 * configuration's level filter.
 */
public class LibraryLog {
    private static final String TAG = "SASLibrary";
    private static final LibraryLog INSTANCE = new LibraryLog();

    public static LibraryLog getInstance() {
        return INSTANCE;
    }

    /**
     * The config is asked on every call, so a change in what it accepts applies from the next
     * message.
     */
    private void log(int priority, SCSLog.Level level, String tag, String message) {
        if (SmartAdConfig.getInstance().c(level)) {
            Log.println(priority, tag, message);
        }
    }

    public void debug(String tag, String message) {
        log(Log.DEBUG, SCSLog.Level.DEBUG, tag, message);
    }

    public void error(String message) {
        log(Log.ERROR, SCSLog.Level.ERROR, TAG, message);
    }

    public void info(String message) {
        log(Log.INFO, SCSLog.Level.INFO, TAG, message);
    }

    public void warning(String message) {
        log(Log.WARN, SCSLog.Level.WARNING, TAG, message);
    }
}
