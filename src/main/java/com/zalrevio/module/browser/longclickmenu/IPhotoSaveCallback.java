package com.zalrevio.module.browser.longclickmenu;

/**
 * 保存图片到相册的结果
 */
public interface IPhotoSaveCallback {

    void onSaveSuccess();

    /**
     * @param errorMsg 给用户的提示
     * @param reason   失败原因（PhotoSaver的ERROR_*）
     */
    void onSaveError(String errorMsg, String reason);
}
