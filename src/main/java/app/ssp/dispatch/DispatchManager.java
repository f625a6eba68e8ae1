/*
 * Keeps an ordered list of dispatchers and picks one to open the partner video app for an ad
 * order. Three defaults are added at class load, each resolving its config from stored JSON or a
 * built-in fallback in its loadScheme override; registerDispatcher puts new ones at the head and
 * clearDispatchers empties the list. dispatch prefers the order's own LP SDK URL, then either
 * matches the app id against each config's pids or tries each dispatcher in list order.
 */
package app.ssp.dispatch;

import ssp.nativead.SdkGlobals;
import ad.order.AdOrder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.e.adaction.VideoAppDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * iqiyi aru dispatch manager
 */
public class DispatchManager {
	
	/**
	 * List order decides precedence: earlier entries are tried first in dispatch.
	 */
	private static List<VideoAppDispatcher> dispatchers;
	
	static {
		dispatchers = new ArrayList<>();
		// Built without arguments, so each loads its scheme during class initialization; default
		// order is QiyiDispatcher, LiteDispatcher, then PpsDispatcher.
		dispatchers.add(new QiyiDispatcher());
		dispatchers.add(new LiteDispatcher());
		dispatchers.add(new PpsDispatcher());
	}

	public static void clearDispatchers() {
		// Also removes the defaults; with an empty list dispatch can only succeed through an LP
		// SDK URL.
		dispatchers.clear();
	}
	
	public static void registerDispatcher(VideoAppDispatcher.Config config) {
		BaseDispatcher dispatcher;
		
		// config.packageName must be non-null, because a switch on a null String throws
		// NullPointerException. Unknown package names get a plain BaseDispatcher.
		switch (config.packageName) {
			case "com.qiyi.video":
				dispatcher = new QiyiDispatcher(config);
				break;
			case "tv.pps.mobile":
				dispatcher = new PpsDispatcher(config);
				break;
			case "com.qiyi.video.lite":
				dispatcher = new LiteDispatcher(config);
				break;
			default:
				dispatcher = new BaseDispatcher(config);
				break;
		}
		
		// Inserted at index 0, so the newest registration is tried before all earlier and default
		// dispatchers.
		dispatchers.add(0, dispatcher);
	}
	
	public static boolean dispatch(Context context,
	                               AdOrder orderHolder,
	                               boolean isQC) {
		String dispatchUrl = orderHolder.getLpSdkUrl();
		if (!TextUtils.isEmpty(dispatchUrl)) {
			// An LP SDK URL bypasses every dispatcher and its launch result is returned directly.
			return WebViewUtils.launchUrl(false, context, dispatchUrl, null);
		}
		if (isQC) {
			// only the first dispatcher whose pids contain the current pid is tried
			for (VideoAppDispatcher dispatcher : dispatchers) {
				// The cast holds because the static block and registerDispatcher add only
				// BaseDispatcher instances.
				BaseDispatcher base = (BaseDispatcher) dispatcher;
				if (!base.config.pids.isEmpty() && base.config.pids.contains(SdkGlobals.getAppId())) {
					return dispatcher.open(context, orderHolder.getTvId(), orderHolder.getAlbumId());
				}
			}
		} else {
			for (VideoAppDispatcher dispatcher : dispatchers) {
				// The first dispatcher whose open succeeds wins, and open fails for example when
				// its package is not installed; with only the defaults, the Lite app is used only
				// when the full app is missing.
				if (dispatcher.open(context, orderHolder.getTvId(), orderHolder.getAlbumId())) {
					return true;
				}
			}
		}
		return false;
	}

	public static class QiyiDispatcher extends BaseDispatcher {
		public QiyiDispatcher(VideoAppDispatcher.Config config) {
			super(config);
		}
		
		public QiyiDispatcher() {
		}

		@NonNull
		@Override
		public VideoAppDispatcher.Config loadScheme() {
			// Set before super.loadScheme so the stored lookup matches this package; this runs
			// inside the base constructor.
			pkName = "com.qiyi.video";

			VideoAppDispatcher.Config config = super.loadScheme();

			// default schema
			if(config == null) {
				// With no stored entry, the built-in scheme, biz ids and a single default pid are
				// used.
				config = new VideoAppDispatcher.Config();

				String[] sArr = {"qc_100001_100086"};
				Collections.addAll(config.pids, sArr);

				config.scheme = "iqiyi://mobile/register_business/qyclient";
				config.bizId = "102";
				config.bizSubId = "101";

				config.packageName = pkName;
			}
			return config;
		}
	}

	public static class PpsDispatcher extends BaseDispatcher {
		public PpsDispatcher() {
		}
		
		public PpsDispatcher(VideoAppDispatcher.Config config) {
			super(config);
		}

		@Override
		@NonNull
		public VideoAppDispatcher.Config loadScheme() {

			pkName = "tv.pps.mobile";

			VideoAppDispatcher.Config config = super.loadScheme();

			// default schema
			if(config == null) {
				config = new VideoAppDispatcher.Config();

				String[] arr = {"qc_100001_100134"};
				Collections.addAll(config.pids, arr);

				config.scheme = "iqiyipps://tv.pps.mobile/register_business/qyclient";
				config.bizId = "102";
				config.bizSubId = "101";

				config.packageName = pkName;
			}
			return config;
		}
	}

	public static class LiteDispatcher extends BaseDispatcher {
		public LiteDispatcher() {
		}
		
		public LiteDispatcher(VideoAppDispatcher.Config config) {
			super(config);
		}

		@Override
		@NonNull
		public VideoAppDispatcher.Config loadScheme() {

			pkName = "com.qiyi.video.lite";

			VideoAppDispatcher.Config config = super.loadScheme();

			// default schema
			if(config == null) {
				config = new VideoAppDispatcher.Config();

				String[] arr = {"qc_105312_101329"};
				Collections.addAll(config.pids, arr);

				config.scheme = "iqiyilite://mobile/register_business/qyvideolite";
				config.bizId = "2010";
				config.bizSubId = "1";

				config.packageName = pkName;
			}
			return config;
		}

		@Override
		public String buildQuery(@NonNull String tvId, @NonNull String albumId) {
			return "";
		}

		@Override
		public String buildDynamicParams(@NonNull String tvId, @NonNull String albumId) {
			return "tvId=" + tvId + "&albumId=" + albumId;
		}
	}
	
}
