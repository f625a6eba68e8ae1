/*
 * Requests a set of Android runtime permissions and reports granted and denied lists to a
 * ListPermissionCallback. requestWith first asks OemPermissionChecker for answers; if it gives
 * none, the permissions are sorted with PermissionChecker and the passing ones go to an
 * ActivityPermissionRequest, with denials on some ROMs re-checked against Context.checkPermission
 * before both lists are saved in PermissionStore. onResult turns the grant array from a finished
 * request into the same two lists, and isGranted runs a similar check synchronously. start,
 * startChain and startExecutor wrap this handler in a task, chain or executor, pass it the
 * callback and permission array, and call checkAndRun.
 */
package app.permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.permission.base.PermissionHandler;
import app.permission.callback.ListPermissionCallback;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import app.permission.util.ActivityFlowHelper;
import app.permission.util.DebugLogger;
import app.permission.util.DeviceRom;
import app.permission.util.PermissionStore;
import app.permission.util.ThreadUtils;
import app.permission.request.settings.AppSettingsOpener;

/**
 * Main implementation for requesting system permissions.
 */
public class PermissionRequest extends PermissionHandler<PermissionTask> {
    
    /** The permissions to be requested. */
    public String[] permissions;
    
    /** Constructor for PermissionRequest. */
    public PermissionRequest(Context context, String[] permissions) {
        super(context);
        this.permissions = permissions;
    }
    
