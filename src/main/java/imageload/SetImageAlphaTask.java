package imageload;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * Task that applies the alpha value to the target image view.
 */
public class SetImageAlphaTask implements Runnable {

    public final QYNiceImageView imageView;
    public final int alpha;

    public SetImageAlphaTask(QYNiceImageView view, int alpha) {
        this.imageView = view;
        this.alpha = alpha;
    }

    /**
     * Alpha goes to the view's delegate, not to the view itself, and is passed unchanged.
     */
    @Override
    public void run() {
        QYNiceImageView.getDelegate(imageView).setAlpha(alpha);
    }

}
