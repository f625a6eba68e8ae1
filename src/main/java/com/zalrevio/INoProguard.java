package com.zalrevio;

/**
 * 标记接口：实现它的类（JS调用对象、WebView页面）在混淆时保留类名和成员
 */
public interface INoProguard {
}
