/*
 * Tests whether a layout resource can be inflated using only view classes annotated with
 * RemoteViews.RemoteView. canInflateRemoteViews gets a restricted context from
 * createResourceContext and wraps it in ResourceContextWrapper. It then clones the system inflater
 * into that wrapper, adds a class filter, and inflates without a parent. Failures are reported
 * through StatisticHelper under LOG_TAG and rethrown, and checkLayout turns a false result into
 * IllegalStateException.
 */
package app.util;

import app.core.common.reflect.ReflectHelper;
import app.statistic.StatisticHelper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;

/**
 * 负责检查RemoteViews是否能够RemoteViews的加载布局
 */
public class RemoteViewsChecker {
    public static final String LOG_TAG = "o00000OO";

    /**
     * Throws when the layout cannot be inflated for RemoteViews (see canInflateRemoteViews).
     */
    public static void checkLayout(final Context context, @LayoutRes int resId) throws Exception {
        if (!canInflateRemoteViews(context, resId)) {
            throw new IllegalStateException("layout cannot be inflated as RemoteViews: " + resId);
        }
    }

    public static boolean canInflateRemoteViews(final Context context, @LayoutRes int resId) throws Exception {
        // Starts false, so a missing inflater service makes the method return false without any
        // report.
        boolean previewAbleCanInflate = false;
        try {
            Context appContext = createResourceContext(context);
            // Keeps the caller's context as base while taking the package name, resources and
            // theme from the restricted context.
            ContextWrapper inflationContext = new ResourceContextWrapper(context, appContext);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (null != inflater) {
                // The clone carries the wrapper context and the filter, so the system inflater
                // itself is left unchanged.
                inflater = inflater.cloneInContext(inflationContext);
                inflater.setFilter(new LayoutInflater.Filter() {
                    @Override
                    public boolean onLoadClass(Class clazz) {
                        // When the filter rejects a class, LayoutInflater throws an
                        // InflateException. A layout holding any unannotated view therefore
                        // reaches the catch block rather than returning false.
                        return clazz.isAnnotationPresent(RemoteViews.RemoteView.class);
                    }
                });

                // There is no root and attachToRoot is false, so the view is inflated standalone
                // and nothing is attached.
                View inflateView = inflater.inflate(resId, null, false);

                // A successful inflate returns the root view, so in practice false mostly comes
                // from a null inflater service.
                if (null == inflateView) {
                    previewAbleCanInflate = false;
                    StatisticHelper.reportErrorWithContext(context, LOG_TAG, "inflateView is null when inflate remoteviews");
                } else {
                    previewAbleCanInflate = true;
                }
            }
        } catch (Exception e) {
            // The original exception is rethrown after reporting, so checkLayout passes it on
            // unchanged instead of wrapping it in IllegalStateException.
            StatisticHelper.reportErrorWithContext(context, LOG_TAG, "an error occur when inflate remoteviews :\r\n" + Log.getStackTraceString(e));
            throw e;
        }
        return previewAbleCanInflate;
    }


    /**
     * 普通Application的getApplicationContext(),其资源的packageName为透传给inflate的layoutId的packagename
     * 导致深层次的inflate/findViewById出现异常，所以此处覆盖ContextWrapper的getPackageName()以及getResources()，
     * 使其能够取出对应的资源
     */
    public static class ResourceContextWrapper extends ContextWrapper {
        /**
         * Supplies only the package name, resources and theme; every other call goes to the base
         * context.
         */
        private final Context resourceContext;

        public ResourceContextWrapper(Context base, Context forResource) {
            super(base);
            resourceContext = forResource;
        }

        @Override
        public String getPackageName() {
            return resourceContext.getPackageName();
        }

        @Override
        public Resources getResources() {
            return resourceContext.getResources();
        }

        @Override
        public Resources.Theme getTheme() {
            return resourceContext.getTheme();
        }
    }

    /**
     * First tries createApplicationContext through reflection, then createPackageContext, both
     * with CONTEXT_RESTRICTED. If both fail, the error is reported and the plain application
     * context is returned.
     */
    private static Context createResourceContext(final Context context) {
        Context contextForResources = context.getApplicationContext();
        PackageManager packageManager = contextForResources.getPackageManager();
        try {
            final String SCAN_PACKAGE_NAME = contextForResources.getPackageName();
            // A NameNotFoundException here skips both attempts and lands in the outer catch.
            PackageInfo packageInfo = packageManager.getPackageInfo(SCAN_PACKAGE_NAME, PackageManager.GET_GIDS);
            // Only applicationInfo is used from the package info.
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            Object resourceContext;
            try {
                // Any exception from the reflective call, including a missing method, switches to
                // createPackageContext.
                resourceContext = ReflectHelper.invokeMethod(contextForResources, "createApplicationContext", appInfo, Context.CONTEXT_RESTRICTED);
            } catch (Exception e) {
                resourceContext = contextForResources.createPackageContext(SCAN_PACKAGE_NAME, Context.CONTEXT_RESTRICTED);
            }
            // If the reflective call returns something that is not a Context, the
            // ClassCastException is caught below and the application context is used.
            return (Context) resourceContext;
        } catch (Exception e) {
            StatisticHelper.reportErrorWithContext(contextForResources, LOG_TAG, "an error occur when getContextForResources:\r\n" + Log.getStackTraceString(e));
        }
        return contextForResources;
    }
}
