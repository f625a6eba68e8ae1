/*
 * Snapshot for a weather-assistant widget: the area, the service time and a list of assistant
 * cards, each with a title, image, jump text and jump target. The constructor leaves timeStamp at
 * 0 until setTimeStamp is called. The object counts as available only when the area passes
 * isValidate and the card list passes ListUtils.allNotEmpty.
 */
package com.zalrevio.widget.bean;

import app.util.AppContext;
import app.util.ListUtils;
import app.util.StringUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

public class DTOWidgetWeatherAssistant extends DTOBaseModel {
	private DTOWidgetAreaInfo             areaInfo;
	private long                          serviceTime;
	private long                          timeStamp;
	private List<DTOWeatherAssistant>     weatherAssistant;
	
	public DTOWidgetWeatherAssistant(DTOWidgetAreaInfo areaInfo, long serviceTime,
	                                 List<DTOWeatherAssistant> weatherAssistant) {
		this.areaInfo = areaInfo;
		this.serviceTime = serviceTime;
		this.weatherAssistant = weatherAssistant;
	}
	
	public DTOWidgetAreaInfo getAreaInfo() {
		return areaInfo;
	}
	
	public long getServiceTime() {
		return serviceTime;
	}
	
	public long getTimeStamp() {
		return timeStamp;
	}
	
	public List<DTOWeatherAssistant> getWeatherAssistant() {
		return weatherAssistant;
	}
	
	@Override
	public boolean isAvailable() {
		return isValidate(areaInfo) && ListUtils.allNotEmpty(weatherAssistant);
	}
	
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public static class DTOWeatherAssistant extends DTOBaseModel {
		private String deeplink;
		private String img;
		private int    isShowJumpToast;
		private String jumpText;
		private String jumpType;
		private String title;
		private String type;
		private String url;
		
		/**
		 * Arguments are positional and mostly strings: title, img, jumpText, jumpType, url,
		 * deeplink, isShowJumpToast, type. Swapping two of them compiles without error. Cards have
		 * no setters, so their values are fixed after construction.
		 */
		public DTOWeatherAssistant(String title, String img, String jumpText, String jumpType, String url,
		                           String deeplink,
		                           int isShowJumpToast, String type) {
			this.title = title;
			this.img = img;
			this.jumpText = jumpText;
			this.jumpType = jumpType;
			this.url = url;
			this.deeplink = deeplink;
			this.isShowJumpToast = isShowJumpToast;
			this.type = type;
		}
		
		public String getDeeplink() {
			return deeplink;
		}
		
		public String getImg() {
			return img;
		}
		
		public int getIsShowJumpToast() {
			return isShowJumpToast;
		}
		
		public String getJumpText() {
			return jumpText;
		}
		
		public String getJumpType() {
			return jumpType;
		}
		
		/**
		 * A webview card returns url. A deeplink card with a non-blank deeplink returns it with
		 * every {weather_2345} replaced by the app package name. Other jump types return null,
		 * even when url or deeplink is set.
		 */
		public String getLink() {
			if ("webview".equals(getJumpType())) {
				return getUrl();
			} else if ("deeplink".equals(getJumpType()) && StringUtils.hasText(getDeeplink())) {
				return getDeeplink().replace("{weather_2345}", AppContext.getContext().getPackageName());
			}
			return null;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getType() {
			return type;
		}
		
		public String getUrl() {
			return url;
		}
		
		@Override
		public boolean isAvailable() {
			return true;
		}
	}
}
