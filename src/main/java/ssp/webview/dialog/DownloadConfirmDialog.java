/*
 * Builds and shows a full-screen confirmation popup for downloading the app behind an AdOrder. The
 * constructor reads the creative's title and apkName, then walks the order's app-info JSON,
 * skipping "appName". Entries without a URL become extra lines under the title, and entries with
 * one become underlined link views that open QyDetailPageActivityNew. It then fills the name,
 * score, rating count, download count, icon and cover, and wires the DownloadButtonView to a
 * DownloadButtonPresenter. One shared listener sends both the download and detail-page buttons to
 * ClickHandler, each tagged with its own ClickArea. Nothing appears until showAsDialog is called.
 */
package ssp.webview.dialog;

import app.ssp.dispatch.ClickHandler;
import app.ssp.dispatch.DownloadButtonPresenter;
import ad.order.AdOrder;
import sdk.ad.roll.view.ClickBean;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;
import sdk.support.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.feedback.FeedBackActivity;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadConfirmDialog {

    /**
     * Used only for its Context and never displayed itself.
     */
    private final View rootView;
    private final ViewGroup contentLayout;

    private final DownloadButtonView downloadButton;
    private final AdOrder appInfo;

    /**
     * Shared by the two action buttons and told apart by view id; only the download path adds the
     * button's click mode and page URL to the ClickBean.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int vid = view.getId();

            if (vid == R.id.qy_download_confirm_app_btn_download) {
                ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withView(view)
                        .withClickMode(downloadButton.getClickMode())
                        .withCreativeType(ClickArea.DOWN_CONFIRM_ACTION_BTN).build();
                clickBean.setPageUrl(downloadButton.getPageUrl());
                ClickHandler.handleClick(view.getContext(), appInfo, clickBean);
            } else if (vid == R.id.qy_download_confirm_app_btn_detail_page) {
                ClickBean clickBean = new ClickBean.ClickBeanBuilder()
                        .withView(view)
                        .withCreativeType(ClickArea.DOWN_CONFIRM_DETAIL_BTN).build();
                ClickHandler.handleClick(view.getContext(), appInfo, clickBean);
            }
        }
    };

    @SuppressLint("SetTextI18n")
    public DownloadConfirmDialog(View rootView, AdOrder appInfo) {
        this.rootView = rootView;
        this.appInfo = appInfo;
        // The title begins as the creative title plus " >", e.g. "Foo >", and each plain entry
        // adds a line, e.g. "Foo >\nBar".
        StringBuilder title = new StringBuilder(appInfo.getCreativeObject().optString("title") + " >");
        String apkName = appInfo.getCreativeObject().optString("apkName");
        // Keyed by title, so duplicate titles keep the last URL, and HashMap order sets the order
        // of the link row.
        Map<String, String> subLinks = new HashMap<>(8);
        JSONObject infoList = appInfo.getAppInfo();

        // With no app info, the title stays a single line and no links are added.
        if (infoList != null) {
            Iterator<String> it = infoList.keys();

            while (it.hasNext()) {
                String next = it.next();
                if ("ext".equals(next)) {
                    JSONArray jsonArray = infoList.optJSONArray("ext");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject obj = jsonArray.optJSONObject(j);

                        if (obj.has("url")) {
                            subLinks.put(obj.optString("title"), obj.optString("url"));
                        } else {
                            title.append("\n").append(obj.optString("title"));
                        }
                    }
                } else if (TextUtils.equals("appName", next)) {
                    // ignore
                } else {
                    JSONObject obj = infoList.optJSONObject(next);
                    if (obj.has("url")) {
                        subLinks.put(obj.optString("title"), obj.optString("url"));
                    } else {
                        title.append("\n").append(obj.optString("title"));
                    }
                }
            }
        }

        // Read once so that the star text and the 4.8 label threshold use the same value.
        float score = appInfo.getRandomScore();

        contentLayout = (ConstraintLayout) LayoutInflater.from(rootView.getContext())
                .inflate(R.layout.qy_download_confirm_dialog2, null);

        TextView titleView = contentLayout.findViewById(R.id.qy_download_confirm_title);
        titleView.setText(title);

        TextView appNameView = contentLayout.findViewById(R.id.qy_download_confirm_app_name);
        appNameView.setText(appInfo.getAppName());

        TextView appScoreStarView = contentLayout.findViewById(R.id.qy_download_confirm_app_score_star);
        // String concatenation of the float gives text such as "4.8".
        appScoreStarView.setText("" + score);

        TextView appScoreView = contentLayout.findViewById(R.id.qy_download_confirm_app_score);
        appScoreView.setText(CommonUtils.formatCount(appInfo.getUiConfig()) + "人评分");

        TextView downloadCountView = contentLayout.findViewById(R.id.qy_download_confirm_app_download_count);
        downloadCountView.setText(CommonUtils.formatCount(appInfo.getRandomValue()) + "+");

        // At 4.8 or above the label is overwritten; below that it keeps whatever the layout
        // defines. The null check allows layouts that have no label view.
        if (score >= 4.8f) {
            TextView label = contentLayout.findViewById(R.id.qy_download_confirm_app_label);
            if (label != null) {
                label.setText("高分精选应用");
            }
        }
        contentLayout.findViewById(R.id.qy_download_confirm_app_btn_detail_page).setOnClickListener(buttonClickListener);

        QYNiceImageView appIcon = contentLayout.findViewById(R.id.qy_download_confirm_app_icon);
        appIcon.setImageUrl(appInfo.getAppIcon());
        appIcon.setCornerRadius(ViewUtils.dp2px(rootView.getContext(), 5));
        // 连续点击图标超过10次后打开反馈页
        appIcon.setOnClickListener(new View.OnClickListener() {

            // Kept per listener and never shared, so each dialog counts its own taps.
            private int count = 0;

            @Override
            public void onClick(View view) {
                // Post-increment compares the old value, so the twelfth tap (old count 11) opens
                // feedback and resets the count to zero.
                if (count++ > 10) {
                    count = 0;
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(view.getContext(), FeedBackActivity.class);
                        // Started from AppLifecycle's context instead of the view's, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set.
                        AppLifecycle.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        QYNiceImageView coverImage = contentLayout.findViewById(R.id.qy_download_confirm_cover_image);
        // The cover image is optional in the layout, so its setup is skipped when it is absent.
        if (coverImage != null) {
            coverImage.setImageUrl(appInfo.getBackgroundUrl());
            coverImage.setCornerRadius(ViewUtils.dp2px(rootView.getContext(), 10));
        }
        downloadButton = contentLayout.findViewById(R.id.qy_download_confirm_app_btn_download);

        downloadButton.setCornerRadius(ViewUtils.dp2px(rootView.getContext(), 10));
        // The presenter receives the click-through URL and apk name before it is attached, so the
        // button's state comes from this order.
        DownloadButtonPresenter downloadButtonPresenter = new DownloadButtonPresenter(downloadButton);
        downloadButtonPresenter.setDownloadInfo(appInfo.getClickThroughUrl(), apkName);
        downloadButton.setPresenter(downloadButtonPresenter);
        downloadButton.setOnClickListener(buttonClickListener);
        downloadButton.setNormalColor(ContextCompat.getColor(rootView.getContext(), R.color.qy_trueview_dw_btn_color));
        downloadButton.setProgressColor(ContextCompat.getColor(rootView.getContext(), R.color.qy_trueview_downloading_btn_color));
        int idx = 0;
        LinearLayout subLinkLayout = contentLayout.findViewById(R.id.qy_download_confirm_app_detail_link);
        Set<Map.Entry<String, String>> entries = subLinks.entrySet();

        for (Map.Entry<String, String> e : entries) {
            TextView view = createLinkView(e.getKey(), e.getValue());
            view.setTextColor(Color.BLACK);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only links after the first get the 10dp left margin, giving spacing between items
            // but none at the start.
            if (idx++ != 0) {
                layoutParams.leftMargin = ViewUtils.dp2px(rootView.getContext(), 10);
            }
            subLinkLayout.addView(view, layoutParams);
        }
    }

    /**
     * Makes one underlined 10sp link whose click opens the detail page for the URL it captured;
     * the caller overrides the translucent colour with black.
     */
    private TextView createLinkView(String s, String url) {
        TextView view = new TextView(rootView.getContext());
        view.setText(s);
        view.setTextColor(0x4D000000);
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        view.setTextSize(10);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AppLifecycle.getContext(), QyDetailPageActivityNew.class);
                intent.setAction(Intent.ACTION_VIEW);
                QyWebViewDataBean dataBean = new QyWebViewDataBean();
                dataBean.setUrl(url);
                dataBean.setPortrait(false);
                intent.putExtra("dataBean", dataBean);
                // NEW_TASK is needed because the start uses the AppLifecycle context; if starting
                // fails, the exception is swallowed and the tap does nothing.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AppLifecycle.getContext().startActivity(intent);
                } catch (Exception ignore) {
                }
            }
        });
        return view;
    }

    public void showAsDialog(View v) {
        // A new focusable, full-screen popup is made on each call, so calling twice stacks two
        // popups over the same content view.
        final PopupWindow pp = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pp.setContentView(contentLayout);
        // Taps on the backdrop dismiss the popup; children with their own listeners consume their
        // taps, so those do not dismiss it.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pp.dismiss();
            }
        });
        pp.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
