package com.galdetix.host.library;

/**
 * Steps of a plug-in install: onSuccess once its code checked out, onReady once it is set up and
 * its Application runs, onFailed with a negative reason code.
 */
public interface InstallCallback {

    void onSuccess();

    void onReady();

    void onFailed(int type);
}
