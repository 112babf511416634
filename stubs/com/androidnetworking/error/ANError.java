// Stand-in for Fast Android Networking's error (see AndroidNetworking): the HTTP code, the body the server
// sent and what went wrong ("responseFromServerError", "connectionError" or "parseError").
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorDetail;
    private final int errorCode;
    private final String errorBody;

    public ANError(String message, String errorDetail, int errorCode, String errorBody) {
        super(message);
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
