/*
 * Abstract FrameLayout base, limited to library use, that holds the shared VideoPlayer controller
 * field and declares the state, size, position, completion and prepared callbacks a player view
 * must handle.
 */
package com.norvabex.sspsdk.banner.player;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class BasePlayerView extends FrameLayout {
    public VideoPlayer playerController;

    public BasePlayerView(Context context) {
        super(context);
    }

    public abstract void onStateChanged(int playerState);

    public abstract void onSizeChanged(int width, int height);

    public abstract void onPositionChanged(int currentPosition, int videoDuration, int playVolume, int bufferPercent);

    public abstract void onCompletion();

    public abstract void setPlayerController(VideoPlayer controller);

    public abstract void onPrepared();
}
