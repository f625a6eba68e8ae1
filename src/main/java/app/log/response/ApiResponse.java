/*
 * Maps a server reply's status, code, message, st, act and nested data fields by FieldKey name,
 * and counts it as successful only when status is true and code equals "111".
 */
package app.log.response;

import app.http.annotation.FieldKey;

import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

public class ApiResponse extends BaseJsonModel {
    @FieldKey("status")
    private boolean status;
    @FieldKey("code")
    private String code;
    @FieldKey("msg")
    private String msg;
    @FieldKey("st")
    private int state;
    @FieldKey("data")
    private ApiData data;
    @FieldKey("act")
    private int action;

    public ApiData getData() {
        return data;
    }

    public boolean isSuccess() {
        // TextUtils.equals returns false for a null code, so a reply without one is never a
        // success.
        return status && TextUtils.equals(code, "111");
    }

    public static class ApiData implements IJsonAble {
        @FieldKey("st")
        private int state;
    }
}
