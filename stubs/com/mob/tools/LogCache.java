/*
 * Stand-in for the Mob SDK's LogCache (com.mob.tools), which no package registry serves: a file of
 * log lines in the SDK's cache folder. upload() feeds up to a batch of lines to the uploader and
 * drops them once it reports success; trim() keeps the file under a size.
 */
package com.mob.tools;

import com.mob.MobSDK;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.ResHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogCache {

    private final File file;
    private final int batchSize;

    public LogCache(String fileName, String dirName, int batchSize) {
        this.file = ResHelper.getDataCacheFile(MobSDK.getContext(), dirName + File.separator + fileName, true);
        this.batchSize = Math.max(1, batchSize);
    }

    public synchronized void append(String line) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line.replace('\n', ' '));
            writer.write('\n');
        } catch (IOException e) {
            MobLog.getInstance().d(e);
        }
    }

    public synchronized void upload(final Uploader uploader) {
        final List<String> lines = readLines();
        if (lines.isEmpty()) {
            return;
        }
        final int count = Math.min(batchSize, lines.size());
        for (int i = 0; i < count; i++) {
            uploader.parseResponse(lines.get(i));
        }
        DH.requester(MobSDK.getContext()).getDetailNetworkTypeForStatic().request(new DH.DHResponder() {
            @Override
            public void onResponse(DH.DHResponse response) {
                if (uploader.upload(response)) {
                    writeLines(lines.subList(count, lines.size()));
                }
            }
        });
    }

    /**
     * Drops the oldest lines until the file is at most maxSize bytes.
     */
    public synchronized void trim(long maxSize) {
        if (file.length() <= maxSize) {
            return;
        }
        List<String> lines = readLines();
        long size = file.length();
        int from = 0;
        while (from < lines.size() && size > maxSize) {
            size -= lines.get(from).getBytes().length + 1;
            from++;
        }
        writeLines(lines.subList(from, lines.size()));
    }

    private List<String> readLines() {
        List<String> lines = new ArrayList<>();
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            MobLog.getInstance().d(e);
        }
        return lines;
    }

    private void writeLines(List<String> lines) {
        try (FileWriter writer = new FileWriter(file, false)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            MobLog.getInstance().d(e);
        }
    }

    public interface Uploader {
        void parseResponse(String content);

        boolean upload(DH.DHResponse response);
    }
}
