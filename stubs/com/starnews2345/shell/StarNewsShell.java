/*
 * Stand-in for the StarNews (news feed) SDK's StarNewsShell (com.starnews2345.shell), which no
 * package registry serves. It keeps what the app configures (data holder, share types and
 * listener, default media, page settings, browse settings) and makes the news pages. There is no
 * news service behind it: init reports failure through its callback on the main thread, so the
 * app keeps the feed off.
 */
package com.starnews2345.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.common.interactive.api.IStarNewsPageSettingsBuild;
import com.common.interactive.share.NewsShareMedia;
import com.starnews2345.pluginsdk.plugin.delegate.ContainerFragment;

import java.util.ArrayList;
import java.util.List;

public class StarNewsShell {

    private static volatile boolean debug;
    private static volatile String defaultMediaId;
    private static DataHolder dataHolder;
    private static NewsShareListener shareListener;
    private static ReadProcessClickListener readProcessClickListener;
    private static final List<NewsShareMedia> supportShareTypes = new ArrayList<>();
    private static final CustomBrowseSettings browseSettings = new CustomBrowseSettings();
    private static PageSettings pageSettings;

    public static void init(Application application, String appKey, String channel, String upgradeKey,
                            String hostName, String newsChannel, InitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitResult(false));
        }
    }

    public static void registerDataHolder(DataHolder holder) {
        dataHolder = holder;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setDefaultMediaId(String mediaId) {
        defaultMediaId = mediaId;
    }

    public static void setSupportShareTypes(List<NewsShareMedia> types) {
        supportShareTypes.clear();
        if (types != null) {
            supportShareTypes.addAll(types);
        }
    }

    public static void registerNewsShareListener(NewsShareListener listener) {
        shareListener = listener;
    }

    public static CustomBrowseSettings getCustomBrowseSettings() {
        return browseSettings;
    }

    public static synchronized IStarNewsPageSettingsBuild getNewsPageSetings(Context context) {
        if (pageSettings == null) {
            pageSettings = new PageSettings();
        }
        return pageSettings;
    }

    public static void setReadProcessClickListener(ReadProcessClickListener listener) {
        readProcessClickListener = listener;
    }

    /**
     * The news page of a media id (the default media when it is empty).
     */
    public static ContainerFragment getNewsFragment(String mediaId, String channelId, String extra) {
        return ContainerFragment.newInstance(mediaId == null || mediaId.isEmpty() ? defaultMediaId : mediaId);
    }

    public interface InitCallback {
        void onInitResult(boolean isSuccess);
    }

    public interface DataHolder {
        int getEntranceState();
    }

    public interface NewsShareListener {
        void onShare(Activity activity, NewsShareMedia media, String title, String content, String url,
                     String picture, int shareType, ShareResultCallback callback);
    }

    /** told by the host how a share ended */
    public interface ShareResultCallback {
    }

    /** told when the reader taps the reading-progress control */
    public interface ReadProcessClickListener {
    }

    public interface RedirectUrlListener {
        /** true blocks the page's redirect to url */
        boolean onRedirect(Activity activity, WebView view, String url);
    }

    public static class CustomBrowseSettings {
        private RedirectUrlListener redirectUrlListener;

        public CustomBrowseSettings setRedirectUrlListener(RedirectUrlListener listener) {
            redirectUrlListener = listener;
            return this;
        }
    }
}
