/*
 * Shows a privacy dialog with two web pages and, when the config lists items, a third page of
 * feature switches, all in a ViewPager steered by three tab labels. setConfig must run before
 * onViewInitialized, because that method tints the indicator from uiConfig and then calls
 * setupContent, which returns early on a null config and leaves the pager without an adapter.
 * setupContent fills the buttons, attaches TabPagerAdapter and a page listener, and wires the tabs
 * to onClick. Both swipes and tab clicks reach onPageChanged through onPageSelected, which
 * recolors the labels and swaps their bottom indicators.
 */
package com.galdetix.permissionsdk.ui.dialog;

import privacy.model.ItemBase;
import privacy.dialog.base.BaseDialog;
import privacy.dialog.info.DialogConfig;
import privacy.util.FeatureSwitchManager;
import privacy.util.PrefKeys;
import privacy.util.DialogUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;

/**
 * Implements View.OnClickListener so the three tab labels share one onClick, which maps each label
 * to its pager index.
 */
public class PmsPrivacyTabDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = "PmsPrivacyTabDialog";

    // UI配置
    private DialogConfig uiConfig;

    // views
    private ViewPager viewPager;

    // 按钮
    private TextView positiveBtn;
    private TextView negativeBtn;

    // tabs
    private TextView privacyTab;            // 隐私政策标签
    private TextView agreementTab;          // 用户协议标签
    private TextView functionTab;           // 功能设置标签

    // 高亮下划线
    private Drawable indicatorDrawable;
    // 透明下划线
    private Drawable transparentIndicatorDrawable;

    // 未选中标签的颜色
    private static final int UNSELECTED_COLOR = 0xFF666666;

    /**
     * Builds pages on demand for the dialog's ViewPager; each page view is itself the key object
     * returned from instantiateItem, which is why isViewFromObject compares by identity and
     * destroyItem can cast the key back to a View.
     */
    public static class TabPagerAdapter extends PagerAdapter {

        // UI配置
        public DialogConfig uiConfig;

        public TabPagerAdapter(DialogConfig uiConfig) {
            this.uiConfig = uiConfig;
        }

        /**
         * A baseItems list holding only null or key-less entries still gives a count of 3, and
         * page 2 then renders as an empty padded layout.
         */
        @Override
        public int getCount() {
            // 如果前台没有传递有效数据，则不显示此界面，则index=2的界面将不会显示，所以size为3 vs 2
            return hasFunctionPage(uiConfig) ? 3 : 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = null;

            // Position 0 loads the URL held in uiConfig.subtitle and position 1 the one in
            // uiConfig.tag; position 2 is only requested when getCount returned 3.
            switch (position) {
                case 0:
                    view = createWebPage(container.getContext());
                    if (view instanceof WebView) {
                        if (uiConfig != null) {
                            ((WebView)view).loadUrl(uiConfig.subtitle);
                        }
                    }
                    break;
                case 1:
                    view = createWebPage(container.getContext());
                    if (view instanceof WebView) {
                        if (uiConfig != null) {
                            ((WebView)view).loadUrl(uiConfig.tag);
                        }
                    }
                    break;
                case 2:
                    view = createFunctionPage(container.getContext());
                    break;

            }

            // PagerAdapter requires the page to be added to the container here, and the same view
            // is returned as the page key.
            container.addView(view);
            return view;
        }

        /**
         * Each call makes a new WebView, so pages 0 and 1 never share one, and a page that
         * ViewPager destroys and later recreates loads its URL again through instantiateItem.
         */
        private WebView createWebPage(Context context) {
            if (context == null) {
                return null;
            }

            WebView webView = new WebView(context);

            // 关闭zoom功能
            webView.getSettings().setSupportZoom(false);

            // 关闭垂直、水平滚动条的显示
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书校验失败时停止加载
                    handler.cancel();
                }
            });
            return webView;
        }

        /**
         * 创建功能设置页面
         */
        private View createFunctionPage(Context context) {
            if (context == null) {
                return null;
            }

            LinearLayout mainGroup = new LinearLayout(context);
            mainGroup.setOrientation(LinearLayout.VERTICAL);

            // 左、上、右留出25dp的边距
            int padding = DialogUtil.dpToPx(context, 25f);
            mainGroup.setPadding(padding, padding, padding, 0);

            if (uiConfig != null && uiConfig.baseItems != null && uiConfig.baseItems.size() > 0) {
                // hasMargin turns true at the first valid item, so only that row hides its
                // divider; with items [null, A, B] the null is skipped, A hides its divider and B
                // keeps it.
                boolean hasMargin = false;
                for (ItemBase item : uiConfig.baseItems) {

                    // 配置项无效，则直接跳过
                    if (item == null || TextUtils.isEmpty(item.key)) {
                        // An item without a key is skipped entirely, because the key is what names
                        // its stored switch state.
                        continue;
                    }

                    // inflate
                    LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_pms_function_description_tab, null);

                    // Name, description and icon are set only when the item supplies them;
                    // otherwise the row keeps what item_pms_function_description_tab defines.
                    View mainLayout = itemView.findViewById(R.id.mainLayout);

                    ImageView functionImage = itemView.findViewById(R.id.functionImage);
                    TextView functionName = itemView.findViewById(R.id.functionName);
                    TextView functionDes = itemView.findViewById(R.id.functionDes);
                    CheckBox functionSwitch = itemView.findViewById(R.id.functionSwitch);
                    View divider = itemView.findViewById(R.id.pms_per_divider);

                    // 有效性判断
                    if (!TextUtils.isEmpty(item.text)) {
                        functionName.setText(item.text);
                    }
                    // 有效性判断
                    if (!TextUtils.isEmpty(item.hint)) {
                        functionDes.setText(item.hint);
                    }
                    // 有效性判断
                    if (item.icon != null) {
                        functionImage.setImageDrawable(item.icon);
                    }

                    // 第一项不显示分隔线
                    if (!hasMargin) {
                        divider.setVisibility(View.GONE);
                        hasMargin = true;
                    }

                    // 背景色
                    Drawable unselectedDrawable = context.getResources().getDrawable(R.drawable.pms_function_item_bg);
                    // The border takes uiConfig.style as its color at 1dp width; when style is 0,
                    // or the drawable is not a GradientDrawable, mainLayout keeps the background
                    // from the row layout.
                    if (uiConfig.style != 0 && unselectedDrawable instanceof GradientDrawable) {
                        // 边框
                        ((GradientDrawable) unselectedDrawable).setStroke(DialogUtil.dpToPx(context, 1f), uiConfig.style);
                        mainLayout.setBackground(unselectedDrawable);
                    }

                    // 设置默认值并添加监听器
                    final String key = PrefKeys.functionKey(item.key);
                    boolean select = FeatureSwitchManager.isEnabled(key, item.selected);
                    // The value just read, with item.selected passed alongside the key, is written
                    // back at once, so the entry is stored even if the user never touches the
                    // switch.
                    FeatureSwitchManager.setEnabled(key, select);

                    // setChecked runs before the listener is attached, so setting the initial
                    // state does not trigger a second write.
                    functionSwitch.setChecked(select);
                    functionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton newSwitch, boolean isChecked) {
                            // Each toggle writes straight to FeatureSwitchManager under the
                            // captured key.
                            FeatureSwitchManager.setEnabled(key, isChecked);
                        }
                    });

                    mainGroup.addView(itemView);
                }
            }

            return mainGroup;
        }
    }

    /**
     * Both getCount and the function tab visibility in setupContent reduce to hasFunctionItems, so
     * the page count and the visible tabs stay in step.
     */
    private static boolean hasFunctionPage(DialogConfig uiConfig) {
        return hasFunctionItems(uiConfig);
    }

    /**
     * 判断是否有配置项
     */
    private static boolean hasFunctionItems(DialogConfig uiConfig) {
        return uiConfig != null && uiConfig.baseItems != null && uiConfig.baseItems.size() > 0;
    }

    /**
     * 选中标签的文字颜色，未配置时使用默认高亮色
     */
    private int selectedTabColor() {
        // Called only from onPageChanged after its null check on uiConfig; a style of 0 means
        // unset and falls back to the default accent literal.
        return uiConfig.style != 0 ? uiConfig.style : Color.parseColor("#FF3097FD");
    }

    /**
     * ViewPager页面切换回调
     */
    private void onPageChanged(int index) {

        // 非法数据
        if (uiConfig == null) {
            return;
        }

        // index is the ViewPager position: 0 privacy, 1 agreement, 2 function. The selected tab
        // gets uiConfig.style (or the default accent when unset) as its text color plus
        // indicatorDrawable. The other two get
        // UNSELECTED_COLOR plus the transparent indicator.
        switch (index) {
            case 0:
                // 根据uiConfig调整tab样式

                // 文字颜色
                privacyTab.setTextColor(selectedTabColor());
                // 下划线颜色
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicatorDrawable);

                agreementTab.setTextColor(UNSELECTED_COLOR);
                // 透明下划线
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, transparentIndicatorDrawable);

                functionTab.setTextColor(UNSELECTED_COLOR);
                // 透明下划线
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, transparentIndicatorDrawable);
                break;

            case 1:
                privacyTab.setTextColor(UNSELECTED_COLOR);
                // 透明下划线
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, transparentIndicatorDrawable);

                // 文字颜色
                agreementTab.setTextColor(selectedTabColor());
                // 下划线颜色
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicatorDrawable);

                functionTab.setTextColor(UNSELECTED_COLOR);
                // 透明下划线
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, transparentIndicatorDrawable);

                break;

            // Reached only when the function page exists, since otherwise the adapter reports two
            // pages and the function tab is hidden.
            case 2:
                privacyTab.setTextColor(UNSELECTED_COLOR);
                // 透明下划线
                privacyTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, transparentIndicatorDrawable);

                agreementTab.setTextColor(UNSELECTED_COLOR);
                // 透明下划线
                agreementTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, transparentIndicatorDrawable);

                functionTab.setTextColor(selectedTabColor());
                // 下划线颜色
                functionTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicatorDrawable);
                break;
        }
    }

    /**
     * 根据UI配置信息，设置对话框界面的内容
     */
    private void setupContent() {

        if (uiConfig == null) {
            return;
        }

        // positive
        if (!TextUtils.isEmpty(uiConfig.type)) {
            positiveBtn.setText(uiConfig.type);
        }
        // positive text color
        if (uiConfig.color != 0) {
            positiveBtn.setTextColor(uiConfig.color);
        }
        // positive background
        // 优先取图片类型设置
        if (uiConfig.width != 0) {
            // A non-zero uiConfig.width is handed to DialogUtil.setBackgroundRes and the height
            // and marginTop values are then not used at all.
            DialogUtil.setBackgroundRes(positiveBtn, uiConfig.width);
        } else {
            // 如果都没有配置，则设置默认颜色
            if (uiConfig.height == 0) {
                // The default is written back into uiConfig.height, so later reads of the same
                // config object see this color instead of 0.
                uiConfig.height = Color.parseColor("#FF3097FD");
            }
            // The last argument is false here and true for the negative button; a null result
            // leaves the background from the layout in place.
            Drawable drawable = DialogUtil.createBackground(getContext(), uiConfig.height, uiConfig.marginTop, false);
            if (drawable != null) {
                positiveBtn.setBackgroundDrawable(drawable);
            }
        }

        // negative
        if (uiConfig.cancelable) {
            // When cancelable is false none of the negative setup runs and the button keeps the
            // visibility given in the layout.
            negativeBtn.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(uiConfig.negativeText)) {
                negativeBtn.setText(uiConfig.negativeText);
            }
            // negative text color
            if (uiConfig.negativeTextColor != 0) {
                negativeBtn.setTextColor(uiConfig.negativeTextColor);
            }
            // negative background
            // 优先取图片类型设置
            if (uiConfig.gravity != 0) {
                DialogUtil.setBackgroundRes(negativeBtn, uiConfig.gravity);
            } else {
                // 如果都没有配置，则设置默认颜色
                if (uiConfig.padding == 0) {
                    // As with the positive button, the default is stored back into
                    // uiConfig.padding.
                    uiConfig.padding = Color.parseColor("#FFFFFFFF");
                }
                Drawable drawable = DialogUtil.createBackground(getContext(), uiConfig.padding, uiConfig.code, true);
                if (drawable != null) {
                    negativeBtn.setBackgroundDrawable(drawable);
                }
            }
        }

        // 根据有无数据显示功能页TAB
        functionTab.setVisibility(hasFunctionItems(uiConfig) ? View.VISIBLE : View.GONE);

        // viewpager
        viewPager.setAdapter(new TabPagerAdapter(uiConfig));
        // A listener is added on every setupContent call; only onPageSelected does anything,
        // forwarding the new index to onPageChanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // tabs
        onPageChanged(0);

        // The explicit onPageChanged(0) just before is needed because ViewPager does not report
        // its initial page through onPageSelected, so without it no tab would look selected at
        // first.
        privacyTab.setOnClickListener(this);
        agreementTab.setOnClickListener(this);
        functionTab.setOnClickListener(this);
    }

    /**
     * A null config is ignored and any earlier uiConfig stays; only privacyUIConfig is kept, and
     * it takes effect only if set before onViewInitialized.
     */
    public void setConfig(PrivacyConfig config) {
        if (config != null) {
            // 更新配置信息
            uiConfig = config.privacyUIConfig;
        }
    }

    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    /**
     * setCurrentItem with smooth scrolling triggers onPageSelected and so restyles the tabs;
     * clicking the tab of the current page changes nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == privacyTab) {
            viewPager.setCurrentItem(0, true);
        } else if (v == agreementTab) {
            viewPager.setCurrentItem(1, true);
        } else if (v == functionTab) {
            viewPager.setCurrentItem(2, true);
        }
    }

    /**
     * onViewInitialized expects this layout to hold the pager, both buttons and the three tabs
     * under the ids it looks up.
     */
    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_privacy_tab_style;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // 按钮
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);

        // tabs
        privacyTab = view.findViewById(R.id.privacyTab);
        agreementTab = view.findViewById(R.id.agreenmentTab);
        functionTab = view.findViewById(R.id.functionTab);

        // 加载下划线
        indicatorDrawable = getResources().getDrawable(R.drawable.pms_privacy_tab_indicator);
        transparentIndicatorDrawable = getResources().getDrawable(R.drawable.pms_privacy_tab_indicator_trans);

        // 更新高亮色颜色
        if (uiConfig != null && uiConfig.style != 0) {
            // Tinting happens before setupContent, so the first onPageChanged(0) already draws the
            // selected underline in uiConfig.style; with style 0 the underline keeps the
            // drawable's own color.
            if (indicatorDrawable instanceof GradientDrawable) {
                ((GradientDrawable) indicatorDrawable).setColor(uiConfig.style);
            }
        }

        setupContent();
    }
}
