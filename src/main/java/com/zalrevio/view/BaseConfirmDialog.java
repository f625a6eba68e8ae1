package com.zalrevio.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrevio.R;

/**
 * The layout and texts shared by the app's confirm dialogs (title, optional sub title, content,
 * negative and positive button); a subclass gives the texts and handles the two buttons.
 */
abstract class BaseConfirmDialog extends DialogFragment {

    String title;
    String subTitle;
    String content;
    String positiveText;
    String negativeText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_common_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindText(view.findViewById(R.id.tv_dialog_title), title);
        bindText(view.findViewById(R.id.tv_dialog_sub_title), subTitle);
        bindText(view.findViewById(R.id.tv_dialog_content), content);
        bindText(view.findViewById(R.id.tv_dialog_positive), positiveText);
        bindText(view.findViewById(R.id.tv_dialog_negative), negativeText);
        view.findViewById(R.id.tv_dialog_positive).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onPositiveClick();
        });
        view.findViewById(R.id.tv_dialog_negative).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onNegativeClick();
        });
    }

    private static void bindText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    abstract void onPositiveClick();

    abstract void onNegativeClick();

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed();
    }

    void onDismissed() {
    }
}
