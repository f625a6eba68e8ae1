/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), which no package registry
 * serves. A row of equal-width tabs (its first child is the row, one child per tab); each tab
 * stacks its icon over its title, switches icon and title colour when selected (a tab with a
 * selected Lottie animation plays it), and carries a red dot that showDot/hideMsg toggle.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private static final float DOT_SIZE_DP = 8f;

    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private int textSelectColor = Color.parseColor("#3097FD");
    private int textUnselectColor = Color.parseColor("#666666");
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabs);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            tabsContainer.addView(createTab(i, tabEntities.get(i)),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateSelection();
    }

    private View createTab(final int position, CustomTabEntity entity) {
        FrameLayout tab = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);

        ImageView icon = TextUtils.isEmpty(entity.getTabSelectedLottie())
                ? new ImageView(getContext()) : new TabLottieView(getContext());
        icon.setImageResource(entity.getTabUnselectedIcon());
        content.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setText(entity.getTabTitle());
        title.setVisibility(TextUtils.isEmpty(entity.getTabTitle()) ? GONE : VISIBLE);
        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tab.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View dot = new View(getContext());
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.parseColor("#FF4545"));
        dot.setBackground(red);
        dot.setVisibility(GONE);
        int size = dp(DOT_SIZE_DP);
        LayoutParams dotParams = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tab.addView(dot, dotParams);

        tab.setTag(new TabViews(icon, title, dot));
        tab.setOnClickListener(v -> onTabClicked(position));
        return tab;
    }

    private void onTabClicked(int position) {
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateSelection();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabEntities.size()) {
            return;
        }
        currentTab = index;
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TabViews views = (TabViews) tabsContainer.getChildAt(i).getTag();
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            views.title.setTextColor(selected ? textSelectColor : textUnselectColor);
            if (views.icon instanceof TabLottieView && ((TabLottieView) views.icon).isAnimationLoaded()) {
                TabLottieView lottie = (TabLottieView) views.icon;
                if (selected) {
                    lottie.playAnimation();
                } else {
                    lottie.cancelAnimation();
                    lottie.setImageResource(entity.getTabUnselectedIcon());
                }
            } else {
                views.icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
        }
    }

    public ImageView getIconView(int tab) {
        return ((TabViews) tabsContainer.getChildAt(tab).getTag()).icon;
    }

    public void showDot(int position) {
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            ((TabViews) tabsContainer.getChildAt(position).getTag()).dot.setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            ((TabViews) tabsContainer.getChildAt(position).getTag()).dot.setVisibility(GONE);
        }
    }

    /**
     * Moves the dot of a tab by leftPadding/bottomPadding dp from the top centre of the tab.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View dot = ((TabViews) tabsContainer.getChildAt(position).getTag()).dot;
        LayoutParams lp = (LayoutParams) dot.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.topMargin = -dp(bottomPadding);
        dot.setLayoutParams(lp);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class TabViews {
        final ImageView icon;
        final TextView title;
        final View dot;

        TabViews(ImageView icon, TextView title, View dot) {
            this.icon = icon;
            this.title = title;
            this.dot = dot;
        }
    }
}
