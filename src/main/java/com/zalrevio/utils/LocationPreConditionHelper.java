/*
 * Guides the user through location preconditions with dialogs and logs each dialog's show, click
 * and close as statistics events. checkLocationService lets devices below API 28 pass straight
 * through. Otherwise it checks location services asynchronously and either reports success to the
 * listener or shows the settings dialog. showLocationHintDialog shows a permission reminder only
 * when LocationDispatcher allows it, and otherwise tells its listener it was blocked.
 */
package com.zalrevio.utils;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.DialogUtils;
import app.base.common.util.LocationSettingUtils;
import permission.core.PermissionNames;

import android.app.Activity;
import android.os.Build;

import com.galdetix.epermission.EPermission;
import com.zalrevio.view.LocationHintDialog;
import com.zalrevio.view.LocationServiceDialog;
import com.zalrevio.view.LocationSettingDialog;
import com.talrelin.locate.manager.LocationDispatcher;

public class LocationPreConditionHelper {
	/**
	 * 弹框提示手动打开定位服务
	 */
	public static void showLocationSettingDialog(final Activity activity) {
		showLocationSettingDialog(activity, null);
	}

	public interface IServiceGuideDialogListener {
		void canAutoLocating();
	}

	public interface  ILocationServiceListener {
		void onGrantedService();
	}

	/**
	 * 弹框提示手动打开定位服务
	 */
	public static void showLocationSettingDialog(final Activity activity, final IServiceGuideDialogListener guideListener) {
		LocationSettingDialog dialog = new LocationSettingDialog();
		dialog.setOnClickListener(new LocationSettingDialog.OnClickListener() {
			@Override
			public void onIgnore() {
				reportOpenLocationServices("close");
			}

			@Override
			public void onLocationAgain() {
				// The listener is notified before the settings screen is opened.
				if (guideListener != null) {
					guideListener.canAutoLocating();
				}
				LocationSettingUtils.openLocationSettings(activity);
				reportOpenLocationServices("click");
			}
		});
		DialogUtils.showDialog(activity, dialog);
		reportOpenLocationServices("show");
	}

	/**
	 * 弹框提醒允许定位权限
	 */
	public static void showLocationHintDialog(final Activity activity, final ILocationPermissionDialogListener dialogListener) {
		if (LocationDispatcher.shouldShowRetentionDialog()) {
			LocationHintDialog dialog = new LocationHintDialog();
			dialog.setOnClickListener(new LocationHintDialog.OnClickListener() {
				@Override
				public void onCancel() {
					reportLocationReminder("close");
				}

				@Override
				public void onExactLocation() {
					EPermission.runtime(activity, PermissionNames.PermissionGroups.LOCATION).openSettings(activity, 0);
					reportLocationReminder("click");
				}

				@Override
				public void onDismiss() {
					// Only dismissal reaches the listener; cancel and the settings click are just
					// logged.
					if (dialogListener != null) {
						dialogListener.onDialogDismiss();
					}
				}
			});
			DialogUtils.showDialog(activity, dialog);
			reportLocationReminder("show");
		} else {
			// When the reminder is suppressed, the listener gets onRetentionDialogBlocked instead
			// and no statistics event is sent.
			if (dialogListener != null) {
				dialogListener.onRetentionDialogBlocked();
			}
		}
	}

	/**
	 * 判断是否打开了定位服务
	 */
	public static void checkLocationService(final Activity activity, final ILocationServiceListener listener) {
		// A null activity returns without calling the listener.
		if (activity == null) {
			return;
		}
		// Below API level 28 the service is treated as enabled without any check.
		if (Build.VERSION.SDK_INT < 28) {
			if (listener != null) {
				listener.onGrantedService();
			}
			return;
		}

		LocationSettingUtils.checkLocationServiceEnabled(activity, b -> {
			if (!b) {
				// When services are off, the listener is not called; the settings dialog is shown
				// without a guide listener.
				showLocationSettingDialog(activity);
			} else if (listener != null) {
				listener.onGrantedService();
			}
		});
	}


	/**
	 * Shows the dialog with the caller's listener and logs nothing.
	 */
	public static void showLocationServiceDialog(Activity activity, LocationServiceDialog.OnClickListener listener) {
		LocationServiceDialog serviceDialog = new LocationServiceDialog();
		serviceDialog.setOnClickListener(listener);
		DialogUtils.showDialog(activity, serviceDialog);
	}

	public interface ILocationPermissionDialogListener {
		void onRetentionDialogBlocked();
		void onDialogDismiss();
	}

	/**
	 * Logged under the add-city page and the new-user-guide source; type is the action, such as
	 * show, click or close.
	 */
	public static void reportLocationReminder(String type) {
		StatisticsService.sendWithOptions(new EventBuilder()
				.setAction(type)
				.setPosition("locationReminder")
				.setPageName("addCityPage")
				.setSource("newUserGuide"), true);
	}

	/**
	 * Same as reportLocationReminder, but for the location-services dialog and without a page
	 * name.
	 */
	public static void reportOpenLocationServices(String type) {
		StatisticsService.sendWithOptions(new EventBuilder()
				.setAction(type)
				.setPosition("toOpenLocationServices")
				.setSource("newUserGuide"), true);
	}
}
