package com.zalbevan.zy;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.zalbevan.common.util.LogUtil;
import com.zalbevan.common.util.MainHandler;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkManager;
import com.octopus.ad.Octopus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@Metadata(d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00102\u00020\u0001:\u0001\u0010B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\u0002\u001a\u00020\u0003H\u0002J\n\u0010\r\u001a\u0004\u0018\u00010\u000eH\u0016J\u0012\u0010\u000f\u001a\u00020\n2\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011"}, d2 = {"Lcom/zalbevan/zy/ZySdkManager;", "Lcom/zalbevan/protocol/core/ISdkManager;", "param", "Lcom/zalbevan/protocol/core/ICloudSdkParam;", "(Lcom/zalbevan/protocol/core/ICloudSdkParam;)V", "mAdManager", "Lcom/zalbevan/zy/ZyLoadManager;", "mInitSuccess", "Ljava/util/concurrent/atomic/AtomicBoolean;", "asyncInit", "", "context", "Landroid/content/Context;", "getLoadManager", "Lcom/zalbevan/protocol/core/ICloudLoadManager;", "init", "Companion", "ZY_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class ZySdkManager implements ISdkManager {
    @NotNull
    private static final String TAG = "ZySdkManager";
    @Nullable
    private static volatile ZySdkManager sInstance;
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @Nullable
    private ZyLoadManager mAdManager;
    @NotNull
    private final AtomicBoolean mInitSuccess = new AtomicBoolean(false);

    public ZySdkManager(@Nullable ICloudSdkParam param) {
        init(param);
    }

    @Nullable
    @JvmStatic
    public static final ZySdkManager getInstance(@Nullable ICloudSdkParam iCloudSdkParam) {
        return Companion.getInstance(iCloudSdkParam);
    }

    private final void asyncInit(Context context, ICloudSdkParam iCloudSdkParam) {
        String imei;
        boolean canUseLocation;
        String oaid;
        HashMap<String, Object> params = iCloudSdkParam.getParams();
        if (params != null) {
            Object locationValue = params.get("key_can_use_location");
            if (locationValue instanceof Boolean) {
                canUseLocation = ((Boolean) locationValue).booleanValue();
            } else {
                canUseLocation = false;
            }
            Object imeiValue = params.get("key_imei");
            if (imeiValue instanceof String) {
                imei = (String) imeiValue;
            } else {
                imei = "";
            }
            Object oaidValue = params.get("key_oaid");
            if (oaidValue instanceof String) {
                oaid = (String) oaidValue;
            } else {
                oaid = "";
            }
        } else {
            canUseLocation = false;
            oaid = "";
            imei = "";
        }
        Octopus.init(context.getApplicationContext(), iCloudSdkParam.getAppId(), new ZyController(canUseLocation, imei, oaid));
        this.mAdManager = new ZyLoadManager();
        this.mInitSuccess.set(true);
    }

    @Override
    @Nullable
    public ICloudLoadManager getLoadManager() {
        LogUtil.d(TAG, "getLoadManager:" + this.mAdManager);
        ZyLoadManager zyLoadManager = null;
        if (this.mInitSuccess.get()) {
            zyLoadManager = this.mAdManager;
            Intrinsics.checkNotNull(zyLoadManager);
        }
        return zyLoadManager;
    }

    @Override
    public void init(@Nullable ICloudSdkParam iCloudSdkParam) {
        if (iCloudSdkParam != null && iCloudSdkParam.getContext() != null && !TextUtils.isEmpty(iCloudSdkParam.getAppId())) {
            try {
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    Context context = iCloudSdkParam.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "param.context");
                    asyncInit(context, iCloudSdkParam);
                    return;
                }
                ZySdkManager manager = this;
                MainHandler.getHandler().post(() -> initOnMainThread(manager, iCloudSdkParam));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    // Runs the SDK initialisation once posted to the main thread
    private static final void initOnMainThread(ZySdkManager zySdkManager, ICloudSdkParam iCloudSdkParam) {
        Intrinsics.checkNotNullParameter(zySdkManager, "this$0");
        Context context = iCloudSdkParam.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "param.context");
        zySdkManager.asyncInit(context, iCloudSdkParam);
    }

    @Metadata(d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\b\u001a\u0004\u0018\u00010\tH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\n"}, d2 = {"Lcom/zalbevan/zy/ZySdkManager$Companion;", "", "()V", "TAG", "", "sInstance", "Lcom/zalbevan/zy/ZySdkManager;", "getInstance", "param", "Lcom/zalbevan/protocol/core/ICloudSdkParam;", "ZY_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        @Nullable
        public final ZySdkManager getInstance(@Nullable ICloudSdkParam iCloudSdkParam) {
            if (ZySdkManager.sInstance == null) {
                synchronized (ZySdkManager.class) {
                    if (ZySdkManager.sInstance == null) {
                        Companion unused = ZySdkManager.Companion;
                        ZySdkManager.sInstance = new ZySdkManager(iCloudSdkParam);
                    }
                }
            }
            ZySdkManager zySdkManager = ZySdkManager.sInstance;
            Intrinsics.checkNotNull(zySdkManager);
            return zySdkManager;
        }
    }
}
