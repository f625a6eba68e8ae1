/*
 * Data holder for one widget tool entry, with the same fields and link rules as the announcement
 * bean. isAvailable always reports true.
 */
package com.zalrevio.widget.bean;

import app.util.AppContext;
import app.util.StringUtils;

import com.melvinex.core.framework.DTOBaseModel;

public class DTOWidgetToolsInfo extends DTOBaseModel {

	/**
	 * Fields are public, so they may also be read directly.
	 */
	public String deeplink;
	public String img;
	public int    isShowJumpToast;
	public String jumpType;
	public String title;
	public String type;
	public String url;

	public String getDeeplink() {
		return deeplink;
	}

	public String getImg() {
		return img;
	}

	public int getIsShowJumpToast() {
		return isShowJumpToast;
	}

	public String getJumpType() {
		return jumpType;
	}

	/**
	 * Resolves through the getters, so a value written straight into a public field is seen here
	 * too. A webview jump returns url. A deeplink jump needs non-blank text and has {weather_2345}
	 * replaced by the package name. Any other jump type, or a null jumpType, returns null.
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

	public void setDeeplink(String deeplink) {
		this.deeplink = deeplink;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsShowJumpToast(int isShowJumpToast) {
		this.isShowJumpToast = isShowJumpToast;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}
}
