// Stand-in for the SmartAdServer SDK exception thrown when a video ad's VAST could not be read (the SDK is an ad service, not rebuilt).
package com.smartadserver.android.library.exception;

public class SASVASTParsingException extends Exception {
    public SASVASTParsingException(String message) {
        super(message);
    }
}
