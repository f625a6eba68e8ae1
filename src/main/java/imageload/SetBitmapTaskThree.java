package imageload;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * Task that sets the bitmap into the target image view.
 */
public class SetBitmapTaskThree implements Runnable {

    public final QYNiceImageView imageView;
    public final Bitmap bitmap;

    public SetBitmapTaskThree(QYNiceImageView view, Bitmap bitmap) {
        this.imageView = view;
        this.bitmap = bitmap;
    }

    /**
     * Runs setImageBitmap, a view call, so it belongs on the thread that owns the view.
     */
    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }

}
