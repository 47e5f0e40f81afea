// Stand-in for the SmartAdServer core SDK's open-measurement (viewability) manager (the SDK is an
// ad service, not rebuilt): it only records that it was started.
package com.smartadserver.android.coresdk.components.openmeasurement;

import android.content.Context;
import android.util.Log;

public class SCSOpenMeasurementManager {
    private static final SCSOpenMeasurementManager INSTANCE = new SCSOpenMeasurementManager();

    public static SCSOpenMeasurementManager a() {
        return INSTANCE;
    }

    public void c(Context context, String sdkVersion, String partnerName) {
        Log.d("SCSOpenMeasurement", "started for " + partnerName + " " + sdkVersion);
    }
}
