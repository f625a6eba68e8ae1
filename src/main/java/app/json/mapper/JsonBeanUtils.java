package app.json.mapper;

import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import org.json.JSONObject;

public class JsonBeanUtils {

    /**
     * 根据javaBean对象生成JsonObject
     *
     * @param jsonBean javaBean对象
     * @param <T>      javaBean对象的class
     * @return javaBean对应的JsonObject
     */
    public static <T extends IJsonAble> JSONObject toJsonObject(T jsonBean) {
        JSONObject jsonObject = null;

        if (jsonBean != null) {
            jsonObject = JsonSerializer.toJson(jsonBean);

        }
        return jsonObject;
    }

    /**
     * 根据javaBean对象生成jsonStr
     *
     * @param jsonBean javaBean对象
     * @param <T>      javaBean对象的class
     * @return javaBean对应的jsonStr
     */
    public static <T extends IJsonAble> String toJsonString(T jsonBean) {
        String jsonStr = null;

        if (jsonBean != null) {
            JSONObject jsonObject = toJsonObject(jsonBean);

            jsonStr = (jsonObject != null ? jsonObject.toString() : null);
        }

        return jsonStr;
    }

    /**
     * 生成javaBean对象
     *
     * @param jsonObject 生成javaBean的依据
     * @param clazz      javaBean的class
     * @param <T>        javaBean对象的类型
     * @return T 类型的javaBean对象，失败或者jsonObject或者clazz为空，返回null
     */
    public static <T extends IJsonAble> T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {
        T jsonBean = null;

        if (jsonObject != null && clazz != null) {
            jsonBean = JsonBeanMapper.fromJson(jsonObject, clazz);
        }
        return jsonBean;
    }

    /**
     * 生成javaBean对象
     *
     * @param jsonStr 生成javaBean的依据
     * @param clazz   javaBean的class
     * @param <T>     javaBean对象的类型
     * @return T 类型的javaBean对象，失败或者jsonStr或者clazz为空，返回null
     */
    public static <T extends IJsonAble> T fromJsonString(String jsonStr, Class<T> clazz) {
        T jsonBean = null;

        if (!TextUtils.isEmpty(jsonStr) && clazz != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonBean = fromJsonObject(jsonObject, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonBean;
    }

}
