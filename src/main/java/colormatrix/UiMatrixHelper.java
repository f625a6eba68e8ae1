/*
 * Turns a MatrixBean of RGBA, hue, saturation and light values into one ColorMatrixColorFilter on
 * a shared Paint, and applies it to window root views by giving each one a hardware layer drawn
 * with that Paint. applyMatrixBean stores the bean and rebuilds the filter through
 * buildColorFilter. When the bean is valid, it pushes the filter to the views in watchedViews.
 * watchedViews stays null until hookWindowViews replaces WindowManagerGlobal's mViews list with an
 * AddArrayList, so windows added after the hook get the Paint too. Weakly held intercept listeners
 * can exclude single views on each of these paths.
 */
package colormatrix;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import com.veltetor.colormatrix.api.IMatrixInterceptListener;
import com.veltetor.colormatrix.bean.MatrixBean;
import com.veltetor.colormatrix.list.AddArrayList;
import colormatrix.log.ColorMatrixLog;
import app.core.common.reflect.ReflectHelper;
import app.reflect.ReflectFieldUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 核心效果执行者：基于「RGB目标值+色相/饱和度/亮度参数」生成矩阵，
 * 并通过ColorFilter将矩阵效果绑定到View，最终实现颜色调整UI效果。
 * 单例模式：确保全局仅一个实例。
 * 核心能力：接收调整参数，生成并应用ColorFilter
 * 矩阵运算：RGB缩放 + 色相旋转 + 饱和度调整 + 亮度缩放
 * 监听View挂载：自动对新显示的View应用矩阵效果（如对话框）
 */
public class UiMatrixHelper {

    /**
     * Replacement list installed by hookWindowViews; until that runs it is null and reapplyToViews
     * does nothing.
     */
    private AddArrayList<View> watchedViews;
    // 单例实例（volatile保证可见性，解决多线程下指令重排序问题）
    private static volatile UiMatrixHelper INSTANCE;
    // 矩阵参数
    private MatrixBean matrixBean;
    // 拦截监听（弱引用持有）
    private List<WeakReference<IMatrixInterceptListener>> interceptListeners = new ArrayList<>(1);

    // ========== 以下为矩阵运算属性 ==========
    // 1. RGBA缩放矩阵
    private ColorMatrix rgbaMatrix = new ColorMatrix();
    // 2. 色相调整矩阵
    private ColorMatrix hueMatrix = new ColorMatrix();
    // 3. 饱和度调整矩阵
    private ColorMatrix saturationMatrix = new ColorMatrix();
    // 4. 亮度调整矩阵
    private ColorMatrix lightMatrix = new ColorMatrix();
    // 5. 合并矩阵（所有调整效果叠加）
    private ColorMatrix combinedMatrix = new ColorMatrix();
    // 画笔 用于应用颜色过滤器
    private Paint layerPaint = new Paint();

    // 私有构造方法（禁止外部直接实例化）
    private UiMatrixHelper() {

    }

