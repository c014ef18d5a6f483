/*
 * Stand-in for the AndroidQuery library's AjaxStatus, written for this project from its callers:
 * the outcome of one request, handed to AjaxCallback.callback().
 */
package com.external.androidquery.callback;

public class AjaxStatus {
    /** Code used when the request failed with an I/O error (no HTTP answer). */
    static final int NETWORK_ERROR = -101;

    private final int code;
    private final String message;

    AjaxStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The HTTP status code, or -101 when the request failed with an I/O error. */
    public int getCode() {
        return code;
    }

    /** The HTTP reason phrase, or the error text when the request failed. */
    public String getMessage() {
        return message;
    }
}
