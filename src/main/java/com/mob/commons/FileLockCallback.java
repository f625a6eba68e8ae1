package com.mob.commons;

import com.mob.tools.utils.FileLocker;

/**
 * 拿到文件锁后执行的操作
 */
public interface FileLockCallback {

    /**
     * @return true 表示由回调自己持有并在之后释放锁，false 表示操作已结束、可立即释放
     */
    boolean onLocked(FileLocker locker);
}
