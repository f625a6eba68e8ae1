package com.galdetix.business.dynamic.imp;

import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;

/**
 * Storage of dynamic templates and their configs, by key within a module.
 */
public interface IDynamicCache {

    boolean cacheConfig(String key, DynamicTemplateConfig config);

    boolean cacheTemplateData(String key, DynamicTemplateEntity templateEntity);

    /** Closes the caches of all modules. */
    void closeDiskCache();

    void deleteCache(String module);

    DynamicTemplateConfig getConfig(String key, String module);

    DynamicTemplateEntity getTemplateEntity(String key, String module);

    /** Reads a template without keeping the module's cache open. */
    DynamicTemplateEntity obtainTemplateEntity(String key, String module);

    void closeDiskCache(String module);
}
