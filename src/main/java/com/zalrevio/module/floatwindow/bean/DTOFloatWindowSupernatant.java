package com.zalrevio.module.floatwindow.bean;

import java.io.Serializable;
import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 悬浮窗点开后的浮层：文案、背景、播报语音、回答按钮，以及是否自动展开
 */
public class DTOFloatWindowSupernatant extends DTOBaseModel implements Serializable {
    private String content;
    private String backgroundUrl;
    private String voiceUrl;
    private String voiceMd5;
    private boolean expanded;
    private List<AnswerOption> answerOptions;

    public String getContent() {
        return content;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceMd5() {
        return voiceMd5;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public List<AnswerOption> getAnswerOptions() {
        return answerOptions;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(content);
    }

    /**
     * 浮层上的按钮：文字和跳转（adType为webview或deeplink，其余回到首页）
     */
    public static class AnswerOption extends DTOBaseModel implements Serializable {
        private String text;
        private String adType;
        private String link;
        private String deeplink;

        public String getText() {
            return text;
        }

        public String getAdType() {
            return adType;
        }

        public String getLink() {
            return link;
        }

        public String getDeeplink() {
            return deeplink;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(text);
        }
    }
}
