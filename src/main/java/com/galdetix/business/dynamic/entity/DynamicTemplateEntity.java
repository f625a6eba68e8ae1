package com.galdetix.business.dynamic.entity;

/**
 * One dynamic template: its name, module and md5, and its data, from the file at path when stored
 * or as jsonData when read back.
 */
public class DynamicTemplateEntity {
    public String name;
    public String module;
    public String md5;
    public String path;
    public String jsonData;
}
