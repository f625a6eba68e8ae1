/*
 * Stand-in for the Qumeng ad SDK's IADBrowser (com.qumeng.advlib.core), which no package registry serves: an SDK interface the loader binds to
 * the implementation class of the downloaded SDK; the app uses it only as that key.
 */
package com.qumeng.advlib.core;

public interface IADBrowser {
}
