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

        public final void biddingFailed(@Nullable IBidding bidding, int code, @Nullable String winEcpm, @Nullable String extraParams) {
            LogUtil.d(ZyBiddingRet.TAG, "biddingFailed: win price: " + winEcpm + ", ext: " + extraParams);
            int winChannelId = 0;
            int intOrDefault = 0;
            try {
                intOrDefault = Integer.parseInt(winEcpm);
            } catch (Throwable e) {
                // an unparsable price is reported as 0
            }
            String reasonCode = code != 1 ? code != 2 ? "1006" : "1005" : "1002";
            try {
                winChannelId = new JSONObject(extraParams).optInt("winChannelId", 0);
            } catch (Throwable e) {
                // missing or malformed extras leave the channel id at 0
            }
            // maps the winning channel id to its ad network
            String winnerAdn;
            if (winChannelId == 10001 || winChannelId == 10044) {
                winnerAdn = "BAIDU";
            } else if (winChannelId == 10002 || winChannelId == 10012 || winChannelId == 10033 || winChannelId == 10034) {
                winnerAdn = "GDT";
            } else if (winChannelId == 10009 || winChannelId == 10019 || winChannelId == 10032 || winChannelId == 10049 || winChannelId == 10056) {
                winnerAdn = "CSJ";
            } else if (winChannelId == 10016 || winChannelId == 10026) {
                winnerAdn = "KUAISHOU";
            } else if (winChannelId == 10024) {
                winnerAdn = "SIGMOB";
            } else if (winChannelId == 10036 || winChannelId == 10039) {
                winnerAdn = "JD";
            } else if (winChannelId == 10041 || winChannelId == 10042) {
                winnerAdn = "HUAWEI";
            } else if (winChannelId == 10047 || winChannelId == 10048) {
                winnerAdn = "QM";
            } else {
                winnerAdn = "OTHER";
            }
            if (bidding != null) {
                bidding.sendLossNotice(intOrDefault, reasonCode, winnerAdn);
            }
        }

        public final void biddingSuccess(@Nullable IBidding bidding, @Nullable String bidEcpm) {
            LogUtil.d(ZyBiddingRet.TAG, "biddingSuccess: win price: " + bidEcpm);
            int intOrDefault = 0;
            try {
                intOrDefault = Integer.parseInt(bidEcpm);
            } catch (Throwable e) {
                // an unparsable price is reported as 0
            }
            if (bidding != null) {
                bidding.sendWinNotice(intOrDefault);
            }
        }
    }
}
