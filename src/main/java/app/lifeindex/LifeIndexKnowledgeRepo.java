/*
 * Supplies the list of living-index knowledge entries, refreshing from the server at most once per
 * seven days and otherwise reading a local key-value copy. observeKnowledges wraps getKnowledges
 * in a Single. getKnowledges fetches only when the network is up and the cache is stale, and falls
 * back to the stored copy when the fetch gives nothing. A successful fetch saves both the content
 * and its timestamp, which isCacheFresh reads on later calls.
 */
package app.lifeindex;

import app.storage.KeyValueStore;
import app.prefs.SharedPrefsAccessor;
import app.common.info.CollectionUtils;
import app.util.NetworkUtils;
import app.request.RequestApiProvider;

import android.content.Context;

import com.melvinex.core.adapter.rxjava.DTONullException;
import com.melvinex.core.utils.Trace;
import com.zalrevio.module.weather.lifeindex.dto.DTOLivingIndexKnowledge;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LifeIndexKnowledgeRepo {
    private static final String TAG = "LifeIndexKnowledgeRepo";

    private static final String CONTENT_KEY = "living_index_knowledge_content";
    private static final String UPDATE_TIME_KEY = "living_index_knowledge_update_time_millis";
    private static final int CACHE_DAYS = 7;

    private static List<DTOLivingIndexKnowledge> getKnowledges(Context context) {
        Trace.d(TAG, "getKnowledges");
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        boolean cacheFresh = isCacheFresh();

        List<DTOLivingIndexKnowledge> knowledges = null;

        if (networkAvailable && !cacheFresh) {
            knowledges = fetchAndSaveKnowledges();
        }
        // A failed, empty or skipped fetch falls back to the stored copy, which may itself be
        // null.
        if (!CollectionUtils.isNotEmpty(knowledges)) {
            knowledges = loadFromLocal();
        }
        return knowledges;
    }

    private static List<DTOLivingIndexKnowledge> loadFromLocal() {
        Trace.d(TAG, "getFromLocal");
        return KeyValueStore.getList(CONTENT_KEY, DTOLivingIndexKnowledge.class);
    }

    private static List<DTOLivingIndexKnowledge> fetchAndSaveKnowledges() {
        Trace.d(TAG, "fetchAndSaveKnowledges");
        List<DTOLivingIndexKnowledge> knowledges = null;
        try {
            // execute() is a blocking call, so this request runs on whichever thread subscribes to
            // observeKnowledges.
            knowledges = (List<DTOLivingIndexKnowledge>) RequestApiProvider.getRequestApi()
                    .getLivingIndexKnowledges().execute().body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty results are not saved and do not reset the timestamp, so the next call with
        // network tries again.
        if (CollectionUtils.isNotEmpty(knowledges)) {
            KeyValueStore.put(CONTENT_KEY, knowledges);
            SharedPrefsAccessor.getInstance().saveLong(UPDATE_TIME_KEY, System.currentTimeMillis());
        }
        return knowledges;
    }

    private static boolean isCacheFresh() {
        SharedPrefsAccessor accessor = SharedPrefsAccessor.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        long lastUpdateTimeMillis = accessor.getLong(UPDATE_TIME_KEY);
        // Fresh means less than 7 days (604,800,000 ms) since the last save. Math.abs also treats
        // a timestamp in the future, as after a clock change, by its distance from now.
        long maxElapses = TimeUnit.DAYS.toMillis(CACHE_DAYS);
        long timeDiff = Math.abs(currentTimeMillis - lastUpdateTimeMillis);
        return timeDiff < maxElapses;
    }

    public static Single<List<DTOLivingIndexKnowledge>> observeKnowledges(final Context context) {
        return Single.create(new SingleOnSubscribe<List<DTOLivingIndexKnowledge>>() {
            @Override
            public void subscribe(SingleEmitter<List<DTOLivingIndexKnowledge>> e) throws Exception {
                List<DTOLivingIndexKnowledge> knowledges = getKnowledges(context);
                // A null result is turned into a DTONullException error, since a Single cannot
                // emit null.
                if (knowledges != null) {
                    e.onSuccess(knowledges);
                } else {
                    e.onError(new DTONullException());
                }
            }
        });
    }
}
