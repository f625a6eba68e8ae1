/*
 * Shows a bottom-anchored AlertDialog with a wheel picker of the stored menu areas and reports the
 * chosen area through the CallBack passed to showCitySelector. The current choice lives in a
 * one-element array: the picker listener writes it and the confirm button reads it. If no areas
 * load, onAdvance is called and nothing is shown. An exception at any step ends in onCancel. The
 * dismiss listener reports onDismiss whenever the dialog closes.
 */
package com.zalrevio.widget.dialog;

import app.util.ListUtils;
import app.util.ScreenUtil;
import user.area.store.LocationAreaRepository;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melvinex.core.view.WidgetTinyNumberPicker;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.widget.R;

import java.util.ArrayList;
import java.util.List;

public class CitySelectDialog {

    public interface CallBack {
        void onConfirm(DBMenuArea selectDBMenuArea);

        void onCancel();

        void onAdvance();//提前拦截

        void onDismiss();
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Location entries are shown wrapped, so for example "北京" is listed as "我的位置（北京）";
     * selectAreaName must use this wrapped form to preselect a location entry.
     */
    private String decorateLocationName(String originName) {
        return "我的位置（" + originName + "）";
    }

    public void showCitySelector(Context context, String selectAreaName, CallBack callBack) {
        try {
            List<DBMenuArea> originCities = LocationAreaRepository.getInstance().loadAllMenuAreas(false);
            // An empty or missing area list never opens a dialog; the caller is told through
            // onAdvance instead.
            if (!ListUtils.allNotEmpty(originCities)) {
                callBack.onAdvance();
                return;
            }
            // An array holder lets the lambdas below update the selection while the reference
            // itself stays effectively final.
            final DBMenuArea[] tempArea = new DBMenuArea[1];
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            Window window = alertDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            // The dialog is shown before setContentView because an AlertDialog installs its own
            // layout while it is being shown, which would replace content set earlier.
            alertDialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.common_view_city_select, null);
            View tvCancel = view.findViewById(R.id.tv_cancel);
            View tvConfirm = view.findViewById(R.id.tv_confirm);
            WidgetTinyNumberPicker widgetTinyNumberPicker = view.findViewById(R.id.popup_content_wheel_city);

            tvCancel.setOnClickListener(v -> {
                alertDialog.dismiss();
                if (callBack != null) {
                    callBack.onCancel();
                }
            });
            tvConfirm.setOnClickListener(v -> {
                alertDialog.dismiss();
                if (callBack != null) {
                    callBack.onConfirm(tempArea[0]);
                }
            });
            List<String> citys = new ArrayList<>();

            for (int i = 0; i < originCities.size(); i++) {
                DBMenuArea area = originCities.get(i);
                if (area == null) {
                    continue;
                }
                final String widgetDisplayedName = area.getWidgetDisplayedName();
                // The default selection is the first entry, or the first entry shown as
                // selectAreaName, the one the picker shows. It is only set for entries that are not
                // null.
                if (i == 0) {
                    tempArea[0] = area;
                }
                if (area.isLocation()) {
                    citys.add(decorateLocationName(widgetDisplayedName));
                } else {
                    citys.add(widgetDisplayedName);
                }
                // indexOf equals size minus 1 only when the name just added is the first match.
                // For example, with selectAreaName "上海" added third, indexOf returns 2 == 3 - 1,
                // so that area becomes the default; a later duplicate of the same name does not
                // match.
                if (selectAreaName != null && citys.indexOf(selectAreaName) == citys.size() - 1) {
                    tempArea[0] = area;
                }
            }
            widgetTinyNumberPicker.setDisplayedValues(citys);
            // Picker positions run from 0 to the number of displayed names minus 1.
            widgetTinyNumberPicker.setMaxValue(citys.size() - 1);
            widgetTinyNumberPicker.setValue(selectAreaName);
            // i1 is the new position. The size check keeps the lookup inside originCities, and the
            // result becomes the area that confirm will report.
            widgetTinyNumberPicker.setOnValueChangedListener((numberPicker, i, i1) -> {
                if (originCities != null && originCities.size() > i1) {
                    tempArea[0] = originCities.get(i1);
                }
            });
            alertDialog.setContentView(view);
            alertDialog.setOnDismissListener(dialog -> {
                if (callBack != null) {
                    callBack.onDismiss();
                }
            });
            // The width is applied after show and setContentView so that it takes effect on the
            // live window and spans the full screen.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.getScreenWidth(context);
            window.setAttributes(lp);

        } catch (Exception e) {
            // Any failure while building the dialog is reported to the caller as a cancel.
            e.printStackTrace();
            callBack.onCancel();
        }
    }
}
