package com.norvabex.sspsdk;

/**
 * An image of a native ad, for the host to load.
 */
public abstract class QyImage {

    public abstract String getHttpUrl();
}
