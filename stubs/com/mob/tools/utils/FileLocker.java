/*
 * Stand-in for the Mob SDK's FileLocker (com.mob.tools.utils), which no package registry serves:
 * an exclusive lock on a file, over java.nio file locks.
 */
package com.mob.tools.utils;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLocker {

    private String path;
    private RandomAccessFile file;
    private FileLock lock;

    public synchronized void setLockFile(String path) {
        this.path = path;
    }

    /**
     * Takes the lock, waiting for it when block is true; false when it is not to be had.
     */
    public synchronized boolean lock(boolean block) {
        if (lock != null) {
            return true;
        }
        try {
            file = new RandomAccessFile(path, "rw");
            FileChannel channel = file.getChannel();
            lock = block ? channel.lock() : channel.tryLock();
            if (lock == null) {
                release();
                return false;
            }
            return true;
        } catch (Throwable t) {
            release();
            return false;
        }
    }

    public synchronized void release() {
        try {
            if (lock != null) {
                lock.release();
            }
        } catch (Throwable ignored) {
        }
        lock = null;
        try {
            if (file != null) {
                file.close();
            }
        } catch (Throwable ignored) {
        }
        file = null;
    }
}
