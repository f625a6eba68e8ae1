/*
 * Immutable description of a task, created through its Builder. The Builder requires a key,
 * defaults the retry count to 3 and collects optional headers, priority and timeout. build()
 * passes the Builder to the constructor, which copies each value.
 */
package app.report.transport.callback;

import java.util.HashMap;
import java.util.Map;

public class TaskResult {
  private int retryCount;

  private String key;

  private Map<String, String> headers;

  private int timeout;

  private int priority;

  public static class Builder {

    private int priority;

    private Map<String, String> headers;

    /**
     * Three retries apply unless setRetryCount is called; priority and timeout default to 0.
     */
    private int retryCount = 3;

    private String key;

    private int timeout;

    public Builder (String key) {
      this.key = key;
    }

    /**
     * @param retryCount 最大重试次数
     * @return TaskResult.Builder
     */
    public Builder setRetryCount(int retryCount) {
      this.retryCount = retryCount;
      return Builder.this;
    }

    /**
     * @param name   键
     * @param value  值
     * @return TaskResult.Builder
     */
    public Builder putHeader(String name, String value) {
      // The map is created only on the first header, so headers stays null when none are added. A
      // repeated name overwrites the earlier value.
      if (this.headers == null) {
        this.headers = new HashMap(16);
      }

      this.headers.put(name, value);
      return Builder.this;
    }


    /**
     * @return TaskResult
     */
    public TaskResult build() {
      return new TaskResult(this);
    }

    /**
     * @param priority
     * @return TaskResult.Builder
     */
    public Builder setPriority(int priority) {
      this.priority = priority;
      return Builder.this;
    }

    /**
     * @param timeout 任务超时时间：ms
     * @return TaskResult.Builder
     */
    public Builder setTimeout(int timeout) {
      this.timeout = timeout;
      return Builder.this;
    }
  }

  public TaskResult(TaskResult.Builder builder) {
    this.key = builder.key;
    this.retryCount = builder.retryCount;
    this.timeout = builder.timeout;
    this.priority = builder.priority;
    // The map reference is shared, so headers added through the same Builder after build() also
    // show up in this TaskResult.
    this.headers = builder.headers;
  }

  public String getKey() {
    return this.key;
  }

  public int getRetryCount() {
    return this.retryCount;
  }
}
