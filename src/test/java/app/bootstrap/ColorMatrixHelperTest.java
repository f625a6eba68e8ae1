package app.bootstrap;

import static org.junit.Assert.assertEquals;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;

import app.config.AppConfigManager;

import colormatrix.UiMatrixHelper;

import com.google.gson.Gson;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.midware.config.DTOAppConfig;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.HomeSteps;
import testsupport.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ColorMatrixHelperTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.start();
    }

    @Test
    public void theServersGreyModeTurnsTheHomePageGrey() {
        HomeSteps.agreePolicy();
        HomeSteps.addBeijing();
        // the app config the server sent on an earlier start
        AppConfigManager.getInstance().saveAppConfig(new Gson().fromJson("{\"grayMode\":true}", DTOAppConfig.class));
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        HomeSteps.idle(Duration.ofSeconds(1));
        // the home window is drawn through a layer whose colour matrix turns red into grey
        assertEquals(View.LAYER_TYPE_HARDWARE, home.get().getWindow().getDecorView().getLayerType());
        float[] m = new float[20];
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) UiMatrixHelper.peekLayerPaint(UiMatrixHelper.getInstance()).getColorFilter()).getColorMatrix(matrix);
        System.arraycopy(matrix.getArray(), 0, m, 0, 20);
        assertEquals(m[0], m[5], 1e-4f);
        assertEquals(m[0], m[10], 1e-4f);
        home.pause().stop().destroy();

        // without grey mode the home page keeps its colours
        AppConfigManager.getInstance().saveAppConfig(new Gson().fromJson("{\"grayMode\":false}", DTOAppConfig.class));
        NewMainActivity coloured = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HomeSteps.idle(Duration.ofSeconds(1));
        assertEquals(View.LAYER_TYPE_NONE, coloured.getWindow().getDecorView().getLayerType());
    }
}
