/*
 * Holds three i_2 values, each built from a production URL, a development URL and
 * Defaults.ENVIRONMENT, for the VPAID wrapper page, the MRAID bridge script and the MRAID parallax
 * bridge script.
 */
package app.sdk;

import com.smartadserver.android.coresdk.util.i_2;

public class BridgeUrls {
    /**
     * All three constants pass the same Defaults.ENVIRONMENT, so the three values follow one
     * shared environment setting.
     */
    public static final i_2 VPAID_WRAPPER_URLS = new i_2("https://apps.sascdn.com/sdk/vpaid/vpaid-wrapper.1.5.html", "https://apps-dev.sascdn.com/sdk/vpaid/vpaid-wrapper.1.5.html", Defaults.ENVIRONMENT);
    public static final i_2 MRAID_BRIDGE_URLS = new i_2("https://apps.sascdn.com/sdk/mraid/android-sdk-mraid-bridge-2.4.min.js", "https://apps-dev.sascdn.com/sdk/mraid/android-sdk-mraid-bridge-2.4.min.js", Defaults.ENVIRONMENT);
    public static final i_2 MRAID_PARALLAX_URLS = new i_2("https://apps.sascdn.com/sdk/mraid/mraid-parallax-bridge-1.0.min.js", "https://apps-dev.sascdn.com/sdk/mraid/mraid-parallax-bridge-1.0.min.js", Defaults.ENVIRONMENT);
}
