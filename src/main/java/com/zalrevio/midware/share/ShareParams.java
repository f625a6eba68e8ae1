package com.zalrevio.midware.share;

import java.util.List;

/**
 * H5页面请求分享的内容：标题、描述、链接、图片和可选的分享平台
 */
public class ShareParams {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private List<String> platforms;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getPlatforms() {
        return platforms;
    }
}
