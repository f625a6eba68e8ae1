/*
 * Playback events for an ad video, each carrying its AdOrder, with progress given in seconds.
 */
package com.norvabex.sspsdk.banner.player;

import ad.order.AdOrder;

public interface PlayerCallback {

    void onReady(AdOrder ad);

    void onVolumeChanged(AdOrder ad, float volume);

    void onVideoSizeChanged(AdOrder ad, int width, int height);

    void onProgressChanged(AdOrder ad, long positionInSeconds, long totalInSeconds);

    void onPaused(AdOrder ad);

    void onResumed(AdOrder ad);

    void onCompleted(AdOrder ad);

    void onError(AdOrder ad);

}
