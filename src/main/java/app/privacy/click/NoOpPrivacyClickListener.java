/*
 * A click listener whose post-consent action is empty, so the only thing a click can do is open
 * the tourist guide before consent.
 */
package app.privacy.click;

import android.content.Context;
import android.view.View;

public class NoOpPrivacyClickListener extends PrivacyClickListener {


    public NoOpPrivacyClickListener(View view, String scene) {
        super(view, scene);
    }

    public NoOpPrivacyClickListener(Context context, String scene) {
        super(context, scene);
    }

    @Override
    public void onOfficialClick(View view) {

    }
}
