// Stand-in for the SmartAdServer SDK exception thrown when the ad's format is not the one asked for (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.library.exception;

public class SASInvalidFormatTypeException extends Exception {
    public SASInvalidFormatTypeException(String message) {
        super(message);
    }
}
