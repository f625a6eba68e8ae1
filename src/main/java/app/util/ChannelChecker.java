/*
 * Starts the promotion flow through PromoLauncher only when the app's channel ID is one of a fixed
 * comma-separated list of channel IDs. Any exception or error is printed and swallowed, so a
 * failure never reaches the caller.
 */
package app.util;

import app.promotion.launch.PromoLauncher;

import android.content.Context;

/**
 * 厂商预装推广拉起
 */
public class ChannelChecker {
    /**
     * 应用推广拉起，判断是否有推广入口
     *
     * @param context context
     */
    public static void applyChannelPromo(Context context) {
        try {
            String Channel = AppPackageUtils.getChannel(context);
            String market = "jf_rom,jf_rom2,jf_hezi,jf_zhushou,jf_zj,jf_yyzx,";

            // Adding a comma in front of the list and commas around the channel makes each match
            // exact: "jf_zj" becomes ",jf_zj," and matches, while "jf_z" does not. A null channel
            // becomes ",null," and matches nothing.
            if (("," + market).contains("," + Channel + ",")) {
                PromoLauncher.launch(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
