package com.galdetix.push.common.entity;

import android.os.Bundle;

/**
 * 通道无关的命令结果消息
 */
public class MCmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    @Override
    public String toString() {
        return "MCmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
