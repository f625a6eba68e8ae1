/*
 * Maps a configuration reply whose data object carries network and app durations plus an interval
 * given as a type and a value. The getters expose these values and convert the interval to
 * seconds, while isValid rejects a limit where any of the four numbers is zero or negative.
 */
package app.log.response;

import app.http.annotation.FieldKey;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import java.util.concurrent.TimeUnit;

public class ConfigResponse extends BaseJsonModel {
    @FieldKey("status")
    private boolean status;
    @FieldKey("code")
    private String code;

    @FieldKey("msg")
    private String message;

    @FieldKey("st")
    private int state;
    @FieldKey("data")
    private NetworkLimit data;
    @FieldKey("act")
    private int action;

    public NetworkLimit getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class NetworkLimit implements IJsonAble {
        private static final int TYPE_DAYS = 1;
        private static final int TYPE_SECONDS = 2;
        @FieldKey("nd")
        private int networkDuration;
        @FieldKey("ad")
        private int appDuration;
        @FieldKey("nai_type")
        private int naiType;
        @FieldKey("nai")
        private int naiValue;

        public int getAppDuration() {
            return appDuration;
        }

        /**
         * @return nai对应的秒数
         */
        public int getNaiSeconds() {
            // Example: type 1 with value 2 gives 172,800 seconds; any other type, including 2,
            // returns the value as seconds unchanged.
            if (naiType == TYPE_DAYS) {
                return (int) TimeUnit.DAYS.toSeconds(naiValue);
            } else {
                return naiValue;
            }
        }

        public int getNetworkDuration() {
            return networkDuration;
        }

        public boolean isValid() {
            // All four must be positive, so a missing field left at 0 makes the whole limit
            // invalid.
            return networkDuration > 0 && appDuration > 0 && naiValue > 0 && naiType > 0;
        }
    }
}
