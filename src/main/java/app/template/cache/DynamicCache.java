/*
 * Singleton facade that forwards each cache call to one static delegate, which the constructor
 * sets to a DynamicDiskCache if none is set yet. Callers use getInstance, and every method checks
 * the delegate first. With no delegate, the boolean methods return false, the lookups return null
 * and the close and delete methods do nothing.
 */
package app.template.cache;

import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicCache;

public class DynamicCache implements IDynamicCache {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile DynamicCache INSTANCE;

    /**
     * 缓存类型设置
     */
    private static IDynamicCache delegate = null;

    /**
     * The delegate is static and shared by every instance, so only the first construction creates
     * the disk cache and later ones reuse it.
     */
    public DynamicCache() {
        if (delegate == null) {
            delegate = new DynamicDiskCache();
        }
    }

    private boolean hasDelegate() {
        return delegate != null;
    }

    public static DynamicCache getInstance() {
        if (INSTANCE == null) {
            synchronized (DynamicCache.class) {
                // Checked again inside the lock because two threads can both pass the outer check
                // before either one assigns the instance.
                if (INSTANCE == null) {
                    INSTANCE = new DynamicCache();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public boolean cacheConfig(String subDir, DynamicTemplateConfig config) {
        // The short-circuit means the delegate is only called once it is known to be non-null.
        return hasDelegate() && delegate.cacheConfig(subDir, config);
    }

    @Override
    public boolean cacheTemplateData(String subDir, DynamicTemplateEntity templateEntity) {
        return hasDelegate() && delegate.cacheTemplateData(subDir, templateEntity);
    }

    @Override
    public void closeDiskCache() {
        if (hasDelegate()) {
            delegate.closeDiskCache();
        }
    }

    @Override
    public void deleteCache(String subDir) {
        if (hasDelegate()) {
            delegate.deleteCache(subDir);
        }
    }

    @Override
    public DynamicTemplateConfig getConfig(String subDir, String templateId) {
        return hasDelegate() ? delegate.getConfig(subDir, templateId) : null;
    }

    @Override
    public DynamicTemplateEntity getTemplateEntity(String subDir, String templateId) {
        return hasDelegate() ? delegate.getTemplateEntity(subDir, templateId) : null;
    }

    @Override
    public DynamicTemplateEntity obtainTemplateEntity(String subDir, String templateId) {
        return hasDelegate() ? delegate.obtainTemplateEntity(subDir, templateId) : null;
    }

    @Override
    public void closeDiskCache(String subDir) {
        if (hasDelegate()) {
            delegate.closeDiskCache(subDir);
        }
    }
}
