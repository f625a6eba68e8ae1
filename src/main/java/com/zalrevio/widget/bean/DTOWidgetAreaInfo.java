package com.zalrevio.widget.bean;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * The area a widget answer belongs to (its network area id).
 */
public class DTOWidgetAreaInfo extends DTOBaseModel {

	private int    areaId;
	private String areaName;

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	@Override
	public boolean isAvailable() {
		return areaId > 0;
	}
}
