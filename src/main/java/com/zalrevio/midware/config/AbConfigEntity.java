package com.zalrevio.midware.config;

import java.util.List;

/**
 * 一个AB实验的描述：实验名、强制值的缓存key和可选的实验值
 */
public class AbConfigEntity {
    public String abExperimentName;
    public String abForceCacheKey;
    public List<String> abValueList;

    public AbConfigEntity(String abExperimentName, String abForceCacheKey, List<String> abValueList) {
        this.abExperimentName = abExperimentName;
        this.abForceCacheKey = abForceCacheKey;
        this.abValueList = abValueList;
    }
}
