/*
 * Requests one location fix for widget alert screens; on success, it saves the resulting area and
 * hands it to a callback. requestLocation stops early while the permission-policy preference is
 * set or location permission is missing. Otherwise the fix result goes through deliverLocation,
 * which wraps the area in a DBMenuArea and saves it through MainServiceHelper before calling back.
 */
package app.config.lunar;

import android.content.Context;

import app.location.core.model.AreaResult;
import app.location.core.model.LocationRequestListener;
import app.prefs.SharedPrefsAccessor;
import app.service.proxy.MainServiceHelper;
import app.util.AppContext;

import com.melvinex.repository.db.model.DBMenuArea;
import com.galdetix.epermission.EPermission;
import com.zalrevio.widget.activity.BaseWidgetAlertActivity;
import com.talrelin.locate.manager.LocationManager;
import location.matcher.LocationMatcherArea;
import permission.core.PermissionNames;

/**
 * 定位辅助工具类，统一处理定位授权、权限检查、定位请求及新定位结果的持久化。
 */
public class WidgetLocationHelper {

  public static void deliverLocation(LocationMatcherArea area,
                                     BaseWidgetAlertActivity.WidgetAlertLocationCallback locationCallback) {
    DBMenuArea menuArea = handleLocationArea(area, locationCallback);
    // The area is saved before the callback runs, and a null area produces no callback.
    if (menuArea != null && locationCallback != null) {
      locationCallback.onLocationSuccess(menuArea);
    }
  }

  public static boolean hasLocationPermission() {
    Context context = AppContext.getContext();
    return EPermission.checkPermission(context, PermissionNames.PermissionGroups.LOCATION);
  }

  /**
   * 请求当前自动定位并返回结果
   *
   * @param locationCallback 定位结果回调
   */
  public static void requestLocation(final BaseWidgetAlertActivity.WidgetAlertLocationCallback locationCallback) {

    // The policy flag defaults to true, so nothing is requested until the preference is stored as
    // false. Neither early return calls the callback.
    if (shouldShowPermissionPolicy()) {
      return;
    }
    if (!hasLocationPermission()) {
      return;
    }

    LocationManager.requestLocation(null, LocationManager.createSingleRequest(),
      new LocationRequestListener() {
        @Override
        public void onLocationRequestComplete(final AreaResult result) {
          // A null or failed result is dropped without notifying the callback.
          if (result != null && result.isSuccess()) {
            deliverLocation(result.getArea(), locationCallback);
          }
        }
      });
  }

  public static boolean shouldShowPermissionPolicy() {
    return SharedPrefsAccessor.getInstance().getBoolean("show_permission_policy_key",
      Boolean.TRUE);
  }

  private static DBMenuArea handleLocationArea(
    final LocationMatcherArea locationArea,
    final BaseWidgetAlertActivity.WidgetAlertLocationCallback locationCallback) {
    if (locationArea == null) {
      return null;
    }

    final DBMenuArea menuArea = new DBMenuArea(locationArea);
    MainServiceHelper.saveLocationArea(menuArea);
    return menuArea;

  }

}
