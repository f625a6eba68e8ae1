/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no package registry serves.
 * share() hands the content to Android's share sheet (Intent.ACTION_SEND in a chooser) and then
 * calls the listener back: onComplete once the sheet is shown, onError when no app can take it.
 */
package cn.sharesdk.framework;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {

    /** action code handed to the listener for a share */
    public static final int ACTION_SHARE = 9;

    /** share types: a picture, a web page (title, text, link), a WeChat mini program card */
    public static final int SHARE_IMAGE = 1;
    public static final int SHARE_WEBPAGE = 2;
    public static final int SHARE_WXMINIPROGRAM = 3;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            StringBuilder text = new StringBuilder();
            // An image given by URL and a mini program card go out as their links; the mini
            // program's web page URL is its fallback for apps that know no mini programs.
            String link = params.url != null ? params.url : params.titleUrl != null ? params.titleUrl : params.imageUrl;
            String body = params.shareType == SHARE_IMAGE ? params.imageUrl : params.text;
            if (params.shareType == SHARE_IMAGE) {
                link = null;
            }
            for (String part : new String[]{params.title, body, link}) {
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            if (!TextUtils.isEmpty(params.imagePath) && new File(params.imagePath).exists()) {
                // the host app's FileProvider lends the receiving app the file (its paths cover the
                // app's files and cache folders; any other file throws and is reported as an error)
                Uri image = FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider",
                        new File(params.imagePath));
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, image);
                send.setClipData(ClipData.newRawUri(params.title, image));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            if (text.length() > 0) {
                send.putExtra(Intent.EXTRA_TEXT, text.toString());
            }
            if (!TextUtils.isEmpty(params.title)) {
                send.putExtra(Intent.EXTRA_SUBJECT, params.title);
            }
            Intent chooser = Intent.createChooser(send, params.title);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, t);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    /**
     * What to share: any of title, text, url and a local image file.
     */
    public static class ShareParams {
        int shareType = SHARE_WEBPAGE;
        String title;
        String text;
        String url;
        String titleUrl;
        String imagePath;
        String imageUrl;
        String wxUserName;
        String wxPath;
        int wxMiniProgramType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxMiniProgramType(int type) {
            this.wxMiniProgramType = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
