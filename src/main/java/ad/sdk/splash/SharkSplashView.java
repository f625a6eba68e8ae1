/*
 * Splash view with a shake interaction: it inflates its own layout, finds the action icon as its
 * shake view and forwards attach and detach events to it. A shake is turned into a ClickBean of
 * type SHAKE and reported through SplashAdView2.notifyClick for the splash held by the listener.
 */
package ad.sdk.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.ActionCallback;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.splash.SplashBaseView;

import sdk.ad.roll.view.ClickBean;

public class SharkSplashView extends SplashBaseView {

    private QySharkView sharkView;

    public SharkSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, null, defStyleAttr);
        this.initViews();
    }

    @Override
    public void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.qy_layout_splash_shark, this, true);
        this.sharkView = this.findViewById(R.id.qy_splash_action_icon);
        // Here the base class initialises after the layout is inflated and the shake view is
        // found, but before the shake callback is set.
        super.initViews();
        this.sharkView.setCallback(new ActionCallback() {
            @Override
            public void onTriggered() {
                // A shake notifies only if a listener is set. The listener must be an
                // ad.sdk.splash.ActionCallback for the cast.
                if (SharkSplashView.super.listener != null) {
                    ClickBean clickBean = (new ClickBean.ClickBeanBuilder()).withView(SharkSplashView.this.sharkView).withCreativeType(ClickArea.SHAKE).build();
                    SplashAdView2.notifyClick(((ad.sdk.splash.ActionCallback) SharkSplashView.super.listener).splash, clickBean);
                }

            }
        });
    }

    /**
     * Attach and detach map to the shake view's onVisible and onInvisible.
     */
    @Override
    public void onViewDetached() {
        this.sharkView.onInvisible();
    }

    @Override
    public void onViewAttached() {
        this.sharkView.onVisible();
    }
}
