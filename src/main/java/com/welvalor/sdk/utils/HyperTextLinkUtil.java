package com.welvalor.sdk.utils;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 让回复中的网址、电话等可点击
 */
public class HyperTextLinkUtil {

    private static final HyperTextLinkUtil instance = new HyperTextLinkUtil();

    public static HyperTextLinkUtil getInstance() {
        return instance;
    }

    public void applyLinks(TextView textView) {
        if (textView == null) {
            return;
        }
        if (Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
