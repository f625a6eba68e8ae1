package app.image.glide;

/**
 * 图片的圆角和描边参数
 */
public class ImageCorners {
    /**
     * 圆角半径（像素），0为不处理
     */
    public int radius;
    /**
     * 描边宽度（像素），0为不描边
     */
    public int borderWidth;
    public int borderColor;
    /**
     * 描边透明度，0到255
     */
    public int borderAlpha = 255;
    /**
     * 描边与图片内容的间距（像素）
     */
    public int borderGap;
    /**
     * 描边形状：CornerTransform.STYLE_RECT或STYLE_CIRCLE
     */
    public int borderStyle;
}
