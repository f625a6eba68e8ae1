/*
 * Base for loaders that locate and open named resources. Subclasses decide how existence is
 * checked and how an entry is opened, while this class adds locale-aware path lookup and a stream
 * shortcut. setLocale must run first so that the lookup knows which locale folders to try.
 */
package app.resource.loader;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.Locale;

/**
 * 资源加载器基类 <br>
 * 子类提供具体的资源读取方式
 */
public abstract class ResourceLoader {
    private static final String TAG = "ResourceLoader";

    private static final String IMAGES_FOLDER = "images";
    public static final String MANIFEST_FILE_NAME = "manifest.xml";
    public String localeTag;
    public String languageCode;

    public String manifestName = MANIFEST_FILE_NAME;


    /**
     * @param length is a long array, with length[0] used to return data length
     */
    public abstract InputStream openEntry(String path, long[] length);

    public abstract boolean exists(String path);

    /**
     * 解析资源路径
     * 需要调用之前调用 setLocale 设置语言
     */
    private String resolveResourcePath(String src, String folder) {
        // The most specific path is tried first. For locale zh_CN and folder images, the order is
        // images_zh_CN/src, images_zh/src, images/src and then src, and null is returned when none
        // exists.
        String path = null;

        if (!TextUtils.isEmpty(localeTag)) {
            path = folder + "_" + localeTag + "/" + src;
            if(exists(path)) {
                return path;
            } 
        }

        if (!TextUtils.isEmpty(languageCode)) {
            path = folder + "_" + languageCode + "/" + src;
            if(exists(path)) {
                return path;
            } 
        }

        if (!TextUtils.isEmpty(folder)) {
            path = folder + "/" + src;
            if(exists(path)) {
                return path;
            } 
        }

        if (exists(src)) {
            return src;
        }

        return null;
    }

    public final InputStream openStream(String path) {
        // No length array is passed, so the entry size is not reported.
        return openEntry(path, null);
    }

    public ResourceLoader setLocale(Locale locale) {
        if (locale != null) {
            languageCode = locale.getLanguage();
            localeTag = locale.toString();
            // For a locale without country or variant, the tag equals the language, so the
            // language code is cleared to avoid trying the same folder twice. A null locale leaves
            // the previous values in place.
            if (TextUtils.equals(languageCode, localeTag)) {
                languageCode = null;
            }
        }

        return this;
    }

}
