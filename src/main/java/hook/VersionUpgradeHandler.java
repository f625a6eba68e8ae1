package hook;

import app.base.BaseApplication;
import app.prefs.SharedPrefsAccessor;

/**
 * 从旧版本（低于当前平台的基准版本）升级上来时的处理：把旧版本的本地设置迁入现在的存储
 */
public class VersionUpgradeHandler {

    public static void onLegacyVersionUpgrade() {
        // 已迁移过时不会重复导入
        SharedPrefsAccessor.getInstance().migrateFromLegacy(BaseApplication.getApplication());
    }
}