    /**
     * 单例获取：确保全局唯一实例（双重判空+同步锁）
     */
    public static UiMatrixHelper getInstance() {
        if (INSTANCE == null) { // 一次判空：避免无锁情况下INSTANCE已初始化却重复加锁
            synchronized (UiMatrixHelper.class) {
                if (INSTANCE == null) { // 二次判空：避免多线程排队后重复创建实例
                    INSTANCE = new UiMatrixHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 注册拦截监听
     *
     * @param listener 监听
     */
    public void addInterceptListener(IMatrixInterceptListener listener) {
        if (listener == null) {
            return;
        }
        // clearInterceptListeners sets the list to null, so a registration after it starts a fresh
        // list.
        if (interceptListeners == null) {
            interceptListeners = new ArrayList<>();
        }
        // Duplicates are checked by identity against live references only, so registering the same
        // listener twice keeps one entry.
        if (!hasListener(listener)) {
            interceptListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 移除拦截监听（仅移除第一个匹配项）
     *
     * @param listener 要移除的监听
     */
    public void removeInterceptListener(IMatrixInterceptListener listener) {
        if (listener == null || interceptListeners == null || interceptListeners.isEmpty()) {
            return;
        }
        // Cleared references are skipped but stay in the list.
        for (WeakReference<IMatrixInterceptListener> weakReference : interceptListeners) {
            IMatrixInterceptListener tempListener = weakReference == null ? null : weakReference.get();
            if (tempListener != null) {
                if (tempListener == listener) {
                    interceptListeners.remove(weakReference);
                    weakReference.clear();
                    // Returning at once matters: removing from an ArrayList inside a for-each and
                    // then stepping the iterator again would throw
                    // ConcurrentModificationException.
                    return;
                }
            }
        }
    }

    /**
     * 是否包含
     *
     * @param listener 监听
     * @return 是否
     */
    private boolean hasListener(IMatrixInterceptListener listener) {
        boolean hasListener = false;
        if (listener == null || interceptListeners == null || interceptListeners.isEmpty()) {
            return hasListener;
        }
        for (WeakReference<IMatrixInterceptListener> weakListener : interceptListeners) {
            IMatrixInterceptListener tempListener = weakListener == null ? null : weakListener.get();
            if (tempListener != null) {
                if (tempListener == listener) {
                    hasListener = true;
                    break;
                }
            }
        }
        return hasListener;
    }

    /**
     * 判断view是否被拦截
     *
     * @param view 目标
     * @return 是否
     */
    private boolean shouldIntercept(View view) {
        boolean isIntercept = false;
        if (view == null || interceptListeners == null || interceptListeners.isEmpty()) {
            return isIntercept;
        }
        // Listeners are asked in registration order and the first live one that returns true
        // decides; with no live listener the view is not intercepted.
        for (WeakReference<IMatrixInterceptListener> weakListener : interceptListeners) {
            IMatrixInterceptListener tempListener = weakListener == null ? null : weakListener.get();
            if (tempListener != null) {
                isIntercept = tempListener.onMatrixIntercept(view);
                if (isIntercept) {
                    break;
                }
            }
        }
        return isIntercept;
    }

    /**
     * 应用调整参数到矩阵
     *
     * @param params 调整参数
     */
    public void applyMatrixBean(MatrixBean params) {
        if (params == null) {
            return;
        }
        // The filter is rebuilt even when isValid fails, so views added later through onAdd
        // already get the new matrix; only the push to already-watched views waits for a valid
        // bean.
        this.matrixBean = params;
        buildColorFilter(params);
        if (matrixBean != null && matrixBean.isValid()) {
            reapplyToViews();
        }
    }

    /**
     * 为监听到的Window绑定Hook
     *
     * <p>对于通过 WindowManager或 DialogFragment实现 的界面，
     * 会添加到 WindowManagerGlobal.mViews 中, 这里通过Hook，监听插入View的操作，以便对新加入的View应用颜色效果</p>
     */
    @SuppressWarnings({"unchecked"})
    public synchronized void hookWindowViews() {
        try {
            // WindowManagerGlobal is a hidden framework singleton, reached by reflection; its
            // mViews list holds a root view for each window the process has added.
            Class<?> clazzWMGlobal = Class.forName("android.view.WindowManagerGlobal");
            Object instance = ReflectHelper.invokeStaticMethod(clazzWMGlobal, "getInstance");
            ArrayList<View> mViewList = (ArrayList<View>) ReflectFieldUtils.getFieldValue(instance, "mViews");
            if (mViewList != null) {
                // Existing windows get the layer Paint here only if a bean was applied earlier;
                // otherwise a later applyMatrixBean reaches them through watchedViews.
                for (View view : mViewList) {
                    if (matrixBean != null && !shouldIntercept(view)) {
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
                    }
                }
                watchedViews = new AddArrayList<>();
                watchedViews.addAll(mViewList);
                watchedViews.setOnAddListener(new AddArrayList.OnAddListener<View>() {
                    @Override
                    public void onAdd(View view) {
                        // The bean is read when each view arrives, so a later applyMatrixBean also
                        // changes what windows added afterwards receive.
                        if (peekMatrixBean(UiMatrixHelper.this) == null || isViewIntercepted(UiMatrixHelper.this, view)) {
                            return;
                        }
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, peekLayerPaint(UiMatrixHelper.this));
                        ColorMatrixLog.logDebug("UiMatrixHelper", "onAdd : *****");
                    }
                });
                // After this swap, new window roots go into watchedViews instead of the original
                // list.
                ReflectFieldUtils.setFieldValue(instance, "mViews", watchedViews);
            }
        } catch (Exception e) {
            // A reflection failure is printed and swallowed; if it happens before setFieldValue,
            // the original list stays in place and no later windows are watched.
            e.printStackTrace();
        }
    }

    /**
     * 获取矩阵信息
     *
     * @return 矩阵信息
     */
    public MatrixBean getMatrixBean() {
        return matrixBean;
    }

    /**
     * 清空拦截监听
     */
    public void clearInterceptListeners() {
        if (interceptListeners != null) {
            interceptListeners.clear();
            interceptListeners = null;
        }
    }

    /**
     * 将当前效果重新应用到已监听的View
     */
    private void reapplyToViews() {
        if (watchedViews == null || watchedViews.isEmpty()) {
            return;
        }
        for (View v : watchedViews) {
            if (v == null) {
                continue;
            }
            if (matrixBean != null && !shouldIntercept(v)) {
                // setLayerType is called again with the same Paint so the view's layer takes up
                // the rebuilt filter; on API 19 and below an explicit invalidate follows to force
                // a redraw.
                v.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    v.invalidate();
                }
            }
        }
    }

    /**
     * 构建颜色过滤器
     *
     * @param matrixBean 调整参数
     */
    private void buildColorFilter(MatrixBean matrixBean) {
        // Each stage is reset first, so a parameter that fails its check adds the identity matrix
        // instead of its earlier value.
        rgbaMatrix.reset();
        if (matrixBean.rgba != null && matrixBean.rgba.isValid()) {
            rgbaMatrix.setScale(normalize(matrixBean.rgba.red),
                    normalize(matrixBean.rgba.green),
                    normalize(matrixBean.rgba.blue),
                    normalize(matrixBean.rgba.alpha));
        }
        hueMatrix.reset();
        if (ColorValidator.isInRange(matrixBean.hue)) {
            // 128 maps to 0 degrees: hue 192 gives (64 / 128) * 180 = 90 degrees, hue 0 gives
            // -180, and hue 255 gives about 178.6.
            float degree = (matrixBean.hue - 128) * 1.0f / 128 * 180;
            // The same angle is applied as a rotation about the red, green and blue axes in turn,
            // chained with postConcat; one temporary matrix is reused for the second and third
            // rotations.
            hueMatrix.setRotate(0, degree);
            ColorMatrix axisMatrix = new ColorMatrix();
            axisMatrix.setRotate(1, degree);
            hueMatrix.postConcat(axisMatrix);
            axisMatrix.setRotate(2, degree);
            hueMatrix.postConcat(axisMatrix);
        }
        saturationMatrix.reset();
        if (ColorValidator.isInRange(matrixBean.sat)) {
            // sat 128 leaves saturation unchanged, 64 gives 0.5, 0 gives a fully grey image and
            // 255 about 1.99.
            float satScale = matrixBean.sat / 128f;
            saturationMatrix.setSaturation(satScale);
        }
        lightMatrix.reset();
        if (ColorValidator.isInRange(matrixBean.light)) {
            // light 64 halves each RGB channel, while alpha keeps a scale of 1.
            float lightScale = matrixBean.light / 128f;
            lightMatrix.setScale(lightScale, lightScale, lightScale, 1f);
        }
        // postConcat places each later matrix after the earlier ones, so a colour passes through
        // the RGBA scale, then hue, saturation and finally light.
        combinedMatrix.reset();
        combinedMatrix.postConcat(rgbaMatrix);
        combinedMatrix.postConcat(hueMatrix);
        combinedMatrix.postConcat(saturationMatrix);
        combinedMatrix.postConcat(lightMatrix);
        layerPaint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
    }

    /**
     * 以128为基准换算为缩放系数（128 对应 1.0）
     *
     * @param value 取值
     * @return 结果
     */
    private float normalize(float value) {
        // Example: 255 gives 1.9921875 and 0 gives 0, so a channel can scale from off to nearly
        // double.
        return value / 128f;
    }

    /**
     * These static accessors let the anonymous listener in hookWindowViews read private state
     * through an explicit instance; a null helper throws NullPointerException.
     */
    public static MatrixBean peekMatrixBean(UiMatrixHelper helper) {
        return helper.matrixBean;
    }

    public static boolean isViewIntercepted(UiMatrixHelper helper, View view) {
        return helper.shouldIntercept(view);
    }

    public static Paint peekLayerPaint(UiMatrixHelper helper) {
        return helper.layerPaint;
    }
}
