/*
 * Loads one self-rendered native ad through CloudAdManager and places it, wrapped around the
 * caller's own ad view, into a caller-supplied container. Subclasses pick the ad type through
 * getAdTypeKey, which maps to a default ad sense id and, for a known key, to the page and position
 * used in statistics; a cloud-configured id overrides the default. loadAd checks privacy state and
 * its inputs and reports problems through SelfRenderAdListener. On success it takes the first
 * acceptable entity, registers it for show and click callbacks, and observes the host activity's
 * lifecycle so it can resume the ad and stop observing on destroy. notifyAdAction sends a
 * statistics event at each of these steps.
 */
package com.zalrevio.midware.ad.render;

import statistics.StatisticsService;
import statistics.EventBuilder;
import app.util.ListUtils;
import app.util.AppContext;
import app.util.ViewUtils;
import app.util.StringUtils;
import ad.launch.config.CloudAdManager2;
import app.ads.core.AdConfigFactory;
import app.config.AdCloseStore;
import app.log.WlbLogger;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalrevio.privacy.PrivacyStateManager;
import com.talrelin.ads.CloudAdManager;

import java.util.List;

public abstract class BaseSelfRenderTemplateAd implements LifecycleObserver {
    private String eventModule = "xxlSelfRenderAd";
    private String pageName;
    private String adPositionName;
    private Context context;
    private ICloudNative cloudNative;
    private SelfRenderAdListener selfRenderAdListener;

    public BaseSelfRenderTemplateAd(Context context) {
        this.context = context;
    }

    /**
     * Has side effects: for a recognised key it sets pageName and adPositionName, which
     * notifyAdAction reads. For example, "newTitleBarAd" yields the home title id, page "homePage"
     * and position "btlTextLinkPict". For any other key those fields stay unset and the default id
     * is null.
     */
    private String getAdSenseId() {
        String adSenseId = null;
        String adTypeKey = getAdTypeKey();
        switch (adTypeKey) {
            case "newTitleBarAd":
                adSenseId = AdConfigFactory.getInstance().getSelfRenderAdHomeTitle();
                pageName = "homePage";
                adPositionName = "btlTextLinkPict";
                break;
            default:
                break;
        }
        // The configured id takes precedence over the default one
        String adId = CloudAdManager2.getInstance().getAdId(getAdTypeKey());
        // The cloud-configured id wins when it is non-empty; if it is empty, the default from
        // AdConfigFactory is used instead.
        adId = StringUtils.defaultIfEmpty(adId, adSenseId);
        return adId;
    }

    public abstract String getAdTypeKey();

    /**
     * Subclasses override this to accept video entities; otherwise extractEntity rejects them.
     */
    public boolean supportsVideo() {
        return false;
    }

    private boolean isEntityValid(ICloudNative iCloudNative) {
        if (iCloudNative == null) {
            return false;
        }
        // An entity counts as valid when at least one of title, description or app name is
        // non-empty, or when the image list passes ListUtils.allNotEmpty.
        return !StringUtils.isAllEmpty(iCloudNative.getTitle(), iCloudNative.getDescription(), iCloudNative.getAppName())
                || ListUtils.allNotEmpty(iCloudNative.getImageList());
    }


