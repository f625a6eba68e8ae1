package com.zalrevio.privacy;

import app.privacy.click.PolicyClickableSpan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrevio.R;

/**
 * The privacy policy guide shown over the whole page before first use. Agreeing, browsing as a
 * tourist and leaving are handed to the listener; the guide removes itself after an answer.
 */
public class PolicyGuideFragment extends Fragment {

    private static final String USER_PROTOCOL_TITLE = "《用户协议》";
    private static final String PRIVACY_POLICY_TITLE = "《隐私政策》";
    private static final String TEENAGER_PROTOCOL_TITLE = "《青少年信息保护协议》";
    private static final String PRIVACY_SUMMARY_TITLE = "《隐私政策摘要》";
    private static final String GUIDE_CONTENT = "欢迎使用！我们非常重视您的个人信息和隐私保护。在您使用前，请仔细阅读"
            + USER_PROTOCOL_TITLE + PRIVACY_POLICY_TITLE + TEENAGER_PROTOCOL_TITLE + "及" + PRIVACY_SUMMARY_TITLE
            + "，您同意并接受全部条款后方可开始使用我们的全部服务。";
    private static final String REFUSE_CONTENT = "若不同意" + USER_PROTOCOL_TITLE + "和" + PRIVACY_POLICY_TITLE
            + "，您可以仅浏览天气信息，部分功能将无法使用。";
    private static final int LINK_COLOR = Color.parseColor("#3097FD");

    private IPolicyClickListener listener;

    public static PolicyGuideFragment newInstance(IPolicyClickListener listener) {
        PolicyGuideFragment fragment = new PolicyGuideFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_policy_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            // restored by the system without its listener: nobody would hear the answer
            removeSelf();
            return;
        }
        try {
            bindPolicyText(view.findViewById(R.id.tv_policy_guide_content), GUIDE_CONTENT);
            bindPolicyText(view.findViewById(R.id.tv_policy_guide_refuse_content), REFUSE_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
            removeSelf();
            listener.onError();
            return;
        }
        // the guide covers the page: touches must not reach the views below
        view.setOnClickListener(v -> { });
        final View guideLayout = view.findViewById(R.id.ll_policy_guide);
        final View refuseLayout = view.findViewById(R.id.ll_policy_guide_refuse);
        view.findViewById(R.id.tv_policy_guide_agree_btn).setOnClickListener(v -> answer(true));
        view.findViewById(R.id.tv_policy_guide_disagree_btn).setOnClickListener(v -> {
            guideLayout.setVisibility(View.GONE);
            refuseLayout.setVisibility(View.VISIBLE);
        });
        view.findViewById(R.id.tv_policy_guide_browse_btn).setOnClickListener(v -> answer(false));
        view.findViewById(R.id.tv_policy_guide_exit_btn).setOnClickListener(v -> {
            removeSelf();
            listener.onNegativeClick();
        });
    }

    private void answer(boolean isAgree) {
        removeSelf();
        listener.onPositiveClick(isAgree);
    }

    private void bindPolicyText(TextView textView, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        addLink(builder, content, USER_PROTOCOL_TITLE, PolicyClickableSpan.TYPE_USER_PROTOCOL);
        addLink(builder, content, PRIVACY_POLICY_TITLE, PolicyClickableSpan.TYPE_PRIVACY_POLICY);
        addLink(builder, content, TEENAGER_PROTOCOL_TITLE, PolicyClickableSpan.TYPE_TEENAGER_PROTOCOL);
        addLink(builder, content, PRIVACY_SUMMARY_TITLE, PolicyClickableSpan.TYPE_PRIVACY_SUMMARY);
        textView.setText(builder);
        // ClickableSpan only receives taps when a LinkMovementMethod is set
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private void addLink(SpannableStringBuilder builder, String content, String title, int type) {
        int index = content.indexOf(title);
        if (index >= 0) {
            builder.setSpan(new PolicyClickableSpan(type, LINK_COLOR, listener), index,
                    index + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
