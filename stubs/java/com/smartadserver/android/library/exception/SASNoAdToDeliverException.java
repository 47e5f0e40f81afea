// Stand-in for the SmartAdServer SDK exception thrown when the server had no ad for the placement (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.library.exception;

public class SASNoAdToDeliverException extends Exception {
    public SASNoAdToDeliverException(String message) {
        super(message);
    }
}
