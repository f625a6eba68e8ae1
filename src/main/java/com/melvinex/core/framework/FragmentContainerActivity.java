package com.melvinex.core.framework;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.core.common.base.BundleBuilder;
import app.core.common.base.SharkCallback;

import com.zalrevio.R;

/**
 * A page that hosts one fragment: the fragment class and its arguments come in the extras
 * "param_fragment_class" and "param_fragment_extras", and the fragment is shown in the view
 * R.id.fragment_container (a full-screen container unless a subclass provides a layout with it).
 */
public class FragmentContainerActivity extends BaseActivity {
    private static final String PARAM_FRAGMENT_CLASS = "param_fragment_class";
    private static final String PARAM_FRAGMENT_EXTRAS = "param_fragment_extras";

    private Class<?> fragmentClass;
    private Bundle fragmentExtras;

    public static void start(Context context, Class<? extends Fragment> fragmentClass, Bundle extras) {
        start(context, fragmentClass, true, extras);
    }

    public static void start(Context context, Class<? extends Fragment> fragmentClass,
                             boolean removeHistory, Bundle extras) {
        SharkCallback.openActivity(context, FragmentContainerActivity.class, removeHistory,
                BundleBuilder.newBuilder()
                        .putClass(PARAM_FRAGMENT_CLASS, fragmentClass)
                        .putBundle(PARAM_FRAGMENT_EXTRAS, extras));
    }

    @Override
    public int provideContentView() {
        return 0;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle bundle) {
        super.onHandleArguments(bundle);
        Object clazz = bundle.getSerializable(PARAM_FRAGMENT_CLASS);
        fragmentClass = clazz instanceof Class ? (Class<?>) clazz : null;
        fragmentExtras = bundle.getBundle(PARAM_FRAGMENT_EXTRAS);
    }

    /**
     * The arguments of the hosted fragment; null when none were given.
     */
    public Bundle getFragmentExtras() {
        return fragmentExtras;
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        if (findViewById(R.id.fragment_container) == null) {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
        }
        // After a recreation the fragment manager restores the fragment itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        if (fragmentClass == null || !Fragment.class.isAssignableFrom(fragmentClass)) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClass.getName());
        fragment.setArguments(fragmentExtras);
        startFragment(fragment, R.id.fragment_container);
    }
}
