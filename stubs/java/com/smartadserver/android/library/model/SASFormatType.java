// Stand-in for the SmartAdServer SDK's ad format types (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.library.model;

public enum SASFormatType {
    BANNER, INTERSTITIAL
}
