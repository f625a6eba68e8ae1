package app.client;

import com.zalrevio.privacy.PrivacyStateManager;

/**
 * 统计客户端的全局设置
 */
public class ClientSettings {

    /**
     * Logs are uploaded only once the user has agreed to the privacy policy; before that they stay
     * queued on the device.
     */
    public static boolean isCommitEnabled() {
        return PrivacyStateManager.isPrivacyAgreed();
    }
}
