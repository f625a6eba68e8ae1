/*
 * Shows a full-screen permission explanation cover over one activity's content view, and takes it
 * away on click or on request. The activity is held weakly, and coverIds maps the activity's
 * toString key to the cover's view id. Because of that map, showCover adds at most one cover per
 * activity and removeCover finds it by that id.
 */
package app.permission.cover;

import app.util.AppContext;
import app.util.ClickThrottle;
import app.util.ViewUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.sdkmanager.permission.PermissionType;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PermissionCoverView {
    /**
     * One entry per activity key; present while a cover is shown, removed once removeCover finds
     * the view.
     */
    private Map<String, Integer> coverIds = new HashMap<>();
    private WeakReference<Activity> activityRef;

    public PermissionCoverView(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    private FrameLayout.LayoutParams createCoverLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private View createCoverView(Activity activity, PermissionType permissionType) {
        View coverView;
        // The older layout is filled from the PermissionType and given a generated id for the
        // lookup in removeCover; the LOCATE_NEW layout is used as inflated and keeps its own id.
        if (isLocateNewType(permissionType)) {
            coverView = LayoutInflater.from(activity).inflate(R.layout.view_permission_desc_guide_cover_layer_new, null);
        } else {
            coverView = LayoutInflater.from(activity).inflate(R.layout.view_permission_desc_guide_cover_layer, null);
            coverView.setId(View.generateViewId());
            ImageView ivIcon = coverView.findViewById(R.id.iv_permission_cover_layer_icon);
            TextView tvTitle = coverView.findViewById(R.id.tv_permission_cover_layer_title);
            TextView tvDesc = coverView.findViewById(R.id.tv_permission_cover_layer_desc);
            ivIcon.setBackgroundResource(permissionType.getIconRes());
            tvTitle.setText(permissionType.getTitle());
            tvDesc.setText(permissionType.getDesc());
        }
        return coverView;
    }

    private ViewGroup getContentView(Activity activity) {
        Window window = activity.getWindow();
        return (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
    }

    private void onCoverClicked(View view) {
        removeCover();
    }

    private boolean isLocateNewType(PermissionType permissionType) {
        return Arrays.asList(PermissionType.LOCATE_NEW).contains(permissionType);
    }

    public void removeCover() {
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (!AppContext.isActivityAlive(activity)) {
            return;
        }
        // With no recorded cover, or when the recorded view is no longer found, nothing changes
        // and the map entry stays.
        if (coverIds.isEmpty()) {
            return;
        }
        String actKey = activity.toString();
        if (coverIds.containsKey(actKey)) {
            View coverView = activity.findViewById(coverIds.get(actKey));
            if (coverView != null) {
                coverIds.remove(actKey);
                // The view goes through ViewUtils.setupCover, the same call showCover makes before
                // adding it.
                ViewUtils.setupCover(coverView);
            }
        }
    }

    public void showCover(PermissionType permissionType) {
        // The one-second throttle is checked before any other guard, so a call soon after another
        // returns even with valid input.
        if (ClickThrottle.isThrottled(1000L)) {
            return;
        }
        if (permissionType == null) {
            return;
        }

        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        if (!AppContext.isActivityAlive(activity)) {
            return;
        }
        String actKey = activity.toString();
        // A second call for the same activity leaves the existing cover alone.
        if (coverIds.containsKey(actKey)) {
            return;
        }
        View coverView = createCoverView(activity, permissionType);
        coverView.setOnClickListener(this::onCoverClicked);
        ViewUtils.setupCover(coverView);
        getContentView(activity).addView(coverView, createCoverLayoutParams());
        // The id is recorded after the view is attached, and removeCover relies on it to find the
        // view again.
        coverIds.put(actKey, coverView.getId());
    }
}
