package com.welvalor.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表的一页：{"code":200,"data":{"page":下一页页码(没有更多时为0),"list":[...]}}
 */
public class FeedbackPage {

    private int code;
    private int page;
    private List<FeedbackItem> list;

    /**
     * 无法解析时返回 null
     */
    public static FeedbackPage parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            FeedbackPage feedbackPage = new FeedbackPage();
            feedbackPage.code = object.optInt("code", -1);
            feedbackPage.list = new ArrayList<>();
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                feedbackPage.page = data.optInt("page");
                JSONArray array = data.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            feedbackPage.list.add(FeedbackItem.fromJson(item));
                        }
                    }
                }
            }
            return feedbackPage;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getPage() {
        return page;
    }

    public List<FeedbackItem> getList() {
        return list;
    }
}
