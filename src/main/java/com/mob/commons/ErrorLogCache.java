/*
 * Collects error and message log entries into a pending batch, uploads them through a
 * NetCommunicator, and writes batches it could not send to numbered files in a data-cache
 * directory. Each log call first writes to MobLog and then, unless LogSwitch is disabled, queues
 * the entry on ThreadPools.workerExecutor. The worker adds the entry to pendingLogs and, after a
 * network check, asks TaskScheduler to run flushTask. flushTask uploads the pending batch and,
 * only if that succeeds, replays the cached files. One shared instance holds this state, created
 * lazily by getInstance.
 */
package com.mob.commons;

import android.os.Message;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.scheduler.TaskScheduler;
import com.mob.tools.MobLog;
import com.mob.tools.network.NetCommunicator;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.f;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ErrorLogCache {
    private static final String cacheFileName = KeyResolver.resolve("");
    private static ErrorLogCache instance;
    private NetCommunicator communicator;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(KeyResolver.resolve(""));
    /**
     * The current batch: a session-id entry plus a list of item maps. addLogEntry fills it on the
     * worker executor and flushPendingLogs drains it.
     */
    private HashMap<String, Object> pendingLogs = new HashMap<String, Object>();
    /**
     * Random per instance; it stays null if UUID generation throws, and that null is then sent
     * with every batch.
     */
    private String sessionId = null;
    private String extraKey = KeyResolver.resolve("");
    private Runnable flushTask;

    private ErrorLogCache() {
        try {
            sessionId = UUID.randomUUID().toString();
        } catch (Throwable t) {
            MobLog.getInstance().d(t);
        }

        // Flushing happens only when PolicyManager allows it; otherwise entries stay in
        // pendingLogs until a later scheduled run.
        flushTask = new f() {
            @Override
            public void a() {
                if (PolicyManager.isPolicyAllowed()) {
                    flushPendingLogs();
                }
            }
        };
    }

    /**
     * The communicator is built lazily on first upload, so nothing network-related is created
     * until a batch is actually sent.
     */
    private void ensureCommunicator() {
        if (communicator == null) {
            communicator = new NetCommunicator(1024,
                    "",
                    "");
        }
    }

    private File getCacheDir() {
        return new File(ResHelper.getDataCache(MobSDK.getContext()), ErrorLogCache.cacheFileName);
    }

    /**
     * Order matters: the in-memory batch is tried first and is written to disk if it fails, and is
     * cleared either way, so it is never uploaded twice.
     */
    private void flushPendingLogs() {
        boolean flushed = true;
        if (pendingLogs.size() > 0) {
            flushed = uploadWithRetry(pendingLogs);
            if (!flushed) {
                saveSafely(pendingLogs);
            }
            pendingLogs.clear();
        }

        // Cached files are replayed only when the current batch succeeded or was empty; a failed
        // upload skips the disk backlog until the next run.
        if (flushed) {
            File dir = getCacheDir();
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> cachedData = (HashMap<String, Object>) ResHelper.readObjectFromFile(file.getAbsolutePath());
                        // A file whose upload fails stays on disk and is retried on a later flush.
                        if (uploadWithRetry(cachedData)) {
                            if (!file.delete()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any non-directory at the cache path is deleted and replaced by a directory before writing.
     */
    private void saveToFile(HashMap<String, Object> data) throws Throwable {
        File dir = getCacheDir();
        if (!dir.exists() || !dir.isDirectory()) {
            dir.delete();
            dir.mkdirs();
        }

        // The plain name is used when free; otherwise the loop appends an increasing index until
        // it finds a name that does not exist yet, so earlier files are never overwritten.
        int index = 0;
        File file = new File(dir, ErrorLogCache.cacheFileName + "");
        if (file.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // Find the first free numbered file name, starting at 1
                file = new File(dir, ErrorLogCache.cacheFileName + "");
                while (file.exists()) {
                    index++;
                    file = new File(dir, ErrorLogCache.cacheFileName + "" + index);
                }
            }
        }

        ResHelper.saveObjectToFile(file.getPath(), data);
    }

    public static synchronized ErrorLogCache getInstance() {
        if (instance == null) {
            instance = new ErrorLogCache();
        }
        return instance;
    }

    /**
     * Two attempts; if both throw, the data is dropped after logging and the caller still clears
     * its batch.
     */
    private void saveSafely(HashMap<String, Object> data) {
        try {
            saveToFile(data);
        } catch (Throwable t) {
            try {
                saveToFile(data);
            } catch (Throwable retryErr) {
                MobLog.getInstance().d(t);
            }
        }
    }

    public synchronized void log(int level, int module, Throwable t, String extra) {
        logInternal(level, module, t, null, extra);
    }

    public synchronized void log(int level, int module, String message, String extra) {
        logInternal(level, module, null, message, extra);
    }

    /**
     * Local logging always happens, even when LogSwitch later stops the entry from being queued.
     */
    private synchronized void logInternal(int level, final int module, final Throwable t, final String message, final String extra) {
        if (t == null) {
            MobLog.getInstance().d(message);
        } else {
            MobLog.getInstance().d(t);
        }

        if (LogSwitch.isDisabled()) {
            return;
        }

        final Message msg = new Message();
        msg.what = 1;
        msg.arg1 = 1;
        // The array order (time, throwable or message, level, module, extra) is read by position
        // in addLogEntry, so both must change together.
        msg.obj = new Object[]{System.currentTimeMillis(), t == null ? message : t, level, module, extra};

        // The entry is handed to the worker executor so the caller never waits on disk or network
        // work.
        ThreadPools.workerExecutor.execute(new f() {
            @Override
            public void a() {
                addLogEntry(msg);
            }
        });
    }

    // Returns true when the server answers with no content
    private boolean upload(HashMap<String, Object> items) throws Throwable {
        boolean uploaded = true;
        if (items != null && !items.isEmpty()) {
            HashMap<String, Object> params = CommonParams.getBaseParams();
            params.put(KeyResolver.resolve(""), items);

            ensureCommunicator();

            String url = ApiUrls.getUrl("") + "";
            @SuppressWarnings("unchecked")
            HashMap<String, Object> result = (HashMap<String, Object>) communicator.requestSynchronized(params, url, false);
            // An empty or null item map also counts as uploaded, which lets flushPendingLogs go on
            // to the cached files.
            uploaded = result == null || result.isEmpty();
        }
        return uploaded;
    }

    private void addLogEntry(Message msg) {
        // Counts top-level map entries, not list items; when over 10, the whole batch is persisted
        // and a fresh one started.
        if (pendingLogs.size() > 10) {
            saveSafely(pendingLogs);
            pendingLogs.clear();
        }

        Object[] values = (Object[]) msg.obj;

        pendingLogs.put(KeyResolver.resolve(""), sessionId);
        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, Object>> items =
                (ArrayList<HashMap<String, Object>>) pendingLogs.get(KeyResolver.resolve(""));
        // The first entry after a clear has no list yet, so one is created here and stored at the
        // end of the method.
        if (items == null) {
            items = new ArrayList<HashMap<String, Object>>();
        }

        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put(KeyResolver.resolve(""), values[0]);

        String message;
        if (values[1] instanceof Throwable) {
            message = stackTraceToString((Throwable) values[1]);
        } else {
            message = String.valueOf(values[1]);
        }

        // Line breaks are flattened into spaces, so "a\n\tb" becomes "a b" and each stack trace
        // fits on one line.
        if (!TextUtils.isEmpty(message)) {
            message = message.replaceAll("\r\n\t", " ")
                    .replaceAll("\n\t", " ")
                    .replaceAll("\n", " ");
        }

        // The summary joins the formatted time, level, module, extra and message with no separator
        // between them.
        StringBuilder builder = new StringBuilder();
        builder.append(dateFormat.format(values[0]));
        builder.append(values[2]);
        builder.append(values[3]);
        builder.append(values[4]);
        builder.append(message);
        item.put(KeyResolver.resolve(""), builder.toString());

        item.put(KeyResolver.resolve(""), values[2]);
        item.put(KeyResolver.resolve(""), values[3]);
        item.put(extraKey, values[4]);

        items.add(item);
        pendingLogs.put(KeyResolver.resolve(""), items);

        // LogSwitch is checked again because it may have changed while the entry waited on the
        // worker thread; the entry stays pending but no flush is scheduled.
        if (LogSwitch.isDisabled()) {
            return;
        }
        DH.requester(MobSDK.getContext()).checkNetworkAvailable().request(new DH.DHResponder() {
            @Override
            public void onResponse(DH.DHResponse response) {
                // A longer delay is chosen when no network is available, giving connectivity time
                // to return before flushTask runs.
                long delay = !response.checkNetworkAvailable() ? 120 : 10;
                TaskScheduler.getInstance().schedule(delay, flushTask);
            }
        });
    }

    /**
     * Only a thrown exception triggers the second attempt; a non-empty server answer returns false
     * at once without retrying.
     */
    private boolean uploadWithRetry(HashMap<String, Object> data) {
        try {
            return upload(data);
        } catch (Throwable t) {
            MobLog.getInstance().d(t);
            try {
                return upload(data);
            } catch (Throwable retryErr) {
                MobLog.getInstance().d(retryErr);
            }
        }
        return false;
    }

    /**
     * Returns an empty string for null or when any throwable in the cause chain is an
     * UnknownHostException, so such entries are kept with no text.
     */
    private String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        } else {
            Throwable iterator = t;
            while (iterator != null) {
                if (iterator instanceof UnknownHostException) {
                    return "";
                }
                iterator = iterator.getCause();
            }
        }

        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        } catch (Throwable err) {
            // On OutOfMemoryError a fixed resolved string replaces the trace; other failures fall
            // back to the error's message, which may be null.
            if (err instanceof OutOfMemoryError) {
                return KeyResolver.resolve("");
            } else {
                return err.getMessage();
            }
        } finally {
            try {
                if (sw != null) {
                    sw.close();
                }
            } catch (Throwable ignored) {}
        }
    }
}
