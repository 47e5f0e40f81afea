// Stand-in for the SmartAdServer core SDK's environment-dependent URL (the SDK is an ad service,
// not rebuilt): the production URL, or the dev one in the "dev" environment.
package com.smartadserver.android.coresdk.util;

public class i_2 {
    private final String url;

    public i_2(String productionUrl, String devUrl, String environment) {
        url = "dev".equals(environment) ? devUrl : productionUrl;
    }
}
