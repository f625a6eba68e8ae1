/*
 * A TextureView that sizes itself to keep the video's width-to-height ratio inside the space its
 * parent offers. setVideoSize and setRotation each ask for a new layout only when their value
 * actually changes. onMeasure swaps the measure specs for a sideways rotation, then fits the ratio
 * to whichever spec is exact or bounded. Until both video dimensions are positive, it keeps the
 * default size.
 */
package ssp.common.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class AspectRatioTextureView extends TextureView {
    /**
     * Both start at zero, which leaves onMeasure on the default size until the first setVideoSize.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    /**
     * Set video width/height
     *
     * @param width  video width
     * @param height video height
     */
    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    /**
     * @see View#measure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int rotation = (int) getRotation();
        int width = videoWidth;
        int height = videoHeight;
        int parentHeight = ((View) getParent()).getMeasuredHeight();
        int parentWidth = ((View) getParent()).getMeasuredWidth();

        int tmp;

        // The rotation is truncated to an int, so only exact quarter turns swap. The view measures
        // in its unrotated frame, so when it is turned sideways its width must fit the height the
        // parent offers.
        if (rotation == 90 || rotation == 270) {
            tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }

        // android.view.TextureView.getDefaultSize
        int viewWidth = getDefaultSize(width, widthMeasureSpec);
        int viewHeight = getDefaultSize(height, heightMeasureSpec);

        // A zero or negative video size skips the ratio fitting and keeps the getDefaultSize
        // results.
        if (width > 0 && height > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            // both spec size are set
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // With EXACTLY specs, getDefaultSize returned the spec sizes, so the cross
                // products compare the two ratios without dividing. Example: for a 1920x1080 video
                // in an exact 1000x1000 box, 1920*1000 > 1000*1080, so the next branch gives width
                // 1000 and height 1080*1000/1920 = 562.
                if (width * heightSpecSize < viewWidth * height) {
                    viewWidth = width * heightSpecSize / height;
                    viewHeight = heightSpecSize;
                } else if (width * heightSpecSize > viewWidth * height) {
                    viewWidth = widthSpecSize;
                    viewHeight = height * widthSpecSize / width;
                } else {
                    viewWidth = widthSpecSize;
                    viewHeight = heightSpecSize;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width spec size is set
                viewWidth = widthSpecSize;
                // The width is fixed and the height comes from the ratio; an AT_MOST height limit
                // can then shrink both. Example: for a 1920x1080 video with width exactly 1000 and
                // height at most 400, the height 562 exceeds 400, so the result is 1920*400/1080 =
                // 711 by 400.
                viewHeight = height * widthSpecSize / width;
                if (heightSpecMode == MeasureSpec.AT_MOST && viewHeight > heightSpecSize) {
                    viewWidth = width * heightSpecSize / height;
                    viewHeight = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height spec size is set
                viewWidth = width * heightSpecSize / height;
                viewHeight = heightSpecSize;
                if (widthSpecMode == MeasureSpec.AT_MOST && viewWidth > widthSpecSize) {
                    viewWidth = widthSpecSize;
                    viewHeight = height * widthSpecSize / width;
                }
            } else {
                // neither the width nor the height are set
                viewWidth = width;
                viewHeight = height;
                if (heightSpecMode == MeasureSpec.AT_MOST && viewHeight > heightSpecSize) {
                    viewWidth = heightSpecSize * width / height;
                    viewHeight = heightSpecSize;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && viewWidth > widthSpecSize) {
                    viewWidth = widthSpecSize;
                    viewHeight = height * widthSpecSize / width;
                }
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void setRotation(float rotation) {
        // Only a real change triggers a new layout, because onMeasure reads the rotation.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
