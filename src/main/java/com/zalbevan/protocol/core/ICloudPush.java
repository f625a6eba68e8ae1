package com.zalbevan.protocol.core;

/**
 * A loaded push ad.
 */
public interface ICloudPush {
}