    /**
     * Static utility to check if rationale should be shown for a specific permission.
     */
    public static boolean shouldShowRationale(Context context, String permission) {
        boolean shouldRationale = false;
        // Below Android M, or with a null context or permission, nothing is tried and the method
        // returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permission != null) {
            if(context instanceof Activity){
                Activity activity = (Activity)context;
                try {
                    // An Activity answers directly; if that call throws, the PackageManager path
                    // below is tried instead.
                    boolean rst = activity.shouldShowRequestPermissionRationale(permission);
                    return rst;
                } catch (Throwable e) {
                }
            }
            try {
                PackageManager packageManager = context.getPackageManager();
                // Looks the method up by name on the runtime PackageManager class; any failure
                // here, including a missing method or a null result that cannot be unboxed, is
                // swallowed and the method returns false.
                Method reflectMethod = packageManager.getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                // 设置成可访问  
                if(!reflectMethod.isAccessible()){
                    reflectMethod.setAccessible(true);
                }
                Object obj = reflectMethod.invoke(packageManager, permission);
                return (Boolean)obj;
            } catch (Throwable e){
            }
            
        }
        return shouldRationale;
    }
    
    /**
     * Returns true if the rationale would not be shown for at least one of the permissions,
     * or if there are no permissions or the platform is older than Android M.
     */
    @Override
    public boolean hasRationaleForAny() {
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        for (String permission : permissions) {
            // Returns on the first permission whose rationale is not shown; e.g. for {A, B} where
            // only B lacks a rationale, the loop returns true on the second item.
            if (!shouldShowRationale(context, permission)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Executes the permission request and returns the result via callback.
     */
    @Override
    public void requestWith(ListPermissionCallback callback) {
        // With any argument missing the method returns without ever invoking the callback.
        if (context == null || permissions == null || callback == null) {
            return;
        }
        // 1. Use the checker's results when it returns any
        if (handleCachedResults(callback)) {
            return;
        }
        
        // This wrapper post-processes the outcome of requestMissingPermissions before the caller's
        // callback sees it, and it also does the saving to PermissionStore.
        requestMissingPermissions(new ListPermissionCallback() {
            @Override
            public void onDenied(final List<String> permissions, final List<String> grantedPermissions) {
                List<String> realGrantedPermissions = new ArrayList<>();
                // Only on Android M or later with DeviceRom.isSpecialRom does a denial get a
                // second look: each denied permission is checked against the context for this
                // process's pid and uid, and those reported granted are collected.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M && DeviceRom.isSpecialRom()){
                    // Re-check the denied permissions directly with the context
                    for (String permission : permissions) {
                        if(!TextUtils.isEmpty(permission)) {
                            int rst = context.checkPermission( permission, android.os.Process.myPid(), android.os.Process.myUid());
                            if(rst == PackageManager.PERMISSION_GRANTED){
                                realGrantedPermissions.add(permission);
                            }
                        }
                    }
                }
                
                if(!realGrantedPermissions.isEmpty()) {
                    // Permissions that passed the re-check go through one more
                    // ActivityPermissionRequest; both branches of its callback move entries from
                    // the denied list to the granted list, save both lists, and report onGranted
                    // only when nothing is left denied.
                    new ActivityPermissionRequest(PermissionRequest.this).setPermissions(realGrantedPermissions.toArray(new String[realGrantedPermissions.size()])).setCallback(new ListPermissionCallback() {
                        
                        @Override
                        public void onDenied(final List<String> deniedPermissions, List<String> realGrantedPermissions) {
                            // This parameter hides the outer realGrantedPermissions, so here the
                            // inner request's granted list is merged, while onGranted below merges
                            // the outer re-checked list.
                            grantedPermissions.addAll(realGrantedPermissions);
                            // The denied list received from requestMissingPermissions is changed
                            // in place before it is saved and reported.
                            permissions.removeAll(realGrantedPermissions);
                            PermissionStore.saveDenied(context, permissions);
                            PermissionStore.saveGranted(context, grantedPermissions);
                            if(permissions.isEmpty()) {
                                callback.onGranted(grantedPermissions);
                            } else {
                                callback.onDenied(permissions, grantedPermissions);
                            }
                        }
                        
                        @Override
                        public void onGranted(List<String> grantedList) {
                            grantedPermissions.addAll(realGrantedPermissions);
                            permissions.removeAll(realGrantedPermissions);
                            PermissionStore.saveDenied(context, permissions);
                            PermissionStore.saveGranted(context, grantedPermissions);
                            if(permissions.isEmpty()) {
                                callback.onGranted(grantedPermissions);
                            } else {
                                callback.onDenied(permissions, grantedPermissions);
                            }
                        }
                    }).checkAndRun();
                } else {
                    // With nothing recovered by the re-check, both lists are saved as received and
                    // the denial is forwarded unchanged.
                    PermissionStore.saveDenied(context, permissions);
                    PermissionStore.saveGranted(context, grantedPermissions);
                    if(callback != null) {
                        callback.onDenied(permissions, grantedPermissions);
                    }
                }
            }
            
            @Override
            public void onGranted(List<String> permissions) {
                PermissionStore.saveGranted(context, permissions);
                if(callback != null) {
                    callback.onGranted(permissions);
                }
            }
        });

    }
    
    /**
     * Returns true when the outcome has already been handed to the callback, so requestWith stops;
     * it returns false when OemPermissionChecker gives null. Flags are matched to permissions by
     * index, e.g. results {true, false} for {A, B} give granted [A], denied [B] and an onDenied
     * call.
     */
    private boolean handleCachedResults(ListPermissionCallback callback) {
        if (context != null && permissions != null && callback != null) {
            boolean[] results = OemPermissionChecker.checkOemPermissions(context, permissions);
            if (results == null) {
                return false; // No results, continue with the normal request
            }
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            // The loop runs over results.length and indexes permissions with it, so the checker's
            // array must hold one flag per permission in the same order.
            for (int i = 0; i < results.length; i++) {
                if (results[i]) {
                    grantedList.add(permissions[i]);
                } else {
                    deniedList.add(permissions[i]);
                }
            }
            if (deniedList.isEmpty()) {
                callback.onGranted(grantedList);
            } else {
            callback.onDenied(deniedList, grantedList);
        }    
    }
    return true;
}

/**
 * Records each request in PermissionStore, then sorts the permissions with
 * PermissionChecker.checkPermissions: failures go straight to the denied list, and the ones that
 * pass are the only ones handed onward.
 */
private void requestMissingPermissions(ListPermissionCallback callback) {
    if (context != null && permissions != null && callback != null) {
        final List<String> grantedList = new ArrayList<>();
        final List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            PermissionStore.recordRequest(context, permission);
            if(PermissionChecker.checkPermissions(context, permission)) {
                grantedList.add(permission);
            } else {
                deniedList.add(permission);
            }
        }
        // If none pass, every permission is reported denied on the main thread with an empty
        // granted list.
        if(grantedList.isEmpty()) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onDenied(deniedList, grantedList);
                
                }
            });
            return;
        }
        // When PermissionConfig does not support this permission set, no request is launched: on
        // the main thread each passing permission is re-tested with checkPermissionStrict and
        // moved to the denied list if it fails.
        if(!PermissionConfig.isSupported(permissions)){
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    List<String> rst2 = new ArrayList<>();
                    for(String permission:grantedList) {
                        if(!TextUtils.isEmpty(permission)) {
                            boolean on = PermissionChecker.checkPermissionStrict(context, permission);
                            if (on) {
                                rst2.add(permission);
                            } else {
                                deniedList.add(permission);
                            }
                        }
                    }
                    if (deniedList.isEmpty()) {
                        callback.onGranted(rst2);
                    } else {
                       callback.onDenied(deniedList, rst2);
                    }
                }
            });
            return;
        }

        // Otherwise the passing permissions go to an ActivityPermissionRequest; its denials are
        // appended to the earlier ones, and onGranted is reported only if the first sort left
        // nothing denied. Example: {A, B} with B failing the first check and A granted by the
        // request ends in onDenied([B], [A]).
        new ActivityPermissionRequest(this).setPermissions(grantedList.toArray(new String[0]))
            .setCallback(new ListPermissionCallback() {
                
                @Override
                public void onDenied(List<String> _deniedList, List<String> grantedList) {
                    deniedList.addAll(_deniedList);
                    callback.onDenied(deniedList, grantedList);
                }
                
                @Override
                public void onGranted(List<String> grantedList) {
                    if(deniedList.isEmpty()) {
                        callback.onGranted(grantedList);
                    } else {
                        callback.onDenied(deniedList, grantedList);
                    }
                }
            }).checkAndRun();
        
        
    }
}

