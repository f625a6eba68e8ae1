package com.melvinex.core.adapter.rxjava;

import com.melvinex.core.http.exception.BaseHttpException;

/**
 * The server answered without data.
 */
public class DTONullException extends BaseHttpException {
    private static final int CODE_NO_DATA = -5;

    public DTONullException() {
        super(CODE_NO_DATA, "no data in the response");
    }
}
