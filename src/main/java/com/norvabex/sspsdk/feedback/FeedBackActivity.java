package com.norvabex.sspsdk.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.norvabex.sspsdk.R;

import ad.feedback.log.FeedbackSwitchListener;
import sdk.support.util.ViewUtils;
import ssp.nativead.SdkGlobals;

/**
 * The SDK's hidden test page (twelve taps on a download dialog's app icon): switches for the
 * mixer request, encrypted query (qy_switchExample) and https (qy_switchExample2).
 */
public class FeedBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = ViewUtils.dp2px(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        FeedbackSwitchListener listener = new FeedbackSwitchListener(this);
        Switch encryptSwitch = new Switch(this);
        encryptSwitch.setId(R.id.qy_switchExample);
        encryptSwitch.setText("加密请求");
        encryptSwitch.setChecked(SdkGlobals.logEnabled);
        encryptSwitch.setOnCheckedChangeListener(listener);
        root.addView(encryptSwitch);

        Switch httpsSwitch = new Switch(this);
        httpsSwitch.setId(R.id.qy_switchExample2);
        httpsSwitch.setText("HTTPS");
        httpsSwitch.setChecked(SdkGlobals.reportEnabled);
        httpsSwitch.setOnCheckedChangeListener(listener);
        root.addView(httpsSwitch);

        setContentView(root);
    }
}
