package lornenor.webkit.internal.core.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.zalrevio.R;
import com.zalrevio.module.browser.WebViewActivity;
import com.zalrevio.privacy.PrivacyStateManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PageRouter;
import app.startup.MainAppDelegate;
import lornenor.util.FileUtils2;
import lornenor.webkit.internal.WebConfig;
import lornenor.webkit.internal.core.SdkInitializer;
import lornenor.webkit.internal.core.WebViewPool;
import lornenor.webkit.internal.core.config.ConfigManager;
import lornenor.webkit.internal.core.init.ResourceCache;
import lornenor.webkit.internal.core.init.ResourceConfig;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageLoaderTest {

    private static final String PAGE = "https://www.weather-site.example/h5/index.html";

    @BeforeClass
    public static void servers() throws Exception {
        testsupport.StandIns.start();
    }

    @Before
    public void agree() throws Exception {
        // what the privacy guide does when the user agrees
        PrivacyStateManager.setPrivacyState(PrivacyStateManager.PrivacyState.OFFICIAL);
        MainAppDelegate.onPrivacyAgreed();
        for (int i = 0; i < 200 && !SdkInitializer.isInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void theBrowserServesThePackagedPageFromTheCache() throws Exception {
        assertEquals(4, WebViewPool.getInstance().queue.size());
        Application app = RuntimeEnvironment.getApplication();
        PageRouter.openWebPage(app, PAGE, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_web);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        WebResourceResponse response = client.shouldInterceptRequest(webView, PAGE + "?from=home");
        assertTrue(read(response.getData()).contains("<title>天气</title>"));
        assertNull(client.shouldInterceptRequest(webView, "https://www.weather-site.example/h5/other.html"));

        // a cache size in the config is the cache's limit, not the pool's size (over 12 throws)
        WebConfig given = ConfigManager.config;
        ConfigManager.setConfig(new WebConfig.Builder().setCacheSize(20 * 1024 * 1024).build());
        try {
            WebViewPool.getInstance().init(app);
            assertEquals(20 * 1024 * 1024, ConfigManager.getInstance().getCacheSizeLimit());
        } finally {
            ConfigManager.setConfig(given);
        }
    }

    @Test
    public void resourcesMatchExactlyAndRoutesMatchTheWholeAddress() throws Exception {
        ResourceConfig config = ResourceConfig.fromJson(new org.json.JSONObject("{\"baseUrl\":\"https://a.example/app/\","
                + "\"routers\":[{\"regx\":\"page/.*\",\"md5\":\"r1\"}],\"resources\":[{\"url\":\"page/app.js\",\"md5\":\"s1\"}]}"));
        assertEquals("s1", ResourceCache.matchCache("http://a.example/app/page/app.js", config));
        assertEquals("r1", ResourceCache.matchCache("https://a.example/app/page/7", config));
        assertNull(ResourceCache.matchCache("https://a.example/web/app/page/7", config));
    }

    @Test
    public void aPackageWithoutFolderEntriesUnpacksIntoItsFolders() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("js/app.js"));
            zip.write("go();".getBytes(StandardCharsets.UTF_8));
        }
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "package");

        assertTrue(FileUtils2.unzip(new ByteArrayInputStream(bytes.toByteArray()), target.getPath()));
        assertEquals("go();", read(new FileInputStream(new File(target, "js/app.js"))));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
