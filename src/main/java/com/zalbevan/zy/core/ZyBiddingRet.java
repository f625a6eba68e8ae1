package com.zalbevan.zy.core;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zalbevan.common.util.LogUtil;
import com.octopus.ad.IBidding;

import org.json.JSONObject;

@Metadata(d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2 = {"Lcom/zalbevan/zy/core/ZyBiddingRet;", "", "()V", "Companion", "ZY_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class ZyBiddingRet {
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    private static final String TAG = "ZyBiddingRet";

    @Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J,\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\b\u0010\f\u001a\u0004\u0018\u00010\u0004J\u001a\u0010\r\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\u000e\u001a\u0004\u0018\u00010\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f"}, d2 = {"Lcom/zalbevan/zy/core/ZyBiddingRet$Companion;", "", "()V", "TAG", "", "biddingFailed", "", "bidding", "Lcom/octopus/ad/IBidding;", "code", "", "winEcpm", "extraParams", "biddingSuccess", "bidEcpm", "ZY_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void biddingFailed(@Nullable IBidding iBidding, int i, @Nullable String str, @Nullable String str2) {
            LogUtil.d(ZyBiddingRet.TAG, "biddingFailed: win price: " + str + ", ext: " + str2);
            int i2 = 0;
            int intOrDefault = 0;
            try {
                intOrDefault = Integer.parseInt(str);
            } catch (Throwable e) {
                // an unparsable price is reported as 0
            }
            String str3 = i != 1 ? i != 2 ? "1006" : "1005" : "1002";
            try {
                i2 = new JSONObject(str2).optInt("winChannelId", 0);
            } catch (Throwable e) {
                // missing or malformed extras leave the channel id at 0
            }
            // maps the winning channel id to its ad network
            String str4;
            if (i2 == 10001 || i2 == 10044) {
                str4 = "BAIDU";
            } else if (i2 == 10002 || i2 == 10012 || i2 == 10033 || i2 == 10034) {
                str4 = "GDT";
            } else if (i2 == 10009 || i2 == 10019 || i2 == 10032 || i2 == 10049 || i2 == 10056) {
                str4 = "CSJ";
            } else if (i2 == 10016 || i2 == 10026) {
                str4 = "KUAISHOU";
            } else if (i2 == 10024) {
                str4 = "SIGMOB";
            } else if (i2 == 10036 || i2 == 10039) {
                str4 = "JD";
            } else if (i2 == 10041 || i2 == 10042) {
                str4 = "HUAWEI";
            } else if (i2 == 10047 || i2 == 10048) {
                str4 = "QM";
            } else {
                str4 = "OTHER";
            }
            if (iBidding != null) {
                iBidding.sendLossNotice(intOrDefault, str3, str4);
            }
        }

        public final void biddingSuccess(@Nullable IBidding iBidding, @Nullable String str) {
            LogUtil.d(ZyBiddingRet.TAG, "biddingSuccess: win price: " + str);
            int intOrDefault = 0;
            try {
                intOrDefault = Integer.parseInt(str);
            } catch (Throwable e) {
                // an unparsable price is reported as 0
            }
            if (iBidding != null) {
                iBidding.sendWinNotice(intOrDefault);
            }
        }
    }
}
