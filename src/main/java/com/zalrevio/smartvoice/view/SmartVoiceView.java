package com.zalrevio.smartvoice.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.util.TimeUtils;
import app.voice.audio.AudioPlayer;

import com.melvinex.core.cache.ImageService;
import com.zalrevio.R;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.midware.voiceplay.audio.AudioPlayStateListener;
import com.zalrevio.smartvoice.bean.DTOVoicePlayModel;

import java.util.List;

/**
 * 智能语音播报界面：播放播报语音，按时间切换各播报场景的文字和图片，可暂停、继续和重播
 */
public class SmartVoiceView extends FrameLayout implements DefaultLifecycleObserver {

    private static final long SCENE_TICK_MS = 200L;

    /**
     * 是否有播报界面正在展示
     */
    private static boolean sVoicePlayShowing;

    public interface IVoicePlayCallback {
        void onVoicePlayViewHidden();

        boolean isPageVisible();
    }

    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioPlayer audioPlayer = new AudioPlayer();
    private final TextView titleTv;
    private final TextView updateTimeTv;
    private final TextView sceneTitleTv;
    private final TextView sceneContentTv;
    private final ImageView sceneImageIv;
    private final ImageView playIv;
    private final View replayView;
    private final View backView;

    private IVoicePlayCallback voicePlayCallback;
    private DTOVoicePlayModel model;
    private String voiceFilePath;
    private long playStartTime;
    private long playedBeforePause;
    private boolean playing;
    private int sceneIndex = -1;

    private final Runnable sceneTicker = new Runnable() {
        @Override
        public void run() {
            updateScene();
            if (playing) {
                handler.postDelayed(this, SCENE_TICK_MS);
            }
        }
    };

    public SmartVoiceView(Lifecycle lifecycle, FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_smart_voice, this);
        titleTv = findViewById(R.id.tv_smart_voice_title);
        updateTimeTv = findViewById(R.id.tv_smart_voice_update_time);
        sceneTitleTv = findViewById(R.id.tv_smart_voice_scene_title);
        sceneContentTv = findViewById(R.id.tv_smart_voice_scene_content);
        sceneImageIv = findViewById(R.id.iv_smart_voice_scene);
        playIv = findViewById(R.id.iv_smart_voice_play);
        replayView = findViewById(R.id.tv_smart_voice_replay);
        backView = findViewById(R.id.iv_smart_voice_back);
        playIv.setOnClickListener(v -> togglePlay());
        replayView.setOnClickListener(v -> replay());
        backView.setOnClickListener(v -> hide());
        audioPlayer.setPlayStateListener(new AudioPlayStateListener() {
            @Override
            public void onStart() {
                playIv.setImageResource(R.drawable.ic_smart_voice_pause);
            }

            @Override
            public void onPause() {
                playIv.setImageResource(R.drawable.ic_smart_voice_play);
            }

            @Override
            public void onResume() {
                playIv.setImageResource(R.drawable.ic_smart_voice_pause);
            }

            @Override
            public void onStop() {
                playIv.setImageResource(R.drawable.ic_smart_voice_play);
            }

            @Override
            public void onComplete() {
                playing = false;
                handler.removeCallbacks(sceneTicker);
                playIv.setImageResource(R.drawable.ic_smart_voice_play);
            }

            @Override
            public void onError(String error) {
                playing = false;
                handler.removeCallbacks(sceneTicker);
            }
        });
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    public static void setVoicePlayShowing(FragmentActivity activity, boolean showing) {
        sVoicePlayShowing = showing && activity != null && !activity.isFinishing();
    }

    public void setVoicePlayCallback(IVoicePlayCallback callback) {
        this.voicePlayCallback = callback;
    }

    /**
     * 展示播报并开始播放
     *
     * @param root          播报界面的父布局
     * @param scaleTarget   展示时缩小的背景内容，可为null
     * @param filePath      已下载的播报语音文件
     */
    public void show(ViewGroup root, View scaleTarget, DTOVoicePlayModel model, String filePath,
                     AreaWeatherInfo weatherInfo, long updateTimestamp, boolean supportTitleBack, boolean supportReplay) {
        if (root == null || model == null) {
            return;
        }
        if (getParent() != root) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        if (scaleTarget != null) {
            scaleTarget.animate().scaleX(0.9f).scaleY(0.9f).setDuration(300L).start();
        }
        this.model = model;
        this.voiceFilePath = filePath;
        titleTv.setText(weatherInfo == null ? null : weatherInfo.getCityName());
        updateTimeTv.setText(TimeUtils.formatTime(updateTimestamp));
        backView.setVisibility(supportTitleBack ? VISIBLE : GONE);
        replayView.setVisibility(supportReplay ? VISIBLE : GONE);
        sceneIndex = -1;
        setVoicePlayShowing(activity, true);
        startPlay();
    }

    private void startPlay() {
        if (TextUtils.isEmpty(voiceFilePath)) {
            return;
        }
        audioPlayer.reset();
        audioPlayer.prepareFromPath(voiceFilePath);
        if (audioPlayer.start()) {
            playing = true;
            playedBeforePause = 0L;
            playStartTime = System.currentTimeMillis();
            handler.removeCallbacks(sceneTicker);
            handler.post(sceneTicker);
        }
    }

    private void togglePlay() {
        if (playing) {
            pause();
        } else if (playedBeforePause > 0 && audioPlayer.resume()) {
            playing = true;
            playStartTime = System.currentTimeMillis();
            handler.post(sceneTicker);
        } else {
            replay();
        }
    }

    private void replay() {
        sceneIndex = -1;
        startPlay();
    }

    /**
     * 按已播放的时间展示对应的场景
     */
    private void updateScene() {
        List<DTOVoicePlayModel.Scene> scenes = model == null ? null : model.getScenesList();
        if (scenes == null || scenes.isEmpty()) {
            sceneContentTv.setText(model == null ? null : model.getText());
            return;
        }
        long played = playedBeforePause + (playing ? System.currentTimeMillis() - playStartTime : 0L);
        int index = 0;
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i) != null && scenes.get(i).getStartTime() <= played) {
                index = i;
            }
        }
        if (index == sceneIndex || scenes.get(index) == null) {
            return;
        }
        sceneIndex = index;
        DTOVoicePlayModel.Scene scene = scenes.get(index);
        sceneTitleTv.setText(scene.getTitle());
        sceneContentTv.setText(scene.getContent());
        if (!TextUtils.isEmpty(scene.getImage())) {
            ImageService.loadImage(sceneImageIv, scene.getImage());
        }
    }

    public void pause() {
        if (playing && audioPlayer.pause()) {
            playing = false;
            playedBeforePause += System.currentTimeMillis() - playStartTime;
            handler.removeCallbacks(sceneTicker);
        }
    }

    /**
     * 页面事件：页面不可见时暂停播报
     *
     * @param event 事件名，用于日志
     * @param pause 是否暂停
     */
    public void onPageEvent(String event, boolean pause) {
        if (pause || (voicePlayCallback != null && !voicePlayCallback.isPageVisible())) {
            pause();
        }
    }

    private void hide() {
        pause();
        setVisibility(GONE);
        setVoicePlayShowing(activity, false);
        if (voicePlayCallback != null) {
            voicePlayCallback.onVoicePlayViewHidden();
        }
    }

    public void release() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        audioPlayer.release();
        setVoicePlayShowing(activity, false);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        release();
    }
}
