// Stand-in for the SmartAdServer SDK's parsed ad (the SDK is an ad service, not rebuilt): the
// members the project's ad call reads and writes.
package com.smartadserver.android.library.model;

import java.util.Map;

public class SASAdElement {
    private int insertionId;
    private final String[] mediationNetworks;
    private final Map<String, Object> extraParameters;

    public SASAdElement(int insertionId, String[] mediationNetworks, Map<String, Object> extraParameters) {
        this.insertionId = insertionId;
        this.mediationNetworks = mediationNetworks;
        this.extraParameters = extraParameters;
    }

    /** Insertion id, negative when the reply had none. */
    public int i() {
        return insertionId;
    }

    public void o0(int insertionId) {
        this.insertionId = insertionId;
    }

    /** Mediation networks, or null. */
    public String[] q() {
        return mediationNetworks;
    }

    /** Extra parameters, or null. */
    public Map<String, Object> d() {
        return extraParameters;
    }
}
