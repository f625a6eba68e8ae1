package app.device.check;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开启的无障碍服务（不含本应用自己的服务）
 */
public class AccessibilityUtils {

    private static List<ServiceInfo> enabledServices(Context context, String selfPackage) {
        List<ServiceInfo> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return result;
        }
        List<AccessibilityServiceInfo> list = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (list == null) {
            return result;
        }
        for (AccessibilityServiceInfo info : list) {
            if (info == null || info.getResolveInfo() == null || info.getResolveInfo().serviceInfo == null) {
                continue;
            }
            ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
            if (selfPackage != null && selfPackage.equals(serviceInfo.packageName)) {
                continue;
            }
            result.add(serviceInfo);
        }
        return result;
    }

    /**
     * 已开启无障碍服务的应用包名（去重）
     */
    public static List<String> getServiceList(Context context, String selfPackage) {
        List<String> packages = new ArrayList<>();
        for (ServiceInfo info : enabledServices(context, selfPackage)) {
            if (!packages.contains(info.packageName)) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /**
     * 已开启的无障碍服务完整组件名，如 com.a/com.a.Service
     */
    public static List<String> getServiceListFull(Context context, String selfPackage) {
        List<String> services = new ArrayList<>();
        for (ServiceInfo info : enabledServices(context, selfPackage)) {
            services.add(info.packageName + "/" + info.name);
        }
        return services;
    }
}
