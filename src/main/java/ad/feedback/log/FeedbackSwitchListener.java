/*
 * Copies two settings switches into global SdkGlobals flags: qy_switchExample2 controls
 * reportEnabled and qy_switchExample controls logEnabled.
 */
package ad.feedback.log;

import android.widget.CompoundButton;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.feedback.FeedBackActivity;

import ssp.nativead.SdkGlobals;

public class FeedbackSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public FeedbackSwitchListener(FeedBackActivity feedBackActivity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.qy_switchExample2) {
            SdkGlobals.reportEnabled = isChecked;
        } else {
            if (buttonView.getId() == R.id.qy_switchExample) {
                SdkGlobals.logEnabled = isChecked;
            }
        }
    }
}
