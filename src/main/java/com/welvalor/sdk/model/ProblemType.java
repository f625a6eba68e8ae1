package com.welvalor.sdk.model;

/**
 * 常见问题分类
 */
public class ProblemType {

    private final String title;

    public ProblemType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
