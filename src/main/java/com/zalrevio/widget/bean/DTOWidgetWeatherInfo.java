package com.zalrevio.widget.bean;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * The weather of one moment (realtime or an hour) or one day as the widgets show it.
 */
public class DTOWidgetWeatherInfo extends DTOBaseModel {

	/** 日期 yyyy-MM-dd（逐日）或时间 HH:mm（逐时） */
	private String date;
	/** 星期或“今天/明天”等 */
	private String dayName;
	private String weather;
	private int    weaIcon;
	/** 该天气的时刻（HH:mm），用于判断白天/夜间图标 */
	private String hourType;
	private boolean night;
	private String temp;
	private String minTemp;
	private String maxTemp;
	private int    aqi;

	public String getDate() {
		return date;
	}

	public String getDayName() {
		return dayName;
	}

	public String getWeather() {
		return weather;
	}

	public int getWeaIcon() {
		return weaIcon;
	}

	public String getHourType() {
		return hourType;
	}

	public boolean isNight() {
		return night;
	}

	public int getAqi() {
		return aqi;
	}

	/**
	 * The temperature as shown: the range "min~max°" for a day, the current value "t°" otherwise,
	 * "--" without data.
	 */
	public String getTempText() {
		if (!TextUtils.isEmpty(minTemp) && !TextUtils.isEmpty(maxTemp)) {
			return minTemp + "~" + maxTemp + "°";
		}
		if (!TextUtils.isEmpty(temp)) {
			return temp + "°";
		}
		return "--";
	}

	@Override
	public boolean isAvailable() {
		return !TextUtils.isEmpty(weather) || !TextUtils.isEmpty(temp) || !TextUtils.isEmpty(maxTemp);
	}
}
