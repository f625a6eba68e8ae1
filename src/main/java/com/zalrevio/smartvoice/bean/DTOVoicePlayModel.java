package com.zalrevio.smartvoice.bean;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 智能语音播报数据：播报语音文件、各播报场景，以及请求时的城市
 */
public class DTOVoicePlayModel extends DTOBaseModel {
    private String voiceUrl;
    private String voiceMd5;
    private String text;
    private List<Scene> scenesList;
    private int areaId;
    private boolean aroundArea;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVoiceMd5() {
        return voiceMd5;
    }

    public String getText() {
        return text;
    }

    public List<Scene> getScenesList() {
        return scenesList;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public boolean isAroundArea() {
        return aroundArea;
    }

    public void setAroundArea(boolean aroundArea) {
        this.aroundArea = aroundArea;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(voiceMd5);
    }

    /**
     * 一个播报场景（如天气、出行），在播报时按时间点切换
     */
    public static class Scene {
        private String title;
        private String content;
        private String image;
        /**
         * 场景在语音中开始的时间（毫秒）
         */
        private long startTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public long getStartTime() {
            return startTime;
        }
    }
}
