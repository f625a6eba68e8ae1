/*
 * Turns the two Fetcher callbacks into one FeedbackCallback.onResult(String) call. The callback
 * gets null only when the response JSON has code "20001". Otherwise it gets a retry message.
 */
package ad.feedback.log;

import android.text.TextUtils;

import com.norvabex.sspsdk.fetch.Fetcher;
import com.norvabex.sspsdk.ui.overlay.FeedbackCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责广告意见反馈的请求回调
 *
 */

public class FeedbackResponseHandler implements Fetcher {
    public final FeedbackCallback mFallback;

    public FeedbackResponseHandler(FeedbackManager2 manager, FeedbackCallback fallback) {
        mFallback = fallback;
    }

    @Override
    public void fetch(String feedback, Fetcher.Span span) {
        try {
            JSONObject json = new JSONObject(feedback);
            // optString returns "" for a missing key, which produces "errCode: , Please try
            // again!".
            String errCode = json.optString("code");

            String errMsg = null;
            if (!TextUtils.equals("20001", errCode)) {
                errMsg = "errCode: " + errCode + ", Please try again!";
            }

            mFallback.onResult(errMsg);
        } catch (JSONException e1) {
            mFallback.onResult("feedback response error. Please try again!");
        }
    }

    @Override
    public void fetch(int s, Fetcher.Span span) {
        mFallback.onResult("feedback post error. Please try again!");
    }
}
