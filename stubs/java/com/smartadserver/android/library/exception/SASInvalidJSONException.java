// Stand-in for the SmartAdServer SDK exception thrown when the ad reply was not valid JSON (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.library.exception;

public class SASInvalidJSONException extends Exception {
    public SASInvalidJSONException(String message) {
        super(message);
    }
}