/**
 * Handles the grant results of a permission request.
 */
@Override
public void onResult(int[] grantResults, ListPermissionCallback callback) {
    // With any argument missing the method returns without invoking the callback.
    if (context == null || permissions == null || callback == null) {
        return;
    }
    List<String> grantedList = new ArrayList<>();
    List<String> deniedList = new ArrayList<>();
    // Walks this handler's own permissions array, so grantResults[i] is read as the answer for
    // permissions[i].
    for (int i = 0; i < permissions.length; i++) {
        String permission = permissions[i];
        PermissionStore.recordRequest(context, permission);
        if(PermissionChecker.checkPermissions(context, permission)) {
            // grantResults are used only when they line up one-to-one with permissions. If they
            // don't, the strict check alone decides the permission.
            boolean aligned = grantResults != null && permissions.length==grantResults.length;
            // An explicit denial ends the current activity flow through ActivityFlowHelper and is
            // logged before the permission is counted as denied.
            if(aligned && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                PermissionStore.recordDenied(context, permission);
                ActivityFlowHelper.finishFlow(context);
                DebugLogger.logError("onPermissionResultFailed:" + permission);
                deniedList.add(permission);
            } else {
                if (PermissionChecker.checkPermissionStrict(context, permission)) {
                    PermissionStore.recordGranted(context, permission);
                    grantedList.add(permission);
                } else {
                    PermissionStore.recordDenied(context, permission);
                    deniedList.add(permission);
                }
            }
        } else {
            // A permission that fails the basic check is denied without looking at grantResults.
            PermissionStore.recordDenied(context, permission);
            deniedList.add(permission);
        }
    }
    // Example: permissions {A, B} with grantResults {GRANTED, DENIED}, both passing the basic
    // check and A passing the strict one, ends in onDenied([B], [A]).
    if(deniedList.isEmpty()) {
        callback.onGranted(grantedList);
    } else {
        callback.onDenied(deniedList, grantedList);
    }
}

