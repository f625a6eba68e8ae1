package com.zalrevio.midware.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PhotoSaver;
import app.share.weather.ShareCallbackAdapter;
import app.share.weather.ShareHelper;
import app.share.weather.ShareStatistics;
import app.util.CommandDispatcher;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.homepage.adapter.ShareDialogRcvAdapter;
import com.zalrevio.module.browser.longclickmenu.IPhotoSaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 长图分享页：展示页面生成的分享长图，可分享到各平台或保存到相册。
 * 长图由发起页面通过setShareBitmap传入。
 */
public class ShareLongActivity extends BaseActivity {

    private static final String MAKE_SHARE_IMAGE = "MakeShareImage";

    /**
     * 发起页面正在生成分享长图
     */
    public static boolean sShareInProgress;
    private static Bitmap sShareBitmap;

    private Bitmap shareBitmap;
    private String shareImagePath;
    private String shareFrom;

    public static void setShareBitmap(Bitmap bitmap) {
        sShareBitmap = bitmap;
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_share_long;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        shareFrom = bundle.getString("statistic_name", bundle.getString("share_from"));
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        shareBitmap = sShareBitmap;
        sShareBitmap = null;
        if (shareBitmap == null || shareBitmap.isRecycled()) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_share_long_image)).setImageBitmap(shareBitmap);
        findViewById(R.id.iv_share_long_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_share_long_cancel).setOnClickListener(v -> finish());

        RecyclerView platformRv = findViewById(R.id.rv_share_platform);
        ShareDialogRcvAdapter adapter = new ShareDialogRcvAdapter(Arrays.asList(Wechat.NAME, WechatMoments.NAME,
                QQ.NAME, QZone.NAME, SinaWeibo.NAME, MAKE_SHARE_IMAGE));
        adapter.setItemClickListener(this::onPlatformClick);
        platformRv.setLayoutManager(new GridLayoutManager(this, 4));
        platformRv.setAdapter(adapter);
        ShareStatistics.trackShare(ShareStatistics.ShareActions.createPictureAction, shareFrom);
    }

    private void onPlatformClick(String platform) {
        ShareStatistics.trackSharePlatform(ShareStatistics.ShareModules.shareModule, shareFrom, platform);
        if (TextUtils.equals(MAKE_SHARE_IMAGE, platform)) {
            PhotoSaver.savePhotoBitmap(this, shareBitmap, "weather_share_" + System.currentTimeMillis(), new IPhotoSaveCallback() {
                @Override
                public void onSaveSuccess() {
                    CommandDispatcher.showToast("已保存到相册");
                }

                @Override
                public void onSaveError(String errorMsg, String reason) {
                    CommandDispatcher.showToast(errorMsg);
                }
            });
            return;
        }
        String path = getShareImagePath();
        if (path == null) {
            CommandDispatcher.showToast("分享失败");
            return;
        }
        ShareHelper.shareImage(this, path, platform, new ShareCallbackAdapter() {
            @Override
            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                ShareStatistics.trackShareResult(ShareStatistics.ShareModules.shareModule, shareFrom, platform,
                        ShareStatistics.ShareResultText.successText);
                finish();
            }
        });
    }

    /**
     * 分享SDK需要本地图片文件，首次分享时保存到缓存目录
     */
    private String getShareImagePath() {
        if (shareImagePath != null) {
            return shareImagePath;
        }
        File file = new File(getCacheDir(), "share_long.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            shareImagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareImagePath;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        shareBitmap = null;
    }
}
