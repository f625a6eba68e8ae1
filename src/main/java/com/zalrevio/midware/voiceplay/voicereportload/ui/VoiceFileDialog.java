package com.zalrevio.midware.voiceplay.voicereportload.ui;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvinex.core.framework.BaseDialogFragment;
import com.zalrevio.R;

/**
 * 播报语音加载弹窗：加载中显示进度，失败或提示时显示文字
 */
public class VoiceFileDialog extends BaseDialogFragment {

    private static final String STATE_KEY = "voice_file_dialog_state";

    private VoiceFileDialogEnum state = VoiceFileDialogEnum.LOADING;
    private ProgressBar progressBar;
    private TextView messageTv;

    public static VoiceFileDialog newInstance(VoiceFileDialogEnum state) {
        VoiceFileDialog dialog = new VoiceFileDialog();
        Bundle bundle = new Bundle();
        bundle.putString(STATE_KEY, state.name());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int inflateContentView() {
        return R.layout.dialog_voice_file;
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        if (getArguments() != null && getArguments().getString(STATE_KEY) != null) {
            state = VoiceFileDialogEnum.valueOf(getArguments().getString(STATE_KEY));
        }
        progressBar = getView().findViewById(R.id.pb_voice_file);
        messageTv = getView().findViewById(R.id.tv_voice_file_message);
        applyState();
    }

    private void applyState() {
        if (progressBar == null) {
            return;
        }
        switch (state) {
            case LOADING:
                progressBar.setVisibility(android.view.View.VISIBLE);
                messageTv.setText(R.string.voice_file_loading);
                break;
            case ERROR:
                progressBar.setVisibility(android.view.View.GONE);
                messageTv.setText(R.string.voice_file_error);
                break;
            case TIPS:
                progressBar.setVisibility(android.view.View.GONE);
                messageTv.setText(R.string.voice_file_tips);
                break;
            default:
                break;
        }
    }

    public void showError() {
        state = VoiceFileDialogEnum.ERROR;
        applyState();
    }

    public void showTips() {
        state = VoiceFileDialogEnum.TIPS;
        applyState();
    }

    /**
     * @param progress 下载进度（0到100），为null时不变
     */
    public void updateProgress(Float progress) {
        if (progress != null && progressBar != null) {
            progressBar.setProgress(Math.round(progress));
        }
    }
}
