/*
 * Carries the outcome of one location run: an error code from the CODE_ constants, the matched
 * area and provider name, and raw fix data such as coordinates and accuracy. The controller treats
 * it as a success only when the code is CODE_SUCCESS and an area is set.
 */
package app.locate;

import location.matcher.LocationMatcherArea;

import app.util.FloatWindowKeyUtils;

import androidx.annotation.Nullable;

public class LocationResponse {

    /**
     * errorCode defaults to 0, which equals CODE_SUCCESS, so a response built without setErrorCode
     * reads as a success once an area is set.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NO_PROVIDER = 1;
    public static final int CODE_NO_NETWORK = 2;
    public static final int CODE_TIMEOUT = 3;
    public static final int CODE_CANCELLED = 4;

    /**
     * Name of the provider that produced the result; on success the controller passes it to
     * listeners.
     */
    private String provider;
    private String locationType;
    private int errorCode;
    @Nullable
    private LocationMatcherArea area;
    @Nullable
    private String message;
    @Nullable
    private float accuracy;
    @Nullable
    private double longitude;
    @Nullable
    private double latitude;

    public LocationResponse() {
    }

    public LocationResponse(String provider) {
        this.provider = provider;
    }

    public void setAccuracy(@Nullable float accurary) {
        this.accuracy = accurary;
    }

    @Nullable
    public float getAccuracy() {
        return accuracy;
    }

    @Nullable
    public LocationMatcherArea getArea() {
        return area;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public double getLatitude() {
        return latitude;
    }

    @Nullable
    public double getLongitude() {
        return longitude;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getMessage() {
        return message;
    }

    public String getProvider() {
        return provider;
    }

    public void setArea(@Nullable LocationMatcherArea area) {
        this.area = area;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLatitude(@Nullable double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(@Nullable double longitude) {
        this.longitude = longitude;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        // The text form comes from FloatWindowKeyUtils.toDebugString and appears in the
        // controller's logs.
        return FloatWindowKeyUtils.toDebugString(this);
    }
}
