/*
 * Stand-in for the JPush SDK's CustomMessage (cn.jpush.android.api), which no package registry
 * serves: a pass-through (custom) message handed to the app's receiver.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String extra;
    public String message;
    public String contentType;
    public String title;
    public String senderId;
    public String appId;
}
