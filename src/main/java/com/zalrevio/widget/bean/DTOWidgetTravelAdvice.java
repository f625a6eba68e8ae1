/*
 * Snapshot for a travel-advice widget: the area, the realtime weather, the service time and a list
 * of title and content pairs. The constructor leaves timeStamp at 0 until setTimeStamp is called.
 */
package com.zalrevio.widget.bean;

import app.util.ListUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

public class DTOWidgetTravelAdvice extends DTOBaseModel {
	private DTOWidgetAreaInfo             areaInfo;
	private DTOWidgetWeatherInfo          realtimeWeather;
	private long                          serviceTime;
	private long                          timeStamp;
	private List<DTOTravelAdvice>         travelAdvice;
	
	public DTOWidgetTravelAdvice(DTOWidgetAreaInfo areaInfo,
	                             DTOWidgetWeatherInfo realtimeWeather,
	                             long serviceTime,
	                             List<DTOTravelAdvice> travelAdvice
	) {
		this.areaInfo = areaInfo;
		this.realtimeWeather = realtimeWeather;
		this.serviceTime = serviceTime;
		this.travelAdvice = travelAdvice;
	}
	
	public DTOWidgetAreaInfo getAreaInfo() {
		return areaInfo;
	}
	
	public DTOWidgetWeatherInfo getRealtimeWeather() {
		return realtimeWeather;
	}
	
	public long getServiceTime() {
		return serviceTime;
	}
	
	public long getTimeStamp() {
		return timeStamp;
	}
	
	public List<DTOTravelAdvice> getTravelAdvice() {
		return travelAdvice;
	}
	
	@Override
	public boolean isAvailable() {
		// Valid only when both the area and the realtime weather pass the inherited isValidate
		// check and the advice list passes ListUtils.allNotEmpty. The entries always report
		// available, so their text is never checked here.
		return isValidate(areaInfo)
										 && isValidate(realtimeWeather)
										 && ListUtils.allNotEmpty(travelAdvice);
	}
	
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public static class DTOTravelAdvice extends DTOBaseModel {
		private String content;
		private String title;
		
		/**
		 * The order is title then content, both plain strings, so swapped arguments compile
		 * without error.
		 */
		public DTOTravelAdvice(String title, String content) {
			this.title = title;
			this.content = content;
		}
		
		public String getContent() {
			return content;
		}
		
		public String getTitle() {
			return title;
		}
		
		@Override
		public boolean isAvailable() {
			return true;
		}
	}
}
