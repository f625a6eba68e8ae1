package com.melvinex.core.http.exception;

/**
 * A request that reached the server but did not give usable data: a result code and a message.
 */
public class BaseHttpException extends RuntimeException {
    private final int code;

    public BaseHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
