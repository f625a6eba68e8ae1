/*
 * A Runnable that holds an image view and a bitmap and, when run, sets that bitmap on the view; it
 * does nothing else.
 */
package imageload;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

public class SetBitmapTaskTwo implements Runnable {

    public final QYNiceImageView imageView;
    public final Bitmap bitmap;


    public SetBitmapTaskTwo(QYNiceImageView view, Bitmap bitmap) {
        this.imageView = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);

    }
}
