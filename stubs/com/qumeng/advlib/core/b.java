/*
 * Stand-in for the Qumeng ad SDK's bootstrap interface (com.qumeng.advlib.core.b), which no package registry serves: the key the loader binds the downloaded
 * SDK's bootstrap class to; the app reads that class's version field.
 */
package com.qumeng.advlib.core;

public interface b {
}