    public void loadAd(final ViewGroup customAdContainer, View customAdView, final SelfRenderAdListener listener) {
        // With no listener there is nowhere to report to, so the call returns silently; every
        // other early exit reports through onError.
        if (listener == null) {
            return;
        }
        if (PrivacyStateManager.isTourist()) {
            listener.onError("is tourists");
            return;
        }

        if (customAdContainer == null) {
            listener.onError("customAdContainer is null");
            return;
        }

        if (customAdView == null) {

            listener.onError("customAdView is null");
            return;
        }

        final String adSenseId = getAdSenseId();
        if (TextUtils.isEmpty(adSenseId)) {
            listener.onError("adSenseId is null");
            return;
        }

        // onRequestStart fires only after every precondition has passed.
        listener.onRequestStart();

        // The load is asynchronous; the "request" event at the end of this method is sent once
        // this call returns, not from a callback.
        CloudAdManager.loadSelfRenderAd(new NativeRequestParam.Builder()
                .setAdSenseId(adSenseId)
                .build(), new NativeLoadListener() {
            @Override
            public void onLoaded(List<? extends ICloudNative> cloudNatives) {

                notifyAdAction("requestSuccess");

                // Kept in a field so that onResume can resume the loaded entity later.
                cloudNative = extractEntity(cloudNatives);

                if (cloudNative == null) {
                    return;
                }


                // The lifecycle is observed only after an entity has been accepted, so a failed
                // load never adds an observer.
                registerLifecycle();

                // If the SDK supplies no wrapper group, a plain FrameLayout built from the
                // container's context is used.
                ViewGroup selfAdContainer = cloudNative.getCustomViewGroup(AppContext.getContext());

                if (selfAdContainer == null) {
                    selfAdContainer = new FrameLayout(customAdContainer.getContext());
                }

                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                // An Android view can have only one parent, so the caller's view is detached
                // first; this also lets the same view be reused across loads.
                ViewUtils.removeFromParent(customAdView);
                selfAdContainer.addView(customAdView, viewParams);

                // Must be stored before renderAdInto, which copies this field for its show and
                // click callbacks.
                selfRenderAdListener = listener;
                renderAdInto(selfAdContainer, cloudNative);

                // Replaces whatever the container held before, such as an earlier ad.
                customAdContainer.removeAllViews();
                customAdContainer.addView(selfAdContainer, viewParams);

                listener.onRequestSuccess(cloudNative);
            }

            private ICloudNative extractEntity(List<? extends ICloudNative> cloudNatives) {
                // Only the first entity is used. Each rejection path reports through onError with
                // a distinct message and returns null, which stops onLoaded.
                if (cloudNatives == null || cloudNatives.size() == 0) {
                    listener.onError("data is empty");
                    logError("data is empty");
                    return null;
                }

                ICloudNative cloudNative = cloudNatives.get(0);

                if (cloudNative == null) {
                    listener.onError("entity is null");
                    logError("entity is null");
                    return null;
                }

                if (!isEntityValid(cloudNative)) {
                    listener.onError("entity is invalid");
                    logError("entity is invalid");
                    return null;
                }

                if (!supportsVideo() && cloudNative.isVideo()) {
                    listener.onError("entity isn't support video");
                    logError("entity isn't support video");
                    return null;
                }
                return cloudNative;
            }

            @Override
            public void onError(CloudError cloudError) {
                // Falls back to a generic message when the error or its message is missing.
                if (cloudError != null && !TextUtils.isEmpty(cloudError.getMessage())) {
                    listener.onError(cloudError.getMessage());
                } else {
                    listener.onError("request onError");
                }
            }

            private void logError(String msg) {
                ((WlbLogger) null).logError("ad_sdk_self_render", adSenseId + " " + msg);
            }
        });


        notifyAdAction("request");
    }

    private void renderAdInto(ViewGroup viewGroup, ICloudNative iCloudNative) {
        // Copied to a local so this registration's callbacks keep the listener that was set for
        // this load.
        final SelfRenderAdListener adListener = selfRenderAdListener;
        // Every child view of the wrapper, including the caller's ad view, is passed to the SDK
        // registration.
        CloudAdManager.registerSelfRenderAd(iCloudNative, viewGroup, null, null, ViewUtils.getAllChildViews(viewGroup), null, null, new ICloudNative.CloudNativeInteractionListener() {
            @Override
            public void onShow(@Nullable View view) {
                notifyAdAction("show");
                if (adListener != null) {
                    adListener.onShow();
                }
            }

            @Override
            public void onClick(@Nullable View view) {

                notifyAdAction("click");
                if (adListener != null) {
                    adListener.onClick();
                }
            }

            @Override
            public void onShowFailed(int code, String msg) {
            }
        });
    }

    private void registerLifecycle() {
        // Only FragmentActivity contexts get lifecycle hooks; with any other context, onResume and
        // onDestroy are never invoked by the lifecycle.
        if (context instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) context).getLifecycle();
            if (lifecycle != null) {
                try {
                    lifecycle.addObserver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void unregisterLifecycle() {
        if (context instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) context).getLifecycle();
            if (lifecycle != null) {
                try {
                    lifecycle.removeObserver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close(boolean isSupportDailyClose) {
        // A daily close is recorded per ad type only when requested; the close event is always
        // sent, and no views are removed here.
        if (isSupportDailyClose) {
            AdCloseStore.recordClose(getAdTypeKey());
        }

        notifyAdAction("close");
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        unregisterLifecycle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Does nothing until an entity has loaded.
        if (cloudNative != null) {
            cloudNative.resume();
        }
    }

    private void notifyAdAction(String action) {

        // Page and position may be null when the ad type key was not recognised.
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAction(action)
                .setEventModule(eventModule)
                .setPage(pageName)
                .setPosition(adPositionName)
                .setSdkName("syhSDK");

        StatisticsService.send(eventBuilder);
    }

    public interface SelfRenderAdListener {
        void onRequestStart();

        void onRequestSuccess(ICloudNative iCloudNative);

        void onError(String msg);

        void onClick();

        void onShow();
    }

    /**
     * Every method is empty, so a caller can extend this class and override only the callbacks it
     * needs.
     */
    public static class DefaultSelfRenderAdListener implements SelfRenderAdListener {

        @Override
        public void onRequestStart() {

        }

        @Override
        public void onRequestSuccess(ICloudNative iCloudNative) {

        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onClick() {

        }

        @Override
        public void onShow() {

        }
    }
}
