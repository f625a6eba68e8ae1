/*
 * Static location-permission helpers over EPermission, plus the settings dialog, the policy guide
 * fragment and process-wide flags. checkLocationPermission is the only method that writes
 * cachedPermissionGranted.
 */
package app.permission.cover;

import app.util.ListUtils;
import app.util.DialogUtils;
import app.util.AppPackageUtils;
import app.base.BaseApplication;
import permission.core.PermissionNames;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.EPermission;
import com.zalrevio.privacy.IPolicyClickListener;
import com.zalrevio.privacy.PolicyGuideFragment;
import com.zalrevio.view.PermissionSettingDialog;

import java.util.List;

public class PermissionHelper {
    public static boolean permissionCheckEnabled = true;

    public static boolean policyGuideShown = false;

    /**
     * Null until checkLocationPermission first runs, then the last result it saw.
     */
    private static Boolean cachedPermissionGranted = null;

    public static PermissionSettingDialog createLocationSettingDialog() {
        // Both texts embed the app label read from the application context.
        String subTitle = AppPackageUtils.getAppLabel(BaseApplication.getApplication()) +
                "需要获取定位权限才可正常使用。";
        String content = "请在“设置-应用-" + AppPackageUtils.getAppLabel(BaseApplication.getApplication()) + "-权限管理”开启";
        PermissionSettingDialog dialog = new PermissionSettingDialog();
        dialog.setSubTitleText(subTitle);
        dialog.setContentText(content);
        dialog.setPositiveText("确定");
        dialog.setNegativeTest("取消");
        dialog.setCancelable(false);
        return dialog;
    }

    public static void requestLocationPermission(FragmentActivity activity, int requestCode) {
        EPermission.runtime(activity, PermissionNames.PermissionGroups.LOCATION).openSettings(activity, requestCode);
    }

    public static boolean checkLocationPermission() {
        // Uses EPermission.checkPermission, unlike isLocationGranted, and caches the result.
        boolean locationGranted = EPermission.checkPermission(BaseApplication.getApplication(), PermissionNames.PermissionGroups.LOCATION);
        cachedPermissionGranted = locationGranted;
        return locationGranted;
    }

    public static boolean isLocationGranted() {
        // Reads through hasPermissions and leaves cachedPermissionGranted untouched.
        return hasPermissions(PermissionNames.PermissionGroups.LOCATION);
    }

    public static void showPolicyGuide(Activity activity, IPolicyClickListener policyClickListener) {
        // A non-FragmentActivity returns without showing the fragment or setting policyGuideShown.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        DialogUtils.addFragment(activity, PolicyGuideFragment.newInstance(policyClickListener));
        policyGuideShown = true;
    }

    /**
     * True only when the denied list passes ListUtils.allNotEmpty, contains fine location, and the
     * location group is not granted now.
     */
    public static boolean shouldShowLocationRationale(List<String> deniedPermissions) {
        if (!ListUtils.allNotEmpty(deniedPermissions)) {
            return false;
        }
        // Example: a denied list holding ACCESS_FINE_LOCATION while the location group is still
        // not granted gives true; if the group was granted since, false.
        return deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && !hasPermissions(PermissionNames.PermissionGroups.LOCATION);
    }

    public static boolean hasPermissions(String... permissions) {
        // Checks every given permission through one EPermission runtime query on the application
        // context.
        return EPermission.runtime(BaseApplication.getApplication(), permissions).isGranted();
    }
}
