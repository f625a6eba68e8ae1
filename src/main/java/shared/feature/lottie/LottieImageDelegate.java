package shared.feature.lottie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Supplies the images of an animation loaded by LottieLoader: the bitmap already decoded with the
 * composition when there is one, otherwise the image read from the cached zip file.
 */
public class LottieImageDelegate implements ImageAssetDelegate {

    private final String url;
    private final File cacheFile;
    private final LottieComposition composition;

    public LottieImageDelegate(String url, File cacheFile, LottieComposition composition) {
        this.url = url;
        this.cacheFile = cacheFile;
        this.composition = composition;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        if (asset == null) {
            return null;
        }
        if (asset.getBitmap() != null) {
            return asset.getBitmap();
        }
        if (composition != null && composition.getImages() != null) {
            LottieImageAsset known = composition.getImages().get(asset.getId());
            if (known != null && known.getBitmap() != null) {
                return known.getBitmap();
            }
        }
        return readFromZip(asset.getFileName());
    }

    private Bitmap readFromZip(String fileName) {
        if (cacheFile == null || fileName == null || !cacheFile.exists() || !LottieLoader.isZip(cacheFile)) {
            return null;
        }
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(cacheFile)))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (!entry.isDirectory() && (name.equals(fileName) || name.endsWith("/" + fileName))) {
                    return BitmapFactory.decodeStream(zip);
                }
            }
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
        return null;
    }
}
