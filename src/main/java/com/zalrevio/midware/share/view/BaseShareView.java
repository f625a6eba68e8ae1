package com.zalrevio.midware.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrevio.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享到小程序的卡片：城市、温度、天气和一行说明，绘制成图片保存在缓存目录
 */
abstract class BaseShareView extends FrameLayout {

    private static final int CARD_WIDTH = 500;
    private static final int CARD_HEIGHT = 400;

    private final TextView areaTv;
    private final TextView tempTv;
    private final TextView weatherTv;
    private final TextView descTv;
    private String shareTitle;

    BaseShareView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_share_card, this);
        areaTv = findViewById(R.id.tv_share_card_area);
        tempTv = findViewById(R.id.tv_share_card_temp);
        weatherTv = findViewById(R.id.tv_share_card_weather);
        descTv = findViewById(R.id.tv_share_card_desc);
    }

    void bind(String area, String temp, String weather, String desc, String title) {
        areaTv.setText(area);
        tempTv.setText(temp);
        weatherTv.setText(weather);
        descTv.setText(desc);
        shareTitle = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * 把卡片绘制成图片保存，返回文件路径，失败时为null
     */
    public String getShareImgPath() {
        measure(MeasureSpec.makeMeasureSpec(CARD_WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(CARD_HEIGHT, MeasureSpec.EXACTLY));
        layout(0, 0, CARD_WIDTH, CARD_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(CARD_WIDTH, CARD_HEIGHT, Bitmap.Config.RGB_565);
        draw(new Canvas(bitmap));
        File file = new File(getContext().getCacheDir(), "share_" + getClass().getSimpleName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
