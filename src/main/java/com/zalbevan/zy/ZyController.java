package com.zalbevan.zy;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.octopus.ad.OctopusAdSdkController;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0007J\b\u0010\b\u001a\u00020\u0005H\u0016J\b\u0010\t\u001a\u00020\u0005H\u0016J\b\u0010\n\u001a\u00020\u0003H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b"}, d2 = {"Lcom/zalbevan/zy/ZyController;", "Lcom/octopus/ad/OctopusAdSdkController;", "canUserPhoneState", "", "imei", "", "oaid", "(ZLjava/lang/String;Ljava/lang/String;)V", "getImei", "getOaid", "isCanUsePhoneState", "ZY_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class ZyController extends OctopusAdSdkController {
    public boolean canUsePhoneState;
    @NotNull
    public String imei;
    @NotNull
    public String oaid;

    public ZyController(boolean canUserPhoneState, @NotNull String imei, @NotNull String oaid) {
        Intrinsics.checkNotNullParameter(imei, "imei");
        Intrinsics.checkNotNullParameter(oaid, "oaid");
        this.canUsePhoneState = canUserPhoneState;
        this.imei = imei;
        this.oaid = oaid;
    }

    @Override
    @NotNull
    public String getOaid() {
        return this.oaid;
    }

    @Override
    @NotNull
    public String getImei() {
        return this.imei;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return this.canUsePhoneState;
    }
}
