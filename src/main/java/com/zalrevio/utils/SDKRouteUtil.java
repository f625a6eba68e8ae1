/*
 * Maps target page keys to pages and opens them; openPage and isSupportedPage find nothing until
 * registerTargetPages has filled the static map.
 */
package com.zalrevio.utils;

import app.bootstrap.FeedbackHelper;
import app.util.StringUtils;

import java.util.HashMap;

/**
 * SDK路由表
 */
public class SDKRouteUtil {
	private static HashMap<String, TargetPage> targetPages = new HashMap<>();

	public static void registerTargetPages() {
		targetPages.put("messageboard", TargetPage.TARGET_PAGE_MESSAGE_BOARD);
	}

	public static void openPage(String targetPage) {
		TargetPage page = targetPages.get(targetPage);
		// Unknown or null keys, and any call made before registration, do nothing.
		if (page == null) {
            return;
        }
		switch (page) {
			case TARGET_PAGE_MESSAGE_BOARD:
				FeedbackHelper.openFeedbackPage();
				break;
			default:
				break;
		}
	}

	public static boolean isSupportedPage(String targetPage) {
		return StringUtils.isNotEmpty(targetPage) && targetPages.containsKey(targetPage);
	}

	public enum TargetPage {
		TARGET_PAGE_MESSAGE_BOARD
	}
}
