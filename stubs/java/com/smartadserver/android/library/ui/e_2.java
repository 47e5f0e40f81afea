// Stand-in for the SmartAdServer SDK's ad view (the SDK is an ad service, not rebuilt): it owns
// the project's AdLoader, and s1() destroys it by cancelling the ad call.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.FrameLayout;

import ads.request.AdLoader;

public class e_2 extends FrameLayout {
    protected final AdLoader adLoader;

    public e_2(Context context) {
        super(context);
        adLoader = new AdLoader(context);
    }

    public void s1() {
        adLoader.cancel();
    }
}
