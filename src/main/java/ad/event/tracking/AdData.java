/*
 * Carries one ad's slot id, title, slot type, extra values, creative URL and request id. Instances
 * are built only through the nested builder: its chained setters collect values, and build copies
 * them into a new object through the private constructor.
 */
package ad.event.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdSlotType;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdData {
  public String slotId = "";
  public String title = "";
  public AdSlotType slotType = AdSlotType.UNKNOW;
  public Map<String, Object> extras;
  public String creativeUrl;
  public String requestId;

  /**
   * Copies every builder value, so the field defaults above are always replaced. When the builder
   * title is null or empty, the title falls back to the slot type's getQcValue.
   */
  private AdData(AdDataBuilder builder) {
    this.slotId = builder.slotId;
    if (TextUtils.isEmpty(this.title = builder.title)) {
      this.title = builder.slotType.getQcValue();
    }
    this.slotType = builder.slotType;
    this.extras = builder.extras;
    this.creativeUrl = builder.creativeUrl;
    this.requestId = builder.requestId;
  }

  /**
   * Each setter stores one value and returns the same builder so calls can chain. Any value left
   * unset stays null in the built object.
   */
  public static final class AdDataBuilder {
    private String slotId;
    private String title;
    private AdSlotType slotType;
    private Map<String, Object> extras;
    private String creativeUrl;
    private String requestId;

    public AdDataBuilder() {
    }

    public AdDataBuilder setCreativeUrl(String creativeUrl) {
      this.creativeUrl = creativeUrl;
      return this;
    }

    public AdDataBuilder setSlotType(AdSlotType slotType) {
      this.slotType = slotType;
      return this;
    }

    public AdDataBuilder setSlotId(String slotId) {
      this.slotId = slotId;
      return this;
    }

    public AdDataBuilder setExtras(@NonNull Map<String, Object> extras) {
      this.extras = extras;
      return this;
    }

    public AdData build() {
      return new AdData(this);
    }

    public AdDataBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    public AdDataBuilder setRequestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

  }
}
