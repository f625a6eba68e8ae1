package analytics.tracking;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventRecorder;

/**
 * 为每个项目创建事件记录器（每个项目一个事件数据库）
 */
public class EventRecorderFactory {

    public static IEventRecorder createRecorder(Context context, String projectName) {
        return new DbEventRecorder(context, projectName);
    }
}
