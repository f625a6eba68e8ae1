/*
 * Stand-in for the JPush SDK's JPushMessage (cn.jpush.android.api), which no package registry
 * serves: the result of an alias, tag or mobile-number operation handed to the app's receiver.
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    String alias;
    Set<String> tags;
    String checkTag;
    int errorCode;
    boolean tagCheckStateResult;
    boolean tagCheckOperator;
    int sequence;
    String mobileNumber;

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public boolean isTagCheckOperator() {
        return tagCheckOperator;
    }

    public int getSequence() {
        return sequence;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
