/*
 * Base for JSON-mapped models: converts the subclass's own fields to a JSONObject through
 * JsonBeanUtils, and toString prints that JSON after the class's simple name.
 */
package app.log.response;

import app.json.mapper.JsonBeanUtils;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import org.json.JSONObject;

public abstract class BaseJsonModel implements IJsonAble {
    public JSONObject toJsonObject() {
        return JsonBeanUtils.toJsonObject(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toJsonObject();
    }
}
