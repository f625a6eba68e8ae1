/*
 * Builds the global colour matrix from the app config and applies it at startup in the main
 * process. buildMatrix leaves every channel at DEFAULT_MATRIX_VALUE unless gray mode is on. In
 * gray mode it either unpacks a valid packed long config byte by byte, or only drops saturation to
 * 0.
 */
package app.bootstrap;

import app.util.AppContext;
import app.config.AppConfigManager;

import android.app.Application;

import com.veltetor.colormatrix.api.ColorMatrixApi;
import com.veltetor.colormatrix.bean.MatrixBean;

public class ColorMatrixHelper {

    // 配置有效范围上限（不含）
    public static final long MAX_COLOR_MATRIX_CONFIG = 0x0080808080808080L;

    public static final int DEFAULT_MATRIX_VALUE = 128;

    /**
     * Valid only when the config is strictly between 0 and MAX_COLOR_MATRIX_CONFIG; zero,
     * negatives and anything at or above the bound fall back to plain desaturation.
     */
    public static boolean isColorMatrixConfigValid() {
        return (AppConfigManager.getInstance().getAppConfig().getColorMatrixConfig() <= 0 ||
                AppConfigManager.getInstance().getAppConfig().getColorMatrixConfig() >= MAX_COLOR_MATRIX_CONFIG) ? false : true;
    }

    public static MatrixBean buildMatrix() {
        boolean isGrayMode = AppConfigManager.getInstance().getAppConfig().isGrayMode();
        int saturation = DEFAULT_MATRIX_VALUE;
        int hue = DEFAULT_MATRIX_VALUE;
        int light = DEFAULT_MATRIX_VALUE;
        int red = DEFAULT_MATRIX_VALUE;
        int green = DEFAULT_MATRIX_VALUE;
        int blue = DEFAULT_MATRIX_VALUE;
        int alpha = DEFAULT_MATRIX_VALUE;
        if (isGrayMode) {
            if (isColorMatrixConfigValid()) {
                long config = AppConfigManager.getInstance().getAppConfig().getColorMatrixConfig();
                // 按字节取出各通道值
                light = (int) (config >> 32 & 0xFF);
                red = (int) (config >> 24 & 0xFF);
                green = (int) (config >> 16 & 0xFF);
                blue = (int) (config >> 8 & 0xFF);
                saturation = (int) (config >> 40 & 0xFF);
                alpha = (int) (config & 0xFF);
                hue = (int) (config >> 48 & 0xFF);
            } else {
                // In gray mode without a valid config, only saturation changes, to 0.
                saturation = 0;
            }
        }
        MatrixBean matrixBean = new MatrixBean.MatrixBeanBuilder()
                .setHue(hue)
                .setSat(saturation)
                .setLight(light)
                .setRed(red)
                .setGreen(green)
                .setBlue(blue)
                .setAlpha(alpha)
                .build();
        return matrixBean;
    }

    public static void initColorMatrix(Application application) {
        // Secondary processes are skipped. init must come before applyMatrix.
        if (!AppContext.isMainProcess(application)) {
            return;
        }
        ColorMatrixApi.init(application);
        ColorMatrixApi.setDebug(false);
        ColorMatrixApi.applyMatrix(buildMatrix());
    }

}
