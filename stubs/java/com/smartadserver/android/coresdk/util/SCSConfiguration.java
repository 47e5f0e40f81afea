// Stand-in for the SmartAdServer core SDK's configuration (the SDK is an ad service, not rebuilt).
// f() configures once and fetches the remote config, g() fetches it again; each reply reaches
// s(whole config, its "library" section), and t() takes "loggingEnabled" from the whole config.
package com.smartadserver.android.coresdk.util;

import android.content.Context;
import android.location.Location;

import com.smartadserver.android.coresdk.components.remoteconfig.SCSRemoteConfigManager;
import com.smartadserver.android.library.components.remotelogger.a_2;

import java.util.HashMap;
import java.util.Map;

public abstract class SCSConfiguration {
    protected final Map<String, Object> j = new HashMap<>();
    private SCSRemoteConfigManager configManager;
    private volatile boolean loggingEnabled;

    protected abstract void s(Map<String, Object> config, Map<String, Object> libraryConfig);

    /** Called by the remote-config manager with a fetched config. */
    public void onRemoteConfig(Map<String, Object> config, Map<String, Object> libraryConfig) {
        s(config, libraryConfig);
    }

    protected void t(Map<String, Object> config, Map<String, Object> libraryConfig, a_2 remoteLogger, int sdkId) {
        j.putAll(config);
        loggingEnabled = Boolean.TRUE.equals(config.get("loggingEnabled"));
    }

    public void f(Context context, int siteId, SCSRemoteConfigManager configManager) {
        this.configManager = configManager;
        configManager.a();
    }

    /** Refreshes the remote config. */
    public void g() {
        configManager.a();
    }

    /** Whether f() has run. */
    public boolean p() {
        return configManager != null;
    }

    /** Whether logging is on. */
    public boolean q() {
        return loggingEnabled;
    }

    /** Whether transient ids are allowed: not in the stand-in. */
    public boolean d() {
        return false;
    }

    /** The forced location: none in the stand-in. */
    public Location e() {
        return null;
    }

    /** The forced user id: none in the stand-in. */
    public String l() {
        return null;
    }
}
