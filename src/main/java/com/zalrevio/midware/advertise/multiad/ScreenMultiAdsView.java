/*
 * Renders up to the first three entries of an ad list as tappable image tiles inside this linear
 * layout, and reports an exposure for the same entries once the exposure checker validates the
 * view. showAds stores the list, starts the exposure check, and then rebuilds the children; the
 * checker's callback later reads that stored list, so exposure follows the most recent call. Both
 * paths use isSkipped, so a null entry or a filtered deeplink ad is neither drawn nor counted. The
 * weather-support flag is read both when tiles are built and when exposure fires, so changing it
 * after showAds affects exposure but not the tiles already drawn.
 */
package com.zalrevio.midware.advertise.multiad;

import app.util.ClickThrottle;
import app.util.ListUtils;
import app.util.StringUtils;
import app.privacy.click.PrivacyClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.DTOFirstScreenMultiAd;
import com.zalrevio.midware.advertise.AdExposureChecker;

import java.util.List;

public class ScreenMultiAdsView extends LinearLayout implements Comparable {

    /**
     * The last list passed to showAds, read later by the exposure callback; entries beyond the
     * third are stored but never used.
     */
    private List<DTOFirstScreenMultiAd> ads;
    /**
     * Created on the first checkExposure call and reused afterwards, so repeated showAds calls
     * restart the same checker rather than creating new ones.
     */
    private AdExposureChecker exposureChecker;
    /**
     * Defaults to false, so deeplink ads for the around-weather voice page are filtered until this
     * is set to true.
     */
    private boolean supportAroundWeather;

    public ScreenMultiAdsView(Context context) {
        super(context);
    }

    public ScreenMultiAdsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenMultiAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showAds(List<DTOFirstScreenMultiAd> ads) {
        this.ads = ads;
        // The exposure check starts before the tiles are rebuilt; the checker watches this
        // container, not the individual tiles.
        checkExposure();
        // Clears tiles from any earlier call so they do not stack; with a null or empty list the
        // view is left empty.
        removeAllViews();
        if (ListUtils.allNotEmpty(ads)) {
            // Only the first three entries are considered: for a list of five whose second entry
            // is null, tiles are added for indices 0 and 2, giving two tiles.
            for (int i = 0; i < Math.min(ads.size(), 3); i++) {
                DTOFirstScreenMultiAd ad = ads.get(i);
                if (isSkipped(ad)) {
                    continue;
                }
                // Passing this as the parent with attachToRoot false lets inflation use
                // LinearLayout layout params, while addView below does the actual attach.
                View rootView = LayoutInflater.from(getContext()).inflate(R.layout.multi_ad_view, this,
                        false);
                ImageView img = rootView.findViewById(R.id.iv_ad_bg);
                // With no image URL the tile is still added and stays clickable, showing only the
                // layout's own background.
                if (StringUtils.isNotEmpty(ad.getImg())) {
                    ImageService.loadImage(img, ad.getImg());
                }
                rootView.setOnClickListener(new PrivacyClickListener(getContext(), "首页顶部多图广告") {
                    @Override
                    public void onOfficialClick(View v) {
                        // The throttle drops rapid repeated taps, so one tap sequence is not
                        // handled as several ad clicks.
                        if (!ClickThrottle.isThrottled()) {
                            if (null != ad) {
                                ad.onClick(ScreenMultiAdsView.this.getContext());
                            }
                        }
                    }
                });
                addView(rootView);
            }
        }
    }

    /**
     * Null entries are skipped. 不支持周边天气时跳过周边天气语音介绍的广告: only an ad whose click type
     * is exactly "deeplink" and whose non-empty deeplink contains this path is skipped. Other click
     * types are always shown.
     */
    private boolean isSkipped(DTOFirstScreenMultiAd ad) {
        return ad == null || (!supportAroundWeather
                && TextUtils.equals("deeplink", ad.getClickType())
                && StringUtils.isNotEmpty(ad.getDeeplink())
                && ad.getDeeplink().contains("/ar/special/aroundArea/smartVoice"));
    }

    /**
     * 广告曝光检测
     */
    public void checkExposure() {
        if (null == exposureChecker) {
            // The listener reports the whole container as the view to check, so exposure is judged
            // for all tiles together.
            exposureChecker = new AdExposureChecker(new AdExposureChecker.ExposureListener() {
                @Override
                public View getCheckView() {
                    return ScreenMultiAdsView.this;
                }

                @Override
                public boolean isSdkAd() {
                    return true;
                }

                @Override
                public void onExposureValidate() {
                    // Walks the stored list with the same three-entry limit and skip rule as
                    // showAds, so while the list and flag are unchanged, exposure is reported for
                    // exactly the ads that got tiles.
                    if (ListUtils.allNotEmpty(ads)) {
                        for (int i = 0; i < Math.min(ads.size(), 3); i++) {
                            DTOFirstScreenMultiAd ad = ads.get(i);
                            if (isSkipped(ad)) {
                                continue;
                            }
                            ad.onExposure();
                        }
                    }
                }

                @Override
                public void onExposureTotal() {
                }
            });
        }
        // The field was assigned just above, so this always holds here; startCheck runs on every
        // call, not only the first.
        if (null != exposureChecker) {
            exposureChecker.startCheck();
        }
    }

    @Override
    public int compareTo(Object o) {
        return hashCode();
    }

    /**
     * Takes effect on the next showAds call or exposure callback; tiles that already exist are not
     * rebuilt.
     */
    public void setSupportAroundWeather(boolean supportAroundWeather) {
        this.supportAroundWeather = supportAroundWeather;
    }
}
