package ads.sdk.init;

import ads.sdk.loader.RemoteLoader;

import android.content.Context;

import com.qumeng.advlib.common.d;
import com.qumeng.advlib.core.IADBrowser;
import com.qumeng.advlib.core.IInciteAd;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core._factory;
import com.qumeng.advlib.core.b;
import com.qumeng.advlib.ui.banner.Banner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkInit {
	public static final String sdkVersion = "12.433";
	private static volatile boolean initialized = false;
	public static final String loaderVersion = "3.467";
	private static String libraryName = null;
	public static final String channel = "qumeng";

	static {
		d.c = sdkVersion;
		d.d_3 = loaderVersion;
	}

	private static volatile ClassLoader sdkClassLoader = null;
	private static AtomicInteger initCount = new AtomicInteger(0);

	public static ClassLoader getClassLoader() {
		return sdkClassLoader;
	}

	public static boolean initialize(Context context) {
		return initWithConfig(new QMConfig.Builder()
				.build(context));
	}

	public static boolean initWithConfig(QMConfig cfg) {
		return RemoteLoader.init(cfg, new qm.qm.qma.d() {
			public String b() {
				return getLibVersion();
			}

			public Map<Class, String> e() {
				Map map = new LinkedHashMap();
				map.put(_factory.class, new String("com.qumeng.advlib.__remote__.core.ICliFactory"));
				map.put(Banner.class, new String("com.qumeng.advlib.__remote__.ui.banner._imp_adbanner"));
				map.put(IADBrowser.class, new String("com.qumeng.advlib.__remote__.ui.front._imp_adbrowser"));
				map.put(IInciteAd.class, new String("com.qumeng.advlib.__remote__.ui.front._imp_inciteadactivity"));
				map.put(IMultiAdRequest.class, new String("com.qumeng.advlib.__remote__.core.MultiAdRequest"));
				map.put(IMultiAdObject.class, new String("com.qumeng.advlib.__remote__.core.MultiAdObject"));
				map.put(b.class, new String(("com.qumeng.advlib.__remote__.__bootstrap__.LibInit")));
				return map;
			}

			@Override
			public String a() {
				return loaderVersion;
			}

			@Override
			public String c() {
				return channel;
			}

			@Override
			public String d() {
				return sdkVersion;
			}
		});
	}

	public static String getLibVersion() {
		try {
			Class cls = com.qumeng.advlib.common.b.c().b(b.class);
			java.lang.reflect.Field f = cls.getDeclaredField("aisdk_lib_version");
			f.setAccessible(true);
			Object v = f.get(null);
			if (v instanceof String) {
				return (String) v;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isReady() {
		return sdkClassLoader != null && initialized;
	}

	private static boolean checkAssets(QMConfig cfg) {
		try {
			cfg.getContext().getAssets().open("universal_temp");
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}
}
