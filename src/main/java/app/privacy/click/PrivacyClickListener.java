/*
 * Base click listener that runs a subclass's onOfficialClick only after the user has agreed to the
 * privacy terms. Before consent, a click opens the tourist guide for the stored scene if
 * PrivacyStateManager says a guide is required; otherwise the click is ignored.
 */
package app.privacy.click;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalrevio.privacy.PrivacyStateManager;
import com.zalrevio.privacy.TouristsGuideActivity;

import java.lang.ref.WeakReference;

public abstract class PrivacyClickListener implements View.OnClickListener {

    /**
     * The Activity is held weakly so the listener does not keep it alive; the field stays null
     * when the given view or context does not belong to an Activity.
     */
    private WeakReference<Activity> weakReference;

    private String scene;

    public PrivacyClickListener(View view, String scene) {
        if (view != null && view.getContext() instanceof Activity) {
            this.weakReference = new WeakReference<>((Activity) (view.getContext()));
        }
        this.scene = scene;
    }

    public PrivacyClickListener(Context context, String scene) {
        if (context instanceof Activity) {
            this.weakReference = new WeakReference<>((Activity) context);
        }
        this.scene = scene;
    }


    @Override
    public void onClick(View v) {
        if(PrivacyStateManager.isPrivacyAgreed()){
            // 已同意协议
            onOfficialClick(v);
        } else {
            if(PrivacyStateManager.isGuideRequired()){
                // 展示游客引导页
                TouristsGuideActivity.launch(scene);
            }
        }
    }

    /**
     * Called only for clicks made after consent.
     */
    public abstract void onOfficialClick(View view);


}
