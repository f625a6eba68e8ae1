package com.zalbevan.iqy.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.IQyNativeAd;
import com.zalbevan.common.base.BaseNativeExpress;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed ad of the in-house SDK drawn as a template: the creative, its title, the advertiser's name
 * and a close mark. The SDK takes the template's clicks and reports impression, click and close.
 */
public final class IQYNativeExpress extends BaseNativeExpress {

    private final IQyNativeAd nativeAd;
    private CloudNativeExpressInteractionListener interactionListener;
    private LinearLayout expressView;

    public IQYNativeExpress(IQyNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void setNativeExpressInteractionListener(Context context, CloudNativeExpressInteractionListener listener) {
        this.interactionListener = listener;
        if (expressView == null && context != null) {
            expressView = buildView(context);
        }
    }

    @Override
    public void render() {
        if (expressView == null) {
            if (interactionListener != null) {
                interactionListener.onRenderFail();
            }
            return;
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public View getNativeExpressView(Context context) {
        if (expressView == null && context != null) {
            expressView = buildView(context);
        }
        return expressView;
    }

    private LinearLayout buildView(Context context) {
        nativeAd.render();
        View creative = nativeAd.getAdView();
        if (creative == null) {
            return null;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 12);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(nativeAd.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(title);

        FrameLayout media = new FrameLayout(context);
        if (creative.getParent() instanceof ViewGroup) {
            ((ViewGroup) creative.getParent()).removeView(creative);
        }
        media.addView(creative, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 180)));
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaParams.topMargin = dp(context, 8);
        root.addView(media, mediaParams);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(TextUtils.isEmpty(nativeAd.getName()) ? "广告" : nativeAd.getName() + " · 广告");
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(Color.GRAY);
        bottom.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView button = new TextView(context);
        button.setText(nativeAd.getButtonText());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottom.addView(button);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(dp(context, 12), 0, 0, 0);
        bottom.addView(close);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = dp(context, 8);
        root.addView(bottom, bottomParams);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);
        clickViews.add(media);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(button);
        nativeAd.registerViewForInteraction(root, clickViews, creativeViews, close,
                new IQyNativeAd.IQyNativeAdInteractionListener() {
                    @Override
                    public void onAdShow(IQyNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onShow(expressView);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, IQyNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onClick(view);
                        }
                    }

                    @Override
                    public void onAdClose(IQyNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onClose();
                        }
                    }
                });
        return root;
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The protocol's video listener carries no events this adapter could report.
     */
    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
    }

    /**
     * The SDK's own download button shows the download; the protocol's listener carries no events.
     */
    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
    }

    /**
     * 3 for an app download ad, 4 for a landing page.
     */
    @Override
    public int getInteractionType() {
        return nativeAd.getClickThroughType() == 11 ? 3 : 4;
    }

    @Override
    public boolean isVideo() {
        return nativeAd.getDuration() > 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeAd.destroy();
    }

    @Override
    public int getSdkChannelId() {
        return 10055;
    }

    @Override
    public String getECPMLevel() {
        String price = nativeAd.getAdExtra() == null ? null : nativeAd.getAdExtra().get("price");
        return TextUtils.isEmpty(price) ? "0" : price;
    }
}
