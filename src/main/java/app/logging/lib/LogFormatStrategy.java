package app.logging.lib;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 控制台日志的格式（是否带线程信息、调用栈行数、全局 tag），由 Logger 库的 PrettyFormatStrategy 输出
 */
public class LogFormatStrategy implements FormatStrategy {

    private final FormatStrategy delegate;

    private LogFormatStrategy(FormatStrategy delegate) {
        this.delegate = delegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        delegate.log(priority, tag, message);
    }

    public static class Builder {
        private final PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();

        public Builder showThreadInfo(boolean show) {
            builder.showThreadInfo(show);
            return this;
        }

        public Builder methodCount(int count) {
            builder.methodCount(count);
            return this;
        }

        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        public LogFormatStrategy build() {
            return new LogFormatStrategy(builder.build());
        }
    }
}
