/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api 1.5.2). The real library finds its route
 * tables at init by listing the classes of the APK's dex files (LogisticsCenter.init ->
 * ClassUtils.getFileNameByPackageName -> dalvik.system.DexFile), which cannot work on the host JVM
 * under Robolectric: there every path answered "no route" and every service lookup null. This class
 * loads the tables that arouter-compiler generates for the module "app" by their class names, and
 * keeps only the members that the app and the generated code call. @Route, @Autowired and RouteMeta
 * come from the real com.alibaba:arouter-annotation.
 */
package com.alibaba.android.arouter.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter::";
    // Where arouter-compiler writes the tables, and the module name the pom hands it (AROUTER_MODULE_NAME)
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes.";
    private static final String MODULE_NAME = "app";

    private static volatile ARouter instance;
    private static volatile boolean hasInit;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Group name -> its route table, until the group's first use loads it into routes
    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    // Service interface name -> the route of the provider implementing it
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter(Context context) {
        this.context = context;
    }

    /**
     * Loads the route tables once; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (hasInit) {
            return;
        }
        ARouter router = new ARouter(context.getApplicationContext());
        IRouteRoot root = (IRouteRoot) newTable(ROUTES_PACKAGE + "ARouter$$Root$$" + MODULE_NAME);
        if (root != null) {
            root.loadInto(router.groupsIndex);
        }
        IProviderGroup providerGroup = (IProviderGroup) newTable(ROUTES_PACKAGE + "ARouter$$Providers$$" + MODULE_NAME);
        if (providerGroup != null) {
            providerGroup.loadInto(router.providersIndex);
        }
        instance = router;
        hasInit = true;
    }

    private static Object newTable(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "No route table " + className + " (no @Route in the module)");
            return null;
        }
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path, extractGroup(path), null);
    }

    /**
     * A deep link: the uri's path is the route, its query parameters fill the extras that the
     * target's @Autowired fields read.
     */
    public Postcard build(Uri uri) {
        return new Postcard(uri.getPath(), extractGroup(uri.getPath()), uri);
    }

    // The group is the path's first segment: "/ar/activity/selectCity" is in group "ar"
    private static String extractGroup(String path) {
        int end = TextUtils.isEmpty(path) || !path.startsWith("/") ? -1 : path.indexOf('/', 1);
        if (end <= 1) {
            throw new IllegalArgumentException("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'! [" + path + "]");
        }
        return path.substring(1, end);
    }

    /**
     * The provider registered for the service interface, created and started on first use; null
     * when nothing provides it.
     */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        RouteMeta meta = providersIndex.get(service.getName());
        if (meta == null) {
            Log.w(TAG, "No provider for " + service.getName());
            return null;
        }
        Postcard postcard = new Postcard(meta.getPath(), meta.getGroup(), null);
        return completion(postcard) ? (T) postcard.getProvider() : null;
    }

    /**
     * Called by Postcard.navigation(): starts the route's activity (returns null) or returns its
     * provider; null when no route matches.
     */
    public Object navigation(Postcard postcard) {
        if (!completion(postcard)) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "], Group = [" + postcard.getGroup() + "]");
            return null;
        }
        if (postcard.getType() == RouteType.PROVIDER) {
            return postcard.getProvider();
        }
        if (postcard.getType() == RouteType.ACTIVITY) {
            Intent intent = new Intent(context, postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            if (postcard.getFlags() != 0) {
                intent.setFlags(postcard.getFlags());
            }
            // Started from the application context, which is no Activity, so it needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                context.startActivity(intent);
            } else {
                mainHandler.post(() -> context.startActivity(intent));
            }
        }
        return null;
    }

    /**
     * Finds the postcard's route (loading its group's table on first use) and fills in the
     * destination, the type, the deep link's parameters and, for a provider, its single instance.
     */
    private synchronized boolean completion(Postcard postcard) {
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            Class<? extends IRouteGroup> group = groupsIndex.remove(postcard.getGroup());
            if (group == null) {
                return false;
            }
            try {
                group.getConstructor().newInstance().loadInto(routes);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ARouter::Fatal exception when loading group meta. [" + e.getMessage() + "]", e);
            }
            meta = routes.get(postcard.getPath());
            if (meta == null) {
                return false;
            }
        }
        postcard.setDestination(meta.getDestination());
        postcard.setType(meta.getType());
        if (postcard.getUri() != null && meta.getParamsType() != null) {
            putUriParams(postcard.getUri(), meta.getParamsType(), postcard.getExtras());
        }
        if (meta.getType() == RouteType.PROVIDER) {
            IProvider provider = providers.get(meta.getDestination());
            if (provider == null) {
                try {
                    provider = (IProvider) meta.getDestination().getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("ARouter::Init provider failed! " + e.getMessage(), e);
                }
                provider.init(context);
                providers.put(meta.getDestination(), provider);
            }
            postcard.setProvider(provider);
        }
        return true;
    }

    // Puts each query parameter that the route declares as an @Autowired field, typed as that field
    private static void putUriParams(Uri uri, Map<String, Integer> paramsType, Bundle extras) {
        for (Map.Entry<String, Integer> param : paramsType.entrySet()) {
            String key = param.getKey();
            String value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                switch (TypeKind.values()[param.getValue()]) {
                    case BOOLEAN: extras.putBoolean(key, Boolean.parseBoolean(value)); break;
                    case BYTE: extras.putByte(key, Byte.parseByte(value)); break;
                    case SHORT: extras.putShort(key, Short.parseShort(value)); break;
                    case INT: extras.putInt(key, Integer.parseInt(value)); break;
                    case LONG: extras.putLong(key, Long.parseLong(value)); break;
                    case CHAR: extras.putChar(key, value.charAt(0)); break;
                    case FLOAT: extras.putFloat(key, Float.parseFloat(value)); break;
                    case DOUBLE: extras.putDouble(key, Double.parseDouble(value)); break;
                    case PARCELABLE: break;
                    default: extras.putString(key, value);
                }
            } catch (NumberFormatException e) {
                Log.w(TAG, "Put value failed, key = [" + key + "], value = [" + value + "]");
            }
        }
    }

    /**
     * Runs the generated X$$ARouter$$Autowired of the target's class and of its own superclasses,
     * which fill their @Autowired fields from the intent.
     */
    public void inject(Object target) {
        for (Class<?> type = target.getClass(); type != null && !type.getName().startsWith("android"); type = type.getSuperclass()) {
            ISyringe syringe;
            try {
                syringe = (ISyringe) Class.forName(type.getName() + "$$ARouter$$Autowired").getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            syringe.inject(target);
        }
    }
}
