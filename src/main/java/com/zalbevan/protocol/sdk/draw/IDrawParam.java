package com.zalbevan.protocol.sdk.draw;

/**
 * A draw (feed video) ad request.
 */
public interface IDrawParam {
}
