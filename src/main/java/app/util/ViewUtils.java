package app.util;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * View tree helpers.
 */
public class ViewUtils {

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Frees a view that is no longer used: detaches it, then drops its background, image drawables
     * and click listeners, down through its children.
     */
    public static void recycle(View view) {
        if (view == null) {
            return;
        }
        removeFromParent(view);
        releaseTree(view);
    }

    private static void releaseTree(View view) {
        view.setBackground(null);
        if (!(view instanceof AdapterView)) {
            view.setOnClickListener(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseTree(group.getChildAt(i));
            }
        }
    }

    /**
     * A cover view is shown and taken away by adding it to and removing it from the content view;
     * this detaches it from wherever it is, so it can be added again or is gone.
     */
    public static void setupCover(View coverView) {
        removeFromParent(coverView);
    }

    public static void clearChildren(FrameLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    /**
     * Every descendant of the group, depth first, the group itself excluded.
     */
    public static List<View> getAllChildViews(ViewGroup group) {
        List<View> result = new ArrayList<>();
        if (group == null) {
            return result;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            result.add(child);
            if (child instanceof ViewGroup) {
                result.addAll(getAllChildViews((ViewGroup) child));
            }
        }
        return result;
    }

    /**
     * The width the view wants, measured without constraints (for views not laid out yet).
     */
    public static int getViewWidth(View view) {
        if (view == null) {
            return 0;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Starts the frame animation the image view shows, as its background or its image.
     */
    public static void startAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (imageView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getBackground()).start();
        } else if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
    }

    public static void setTextColor(TextView textView, String color) {
        if (textView == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            textView.setTextColor(android.graphics.Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets go of a finished activity's views: drawable callbacks are cleared and view groups
     * emptied, so nothing the views hold keeps the activity alive.
     */
    public static void unbindViews(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        unbind(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void unbind(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbind(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
