/*
 * Supplies the images of a Lottie animation by reading them out of a local zip file. On
 * construction, and only on the main or Lottie platform, it also records a background colour
 * encoded in the name of a .txt entry in that zip, unless LottieBgColorCache already has a colour
 * for the source URL. fetchBitmap opens a fresh stream over the zip on each call, decodes the
 * first matching entry and checks its size against the composition. Both paths report failures
 * through StatisticHelper. On OutOfMemoryError both delete the cached animation file that
 * LottieNetworkCache finds for the URL.
 */
package app.startup.lottie;

import app.common.info.IoUtils;
import app.statistic.StatisticHelper;
import app.util.FileUtil;
import app.util.StringUtils;
import app.startup.lottie.bg.LottieBgColorCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LottieImageAssetFetcher implements ImageAssetDelegate {

    private String sourceUrl;
    private File zipFile;
    private LottieComposition mComposition;

    public LottieImageAssetFetcher(
            String sourceUrl,
            File zipFile,
            LottieComposition lottieComposition) {
        this.sourceUrl = sourceUrl;
        this.zipFile = zipFile;
        this.mComposition = lottieComposition;
        //获取背景颜色信息
        if (TQPlatform.isMainPlatform() || TQPlatform.isLottiePlatform()) {
            cacheBgColorFromZip();
        }
    }

    /**
     * 获取背景颜色
     */
    private void cacheBgColorFromZip() {
        // Declared outside the try so that finally can close it on every exit, including the early
        // returns.
        ZipInputStream inputStream = null;
        try {
            // 背景信息已经缓存就不再获取了
            if (LottieBgColorCache.getInstance().hasColor(sourceUrl)) {
                return;
            }
            // With no zip the cache is left untouched, so getColor keeps answering with the
            // default colour for this URL.
            if (zipFile == null) {
                return;
            }
            inputStream = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = inputStream.getNextEntry();
            while (entry != null) {
                // The colour comes only from the entry's name; the entry's contents are never
                // read.
                if (entry.getName().contains(".txt")) {
                    String[] fileInfos = entry.getName().split("/");
                    if (fileInfos.length == 0) {
                        return;
                    }
                    // The last path segment is the bare file name, e.g. "bg/FF336699.txt" gives
                    // "FF336699.txt".
                    String colorStr = fileInfos[fileInfos.length - 1];
                    if (StringUtils.isNotEmpty(colorStr)) {
                        // Lengths 10 and 12 allow six or eight characters plus the four-character
                        // ".txt" ending. Dropping the last four characters turns "FF336699.txt"
                        // into "FF336699", which is stored as "#FF336699".
                        if (colorStr.length() == 10 || colorStr.length() == 12) {
                            String colorNum = colorStr.substring(0, colorStr.length() - 4);
                            if (isAlphanumeric(colorNum)) {
                                // The loop does not stop after a match, so a later qualifying .txt
                                // entry replaces the colour set by an earlier one.
                                LottieBgColorCache.getInstance().setColor(sourceUrl, "#" + colorNum);
                            }
                        }
                    }
                } else {
                    inputStream.closeEntry();
                }
                entry = inputStream.getNextEntry();
            }
        } catch (Exception e) {
            StatisticHelper.reportError2("getLottieBgColor", e.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            // Deleting the cached file means findCachedFile no longer returns it, so
            // LottieNetworkCache.fetchComposition stops reusing the in-memory copy for this URL.
            FileUtil.deleteFile(LottieNetworkCache.findCachedFile(sourceUrl));
            StatisticHelper.reportError2("getLottieBgColor", outOfMemoryError.getMessage());
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * 检查图片高宽是否和json文件保持统一
     */
    private void checkImageSize(LottieImageAsset asset, Bitmap bitmap) {
        // Only reports a mismatch; the bitmap is returned to Lottie unchanged either way.
        if (bitmap == null || asset == null || mComposition == null) {
            return;
        }
        Map<String, LottieImageAsset> images = mComposition.getImages();
        if (images == null || images.isEmpty()) {
            return;
        }

        for (Map.Entry<String, LottieImageAsset> assetEntry : images.entrySet()) {
            LottieImageAsset value = assetEntry.getValue();
            if (value == null) {
                continue;
            }
            // Every composition image with the same file name is compared, so one bitmap can be
            // reported more than once.
            if (!TextUtils.equals(value.getFileName(), asset.getFileName())) {
                continue;
            }
            int width = value.getWidth();
            int height = value.getHeight();
            if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
                Trace.error("lottie", "高宽不匹配");
                StatisticHelper.reportError2("lottieFormatWarning", sourceUrl + ":json文件和图片宽高不一致");
            }
        }
    }

    /**
     * Because of "*" the empty string also matches; cacheBgColorFromZip only passes six or eight
     * characters.
     */
    public static boolean isAlphanumeric(String str) {
        String regex = "[A-Za-z0-9]*";
        return Pattern.compile(regex).matcher(str).matches();
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
        Bitmap bitmap = null;
        ZipInputStream inputStream = null;
        try {
            if (zipFile == null) {
                return null;
            }
            inputStream = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = inputStream.getNextEntry();
            while (entry != null) {
                // The test is contains, not equals, so the first entry whose path includes the
                // name wins, e.g. "images/img_0.png" for "img_0.png".
                if (entry.getName().contains(lottieImageAsset.getFileName())) {
                    // Decodes from the current entry's data; if nothing matched or decoding fails,
                    // bitmap stays null and null is returned.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    break;
                } else {
                    inputStream.closeEntry();
                }
                entry = inputStream.getNextEntry();
            }

            // Runs with a null bitmap too, which checkImageSize ignores.
            checkImageSize(lottieImageAsset, bitmap);

        } catch (Exception e) {
            StatisticHelper.reportError2("fetchBitmapException", e.getMessage());
            return null;
        } catch (OutOfMemoryError outOfMemoryError) {
            FileUtil.deleteFile(LottieNetworkCache.findCachedFile(sourceUrl));
            StatisticHelper.reportError2("fetchBitmapOutOfMemory", outOfMemoryError.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return bitmap;
    }
}
