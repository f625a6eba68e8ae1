package app.logging.lib;

import com.orhanobut.logger.AndroidLogAdapter;

/**
 * 按 LogFormatStrategy 格式输出到控制台的日志适配器
 */
public class FormatLogAdapter extends AndroidLogAdapter {

    public FormatLogAdapter(LogFormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}
