package com.galdetix.business.dynamic.entity;

/**
 * The stored config of a dynamic template: the md5 of its zip and its version, per module.
 */
public class DynamicTemplateConfig {
    public String module;
    public String zipMd5;
    public long versionCode;
}
