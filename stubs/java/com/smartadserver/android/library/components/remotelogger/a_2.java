// Stand-in for the SmartAdServer SDK's ad-call logger (the SDK is an ad service, not rebuilt):
// each event goes to logcat under the tag SASRemoteLogger; nothing is sent.
package com.smartadserver.android.library.components.remotelogger;

import android.util.Log;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASFormatType;

import org.json.JSONObject;

import i7.b_2;

public class a_2 {
    private static final String TAG = "SASRemoteLogger";

    /** The ad call was sent. */
    public void g(b_2 placement, SASFormatType formatType, String url, String content, JSONObject extraParameters) {
        Log.d(TAG, "ad call " + url + " " + content);
    }

    /** A reply of byteCount bytes arrived on the given channel. */
    public void f(SASAdElement element, int byteCount, SASRemoteLogger.ChannelType channelType) {
        Log.d(TAG, "reply " + byteCount + " bytes, channel " + channelType);
    }

    /** Timeout. */
    public void j(Exception e, b_2 placement, SASFormatType formatType) {
        Log.d(TAG, "timeout: " + e);
    }

    /** Network error. */
    public void i(Exception e, b_2 placement, SASFormatType formatType) {
        Log.d(TAG, "network error: " + e);
    }

    /** Invalid JSON. */
    public void p(Exception e, b_2 placement, SASFormatType formatType, SASRemoteLogger.ChannelType channelType, String content) {
        Log.d(TAG, "invalid JSON: " + e);
    }

    /** Wrong format type. */
    public void o(Exception e, SASFormatType formatType, b_2 placement, SASRemoteLogger.ChannelType channelType, String content) {
        Log.d(TAG, "invalid format " + formatType + ": " + e);
    }
}
