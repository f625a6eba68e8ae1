/*
 * Reads the reward ad's UI style settings from its UI config JSON once, at construction, and
 * exposes them through getters. A missing config or missing keys keep the defaults: back allowed,
 * zero for the style and animation values, and no full-screen animation map.
 */
package ad.reward.widget;

import ad.order.AdOrder;
import org.json.JSONObject;

public class RewardStyleConfig {
    private boolean canBack = true;
    // 整体样式
    private int overallStyle = 0;
    // 按钮动画
    private int btnAnimation = 0;
    // 结束按钮动画
    private int endBtnAnimation = 0;
    // 全屏动画
    private JSONObject fullScreenAnimation;

    public RewardStyleConfig(AdOrder ad) {
        JSONObject adStyle = ad.getUiConfigObject();
        // With no UI config, every field keeps its initial value.
        if (adStyle != null) {
            canBack = adStyle.optBoolean("canBack", true);
            overallStyle = adStyle.optInt("overallStyle", 0);
            btnAnimation = adStyle.optInt("btnAnimation", 0);
            endBtnAnimation = adStyle.optInt("endBtnAnimation", 0);
            fullScreenAnimation = adStyle.optJSONObject("fullScreenAnimation");
        }
    }

    public int getOverallStyle() {
        return overallStyle;
    }

    /**
     * The step number becomes a string key, so step 2 reads key "2". A missing key, or no
     * animation map at all, yields 0.
     */
    public int getAnimationStep(int step) {
        if (fullScreenAnimation != null) {
            return fullScreenAnimation.optInt("" + step);
        }
        return 0;
    }

    public int getEndBtnAnimation() {
        return endBtnAnimation;
    }

    public int getBtnAnimation() {
        return btnAnimation;
    }

    public boolean isCanBack() {
        return canBack;
    }
}
