/*
 * Queries AMap input tips for a keyword limited to a set of type codes, and turns the usable tips
 * into search models delivered through an RxJava Observable. The two type strings are built once
 * at class load by joining the static code arrays with '|'. All calls share one main-looper
 * Handler and one pending-emitter slot under the class lock, so a delayed query replaces any
 * delayed query still waiting from an earlier call.
 */
package app.location.core.search;

import app.util.AppContext;
import app.util.ListUtils;
import app.util.StringUtils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.BaseSearchModel;
import com.talrelin.locate.model.GaodeSearchModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class TipsSearcher {

    public static final String TAG = "TipsSearcher";

    /**
     * Bound to the main looper, so delayed requests are posted to and fire on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Emitter of the delayed query that has not fired yet, or null; read and written only inside
     * synchronized (TipsSearcher.class) blocks.
     */
    private static ObservableEmitter<List<BaseSearchModel>> pendingEmitter;

    public static final String[] healthTypeCodes = new String[]{"080100", "080101", "080102", "080103", "080104", "080105", "080106", "080107", "080108", "080109",
            "080110", "080111", "080112", "080113", "080114", "080115", "080116", "080117", "080118", "080119"};

    public static final String[] healthSecondaryTypeCodes = new String[]{"080500", "080501", "080502", "080503", "080504", "080505"};

    public static final String[] scenicTypeCodes = new String[]{"110100", "110101", "110102", "110103", "110104", "110105", "110106", "110200", "110201", "110202", "110203",
            "110204", "110205", "110206", "110207", "110208", "110209", "110210", "140100", "140200", "140300", "140400", "140500", "140600", "140700", "140800"};

    public static final String[] publicServiceTypeCodes = new String[]{"120300", "120301", "120302", "120303"};

    public static final String[] schoolTypeCodes = new String[]{"141200", "141201", "141202", "141203", "141204", "141205", "141206", "141207"};

    public static final String[] transportTypeCodes = new String[]{"150200", "150400", "150500", "150600", "151200"};

    public static final String[] subwayTypeCodes = new String[]{"150300", "150307"};

    public static final String[] companyTypeCodes = new String[]{"170100","170200", "170201", "170202", "170203", "170204", "170205", "170206", "170207", "170208", "170209"};

    public static final String[] industrialTypeCodes = new String[]{"170300"};

    /**
     * Appends each code followed by '|', leaving a trailing separator that the callers cut off;
     * for {"150300","150307"} the builder gains "150300|150307|".
     */
    private static StringBuilder appendTypes(StringBuilder builder, String[] types) {
        if (types.length != 0) for (String code : types) {
            builder.append(code);
            builder.append("|");
        }
        return builder;
    }

    /**
     * Keeps a tip only if it is non-null and StringUtils.isAllNotEmpty accepts its name, adcode,
     * POI id, district, address and type code. Its point must also exist with latitude or
     * longitude nonzero. A list that ListUtils.allNotEmpty rejects yields an empty result.
     */
    private static List<Tip> filterValidTips(List<Tip> tipList) {
        List<Tip> result = new ArrayList<>();
        if (ListUtils.allNotEmpty(tipList)) {
            for (Tip tip : tipList) {
                if (tip != null && StringUtils.isAllNotEmpty(tip.getName(), tip.getAdcode(), tip.getPoiID(), tip.getDistrict(), tip.getAddress(), tip.getTypeCode()) && tip.getPoint() != null && (tip.getPoint().getLatitude() != 0 || tip.getPoint().getLongitude() != 0)) {
                    result.add(tip);
                }
            }
        }
        return result;
    }

    private static String buildSearchType1() {
        StringBuilder builder = appendTypes(new StringBuilder(), scenicTypeCodes);
        Trace.info(TAG, "generateSearchType1 result = " + builder.substring(0, builder.length() - 1));
        // Drops the trailing '|'; this needs at least one code, since an empty builder would make
        // substring(0, -1) throw.
        return builder.substring(0, builder.length() - 1);
    }

    /** 拼接二级搜索类型，各类型码以 | 分隔 */
    private static String buildSearchType2() {
        // Joins the arrays in this fixed order, so the string starts with the health codes and
        // ends with the industrial code.
        StringBuilder builder = appendTypes(new StringBuilder(), healthTypeCodes);
        builder = appendTypes(builder, healthSecondaryTypeCodes);
        builder = appendTypes(builder, publicServiceTypeCodes);
        builder = appendTypes(builder, schoolTypeCodes);
        builder = appendTypes(builder, transportTypeCodes);
        builder = appendTypes(builder, subwayTypeCodes);
        builder = appendTypes(builder, companyTypeCodes);
        builder = appendTypes(builder, industrialTypeCodes);
        Trace.info(TAG, "generateSearchType2 result = " + builder.substring(0, builder.length() - 1));
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Static initializers run top to bottom, so these two fields must stay below the arrays.
     * Placed above them, the builders would read null arrays and class loading would fail.
     */
    public static final String searchType1 = buildSearchType1();

    public static final String searchType2 = buildSearchType2();

    /**
     * Each subscription builds a new query with an empty city and no city limit. It emits exactly
     * one list and then completes, or completes without a list when a newer call cancels it.
     */
    public static Observable<List<BaseSearchModel>> searchTips(String keyWord, String type, long delay) {
        return Observable.create(emitter -> {
            InputtipsQuery query = new InputtipsQuery(keyWord, "");
            query.setCityLimit(false);
            query.setType(type);
            Inputtips inputtips = new Inputtips(AppContext.getContext(), query);
            // Runs once per request: maps every kept tip in order, emits the list, completes, then
            // detaches itself from inputtips.
            inputtips.setInputtipsListener((tipList, code) -> {
                List<BaseSearchModel> dataList = new ArrayList<>();
                List<Tip> results = filterValidTips(tipList);
                for (int i = 0; i < results.size(); i++) {
                    Tip tip = results.get(i);
                    dataList.add(toSearchModel(tip));
                }
                emitter.onNext(dataList);
                emitter.onComplete();
                inputtips.setInputtipsListener(null);
            });
            // The handler is shared by every call, so this cancels any delayed request still
            // pending from an earlier call. Only the newest delayed request fires; the cancelled
            // request's observable completes without a list.
            synchronized (TipsSearcher.class) {
                // Clears every pending post on the shared handler, not just this caller's, before
                // taking over the slot.
                mainHandler.removeCallbacksAndMessages(null);
                if (pendingEmitter != null) {
                    pendingEmitter.onComplete();
                }
                // An immediate request is never tracked, so a later call cannot cancel it.
                pendingEmitter = delay > 0 ? emitter : null;
            }
            if (delay > 0) {
                mainHandler.postDelayed(() -> {
                    synchronized (TipsSearcher.class) {
                        // Clears the slot only if no newer call has replaced it. From here on this
                        // query can no longer be cancelled, so a call arriving now leaves it
                        // running and both queries emit.
                        if (pendingEmitter == emitter) pendingEmitter = null;
                    }
                    inputtips.requestInputtipsAsyn();
                }, delay);
            } else {
                inputtips.requestInputtipsAsyn();
            }
        });
    }

    @NonNull
    private static GaodeSearchModel toSearchModel(Tip tip) {
        GaodeSearchModel model = new GaodeSearchModel();
        model.setAoiName(tip.getName());
        model.setAoiId(tip.getPoiID());
        if (tip.getPoint() != null) {
            model.setLongitude(tip.getPoint().getLongitude());
            model.setLatitude(tip.getPoint().getLatitude());
        }
        model.setTypeCode(tip.getTypeCode());
        model.setGaodeAoi(true);
        model.setCityName(tip.getDistrict());
        return model;
    }
}
