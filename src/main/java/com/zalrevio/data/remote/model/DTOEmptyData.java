package com.zalrevio.data.remote.model;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 无数据内容的接口返回，只表示请求已被服务端接收
 */
public class DTOEmptyData extends DTOBaseModel {
}
