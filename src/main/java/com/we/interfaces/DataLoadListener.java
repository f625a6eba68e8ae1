package com.we.interfaces;

/**
 * Result of a load of the old API.
 */
public interface DataLoadListener<T> {

    void onSuccess(T data);

    void onFail(Exception e);
}
