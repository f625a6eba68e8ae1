/*
 * Report payload that is itself a JSON object, built either from a Builder's pid, nameSpace,
 * macroArgs and utArgs values or by parsing a JSON string. Callers chain the Builder setters, then
 * call build(), which hands the Builder to the constructor that copies each value under its key.
 */
package app.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload extends JSONObject {
  public static class Builder {

    private JSONObject macroArgs;

    private String pid;

    private String nameSpace;

    private JSONObject utArgs;

    /**
     * @param pid 上报pid
     * @return Builder
     */
    public Builder setPid(String pid) {
      // Each setter returns this same Builder so calls can be chained before build().
      this.pid = pid;
      return Builder.this;
    }

    /**
     * @param nameSpace 上报的nameSpace
     * @return Builder
     */
    public Builder setNameSpace(String nameSpace) {
      this.nameSpace = nameSpace;
      return Builder.this;
    }

    /**
     * @param utArgs utArgs
     * @return Builder
     */
    public Builder setUtArgs(JSONObject utArgs) {
      this.utArgs = utArgs;
      return Builder.this;
    }

    /**
     * @return 创建上报对象
     */
    public ReportPayload build() {
      return new ReportPayload(this);
    }
  }
  public ReportPayload(Builder builder) {
    // A null value passed to put removes that key rather than storing it, so any unset builder
    // field is absent from the payload.
    try {
      this.put("pid", builder.pid);
      this.put("nameSpace", builder.nameSpace);
      this.put("macroArgs", builder.macroArgs);
      this.put("utArgs", builder.utArgs);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public ReportPayload(String json) throws JSONException {
    super(json);
  }

  /**
   * Returns null when "utArgs" is missing or is not a JSON object.
   */
  public JSONObject getUtArgs() {
    return this.optJSONObject("utArgs");
  }

  public JSONObject getMacroArgs() {
    return this.optJSONObject("macroArgs");
  }
}
