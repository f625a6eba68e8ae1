/*
 * Keeps the device's push tags in step with the app's tag set and reports the joined tags to the
 * server. updateTags defers itself while push is not initialized, and retryPendingTagUpdate
 * replays it. Otherwise it reports the stored tags if they changed, then debounces a request for
 * all tags. PushTagEvent posts from RxBus are numbered on dispatch. A get-tags result is merged
 * and set back through PushTagClient, and a set-tags result is stored locally for the next report.
 */
package weather.push.tag;

import app.base.RxBus;
import app.bootstrap.PushInitializer;
import app.config.AppConfigManager;
import app.core.http.ErrorHandlingObserver;
import app.request.RequestApiProvider;
import app.storage.KeyValueStore;
import weather.app.push.tag.PushTagClient;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.zalrevio.event.EventHub;
import com.zalrevio.midware.push.tag.PushTagHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PushTagManager {
    private static final String tag = "PushTagManager";
    /**
     * Bumped for every dispatched event; a handler whose taskIndex no longer matches knows a newer
     * event was dispatched since.
     */
    private int currentTaskIndex;
    /**
     * Pending debounce timer from the last updateTags call, disposed when a newer call replaces
     * it.
     */
    private Disposable timerDisposable;

    /**
     * 本地标签的存储键
     */
    private static final String PUSH_TAG_LOCAL_TAGS_KEY = "push_tag_local_tags_key";

    private static volatile PushTagManager instance;
    /**
     * Static and single-valued: each deferral overwrites it, so only the latest caller label is
     * kept for the retry.
     */
    private static String pendingFrom;

    private PushTagManager() {
        // Registered in the private constructor, so the single instance receives PushTagEvent
        // posts through dispatchPushEvent.
        RxBus.getInstance()
                .register(this, EventHub.PushTagEvent.class, event -> dispatchPushEvent(event));
    }

    public static PushTagManager getInstance() {
        if (instance == null) {
            synchronized (PushTagManager.class) {
                if (instance == null) {
                    instance = new PushTagManager();
                }
            }
        }
        return instance;
    }

    private void dispatchPushEvent(EventHub.PushTagEvent event) throws Exception {
        onPushEvent(event, ++currentTaskIndex);
    }

    private void onPushEvent(EventHub.PushTagEvent event, final int taskIndex) {
        // Handling stops when a newer event has been dispatched meanwhile.
        if (currentTaskIndex != taskIndex) {
            Trace.error(tag, "当前任务索引与任务索引不一致,current：" + currentTaskIndex + "，taskIndex：" + taskIndex);
            return;
        }

        if (event == null) {
            Trace.error(tag, "pushEvent为空,taskIndex:" + taskIndex);
            return;
        }

        // Any error code other than 0 ends handling, so nothing is merged or stored.
        if (event.getErrorCode() != 0) {
            Trace.error(tag, "操作：" + event.getAction() + " 失败，错误码：" + event.getErrorCode() + ",taskIndex:" + taskIndex);
            return;
        }

        switch (event.getAction()) {
            // 获取标签的回调：合并后重新设置标签
            case 0x1001: {
                if (event.getTags() == null || event.getTags().isEmpty()) {
                    Trace.info(tag, "从极光获取标签成功，未设置过标签,taskIndex:" + taskIndex);
                } else {
                    Trace.info(tag, "从极光获取标签成功，tags:" + event.getTags().toString() + ",taskIndex:" + taskIndex);
                }

                // Tags are set back only when the merge yields a non-empty set and no newer event
                // was dispatched meanwhile. An empty merge leaves the remote tags as they are.
                HashSet<String> jgTages = PushTagHelper.mergeTags(event.getTags());
                if (jgTages != null && !jgTages.isEmpty()) {
                    if (currentTaskIndex == taskIndex) {
                        Trace.info(tag, "标签合并完毕，开始设置标签给极光，tags:" + jgTages + ",taskIndex:" + taskIndex);
                        PushTagClient.getInstance().setTags(jgTages);
                    } else {
                        Trace.error(tag, "标签合并完毕，但当前任务索引与任务索引不一致,current：" + currentTaskIndex + "，taskIndex：" + taskIndex);
                    }
                } else {
                    Trace.error(tag, "标签合并完毕，需设置标签列表为空,taskIndex:" + taskIndex);
                }
            }
            break;

            // 设置标签的回调：保存到本地
            case 0x1005: {
                // Stores the confirmed tags, even a null or empty set, as the local copy that
                // getUserTags and the next report read.
                setLocalTags(event.getTags());

                if (event.getTags() == null || event.getTags().isEmpty()) {
                    Trace.info(tag, "往极光设置标签成功，极光存储的标签为空,taskIndex:" + taskIndex);
                } else {
                    Trace.info(tag, "往极光设置标签成功，tags:" + event.getTags().toString() + ",taskIndex:" + taskIndex);
                }
            }
            break;

        }
    }

    private Set<String> getLocalTags() {
        return KeyValueStore.getSet(PUSH_TAG_LOCAL_TAGS_KEY, String.class);
    }

    private void setLocalTags(Set<String> set) {
        KeyValueStore.put(PUSH_TAG_LOCAL_TAGS_KEY, set);
    }

    /**
     * Joins stored tags with commas, skipping null or empty entries, in the set's iteration order.
     * Example: {"a", "", "b"} gives "a,b" or "b,a". A missing or empty set gives "".
     */
    public String getUserTags() {
        Set<String> tags = getLocalTags();

        String tag = "";
        if (tags != null && tags.size() > 0) {
            for (String item : tags) {
                if (!TextUtils.isEmpty(item)) {
                    if (TextUtils.isEmpty(tag)) {
                        tag = item;
                    } else {
                        tag += "," + item;
                    }
                }
            }
        }

        return tag;
    }

    public void retryPendingTagUpdate() {

        if (!TextUtils.isEmpty(pendingFrom)) {
            Trace.info(tag, "重试因推送未初始化成功而失败的标签更新，from:" + pendingFrom);
            updateTags(pendingFrom);
            pendingFrom = null;
        }
    }

    public void updateTags(String from) {
        if (!PushInitializer.isPushInitialized()) {
            Trace.error(tag, "更新标签中止，推送未初始化成功，from:" + from);
            pendingFrom = from;
            return;
        }

        Trace.info(tag, "更新标签，from:" + from);
        // The report reads the tags stored by the last set-tags callback. It runs before the new
        // fetch, so it reflects the previous sync.
        reportUserTagIfChanged();


        // 为避免多次触发更新标签，使用定时器延时触发
        final long delay = reportDelayMillis;

        // Debounce: a call within 2000 ms of the previous one cancels that timer, so a burst of
        // calls ends in one getAllTags request 2000 ms after the last call.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            Trace.info(tag, "取消尚未执行的更新标签任务");
            timerDisposable.dispose();
        }

        // Observable.timer fires on RxJava's computation scheduler, so observeOn moves the client
        // call to the main thread.
        timerDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Trace.info(tag, "获取所有标签，from:" + from);

                    PushTagClient.getInstance().getAllTags();
                });
    }

    /**
     * 更新标签任务的延时时长，方便撤销上次任务
     */
    private final long reportDelayMillis = 2000;

    /**
     * 有变化时才会上报服务端保存
     */
    private String lastReportedTags;

    /**
     * 用户标签有变化时，上报一次
     */
    private void reportUserTagIfChanged() {
        // While the remote config switch is off, nothing is reported and lastReportedTags keeps
        // its value.
        if (!AppConfigManager.getInstance().getAppConfig().isDeviceTagReportSwitch()) {
            Trace.error(tag, "reportUserTag suspend，switch is off");
            return;
        }

        final String userTags = getUserTags();
        // lastReportedTags starts null, so the first call reports even an empty string. It is set
        // only on success, so a failed report is retried on the next updateTags with the same
        // tags.
        if (TextUtils.equals(lastReportedTags, userTags)) {
            Trace.error(tag, "reportUserTag suspend，is same to last");
            return;
        }

        RequestApiProvider.getRequestApi()
                .reportUserTag(userTags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<DTOBaseModel>() {
                    @Override
                    public void onNext(DTOBaseModel dtoBaseModel) {
                        Trace.info(tag, "reportUserTag success");
                        lastReportedTags = userTags;
                    }

                    @Override
                    public void onFailure(long code, String httpStatusDescription) {
                        Trace.error(tag, "reportUserTag onError，code:" + code + "，message：" + httpStatusDescription);
                    }
                });
    }

}
