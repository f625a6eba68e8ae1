/*
 * Hosts the feedback entry form. It reads the caller's extras from the launching Intent, passes
 * them to the EditFeedbackView, and commits the form's Bundle through FeedbackApi when the view
 * calls onCommit. The commit button is disabled while a request is pending and re-enabled on
 * either outcome. A successful CommitResult clears the input, shows a toast and hands the Bundle
 * to the static FeedbackManager.mCallback, which onDestroy clears. Album picks return through
 * onActivityResult under request code 4099 and go to the view.
 */
package com.welvalor.sdk.activity;

import sdk.feedback.core.http.RequestCallback;
import app.feedback.imagepick.ImagePickerBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.FeedbackManager;
import com.welvalor.sdk.R;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.base.BaseActivity2;
import com.welvalor.sdk.callback.FeedbackCallback;
import com.welvalor.sdk.model.CommitResult;
import com.welvalor.sdk.widget.EditFeedbackView;

import java.util.ArrayList;

public class FeedbackMainActivity extends BaseActivity2 implements EditFeedbackView.EditFeedbackCallback {

    /**
     * Filled by readIntentExtras; each one is copied into the commit Bundle only when it is
     * non-null.
     */
    private String fromSource;
    private String memo;
    private String extend;
    private String extendTwo;
    private EditFeedbackView editView;

    private void resetEditView() {
        if (null != editView) {
            editView.clearInput();
        }
    }

    /**
     * Static helpers like this one let the anonymous callbacks below reach private members through
     * an explicit activity reference.
     */
    public static EditFeedbackView getEditView(FeedbackMainActivity activity) {
        return activity.editView;
    }

    private void showCommitSuccess() {
        resetEditView();
        showToast(
                getString(R.string.feedback_commit_content_success_tips));
    }

    public static void showCommitError(FeedbackMainActivity activity, String message) {
        activity.showCommitToast(message);
    }

    public static void launchMine(FeedbackMainActivity activity) {
        activity.startMineActivity();
    }

    public static void notifyCommitSuccess(FeedbackMainActivity activity) {
        activity.showCommitSuccess();
    }

    /**
     * A null or empty message, which onFailure always passes, falls back to the generic failure
     * string.
     */
    private void showCommitToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.feedback_commit_content_failed_text);
        }

        showToast(msg);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added, and any launch exception is only printed, so a failed start
     * leaves this screen as it was.
     */
    private void startMineActivity() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, FeedbackMineActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews(Bundle savedInstanceState) {

        // The main title finishes this activity; the mine title below opens FeedbackMineActivity.
        findViewById(R.id.feedback_top_title_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.feedback_top_title_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMine(FeedbackMainActivity.this);
            }
        });

        // extend and extendTwo must already hold their values here, which is why onCreate calls
        // readIntentExtras before initViews.
        editView = findViewById(R.id.edit_feedback_view);
        editView.setActivity(this);
        editView.setExtend(extend);
        editView.setExtendTwo(extendTwo);
        editView.setFromProblemsAction(false);
        editView.setEditFeedbackCallback(this);

    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            fromSource = intent.getStringExtra("extra_from");
            memo = intent.getStringExtra("extra_memo");
            extend = intent.getStringExtra("extra_extend");
            extendTwo = intent.getStringExtra("extra_extend_two");
        }
    }

    @Override
    public void onOpenAlbum(ImagePickerBuilder builder) {
        if (null != builder) {
            // 4099: request code of the album picker
            builder.startForResult(this, 4099);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four conditions must hold, so a cancelled pick, another request code, a missing
        // result Intent or a view not yet set up is ignored.
        if (resultCode == RESULT_OK && requestCode == 4099 && data != null && null != editView) {
            ArrayList selectImageList = data.getParcelableArrayListExtra("select_result");
            editView.addSelectedImages(selectImageList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback_activity_feedback_main);

        // These reads go through FeedbackConfig's stored context, so they depend on setContext
        // having been called earlier.
        if (FeedbackConfig.getInstance().isTransStatusBarEnabled()) {
            enableTransStatusBar();
            setClipPaddingView(findViewById(R.id.feedback_title_top_layout));
            setStatusBarDarkMode(FeedbackConfig.getInstance().isDarkMode());
        }

        // Order matters: initViews copies extend and extendTwo into the view, so the extras must
        // be read first.
        readIntentExtras();
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static callback here means a commit that finishes after this screen is gone
        // skips the caller notification.
        FeedbackManager.mCallback = null;
    }

    @Override
    public void onCommit(Bundle params) {
        // A null Bundle sends nothing and leaves the commit button as it is.
        if (null == params) {
            return;
        }

        if (null != memo) {
            params.putString("feedback_memo", memo);
        }

        if (null != fromSource) {
            params.putString("feedback_from", fromSource);
        }

        if (null != extend) {
            params.putString("feedback_extend", extend);
        }

        if (null != extendTwo) {
            params.putString("feedback_extend_two", extendTwo);
        }

        // A final local, so the anonymous callback can hand this same Bundle, extras included, to
        // FeedbackManager.mCallback.
        final Bundle bundle = params;

        if (null != editView) {
            // Kept disabled until either callback runs, which blocks a second submit while this
            // one is pending.
            editView.setCommitEnabled(false);
        }

        // 4098: request id of the commit
        FeedbackApi.commitFeedback(this,
                4098L,
                bundle,
                new RequestCallback() {
                    @Override
                    public void onSuccess(long type, String result) {
                        if (null != editView) {
                            editView.setCommitEnabled(true);
                        }

                        // A null parse result or one that is not a success takes the error branch,
                        // which shows the server message if present and the default failure text
                        // otherwise.
                        CommitResult commitResult = CommitResult.parse(result);
                        if (null != commitResult && commitResult.isSuccess()) {
                            notifyCommitSuccess(FeedbackMainActivity.this);
                            FeedbackCallback callback = FeedbackManager.mCallback;
                            if (null != callback) {
                                callback.onFeedback(bundle);
                            }
                        } else {
                            String errorMessage = null != commitResult ? commitResult.getMessage() : null;
                            showCommitError(FeedbackMainActivity.this, errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(long type, Throwable error) {
                        if (null != editView) {
                            editView.setCommitEnabled(true);
                        }

                        // Transport failures have no server message, so only the default failure
                        // text is shown.
                        showCommitError(FeedbackMainActivity.this, null);
                    }
                });
    }
}
