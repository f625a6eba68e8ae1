package com.zalrevio.widget.bean;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * The widget weather of one area: today, the coming days and hours, the notice board and the
 * optional modules (lunar date, tools) that a placed widget asked for.
 */
public class DTOWidgetWeatherEntity extends DTOBaseModel {

	private DTOWidgetAreaInfo          areaInfo;
	private DTOWidgetWeatherInfo       todayWeather;
	private List<DTOWidgetWeatherInfo> dailyWeathers;
	private List<DTOWidgetWeatherInfo> hourlyWeathers;
	private DTOWidgetAnnounce          bulletinBoard;
	/** 农历，如“腊月初八” */
	private String                     lunar;
	private List<DTOWidgetToolsInfo>   tools;
	/**
	 * When the entity was received; not sent by the server, set by the widgets for the freshness
	 * check.
	 */
	private long                       timeStamp;

	public DTOWidgetAreaInfo getAreaInfo() {
		return areaInfo;
	}

	public DTOWidgetWeatherInfo getTodayWeather() {
		return todayWeather;
	}

	public List<DTOWidgetWeatherInfo> getDailyWeathers() {
		return dailyWeathers;
	}

	public List<DTOWidgetWeatherInfo> getHourlyWeathers() {
		return hourlyWeathers;
	}

	public DTOWidgetAnnounce getBulletinBoard() {
		return bulletinBoard;
	}

	public String getLunar() {
		return lunar;
	}

	public List<DTOWidgetToolsInfo> getTools() {
		return tools;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public boolean isAvailable() {
		return isValidate(areaInfo) && isValidate(todayWeather);
	}
}
