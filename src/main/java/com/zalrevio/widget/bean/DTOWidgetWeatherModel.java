/*
 * Wraps a list of widget weather entities. The list is null until setList is called, and the model
 * counts as available only when the list passes ListUtils.allNotEmpty.
 */
package com.zalrevio.widget.bean;

import app.util.ListUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

public class DTOWidgetWeatherModel extends DTOBaseModel {
	private List<DTOWidgetWeatherEntity>            list;
	
	public List<DTOWidgetWeatherEntity> getList() {
		return list;
	}
	
	@Override
	public boolean isAvailable() {
		return ListUtils.allNotEmpty(list);
	}
	
	public void setList(List<DTOWidgetWeatherEntity> list) {
		this.list = list;
	}
}
