/*
 * Reports share events through StatisticsService, filling one EventBuilder per call. The two
 * picture-creation events use category, module and action. The other three use the caller's type
 * as module plus a page name, then optionally a platform and result. The nested classes hold the
 * string constants used for these fields.
 */
package app.share.weather;

import statistics.EventBuilder;
import statistics.StatisticsService;

public class ShareStatistics {

    /**
     * Differs from trackBgSharePicture only in its category, dj instead of bg.
     */
    public static void trackDjSharePicture() {
        StatisticsService.send(new EventBuilder()
                .setCategory(ShareChannels.djModule)
                .setModule(ShareModules.shareModule)
                .setAction(ShareActions.createPictureAction)
        );
    }

    public static void trackBgSharePicture() {
        StatisticsService.send(new EventBuilder()
                .setCategory(ShareChannels.bgModule)
                .setModule(ShareModules.shareModule)
                .setAction(ShareActions.createPictureAction)
        );
    }

    /**
     * Category is always dj; the module is the caller-supplied type rather than a ShareModules
     * constant.
     */
    public static void trackShare(String type, String pageName) {
        EventBuilder builder = new EventBuilder();
        builder.setCategory(ShareChannels.djModule).setModule(type).setPage(pageName);
        StatisticsService.send(builder);
    }

    /**
     * Here the platform name goes into the extra field.
     */
    public static void trackSharePlatform(String type, String pageName, String platform) {
        EventBuilder builder = new EventBuilder();
        builder.setCategory(ShareChannels.djModule).setModule(type).setPage(pageName)
                .setExtra(platform);
        StatisticsService.send(builder);
    }

    /**
     * Unlike trackSharePlatform, this puts the result in extra and the platform in the dedicated
     * platform field.
     */
    public static void trackShareResult(String type, String pageName, String platform, String result) {
        EventBuilder builder = new EventBuilder();
        builder.setCategory(ShareChannels.djModule).setModule(type)
                .setPage(pageName).setExtra(result).setPlatform(platform);
        StatisticsService.send(builder);
    }

    public static class ShareSinkHolder {

    }

    public static class ShareActions {
        public static final String createPictureAction = "createpicture";
    }

    /**
     * The 成功, 失败 and 取消 labels for success, failure and cancel.
     */
    public static class ShareResultText {
        public static final String successText = "成功";
        public static final String failText = "失败";
        public static final String cancelText = "取消";
    }

    public static class ShareParamsHolder {

    }

    public static class ShareRecordHolder {

    }

    public static class ShareEventHolder {

    }

    public static class ShareModules {
        public static final String fxModule = "fx";
        public static final String shareModule = "share";
    }

    public static class ShareChannels {
        public static final String djModule = "dj";
        public static final String bgModule = "bg";
    }

}
