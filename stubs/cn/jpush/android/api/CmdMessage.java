/*
 * Stand-in for the JPush SDK's CmdMessage (cn.jpush.android.api), which no package registry
 * serves: a command result the push service hands to the app's receiver.
 */
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;
}
