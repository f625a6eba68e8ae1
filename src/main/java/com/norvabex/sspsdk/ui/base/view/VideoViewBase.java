package com.norvabex.sspsdk.ui.base.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Surface of the SDK's video views. It sizes itself to the video: renderMode 1 fits the video
 * inside the space given, renderMode 2 fills that space, cropping the video.
 */
public class VideoViewBase extends SurfaceView {

    protected int renderMode = 1;
    private int videoWidth;
    private int videoHeight;

    public VideoViewBase(Context context) {
        super(context);
    }

    /**
     * The playing video's size; the view measures itself again by it.
     */
    protected void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scale = renderMode == 2
                    ? Math.max((float) width / videoWidth, (float) height / videoHeight)
                    : Math.min((float) width / videoWidth, (float) height / videoHeight);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }
}