/**
 * Delegates to AppSettingsOpener with the given request code.
 */
@Override
public void openSettings(Activity activity, int requestCode) {
    AppSettingsOpener.openAppSettings(activity, requestCode);
}

/**
 * Starts a permission request task.
 */
@Override
public PermissionTask start(ListPermissionCallback callback) {
    // A new PermissionTask bound to this handler is built on each call and started with
    // checkAndRun before it is returned.
    PermissionTask task = new PermissionTask(this);
    task.setCallback(callback);
    task.setPermissions(permissions);
    task.checkAndRun();
    return task;
}

/**
 * Checks if all requested permissions are granted.
 */
public boolean isGranted() {
    // A missing context or permission array reads as not granted.
    if (context == null || permissions == null) {
        return false;
    }
    // Use the checker's results first, when available
    boolean[] results = OemPermissionChecker.checkOemPermissions(context, permissions);
    // A non-null checker answer is final: true only if every flag is true, so an empty array
    // counts as granted.
    if (results != null) {
        for (boolean granted : results) {
            if (!granted) return false;
        }
        return true;
    }
    // 1. Fallback Check 
    List<String> grantedList = new ArrayList<>();
    List<String> deniedList = new ArrayList<>();
    // The fallback records each request and its outcome in PermissionStore, so calling isGranted
    // changes stored state.
    for (String permission : permissions) {
        PermissionStore.recordRequest(context, permission);
        if(PermissionChecker.checkPermissions(context, permission)) {
            PermissionStore.recordGranted(context, permission);
            grantedList.add(permission);
        } else {
            PermissionStore.recordDenied(context, permission);
            deniedList.add(permission);
        }
    }
    if(!grantedList.isEmpty()) {
        // For permission sets PermissionConfig does not support, each passing permission is
        // re-tested strictly and added to the denied list if that test fails.
        if(!PermissionConfig.isSupported(permissions)) {
            List<String> rst2 = new ArrayList<>();
            for (String permission : grantedList) {
                boolean on = PermissionChecker.checkPermissionStrict(context, permission);
                if (on) {
                    rst2.add(permission);
                } else {
                    deniedList.add(permission);
                }
            }
            if(rst2.size()>0) {
                grantedList.removeAll(rst2);
            }
        }
    }
    
    if (!deniedList.isEmpty()) {
        
        List<String> realGrantedPermissions = new ArrayList<>();
        // On Android M or later with DeviceRom.isCustomRom, every permission is checked against
        // the context for this pid and uid, and any reported granted are removed from the denied
        // list.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M && DeviceRom.isCustomRom()){
            // Re-check all permissions directly with the context
            for (String permission : permissions) {
                if(!TextUtils.isEmpty(permission)) {
                    int rst = context.checkPermission( permission, android.os.Process.myPid(), android.os.Process.myUid());
                    if(rst == android.content.pm.PackageManager.PERMISSION_GRANTED){
                        realGrantedPermissions.add(permission);
                    }
                }
            }
            if(!realGrantedPermissions.isEmpty()) {
                deniedList.removeAll(realGrantedPermissions);
                grantedList.addAll(realGrantedPermissions);
            }
        }
    }
    // True only when nothing remains denied; e.g. a permission that fails the strict test but
    // passes the context re-check still allows true.
    return deniedList.isEmpty();
}

/**
 * Starts a permission request chain.
 */
public PermissionRequestChain startChain(ListPermissionCallback callback) {
    // The chain receives this handler, the callback and the same permission array, and is started
    // with checkAndRun before it is returned.
    PermissionRequestChain chain = new PermissionRequestChain(this);
    chain.setCallback(callback);
    chain.setPermissions(permissions);
    chain.checkAndRun();
    return chain;
}

/**
 * Starts a request executor.
 */
public PermissionRequestExecutor startExecutor(ListPermissionCallback callback) {
    PermissionRequestExecutor executor = new PermissionRequestExecutor(this);
    executor.setPermissions(permissions)
            .setCallback(callback)
            .checkAndRun();
    return executor;
}
}
