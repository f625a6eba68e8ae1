package com.galdetix.bigdatalog.log2345.internal.client.ability;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.ILog2345Client;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;
import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import org.json.JSONObject;

/**
 * 客户端内部能力：事件入队、项目信息与公共头信息，供分发器与上报数据构造使用
 */
public interface IClientImpl extends ILog2345Client {

    void addEvent(IEvent event);

    Context getContext();

    String getProjectName();

    String getAppKey();

    boolean isMainProject();

    String getChannel(String defaultChannel);

    String getModule(String defaultModule);

    String getHeaderExtend(String defaultHeadExtend);

    int getVersionCode(int defaultVersion);

    String getVersionName(String defaultVersionName);

    JSONObject getCommonMsg();

    JSONObject getCommonMsgWithoutHlguard();

    JSONObject getHeaderInfo();

    JSONObject getHeaderInfoWithoutHlguard();

    /**
     * 项目自己的统计信息存储
     */
    IPrefAccessor getProjectPrefAccessor();
}
