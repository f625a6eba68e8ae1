/*
 * Copies the four fields of a JPush CmdMessage into the module's own MCmdMessage entity.
 */
package app.push.core.convert;

import cn.jpush.android.api.CmdMessage;

import com.galdetix.push.common.entity.MCmdMessage;

public class CmdMessageConverter {

    public static MCmdMessage convert(CmdMessage cmdMessage) {
        MCmdMessage mCmdMessage = new MCmdMessage();
        // A null input yields a new, unfilled MCmdMessage rather than null.
        if (cmdMessage != null) {
            mCmdMessage.cmd = cmdMessage.cmd;
            mCmdMessage.errorCode = cmdMessage.errorCode;
            mCmdMessage.msg = cmdMessage.msg;
            mCmdMessage.extra = cmdMessage.extra;
        }
        return mCmdMessage;
    }
}
