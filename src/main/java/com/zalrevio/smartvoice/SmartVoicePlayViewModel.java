/*
 * Fetches smart voice broadcast data for a menu area and downloads its audio file, reporting each
 * stage to observers through two LiveData streams. loadVoicePlay checks the area and posts a start
 * status, then requestVoicePlayData builds the request. The subscriber from
 * createRequestSubscriber checks the response and passes its URL and MD5 to downloadVoiceFile.
 * Status beans on fileResultLiveData use 1 for start, 5 for progress, 3 for timeout, 4 for error
 * and 2 for success, and the playable pair goes to voicePlayLiveData. The disposable and
 * currentFileUrl fields hold the in-flight request and download between calls, so a new request or
 * onCleared can stop them.
 */
package com.zalrevio.smartvoice;

import app.core.http.ErrorHandlingObserver;
import app.core.http.ApiFactory;
import statistics.StatisticsService;
import statistics.EventBuilder;
import app.util.ListUtils;
import app.util.StringUtils;
import app.voice.file.VoiceFileManager;

import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.component.okserver.download.DownloaderUtil;
import com.zalrevio.data.remote.RequestApi;
import com.zalrevio.homepage.model.AreaModel;
import com.zalrevio.midware.voiceplay.bean.VoiceFileResultBean;
import com.zalrevio.midware.voiceplay.voicereportload.loader.EnumVoiceLoadStatus;
import com.zalrevio.midware.voiceplay.voicereportload.loader.IVoiceFileCallback;
import com.zalrevio.smartvoice.bean.DTOVoicePlayModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SmartVoicePlayViewModel extends ViewModel {

    private static final String TAG = "SmartVoicePlayViewModel";

    /**
     * Carries status beans and is updated with postValue, so the callbacks here can post to it
     * from any thread.
     */
    private MutableLiveData<VoiceFileResultBean> fileResultLiveData = new MutableLiveData<>();
    /**
     * Emitted only after a successful download: first is the model when scene switching was
     * requested and null otherwise; second is the local file path.
     */
    private MutableLiveData<Pair<DTOVoicePlayModel, String>> voicePlayLiveData = new MutableLiveData<>();

    /**
     * Copied from the latest loadVoicePlay call and read when the response arrives and when a
     * download starts.
     */
    private boolean needSceneSwitch;

    /**
     * Subscription of the in-flight request; it is disposed before a new request and in onCleared.
     */
    private Disposable disposable;
    /**
     * Holds the response accepted by the last valid onNext, or null after an invalid one;
     * downloadVoiceFile takes a snapshot of it.
     */
    private DTOVoicePlayModel voicePlayModel;
    /**
     * URL of the last download started; cleared when a new request subscribes.
     */
    private String currentFileUrl;

    /**
     * Scoped to the fragment, so repeated calls with the same fragment return the same instance; a
     * null fragment gives null.
     */
    public static SmartVoicePlayViewModel obtain(Fragment fragment) {
        if (fragment != null) {
            return ViewModelProviders.of(fragment).get(SmartVoicePlayViewModel.class);
        } else {
            return null;
        }
    }

    public MutableLiveData<VoiceFileResultBean> getFileResultLiveData() {
        return fileResultLiveData;
    }

    public MutableLiveData<Pair<DTOVoicePlayModel, String>> getVoicePlayLiveData() {
        return voicePlayLiveData;
    }

    /**
     * A null area posts error status 4 and stops before any request; otherwise status 1 is posted
     * first so the UI can show loading before the network call.
     */
    public void loadVoicePlay(DBMenuArea area, boolean needSceneSwitch, String firstRelease,
                              boolean isAroundArea) {
        if (area == null) {
            reportError(isAroundArea, "areaInvalid");

            Trace.error(TAG, "area is null，start voicePlay fail");
            fileResultLiveData.postValue(new VoiceFileResultBean(4, "area invalid"));
            return;
        }
        this.needSceneSwitch = needSceneSwitch;
        fileResultLiveData.postValue(new VoiceFileResultBean(1, "onDownloadStart"));

        requestVoicePlayData(area, firstRelease, isAroundArea);

    }

    /**
     * 请求语音播报数据，获取语音文件url
     */
    private void requestVoicePlayData(DBMenuArea area, String firstRelease, boolean isAroundArea) {
        // Disposing the previous subscription drops its response, so only the latest request can
        // reach onNext.
        if (disposable != null) {
            disposable.dispose();
        }
        int areaId = area.getRealNetAreaId();
        int areaType = area.getRealNetAreaType();
        // Joins every menu area as id,type pairs separated by |; for example, areas (101,1) and
        // (202,2) give 101,1|202,2, and an empty list sends an empty string.
        StringBuilder builder = new StringBuilder();
        List<DBMenuArea> areaList = AreaModel.getInstance().getMenuAreaList();
        if (ListUtils.allNotEmpty(areaList)) {
            for (DBMenuArea menuArea : areaList) {
                if (builder.length() != 0) {
                    builder.append("|");
                }
                builder.append(menuArea.getRealNetAreaId());
                builder.append(",");
                builder.append(menuArea.getRealNetAreaType());
            }
        }
        // Around-area requests use a separate endpoint without firstRelease; both paths run on the
        // io scheduler and deliver on the main thread.
        if (isAroundArea) {
            ApiFactory.create(RequestApi.class)
                    .getAroundAreaSmartVoicePlayData(areaId, areaType, builder.toString())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> onAroundRequestSubscribe(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createRequestSubscriber(areaId, this.needSceneSwitch, true));
        } else {
            ApiFactory.create(RequestApi.class)
                    .getSmartVoicePlayData(areaId, areaType, builder.toString(), firstRelease)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> onRequestSubscribe(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createRequestSubscriber(areaId, this.needSceneSwitch, false));
        }

    }

    /**
     * Runs on subscription and stores the disposable so a later request or onCleared can cancel
     * it, then sends the request start event.
     */
    private void onRequestSubscribe(Disposable disposable) throws Exception {
        // Pauses and clears the previous download, so onCleared pauses only a download started by
        // this request.
        this.disposable = disposable;
        if (!TextUtils.isEmpty(this.currentFileUrl)) {
            DownloaderUtil.pauseDownload(currentFileUrl);
        }
        this.currentFileUrl = null;
        reportRequestStart(false);
    }

    /**
     * Same steps as onRequestSubscribe, but the start event is marked as surrounding.
     */
    private void onAroundRequestSubscribe(Disposable disposable) throws Exception {
        this.disposable = disposable;
        if (!TextUtils.isEmpty(this.currentFileUrl)) {
            DownloaderUtil.pauseDownload(currentFileUrl);
        }
        this.currentFileUrl = null;
        reportRequestStart(true);
    }

    /**
     * The normal request sends a null sub-page, and around-area requests send surrounding.
     */
    private void reportRequestStart(boolean isAreaRequest) {
        StatisticsService.send(new EventBuilder().setEventName("request")
                .setModule("smartVideo")
                .setPageName("homePage")
                .setSubPage(isAreaRequest ? "surrounding" : null));
    }

    private void reportRequestSuccess(boolean isAreaRequest) {
        StatisticsService.send(new EventBuilder().setEventName("requestSuccess")
                .setModule("smartVideo")
                .setPageName("homePage")
                .setSubPage(isAreaRequest ? "surrounding" : null));
    }

    /**
     * The failure code is sent as extra info in text form.
     */
    private void reportRequestFail(boolean isAreaRequest, long code) {
        StatisticsService.send(new EventBuilder().setEventName("requestFail")
                .setModule("smartVideo")
                .setPageName("homePage")
                .setSubPage(isAreaRequest ? "surrounding" : null)
                .setExtraInfo(String.valueOf(code)));
    }

    /**
     * Unlike the request events, error events use smartVideo as the page name.
     */
    private void reportError(boolean isAreaRequest, String info) {
        StatisticsService.send(new EventBuilder().setEventName("error")
                .setModule("smartVideo")
                .setPageName("smartVideo")
                .setSubPage(isAreaRequest ? "surrounding" : null)
                .setExtraInfo(info));
    }

    /**
     * The arguments are captured at request time, so each response is tagged with the area and
     * scene flag of the request that produced it.
     */
    private ErrorHandlingObserver<DTOVoicePlayModel> createRequestSubscriber(
            int realAreaId, boolean needSceneSwitch, boolean isAroundArea) {
        return new ErrorHandlingObserver<DTOVoicePlayModel>() {
            @Override
            public void onFailure(long code, String errorMessage) {
                // Posts status 4 so the presenter shows an error and notifies its callback.
                Trace.error(TAG, "requestVoicePlayData onError,code：" + code + "，message：" + errorMessage);
                postErrorMessage("request onError：" + errorMessage);

                reportRequestFail(isAroundArea, code);
            }

            @Override
            public void onNext(DTOVoicePlayModel data) {
                // Both a URL and an MD5 are required before a download can start; if either is
                // missing, the stored model is cleared.
                if (data == null || !StringUtils.allNotEmpty(data.getVoiceUrl(), data.getVoiceMd5())) {
                    Trace.error(TAG, "data or voiceUrl or voiceMd5 is null or empty");
                    reportError(isAroundArea, "voiceDataInvalid");
                    postErrorMessage("data invalid");
                    SmartVoicePlayViewModel.this.voicePlayModel = null;
                } else {
                    data.setAroundArea(isAroundArea);
                    data.setAreaId(realAreaId);
                    // When scene switching is requested, an empty scene list counts as invalid
                    // data and no download starts.
                    if (needSceneSwitch) {
                        if (!ListUtils.allNotEmpty(data.getScenesList())) {
                            reportError(isAroundArea, "voiceSceneDataInvalid");
                            postErrorMessage("data invalid");
                            SmartVoicePlayViewModel.this.voicePlayModel = null;
                        } else {
                            SmartVoicePlayViewModel.this.voicePlayModel = data;
                            downloadVoiceFile(data.getVoiceUrl(), data.getVoiceMd5(), realAreaId, isAroundArea);
                        }
                    } else {
                        SmartVoicePlayViewModel.this.voicePlayModel = data;
                        downloadVoiceFile(data.getVoiceUrl(), data.getVoiceMd5(), realAreaId, isAroundArea);
                    }
                }

                // Sent for every delivered response, including those rejected above.
                reportRequestSuccess(isAroundArea);
            }
        };
    }

    /**
     * 开始下载语音文件
     */
    private void downloadVoiceFile(String file, String md5, int areaId, boolean isAroundArea) {
        // Recorded before loading so that a new request or onCleared can pause this URL.
        this.currentFileUrl = file;
        // Snapshots the flag and model so this callback keeps the values of its own request even
        // if a later request changes the fields.
        final boolean sceneSwitch = this.needSceneSwitch;
        final DTOVoicePlayModel model = this.voicePlayModel;
        VoiceFileManager.getInstance().load(file, md5, areaId, new IVoiceFileCallback() {

            @Override
            public void onDownloadStart() {
                Trace.info(TAG, "下载开始");
            }

            @Override
            public void onDownloadProgress(int progress) {
                // Progress beans carry status 5 plus the value for the progress bar.
                fileResultLiveData.postValue(new VoiceFileResultBean(5, "onDownloadProgress", progress));
                Trace.info(TAG, "下载进度：" + progress);
            }

            @Override
            public void onDownloadTimeout(int progress) {
                fileResultLiveData.postValue(new VoiceFileResultBean(3, "onDownloadTimeout:" + progress));
                Trace.info(TAG, "下载超时");
                reportError(isAroundArea, "downloadTimeout");
            }

            @Override
            public void onError(EnumVoiceLoadStatus status, String msg) {
                // Two events are sent: a total counter and one that combines the status code,
                // message and detail text.
                reportError(isAroundArea, "downloadError:TOTAL");
                reportError(isAroundArea, "downloadError:" + status.getStatus()
                        + "_" + status.getMsg() + "_" + StringUtils.safeString(msg));
                fileResultLiveData.postValue(new VoiceFileResultBean(4, "onError" + status.getMsg()));
                Trace.info(TAG, "下载失败，原因：" + status.getMsg());
            }

            @Override
            public void onResult(String param) {
                Trace.info(TAG, "下载成功，文件路径：" + param);
                // An empty path posts an error and no playable pair is emitted.
                if (TextUtils.isEmpty(param)) {
                    reportError(isAroundArea, "filePathInvalid");
                    postErrorMessage("filepath is empty");
                    // filepath为空，不回调
                } else {
                    // 场景切换类型的语音播报 数据为空的话也不回调
                    if (sceneSwitch) {
                        // isAvailable on the snapshot model decides whether scene playback can go
                        // ahead.
                        if (model == null || !model.isAvailable()) {
                            reportError(isAroundArea, "dataInvalid");
                            postErrorMessage("voicePlaySceneList is null or empty");
                        } else {
                            // Status 2 closes the presenter's dialog, and the pair then drives the
                            // play view.
                            fileResultLiveData.postValue(new VoiceFileResultBean(2, "onSuccess", param));
                            voicePlayLiveData.setValue(new Pair<>(model, param));
                        }
                    } else {
                        fileResultLiveData.postValue(new VoiceFileResultBean(2, "onSuccess", param));
                        voicePlayLiveData.setValue(new Pair<>(null, param));
                    }
                }
            }

        });
    }

    /**
     * Every error path shares status 4.
     */
    private void postErrorMessage(String msg) {
        fileResultLiveData.postValue(new VoiceFileResultBean(4, msg));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // 页面销毁时，下载暂停
        if (!TextUtils.isEmpty(this.currentFileUrl)) {
            DownloaderUtil.pauseDownload(currentFileUrl);
        }
        // Disposing stops a pending response from being delivered after the view model is cleared.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

}
