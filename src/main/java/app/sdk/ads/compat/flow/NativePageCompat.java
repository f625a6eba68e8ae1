/*
 * Relays native landing-page ad events from the cloud SDK to whichever object was bound last,
 * calling methods on it by name through reflection. bind stores the target and registers a lazily
 * created NativePageLoadListener with LoadListeners. Each listener callback goes through a notify
 * method to an invoke method that looks up and calls the matching method on the target. All state
 * is static, so only one target receives events at a time.
 */
package app.sdk.ads.compat.flow;

import app.shell.core.LoadListeners;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;

import java.lang.reflect.Method;

/**
 * 通过反射把原生落地页回调转发给绑定的对象
 */
public class NativePageCompat {

    /**
     * A single listener instance, created on the first bind, reused by later binds and cleared by
     * unbind.
     */
    private static NativePageLoadListener pageListener;
    /**
     * The receiver that was bound last; while it is null, every invoke method returns without
     * doing anything.
     */
    private static Object target;

    private NativePageCompat() {

    }

    /**
     * Each invoke method follows the same steps: return if nothing is bound, find the named
     * (String, Object) method on the target's own class with getDeclaredMethod, which does not
     * find inherited methods, make it accessible and call it. A missing method or an exception
     * thrown inside it is caught and printed.
     */
    private static void invokeClicked() {
        if (target == null) {
            return;
        }
        try {
            Class clz = target.getClass();
            if (clz != null) {
                Method method = clz.getDeclaredMethod("onClicked", String.class,
                        Object.class);
                if (method != null) {
                    method.setAccessible(true);
                    // The first argument is always an empty string, and a click carries no
                    // payload.
                    method.invoke(target, "", null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void invokeClosed(boolean isFullVideo) {
        if (target == null) {
            return;
        }
        try {
            Class clz = target.getClass();
            if (clz != null) {
                Method method = clz.getDeclaredMethod("onClosed", String.class,
                        Object.class);
                if (method != null) {
                    method.setAccessible(true);
                    // A landing-page close passes "onAdClosed" as the second argument and an
                    // ordinary close passes an empty string, so the target can tell the two apart.
                    method.invoke(target, "", isFullVideo ? "onAdClosed" : "");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void invokeFailed(String message) {
        if (target == null) {
            return;
        }
        try {
            Class clz = target.getClass();
            if (clz != null) {
                Method method = clz.getDeclaredMethod("onFailed", String.class,
                        Object.class);
                if (method != null) {
                    method.setAccessible(true);
                    // The error text travels in the second argument.
                    method.invoke(target, "", message);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void invokeImpression() {
        if (target == null) {
            return;
        }
        try {
            Class clz = target.getClass();
            if (clz != null) {
                Method method = clz.getDeclaredMethod("onImpression", String.class,
                        Object.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(target, "", null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void invokeLoaded() {
        if (target == null) {
            return;
        }
        try {
            Class clz = target.getClass();
            if (clz != null) {
                Method method = clz.getDeclaredMethod("onLoaded", String.class,
                        Object.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(target, "", null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void invokeSetDownloadAd(boolean isDownloadAd) {
        if (target == null) {
            return;
        }
        try {
            Class clz = target.getClass();
            if (clz != null) {
                // This lookup expects a primitive boolean parameter, so a method declared with
                // Boolean would not match.
                Method method = clz.getDeclaredMethod("setDownloadAd", boolean.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(target, isDownloadAd);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setDownloadAd(boolean isDownloadAd) {
        invokeSetDownloadAd(isDownloadAd);
    }

    public static void notifyLoaded() {
        invokeLoaded();
    }

    public static void notifyError(String errorMsg) {
        invokeFailed(errorMsg);
    }

    public static void notifyImpression() {
        invokeImpression();
    }

    public static void notifyClosed(boolean isFullVideo) {
        invokeClosed(isFullVideo);
    }

    public static void notifyClicked() {
        invokeClicked();
    }

    /**
     * The listener is always unregistered and dropped, even when object is not the current target,
     * but the target is cleared only when the same instance is passed. For example, after bind(a),
     * bind(b) and unbind(a), target still refers to b, yet no listener delivers events to it.
     */
    public static void unbind(Object object) {
        LoadListeners.removeNativePageListener(pageListener);
        pageListener = null;
        if (object == target) {
            target = null;
        }
    }

    /**
     * Rebinding swaps the target but keeps the existing listener, and that listener is passed to
     * LoadListeners on every call, including repeated binds with no unbind in between.
     */
    public static void bind(Object object) {
        target = object;
        if (pageListener == null) {
            pageListener = new NativePageLoadListener() {
                @Override
                public void onClick() {
                    NativePageCompat.notifyClicked();
                }

                @Override
                public void onClose() {
                    NativePageCompat.notifyClosed(false);
                }

                @Override
                public void onError(CloudError cloudError) {
                    NativePageCompat.notifyError(cloudError == null ?
                            "onError" :
                            cloudError.getMessage());
                }

                @Override
                public void onLandPageClose() {
                    // A landing-page close takes the full-video path by passing true.
                    NativePageCompat.notifyClosed(true);
                }

                @Override
                public void onLoaded(boolean isDownloadAd) {
                    // 标识是不是DownloadAd
                    NativePageCompat.setDownloadAd(isDownloadAd);
                    // setDownloadAd runs first, so the target's flag is already set when its
                    // onLoaded is invoked.
                    NativePageCompat.notifyLoaded();
                }

                @Override
                public void onShow() {
                    NativePageCompat.notifyImpression();
                }
            };
        }
        LoadListeners.addNativePageListener(pageListener);
    }
}
