package app.logging.lib;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * 日志入口，交给 Logger 库（com.orhanobut.logger）按已添加的适配器输出
 */
public class LogFacade {

    public static void addAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    /**
     * 只对下一条日志使用该 tag
     */
    public static Printer tag(String tag) {
        return Logger.t(tag);
    }

    public static void debug(String msg) {
        Logger.d(msg);
    }

    public static void verbose(String msg) {
        Logger.v(msg);
    }

    public static void info(String msg) {
        Logger.i(msg);
    }

    public static void xml(String msg) {
        Logger.xml(msg);
    }

    /**
     * 原样输出，不按格式串解析
     */
    public static void raw(String msg) {
        Logger.log(Logger.DEBUG, null, msg, null);
    }
}
