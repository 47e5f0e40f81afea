// Stand-in for the SmartAdServer SDK's ad-call listener (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.library.ui.a_2;

import com.smartadserver.android.library.model.SASAdElement;

public interface g0_2 {
    /** The ad call delivered an ad. */
    void a(SASAdElement element);

    /** The ad call failed. */
    void b(Exception e);
}
