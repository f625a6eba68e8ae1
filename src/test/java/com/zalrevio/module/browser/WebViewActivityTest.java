package com.zalrevio.module.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jsbridge2345.core.BridgeWebView;
import com.zalrevio.R;
import com.zalrevio.module.browser.javascriptinterface.jsbridge.JsBridgeInterface;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PageRouter;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void opensThePageAndTheBridgeAnswersThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageRouter.openWebPage(app, "https://www.weather-site.example/news.html", "天气资讯");
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BridgeWebView webView = activity.findViewById(R.id.wv_web);
        assertEquals("https://www.weather-site.example/news.html", shadowOf(webView).getLastLoadedUrl());
        TextView title = activity.findViewById(R.id.tv_web_title);
        assertEquals("天气资讯", title.getText().toString());

        JsBridgeInterface bridge = (JsBridgeInterface) shadowOf(webView).getJavascriptInterface("jsBridge");
        JSONObject reply = new JSONObject(bridge.jsCallJavaAllInOne(
                "{\"method\":\"jsx_getCommonParam\",\"params\":\"{}\"}", null));
        assertEquals(app.getPackageName(), reply.getJSONObject("data").getString("pkgname"));
        bridge.jsCallJavaAllInOne("{\"method\":\"jsx_setActionBarAttribute\",\"params\":"
                + "\"{\\\"nativeTitleText\\\":\\\"降雨地图\\\"}\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("降雨地图", title.getText().toString());

        bridge.jsCallJavaAllInOne("{\"method\":\"jsx_closeWindow\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
