package com.zalrevio.homepage.bean;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * The home pop-up guide the server offers for the current area (e.g. asking to add a widget).
 */
public class DTOHomePopInfo extends DTOBaseModel {

    private DTOPopInfo popInfo;

    public DTOPopInfo getPopInfo() {
        return popInfo;
    }

    @Override
    public boolean isAvailable() {
        return popInfo != null;
    }

    public static class DTOPopInfo extends DTOBaseModel {
        private String popType;
        private String content;
        private String bigBtnTxt;
        private String smallBtnTxt;
        private String toast;
        private String widgetType;

        public String getPopType() {
            return popType;
        }

        public String getContent() {
            return content;
        }

        public String getBigBtnTxt() {
            return bigBtnTxt;
        }

        public String getSmallBtnTxt() {
            return smallBtnTxt;
        }

        public String getToast() {
            return toast;
        }

        public String getWidgetType() {
            return widgetType;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(popType);
        }
    }
}
