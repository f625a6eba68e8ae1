package app.common.core.image;

import app.image.glide.ImageCorners;

/**
 * Image corners rounded by a radius in pixels, optionally only some of them. The corner flags are
 * carried for the image loader; an image loader that does not read them rounds all four corners.
 */
public class RoundedCornersTransform extends ImageCorners {

    public final boolean topLeft;
    public final boolean topRight;
    public final boolean bottomLeft;
    public final boolean bottomRight;

    /**
     * All four corners rounded.
     */
    public RoundedCornersTransform(int radius) {
        this(radius, true, true, true, true);
    }

    public RoundedCornersTransform(int radius, boolean topLeft, boolean topRight,
                                   boolean bottomLeft, boolean bottomRight) {
        this.radius = radius;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    /**
     * True when every corner is rounded.
     */
    public boolean isAllCorners() {
        return topLeft && topRight && bottomLeft && bottomRight;
    }
}
