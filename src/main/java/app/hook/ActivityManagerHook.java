/*
 * Replaces, at runtime, the process-wide IActivityManager instance held in ActivityManager's
 * singleton with a dynamic proxy whose handler forwards every call to the original object.
 * installHook reads the static IActivityManagerSingleton field, takes its mInstance field through
 * the superclass, wraps that object and writes the proxy back; any reflection failure is logged
 * and leaves the original in place. The handler swallows exceptions only from
 * reportSizeConfigurations and rethrows the real cause for every other method.
 */
package app.hook;

import android.app.ActivityManager;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityManagerHook {
    public static final String TAG = "HookActivityManager";

    public static void installHook() {
        try {
            Field iActivityManagerSingletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            iActivityManagerSingletonField.setAccessible(true);
            //得到这个属性的对象
            Object obj = iActivityManagerSingletonField.get(null);
            // mInstance is looked up on the superclass of the singleton's runtime class, because
            // getDeclaredField only sees fields declared on the exact class it is called on.
            Class singleClz = obj.getClass().getSuperclass();
            //找到IActivityManagerSingleton对象类中的 mInstance 字段
            Field iActivityManager = singleClz.getDeclaredField("mInstance");
            iActivityManager.setAccessible(true);
            // 得到 mInstance 这个属性的对象
            Object oldActivityManager = iActivityManager.get(obj);
            // The interface is loaded by name because it is hidden platform API that cannot be
            // referenced at compile time; the proxy implements only this interface.
            Class iActivityManagerClz = Class.forName("android.app.IActivityManager");
            Class clz[] = new Class[]{iActivityManagerClz};
            //产生代理对象， 对这个 IActivityManager 接口所对应的对象的所有方法都会做处理
            Object activityManagerProxy = Proxy.newProxyInstance(iActivityManagerClz.getClassLoader(), clz, new ActivityManagerInvocationHandler(oldActivityManager));
            // 用代理对象去替换原来的对象
            iActivityManager.set(obj, activityManagerProxy);
            Trace.info(TAG, "init success");
        } catch (Exception e) {
            Trace.error(TAG, "init has error:" + e.getMessage());
        }
    }

    public static class ActivityManagerInvocationHandler implements InvocationHandler {
        /**
         * The original IActivityManager captured before the swap; every proxied call is forwarded
         * to it.
         */
        private Object target;

        public ActivityManagerInvocationHandler(Object activityManager) {
            this.target = activityManager;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // For reportSizeConfigurations any failure, including an InvocationTargetException
            // wrapping the error thrown by the original object, is logged and turned into null, so
            // the caller sees no exception.
            if (TextUtils.equals("reportSizeConfigurations", method.getName())) {
                try {
                    Trace.info(TAG, "reportSizeConfigurations invoke execute ");
                    return method.invoke(target, args);
                } catch (Exception e) {
                    Trace.error(TAG, "reportSizeConfigurations exception: " + e.getMessage());
                    return null;
                }
            }
            // Other methods unwrap InvocationTargetException so callers receive the exception the
            // original object threw, as if no proxy stood in between.
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
