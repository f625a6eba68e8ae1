/*
 * Holds an ad slot's code id, type and optional extra parameters; a type-1 slot given an empty or
 * null code id receives a fixed default id instead.
 */
package ssp.model;

import android.text.TextUtils;

import java.util.Map;

public class AdSlotParams {

    public String codeId;

    public Map<String, String> extras; //额外参数

    public int type = 0;

    public AdSlotParams(String codeId, int type) {
        if (type == 1 && TextUtils.isEmpty(codeId)) {
            this.codeId = "604";
        } else {
            this.codeId = codeId;
        }
        this.type = type;
    }
}
