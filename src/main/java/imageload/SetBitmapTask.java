package imageload;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * Task that sets the bitmap into the target image view.
 */
public class SetBitmapTask implements Runnable {

    public final QYNiceImageView imageView;
    public final Bitmap bitmap;

    public SetBitmapTask(QYNiceImageView view, Bitmap bitmap) {
        this.imageView = view;
        this.bitmap = bitmap;
    }

    /**
     * This touches a view, so post it to the thread that owns the view.
     */
    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }

}
