package com.melvinex.core.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: the layout of inflateContentView is inflated and its views bound by
 * ButterKnife, then onInitializeView runs.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder unbinder;

    @LayoutRes
    public abstract int inflateContentView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(inflateContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitializeView();
    }

    /**
     * The views are inflated and bound.
     */
    public void onInitializeView() {
    }

    /**
     * Added to a live activity and not being removed, so the dialog can still be changed or
     * dismissed.
     */
    public boolean isUIActive() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isRemoving() && !isDetached()
                && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
