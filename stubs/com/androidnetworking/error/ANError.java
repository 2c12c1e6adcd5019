// Stand-in for Fast Android Networking's ANError: a failed request with its status code and body.
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(String message, int errorCode, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        return "ANError{errorCode=" + errorCode + ", message=" + getMessage() + ", errorBody=" + errorBody + "}";
    }
}
