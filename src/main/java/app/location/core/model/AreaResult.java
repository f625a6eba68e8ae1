/*
 * Holds the outcome of resolving an area: either a failure code, or a province name with its
 * matched area. Instances come only from the two static factories, since the constructor is the
 * implicit default one and no setters exist.
 */
package app.location.core.model;

import location.matcher.LocationMatcherArea;

public class AreaResult {



    private int code;
    private LocationMatcherArea area;
    private boolean success;
    private String provinceName;

    /**
     * Leaves area and provinceName null. ofProvince leaves code at 0. Callers therefore need
     * isSuccess() to tell which group of fields is filled.
     */
    public static AreaResult ofError(int code){
        AreaResult result = new AreaResult();
        result.success = false;
        result.code = code;
        return result;
    }
    public static AreaResult ofProvince(String provinceName,LocationMatcherArea area){
        AreaResult result = new AreaResult();
        result.provinceName = provinceName;
        result.area = area;
        result.success = true;
        return result;
    }

    public int getCode() {
        return code;
    }

    public LocationMatcherArea getArea() {
        return area;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
