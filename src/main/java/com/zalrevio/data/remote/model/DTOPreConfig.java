package com.zalrevio.data.remote.model;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 隐私同意前的预配置（非用户接口）
 */
public class DTOPreConfig extends DTOBaseModel {
    /**
     * 新用户定位引导分支，0 为默认分支
     */
    private int newUserLocateBranch;

    public int getNewUserLocateBranch() {
        return newUserLocateBranch;
    }

    @Override
    public String toString() {
        return "DTOPreConfig{newUserLocateBranch=" + newUserLocateBranch + "}";
    }
}
