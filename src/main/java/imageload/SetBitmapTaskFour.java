package imageload;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * Task that sets the bitmap into the target image view.
 */
public class SetBitmapTaskFour implements Runnable {

    public final QYNiceImageView imageView;
    public final Bitmap bitmap;

    public SetBitmapTaskFour(QYNiceImageView view, Bitmap bitmap) {
        this.imageView = view;
        this.bitmap = bitmap;
    }

    /**
     * The bitmap is fixed at construction; running late replaces any image set on the view since.
     */
    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }

}
