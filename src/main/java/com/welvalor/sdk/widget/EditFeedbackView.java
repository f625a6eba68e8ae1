package com.welvalor.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.feedback.imagepick.ImagePickerBuilder;

import com.bumptech.glide.Glide;
import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈编辑区：反馈内容、图片（最多 4 张）、联系方式与提交按钮；
 * 各分区标题、提示语与最少字数取自 FeedbackConfig
 */
public class EditFeedbackView extends LinearLayout {

    private static final int MAX_IMAGES = 4;

    private EditText contentInput;
    private TextView countView;
    private LinearLayout imagesRow;
    private EditText contactInput;
    private Button commitButton;

    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private Activity activity;
    private String extend;
    private String extendTwo;
    private boolean fromProblemsAction;
    private EditFeedbackCallback callback;

    public EditFeedbackView(Context context) {
        super(context);
        init(context);
    }

    public EditFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        addView(sectionTitle(context));
        contentInput = new EditText(context);
        contentInput.setGravity(Gravity.TOP | Gravity.START);
        contentInput.setMinLines(5);
        addView(contentInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        countView.setText("0");
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(String.valueOf(s.length()));
            }
        });

        addView(sectionTitle(context));
        imagesRow = new LinearLayout(context);
        imagesRow.setOrientation(HORIZONTAL);
        addView(imagesRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(72)));

        addView(sectionTitle(context));
        contactInput = new EditText(context);
        contactInput.setSingleLine(true);
        contactInput.setHint("QQ / 手机号（选填）");
        addView(contactInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        commitButton = new Button(context);
        commitButton.setText("提交");
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        addView(commitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyConfig();
    }

    private TextView sectionTitle(Context context) {
        TextView title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setPadding(0, dp(12), 0, dp(6));
        return title;
    }

    /**
     * 按反馈页（0）或问题页（1）读取配置的标题与提示
     */
    private void applyConfig() {
        FeedbackConfig config = FeedbackConfig.getInstance();
        int menuFlag = fromProblemsAction ? 1 : 0;
        ((TextView) getChildAt(0)).setText(orDefault(config.getInputSectionTitle(menuFlag), "问题描述"));
        ((TextView) getChildAt(3)).setText(orDefault(config.getUploadPicSectionTitle(menuFlag), "上传图片（选填，最多 4 张）"));
        String usTitle = orDefault(config.getUsSectionTitle(menuFlag), "联系方式");
        String qq = config.getQqNumber();
        String wechat = config.getWechatNumber();
        if (!TextUtils.isEmpty(qq)) {
            usTitle += "  客服QQ：" + qq;
        }
        if (!TextUtils.isEmpty(wechat)) {
            usTitle += "  微信：" + wechat;
        }
        ((TextView) getChildAt(5)).setText(usTitle);
        String hint = fromProblemsAction ? config.getEditTextHint2() : config.getEditTextHint();
        contentInput.setHint(orDefault(hint, "请描述您遇到的问题或建议（至少 " + config.getMinInputLength() + " 个字）"));
        refreshImages();
    }

    private static String orDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    private void refreshImages() {
        imagesRow.removeAllViews();
        int size = dp(64);
        for (final ImageItem item : selectedImages) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = dp(8);
            imagesRow.addView(imageView, params);
            Glide.with(this).load(TextUtils.isEmpty(item.uri) ? item.path : item.uri).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击已选图片即移除
                    selectedImages.remove(item);
                    refreshImages();
                }
            });
        }
        if (selectedImages.size() < MAX_IMAGES) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            imagesRow.addView(add, new LayoutParams(size, size));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onOpenAlbum(ImagePickerBuilder.create()
                                .setMaxSelectCount(MAX_IMAGES - selectedImages.size())
                                .setOriginList(new ArrayList<>(selectedImages)));
                    }
                }
            });
        }
    }

    private void commit() {
        String content = contentInput.getText().toString().trim();
        int minLength = FeedbackConfig.getInstance().getMinInputLength();
        if (content.length() < minLength) {
            Toast.makeText(getContext(), "请至少输入 " + minLength + " 个字", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle params = new Bundle();
        params.putString("feedback_content", content);
        params.putString("feedback_contact", contactInput.getText().toString().trim());
        params.putInt("feedback_menu", fromProblemsAction ? 1 : 0);
        if (extend != null) {
            params.putString("feedback_extend", extend);
        }
        if (extendTwo != null) {
            params.putString("feedback_extend_two", extendTwo);
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : selectedImages) {
            paths.add(item.path);
        }
        params.putStringArrayList(FeedbackApi.KEY_IMAGES, paths);
        if (callback != null) {
            callback.onCommit(params);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtendTwo(String extendTwo) {
        this.extendTwo = extendTwo;
    }

    public void setFromProblemsAction(boolean fromProblemsAction) {
        this.fromProblemsAction = fromProblemsAction;
        applyConfig();
    }

    public void setEditFeedbackCallback(EditFeedbackCallback callback) {
        this.callback = callback;
    }

    /**
     * 加入相册选回的图片（已选过的不重复加入）
     */
    public void addSelectedImages(List<?> images) {
        if (images == null) {
            return;
        }
        for (Object image : images) {
            if (image instanceof ImageItem && !selectedImages.contains(image) && selectedImages.size() < MAX_IMAGES) {
                selectedImages.add((ImageItem) image);
            }
        }
        refreshImages();
    }

    public void setCommitEnabled(boolean enabled) {
        commitButton.setEnabled(enabled);
    }

    /**
     * 提交成功后清空输入
     */
    public void clearInput() {
        contentInput.setText("");
        contactInput.setText("");
        selectedImages.clear();
        refreshImages();
        if (activity != null && activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }
    }

    public interface EditFeedbackCallback {

        void onCommit(Bundle params);

        void onOpenAlbum(ImagePickerBuilder builder);
    }
}
