/*
 * Turns a JSON string sent from JavaScript into one statistics event, hands it to
 * StatisticsService.send and returns a JsonResult string. Each field is read by name into an
 * EventBuilder. Only actionId must be present; the others become empty strings when absent, and a
 * non-empty material replaces picId. Any parse or send failure becomes an error result with code
 * 404 and the exception's message.
 */
package statistics;

import app.json.JsonResult;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计模块Json处理类.
 * 解析js传入的统计参数并上报，actionId 必填，其余选填；
 * material 不为空时作为 picId 上报
 */
public class StatisticsJsonHandler extends JsonResult {

    public static String handleRequest(String info) {
        try {
            JSONObject jsonObject =
                new JSONObject(info);
            // getString throws when actionId is missing, which lands in the catch below; the other
            // fields use optString, which gives an empty string for an absent key.
            String actionId = jsonObject.getString("actionId");
            String type = jsonObject.optString("type");
            String pageName = jsonObject.optString("pageName");//页面名称

            String position = jsonObject.optString("position");
            String picId = jsonObject.optString("picId");
            String material = jsonObject.optString("material");
            // Example: {"picId":"p1","material":"m1"} reports m1; with material empty or absent,
            // p1 is kept; with both absent, the empty string is reported.
            if (StringUtils.isNotEmpty(material)) {
                picId = material;
            } else {
                if (!StringUtils.isNotEmpty(picId)) {
                    picId = "";
                }
            }
            String requestType = jsonObject.optString("requestType");//请求类型
            String adSource = jsonObject.optString("adSource");//广告源
            String lastLink = jsonObject.optString("lastLink");
            String presentLink = jsonObject.optString("presentLink");
            String taskId = jsonObject.optString("taskId");
            String column1 = jsonObject.optString("column1");
            String column2 = jsonObject.optString("column2");
            String column3 = jsonObject.optString("column3");
            String column4 = jsonObject.optString("column4");
            String column5 = jsonObject.optString("column5");
            // 扩展字段
            Map<String, String> extendProps = null;
            // extendProps stays null when the key is absent or not an object; otherwise each
            // member is copied as text, and optString converts values that are not strings.
            JSONObject extendPropsObj = jsonObject.optJSONObject("extendProps");
            if (extendPropsObj != null) {
                extendProps = new HashMap<>();
                Iterator<String> subKeys = extendPropsObj.keys();
                while (subKeys.hasNext()) {
                    String subKey = subKeys.next();
                    String ext = extendPropsObj.optString(subKey);
                    if (ext != null) {
                        extendProps.put(subKey, ext);
                    }
                }
            }
            // send can queue the event or drop it through the once filter, so a success result
            // means the event was handed over, not that it was delivered.
            StatisticsService.send(new EventBuilder()
                .setEventId(actionId)
                .setType(type)
                .setPageName(pageName)
                .setPosition(position)
                .setMaterial(picId)
                .setRequestType(requestType)//请求类型
                .setAdSource(adSource)//广告源
                .setPresentLink(presentLink)
                .setLastLink(lastLink)
                .setTaskId(taskId)
                .setColumn1(column1)
                .setColumn2(column2)
                .setColumn3(column3)
                .setColumn4(column4)
                .setColumn5(column5)
                .setExtendProps(extendProps));
            return JsonResult.success();
        } catch (Exception e) {
            e.printStackTrace();
            // Code 404 is used for every failure, including malformed JSON and a missing actionId.
            return JsonResult.errorWithMsg(404, e.getMessage());
        }
    }
}
