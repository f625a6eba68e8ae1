package com.welvalor.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一条反馈及其回复
 */
public class FeedbackItem {

    private long id;
    private int type;
    private String title;
    private String content;
    /** yyyy-MM-dd HH:mm:ss */
    private String publishTime;
    private ArrayList<String> pictureUrls;
    private ArrayList<String> originalPictureUrls;
    private String replyName;
    private String replyTime;
    private String replyContent;
    /** 回复是否可评价有用/无用 */
    private boolean helpable;
    private int helpVote = -1;
    private boolean helpSubmitted;

    static FeedbackItem fromJson(JSONObject object) {
        FeedbackItem item = new FeedbackItem();
        item.id = object.optLong("id");
        item.type = object.optInt("type");
        item.title = str(object, "title");
        item.content = str(object, "content");
        item.publishTime = str(object, "publish_time");
        item.pictureUrls = strings(object.optJSONArray("pictures"));
        item.originalPictureUrls = strings(object.optJSONArray("original_pictures"));
        item.replyName = str(object, "reply_name");
        item.replyTime = str(object, "reply_time");
        item.replyContent = str(object, "reply_content");
        item.helpable = object.optBoolean("helpable");
        item.helpVote = object.optInt("help_vote", -1);
        item.helpSubmitted = item.helpVote >= 0;
        return item;
    }

    private static String str(JSONObject object, String key) {
        return object.isNull(key) ? null : object.optString(key);
    }

    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public long getId() {
        return id;
    }

    /**
     * 2 表示回复待评价
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public ArrayList<String> getPictureUrls() {
        return pictureUrls;
    }

    public ArrayList<String> getOriginalPictureUrls() {
        return originalPictureUrls;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public boolean isHelpable() {
        return helpable;
    }

    public void setHelpVote(int helpVote) {
        this.helpVote = helpVote;
    }

    public void setHelpSubmitted(boolean helpSubmitted) {
        this.helpSubmitted = helpSubmitted;
        if (helpSubmitted) {
            // 已评价的回复不再显示评价按钮
            type = 1;
        }
    }
}
