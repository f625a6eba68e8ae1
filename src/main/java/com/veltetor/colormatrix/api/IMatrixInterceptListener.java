package com.veltetor.colormatrix.api;

import android.view.View;

/**
 * 决定某个窗口的根 View 是否跳过颜色矩阵效果
 */
public interface IMatrixInterceptListener {

    /**
     * @return true 表示该 View 不应用效果
     */
    boolean onMatrixIntercept(View view);
}
