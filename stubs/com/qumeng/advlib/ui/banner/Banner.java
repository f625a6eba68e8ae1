/*
 * Stand-in for the Qumeng ad SDK's Banner (com.qumeng.advlib.ui.banner), which no package registry serves: an SDK type the loader binds to the
 * implementation class of the downloaded SDK; the app uses it only as that key.
 */
package com.qumeng.advlib.ui.banner;

public interface Banner {
}
