package com.welvalor.sdk.model;

import org.json.JSONObject;

/**
 * 提交类接口（反馈、投票）的结果：{"code":200,"msg":"..."}
 */
public class CommitResult {

    private int code;
    private String message;

    /**
     * 无法解析时返回 null
     */
    public static CommitResult parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            CommitResult result = new CommitResult();
            result.code = object.optInt("code", -1);
            result.message = object.isNull("msg") ? null : object.optString("msg");
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }
}
