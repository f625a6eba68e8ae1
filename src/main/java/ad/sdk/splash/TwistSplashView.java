/*
 * Splash view with a twist interaction: it inflates its own layout, finds the action icon as its
 * twist view and forwards attach and detach events to it. A twist becomes a ClickBean of type
 * TWIST reported through SplashAdView2.notifyClick for the listener's splash.
 */
package ad.sdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.ActionCallback;
import com.norvabex.sspsdk.component.interaction.QyTwistView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.splash.SplashBaseView;

import sdk.ad.roll.view.ClickBean;

public class TwistSplashView extends SplashBaseView {
    private QyTwistView twistView;

    public TwistSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        this.initViews();
    }

    @Override
    public void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.qy_layout_splash_twist, this, true);
        this.twistView = this.findViewById(R.id.qy_splash_action_icon);
        this.twistView.setCallback(new ActionCallback() {
            @Override
            public void onTriggered() {
                // A twist notifies only if a listener is set. The listener must be an
                // ad.sdk.splash.ActionCallback for the cast.
                if (TwistSplashView.super.listener != null) {
                    ClickBean clickBean = (new ClickBean.ClickBeanBuilder()).withView(TwistSplashView.this.twistView).withCreativeType(ClickArea.TWIST).build();
                    SplashAdView2.notifyClick(((ad.sdk.splash.ActionCallback) TwistSplashView.super.listener).splash, clickBean);
                }

            }
        });
        // Unlike the shake view, the base class initialises here only after the twist callback is
        // set.
        super.initViews();
    }

    @Override
    public void onViewDetached() {
        this.twistView.onInvisible();
    }

    @Override
    public void onViewAttached() {
        this.twistView.onVisible();
    }

    /**
     * The float is truncated to an int threshold, so 45.7 becomes 45 and negative values round
     * toward zero.
     */
    public void setTwistProgress(float progress) {
        this.twistView.setTwistThreshold((int) progress);
    }
}
