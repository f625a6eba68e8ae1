/*
 * Fetches a JSON config from a URL and keeps the last good body in SharedPreferences, so that a
 * 304 reply or a failed request can still be answered from the stored copy. The stored body and
 * its Last-Modified value are both keyed by the MD5 of the URL, so each URL keeps its own pair.
 */
package lornenor.config;

import lornenor.webkit.internal.WebViewManager;
import webcache.download.DownloadResult;
import webcache.download.HttpUrlConnectionDownloader;
import lornenor.util.Logger;
import lornenor.util.PrefsUtils;

import com.statistic2345.util.encrypt.WlbMd5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    public static JSONObject fetchConfig(String url) throws IOException, JSONException {

        //使用Last-Modified做条件请求，返回304时使用缓存的配置

        String md5 = WlbMd5Utils.md5String(url);
        //服务端上次返回的最后修改时间，第一次为空字符串
        String lastModified = PrefsUtils.getString2(WebViewManager.getContext(), "HTTP_LAST_MODIFIED" + md5);

        DownloadResult downloadResult = new HttpUrlConnectionDownloader()
                .download(url, lastModified, 1500);

        if (downloadResult != null && downloadResult.isSuccess()) {
            if (downloadResult.getStatusCode() == 304) {
                //当前的数据没有改变，使用上次请求成功的数据
                String data = PrefsUtils.getString2(WebViewManager.getContext(), "HTTP_REQUEST" + md5);
                Logger.info("[url]=>" + url + "\n[response 304]=>" + data);

                // If no body was ever stored, the empty default makes the JSONObject constructor
                // throw JSONException to the caller; the same holds for the failure branch.
                return new JSONObject(data);

            } else {
                InputStream inputStream = downloadResult.getStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, downloadResult.getCharset()));

                StringBuilder sb = new StringBuilder();
                String line = "";
                try {
                    // readLine drops the line breaks, so the body is stored and parsed without its
                    // newlines.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                } finally {
                    inputStream.close();
                }

                String data = sb.toString();

                // Both values are written only after the whole body has been read, so a read error
                // throws IOException before this point and leaves the earlier cache intact.
                PrefsUtils.putString2(WebViewManager.getContext(), "HTTP_LAST_MODIFIED" + md5, downloadResult.getLastModified());
                PrefsUtils.putString2(WebViewManager.getContext(), "HTTP_REQUEST" + md5, data);
                Logger.info("[url]=>" + url + "\n[response]=>" + data);

                return new JSONObject(data);
            }

            //如果请求失败：使用缓存的配置
        } else {

            // This branch is taken both when the downloader returns null and when it reports
            // failure, and the body from the last successful read is used in either case.
            Logger.info("[url]=>" + url + "\n[response =>" + downloadResult);
            String data = PrefsUtils.getString2(WebViewManager.getContext(), "HTTP_REQUEST" + md5);
            Logger.debug("线上配置链接请求失败，使用缓存配置json:" + data);
            return new JSONObject(data);
        }
    }

}
