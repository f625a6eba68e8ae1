package app.log.event.sender;

import analytics.tracking.TrafficRecorder;
import app.common.info.PackageUtil;
import app.common.info.TagLogger;
import app.device.header.UsageReport;
import app.device.header.UsageSummary;
import app.log.response.ConfigResponse;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import log2345.core.LogApiClient;

/**
 * Used with direct upload: reports, per installed package, the network traffic since the last
 * traffic snapshot (see TrafficRecorder, which gives a delta at most once an hour), to the
 * install data address. After a successful report the snapshot is taken again.
 */
public class AppCommitLoop extends RetryCommitLoop {

    private static final long INTERVAL_MILLIS = 60L * 60L * 1000L;

    private final TrafficRecorder trafficRecorder;
    private final String tagName;
    private List<UsageSummary.UsageItem> pendingItems;

    public AppCommitLoop(IClientImpl client) {
        super(client);
        trafficRecorder = new TrafficRecorder(client);
        tagName = "AppCmt-" + client.getProjectName();
    }

    @Override
    protected long getIntervalMillis() {
        return INTERVAL_MILLIS;
    }

    @Override
    public String getLogTag() {
        return tagName;
    }

    /**
     * The loop sends usage items, not recorded events, so this returns no events: the round's
     * work happens here, and sendEvents is never reached.
     */
    @Override
    public List<IEvent> loadEvents(IClientImpl client) {
        pendingItems = collectUsage(client);
        if (!pendingItems.isEmpty()) {
            UsageReport report = UsageReport.create(client, UsageSummary.of(pendingItems));
            ConfigResponse response = LogApiClient.reportInstall(client, report);
            if (response != null && response.isStatus()) {
                clearSnapshot();
            } else if (TagLogger.isEnabled()) {
                TagLogger.getLogger(getLogTag()).warn("usage report failed: %s", response);
            }
        }
        return Collections.emptyList();
    }

    private List<UsageSummary.UsageItem> collectUsage(IClientImpl client) {
        List<UsageSummary.UsageItem> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        List<PackageInfo> packages = PackageUtil.getInstalledPackages(client.getContext());
        if (packages == null) {
            return items;
        }
        for (PackageInfo info : packages) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null) {
                continue;
            }
            TrafficRecorder.TrafficDelta delta = trafficRecorder.computeDelta(appInfo);
            if (delta == null || delta.getBytes() <= 0) {
                continue;
            }
            UsageSummary.UsageItem item = new UsageSummary.UsageItem();
            item.setTag(appInfo.packageName);
            item.setValue(String.valueOf(delta.getBytes()));
            item.setStartTime(now - delta.getElapsedSeconds() * 1000L);
            item.setEndTime(now);
            items.add(item);
        }
        return items;
    }

    @Override
    public boolean sendEvents(IClientImpl client, List<IEvent> events) {
        return true;
    }

    @Override
    public void clearSnapshot() {
        pendingItems = null;
        trafficRecorder.refreshRecord();
    }
}
