package com.zalrevio.midware.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevio.R;
import com.zalrevio.module.browser.WebViewActivity;
import com.zalrevio.module.browser.javascriptinterface.jsbridge.JsBridgeInterface;

import java.io.ByteArrayOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PageRouter;

@RunWith(RobolectricTestRunner.class)
public class ShareLongActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Test
    public void aPageImageIsSharedToWechatThroughTheShareSheet() {
        Application app = RuntimeEnvironment.getApplication();
        PageRouter.openWebPage(app, "https://www.weather-site.example/rank.html", "排行");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = web.findViewById(R.id.wv_web);
        JsBridgeInterface bridge = (JsBridgeInterface) shadowOf(webView).getJavascriptInterface("jsBridge");

        Bitmap image = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge.jsCallJavaAllInOne("{\"method\":\"jsx_makeScreenshotImage\",\"params\":\"{\\\"imageType\\\":1,"
                + "\\\"base64Content\\\":\\\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
                + "\\\"}\"}", null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent shareIntent = shadowOf(web).getNextStartedActivity();
        assertEquals(ShareLongActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = Robolectric.buildActivity(ShareLongActivity.class, shareIntent).setup().visible().get();
        RecyclerView platforms = share.findViewById(R.id.rv_share_platform);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 600);
        platforms.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.isFinishing());
    }
}
