/*
 * Singleton SDK configuration built on SCSConfiguration that also acts as the core logging hook.
 * Loading the class logs the display and core SDK versions once. init sets up the configuration
 * for a site with a remote config manager, checks that the ExoPlayer dependency is present, then
 * starts open measurement. When remote config arrives through s, any "logger" section goes to the
 * remote logger before the inherited handling runs.
 */
package app.sdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.smartadserver.android.coresdk.components.openmeasurement.SCSOpenMeasurementManager;
import com.smartadserver.android.coresdk.components.remoteconfig.SCSRemoteConfigManager;
import com.smartadserver.android.coresdk.util.SCSConfiguration;
import com.smartadserver.android.coresdk.util.g_2;
import com.smartadserver.android.coresdk.util.logging.SCSLog;
import com.smartadserver.android.library.components.remotelogger.SASRemoteLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.callback.CallbackHandler;

import app.player.PlayerDependency;

public class SmartAdConfig extends SCSConfiguration implements com.smartadserver.android.coresdk.util.logging.a_2, CallbackHandler {
    private static SmartAdConfig instance;

    static {
        // Runs once, when the class is first loaded and before any instance exists, so the version
        // line is logged even if init is never called.
        String logKey = "[SmartAdServer]";
        String message = logKey + " Smart-Display-SDK DISPLAY_VERSION (DISPLAY_REVISION) / Smart-Core-SDK CORE_VERSION (CORE_REVISION)".
                replace("DISPLAY_VERSION", SdkInfo.getInstance().getVersion())
                .replace("DISPLAY_REVISION", SdkInfo.getInstance().getRevision())
                .replace("CORE_VERSION", g_2.c().d())
                .replace("CORE_REVISION", g_2.c().b());
        Log.d("SASLibrary", message);
    }

    private int timeoutMs = 10000;
    private boolean enabled = true;

    public static synchronized SmartAdConfig getInstance() {
        if (instance == null) {
            instance = new SmartAdConfig();
        }
        return instance;
    }

    SmartAdConfig() {
        // Stored in the inherited map j under "iabFrameworks", so every instance starts with this
        // list before init runs.
        List<Integer> supportedIabFrameworks = Arrays.asList(1, 2, 3, 4, 5, 7);
        j.put("iabFrameworks", supportedIabFrameworks);
    }

    private SCSRemoteConfigManager createConfigManager(int siteId) {
        // Both placeholders are replaced by plain text substitution. For example, siteId 1234
        // yields a URL whose last two path segments are 3055 and 1234.
        String url = "https://mobileconfig.sascdn.com/api/config/VERSIONID_PLACEHOLDER/SITEID_PLACEHOLDER";
        String fixedUrl = url.replace("VERSIONID_PLACEHOLDER", "3055");
        fixedUrl = fixedUrl.replace("SITEID_PLACEHOLDER", "" + siteId);

        return new SCSRemoteConfigManager(this, fixedUrl, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects anything that is not a SmartAdConfig, then leaves the field comparison to the
        // superclass.
        if (!(o instanceof SmartAdConfig)) return false;
        return super.equals(o);
    }

    @Override
    protected void s(Map<String, Object> config, Map<String, Object> libraryConfig) {
        // The logger section is forwarded only when it exists and is a Map. A missing or
        // differently typed value is skipped without error, and the remaining config is still
        // processed.
        if (libraryConfig != null && libraryConfig.containsKey("logger") && libraryConfig.get("logger") instanceof Map) {
            SASRemoteLogger.o().e((Map<String, Object>) libraryConfig.get("logger"));
        }

        // Passes the same constant 3055 that fills the version segment of the config URL.
        super.t(config, libraryConfig, new com.smartadserver.android.library.components.remotelogger.a_2(), 3055);
    }

    public synchronized void init(Context context, int siteId) {
        // When p() is true, only g() runs, so the config manager, dependency check and open
        // measurement setup are skipped.
        if (p()) {
            g();
        } else {
            super.f(context, siteId, createConfigManager(siteId));
            try {
                // Creating PlayerDependency makes a missing ExoPlayer library show up here as
                // NoClassDefFoundError, which is rethrown as a RuntimeException. This happens
                // after super.f has already run.
                new PlayerDependency();
            } catch (NoClassDefFoundError ncdfe) {
                throw new RuntimeException("Missing dependency to the ExoPlayer library required by the Smart Display SDK. " +
                        "For more information please check the documentation: " +
                        "https://documentation.smartadserver.com/displaySDK/android/gettingstarted.html.");
            }
            // Starts open measurement with this SDK's version string and a fixed partner name.
            SCSOpenMeasurementManager.a().c(context, SdkInfo.getInstance().getVersion(), "Smartadserver");
        }
    }

    @Override
    public boolean c(SCSLog.Level level) {
        // ERROR messages always pass, and other levels pass only when q() returns true.
        return q() || level == SCSLog.Level.ERROR;
    }

    @Override
    public boolean d() {
        return super.d();
    }

    @Override
    public Location e() {
        return super.e();
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode());
    }

    @Override
    public String l() {
        return super.l();
    }

    @Override
    public boolean q() {
        return super.q();
    }

    /**
     * Starts at 10000 ms, and no shown code changes it.
     */
    public int getTimeout() {
        return timeoutMs;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
