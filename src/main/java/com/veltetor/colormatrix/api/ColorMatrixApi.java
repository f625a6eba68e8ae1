/*
 * Static entry point for the library: init stores the Application and calls hookWindowViews on the
 * UiMatrixHelper singleton, and the other methods forward listener registration, matrix
 * application and debug logging to UiMatrixHelper and ColorMatrixLog. The stored Application is
 * only read back by getApplication, so it is null until init runs.
 */
package com.veltetor.colormatrix.api;

import colormatrix.UiMatrixHelper;
import colormatrix.log.ColorMatrixLog;

import android.app.Application;

import com.veltetor.colormatrix.bean.INoProGuard;
import com.veltetor.colormatrix.bean.MatrixBean;

/**
 * @desc 色媒接口
 */
public class ColorMatrixApi implements INoProGuard {

    private static Application sApplication;

    public static void init(Application context) {
        sApplication = context;
        UiMatrixHelper.getInstance().hookWindowViews();
    }

    public static void registerMatrixInterceptListener(IMatrixInterceptListener listener) {
        UiMatrixHelper.getInstance().addInterceptListener(listener);
    }

    public static void unRegisterMatrixInterceptListener(IMatrixInterceptListener listener) {
        UiMatrixHelper.getInstance().removeInterceptListener(listener);
    }

    public static void clearAllMatrixInterceptListener() {
        UiMatrixHelper.getInstance().clearInterceptListeners();
    }


    public static void applyMatrix(MatrixBean matrixBean) {
        // A null bean is dropped here, so this entry point never passes null to UiMatrixHelper.
        if (matrixBean == null) {
            return;
        }
        UiMatrixHelper.getInstance().applyMatrixBean(matrixBean);
    }


    public static void setDebug(boolean isDebug) {
        ColorMatrixLog.setDebugMode(isDebug);
    }

    public static Application getApplication() {
        return sApplication;
    }
}
