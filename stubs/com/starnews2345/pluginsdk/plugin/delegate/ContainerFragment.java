/*
 * Stand-in for the StarNews SDK's news page ContainerFragment
 * (com.starnews2345.pluginsdk.plugin.delegate), which no package registry serves. There is no news
 * service behind the stand-in, so the page shows that no news is available; it has no inner pages
 * of its own to go back through, and its reading guide is a line of text over the page.
 */
package com.starnews2345.pluginsdk.plugin.delegate;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ContainerFragment extends Fragment {

    private static final String ARG_MEDIA_ID = "media_id";

    private TextView guideView;

    public static ContainerFragment newInstance(String mediaId) {
        ContainerFragment fragment = new ContainerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MEDIA_ID, mediaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无资讯");
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideView = new TextView(inflater.getContext());
        guideView.setGravity(Gravity.CENTER);
        guideView.setText("下拉刷新获取更多资讯");
        guideView.setVisibility(View.GONE);
        guideView.setOnClickListener(v -> v.setVisibility(View.GONE));
        root.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return root;
    }

    /**
     * False: the page has no inner navigation that would consume the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void showReadGuideView() {
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);
        }
    }
}
