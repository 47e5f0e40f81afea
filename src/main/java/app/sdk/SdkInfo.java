/*
 * Lazily created singleton that reports fixed SDK identity values: version, revision and name
 * strings, and a test-mode flag that is always false.
 */
package app.sdk;

public class SdkInfo {
    private static SdkInfo ourInstance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SdkInfo getInstance() {
        if (ourInstance == null) {
            ourInstance = new SdkInfo();
        }
        return ourInstance;
    }

    public boolean isTestMode() {
        return false;
    }

    public String getVersion() {
        return "7.18.0";
    }

    public String getRevision() {
        return "fdca9f4a";
    }

    public String getSdkName() {
        return "SDKAndroid";
    }
}
