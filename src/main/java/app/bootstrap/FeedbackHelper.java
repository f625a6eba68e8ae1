package app.bootstrap;

import app.config.AppKeys;
import app.util.AppContext;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvalor.sdk.FeedbackConfig;
import com.welvalor.sdk.activity.FeedbackMainActivity;
import com.welvalor.sdk.api.FeedbackApi;
import com.welvalor.sdk.model.FeedbackItem;
import com.welvalor.sdk.model.FeedbackPage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import sdk.feedback.core.http.RequestCallback;

/**
 * App side of the feedback SDK (com.welvalor.sdk): its keys, the feedback page, and the user's
 * earlier feedback that a web page asks for.
 */
public class FeedbackHelper {
    /**
     * feedBackType of the web pages: 1 when the native feedback page can be opened (the SDK has
     * its keys), 0 otherwise.
     */
    private static final int FEEDBACK_TYPE_NONE = 0;
    private static final int FEEDBACK_TYPE_NATIVE = 1;
    // Request id and size of the feedback list query
    private static final long REQUEST_APPEND_CONTACT = 8195L;
    private static final int APPEND_CONTACT_PAGE_SIZE = 30;

    public interface AppendContactCallback {
        void onResult(List<FeedbackItem> appendContactList);
    }

    public static void init() {
        Context context = AppContext.getContext();
        FeedbackConfig.getInstance().setContext(context);
        FeedbackConfig.getInstance().setAppKeys(AppKeys.getFeedbackAppKey(), AppKeys.getFeedbackSecretKey());
    }

    public static void openFeedbackPage() {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, FeedbackMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getFeedbackType() {
        return FeedbackConfig.getInstance().isConfigured(AppContext.getContext())
                ? FEEDBACK_TYPE_NATIVE : FEEDBACK_TYPE_NONE;
    }

    /**
     * The user's feedback of the given type published in the last days days; an empty list when
     * the query fails.
     */
    public static void queryAppendContact(Context context, final int type, final int days,
            final AppendContactCallback callback) {
        FeedbackApi.requestMineFeedbackList(context, 1, APPEND_CONTACT_PAGE_SIZE, REQUEST_APPEND_CONTACT,
                new RequestCallback() {
                    @Override
                    public void onSuccess(long requestType, String result) {
                        List<FeedbackItem> list = new ArrayList<>();
                        FeedbackPage page = FeedbackPage.parse(result);
                        if (page != null && page.isSuccess() && page.getList() != null) {
                            long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
                            for (FeedbackItem item : page.getList()) {
                                if (item.getType() == type && publishedAfter(item, since)) {
                                    list.add(item);
                                }
                            }
                        }
                        callback.onResult(list);
                    }

                    @Override
                    public void onFailure(long requestType, Throwable error) {
                        callback.onResult(new ArrayList<>());
                    }
                });
    }

    private static boolean publishedAfter(FeedbackItem item, long since) {
        if (TextUtils.isEmpty(item.getPublishTime())) {
            return false;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(item.getPublishTime());
            return date != null && date.getTime() >= since;
        } catch (ParseException e) {
            return false;
        }
    }
}
