package com.zalbevan.shell.sdk.draw;

import com.zalbevan.protocol.sdk.draw.IDrawParam;

/**
 * A draw (feed video) ad request.
 */
public class DrawRequestParam implements IDrawParam {
}
