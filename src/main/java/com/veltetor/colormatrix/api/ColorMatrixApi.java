package com.veltetor.colormatrix.api;

import colormatrix.internal.core.ColorMatrixManager;
import colormatrix.internal.core.debug.MatrixDebug;

import android.app.Application;

import com.veltetor.colormatrix.bean.INoProGuard;
import com.veltetor.colormatrix.bean.MatrixBean;

/**
 * @desc 色媒接口
 */
public class ColorMatrixApi implements INoProGuard {

    private static Application sApplication;

    /**
     * Stores the application before the manager's init runs, so getApplication() already returns
     * it during that call.
     */
    public static void init(Application context) {
        sApplication = context;
        ColorMatrixManager.getInstance().init();
    }

    public static void registerMatrixInterceptListener(IMatrixInterceptListener listener) {
        ColorMatrixManager.getInstance().registerMatrixInterceptListener(listener);
    }

    public static void unRegisterMatrixInterceptListener(IMatrixInterceptListener listener) {
        ColorMatrixManager.getInstance().unRegisterMatrixInterceptListener(listener);
    }

    public static void clearAllMatrixInterceptListener() {
        ColorMatrixManager.getInstance().clearAllMatrixInterceptListener();
    }


    /**
     * A null bean is ignored and never reaches the manager.
     */
    public static void applyMatrix(MatrixBean matrixBean) {
        if (matrixBean == null) {
            return;
        }
        ColorMatrixManager.getInstance().applyMatrix(matrixBean);
    }


    public static void setDebug(boolean isDebug) {
        MatrixDebug.setDebug(isDebug);
    }

    /**
     * Returns null until init() has been called.
     */
    public static Application getApplication() {
        return sApplication;
    }
}
