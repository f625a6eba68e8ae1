/*
 * Receives events for one client, drops invalid ones and batches the rest in a debounce buffer. On
 * each flush it merges the batch, stores it and, when requested, triggers an immediate upload. It
 * owns three senders that share one recorder: EventCommitSender for the general types,
 * SelfCommitSender for type 6, and a CustomEventCommitLoop scheduled at start. An upload requested
 * by flushAndSendNow or sendNow only happens after startCommit has set committed, because
 * recordAndCommit checks that flag before calling flushPending.
 */
package app.client.dispatch;

import app.ads.bigdatalog.BigDataConfig;
import app.common.info.CollectionUtils;
import app.common.info.TagLogger;
import app.event.EventUtils;
import app.log.event.sender.ActiveCommitLoop;
import app.log.event.sender.AppCommitLoop;
import app.log.event.sender.CustomEventCommitLoop;
import app.log.event.sender.EventCommitSender;
import app.log.event.sender.SelfCommitSender;
import analytics.tracking.EventRecorderFactory;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.internal.DebounceBuffer;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventDispatcher;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventRecorder;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.List;

/**
 * 事件添加、防抖、入库以及提交的调用处
 */
public class LocalEventDispatcher implements IEventDispatcher {

    private String tagSuffix;
    private final String tag;
    /**
     * Set by flushAndSendNow and sendNow. It is cleared only when an upload is actually triggered
     * after a flush, so it stays set across flushes until then.
     */
    private boolean flushPendingFlag;

    private final IEventRecorder recorder;
    /**
     * Its callback hands each collected batch to flushEvents.
     */
    private final DebounceBuffer<IEvent> eventBuffer;
    private final EventCommitSender eventCommitSender;
    private final SelfCommitSender selfCommitSender;
    private final CustomEventCommitLoop startupSender;

    private final IClientImpl client2;

    /**
     * Set once by startCommit. It turns later startCommit calls into no-ops and gates the
     * immediate upload in recordAndCommit.
     */
    private boolean committed;

    /**
     * A batch that is still larger than this after merging is dropped whole, not trimmed. For
     * example, 501 merged events are all discarded.
     */
    private static final int MAX_EVENTS = 500;

    public LocalEventDispatcher(Context context, String clientKey, IClientImpl client) {
        this.tagSuffix = clientKey;
        this.client2 = client;
        this.recorder = EventRecorderFactory.createRecorder(context, tagSuffix);
        this.eventCommitSender = new EventCommitSender(client, recorder);
        this.selfCommitSender = new SelfCommitSender(client, recorder);
        this.startupSender = new CustomEventCommitLoop(client, recorder);
        this.tag = "LocDisp-" + tagSuffix;

        this.eventBuffer = new DebounceBuffer<IEvent>(new DebounceBuffer.FlushCallback<IEvent>() {
            @Override
            public void onFlush(List<IEvent> events) {
                flushEvents(events);
            }
        });

    }

    private void flushEvents(List<IEvent> events) {

        if (CollectionUtils.isListEmpty(events)) {

            return;
        }

        // Catching here keeps a failure in merging or recording from escaping into the buffer's
        // flush callback. The batch in hand is lost.
        try {

            recordAndCommit(events);
        } catch (Exception e) {
            TagLogger.getLogger(tag).errorWithThrowable(e, "flushEvents error");
        }
    }

    private void recordAndCommit(List<IEvent> arrayList) {
        // The merged list decides only whether to continue. The unmerged input is what gets logged
        // and recorded below.
        List<IEvent> events = EventUtils.filterAndMerge(arrayList, true);
        if (CollectionUtils.isListEmpty(events)) {
            return;
        }

        if (events.size() > MAX_EVENTS) {
            TagLogger.getLogger(tag).error("产生事件拥挤，丢弃处理");
            return;
        }

        if (TagLogger.isEnabled()) {
            // 日志
            String message = tagSuffix;
            TagLogger.getLogger(tag).debug("%s, recordEventsAndCommit mergedEvents size: %d", message, arrayList.size());
            int i = 0;

            for (IEvent event : arrayList) {
                TagLogger.getLogger(tag).verbose("%s, %d:  %s", message, ++i, event.toString());
            }
        }
        recorder.recordEvents(arrayList);

        // 立即提交和触发 eventCommitSender 的回调
        if (flushPendingFlag && committed) {
            flushPendingFlag = false;
            // 提交一下
            eventCommitSender.flushPending();
        }
    }

    // 启动运行
    private void runStartupTasks(IClientImpl client) {
        // Each extra loop is scheduled only when its BigDataConfig switch is on. Every call
        // creates a new loop object.
        if (BigDataConfig.isDebugEnabled()) {
            ActiveCommitLoop activeLoop = new ActiveCommitLoop(client);
            activeLoop.scheduleDefault();
        }

        if (BigDataConfig.isDirectUpload()) {
            AppCommitLoop appLoop = new AppCommitLoop(client);
            appLoop.scheduleDefault();
        }
    }

    private void continueLoop() {
    }


    @Override
    public void addEvent(IEvent event) {
        if (!EventUtils.isValidEvent(event)) {
            if (TagLogger.isEnabled()) {
                TagLogger.getLogger(tag).debug("can not add invalid event: %s", event);
            }
            return;
        }

        eventBuffer.add(event);// 添加到防抖队列中
    }

    @Override
    public void flushAndSendNow() {
        // Sets the flag before forcing the flush, so the upload can happen within this flush.
        // sendNow only sets the flag and leaves the upload to the next flush.
        flushPendingFlag = true;
        eventBuffer.flush();
    }

    @Override
    public void sendNow() {
        flushPendingFlag = true;
    }

    /**
     * 启动事件上报机制。
     */
    @Override
    public void startCommit() {
        if (committed) {
            return;
        }
        // Only the main project runs the extra startup loops. Other clients call continueLoop,
        // which has an empty body. Both kinds then schedule startupSender.
        if (client2.isMainProject()) {
            // 主工程
            runStartupTasks(client2);

        } else {
            continueLoop();
        }

        startupSender.scheduleDefault();
        committed = true;
    }

}
