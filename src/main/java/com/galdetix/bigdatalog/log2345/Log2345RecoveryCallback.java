package com.galdetix.bigdatalog.log2345;

import android.content.Context;

/**
 * 宿主的异常恢复回调：连续闪退后用户在恢复页确认时调用，宿主在此清理可能导致闪退的数据
 */
public interface Log2345RecoveryCallback {

    void onRecovery(Context context);
}
