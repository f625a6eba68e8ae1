package com.zalrevio.data.remote.model;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 工具 tab 的常用功能和生活服务
 */
public class DTOTabTools extends DTOBaseModel {
    public List<DTOCommonFuncAd> commonTools;
    public List<DTOLifeServiceAd> lifeService;

    @Override
    public boolean isAvailable() {
        return commonTools != null || lifeService != null;
    }
}
