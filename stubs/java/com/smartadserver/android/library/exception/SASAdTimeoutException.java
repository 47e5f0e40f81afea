// Stand-in for the SmartAdServer SDK exception thrown when the ad call ran out of time (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.library.exception;

public class SASAdTimeoutException extends Exception {
    public SASAdTimeoutException(String message) {
        super(message);
    }
}
