package ads.sdk.loader;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.qumeng.advlib.common.b;
import com.qumeng.advlib.common.c;

import dalvik.system.DexClassLoader;

import java.util.Map;

public class RemoteClassLoader extends DexClassLoader {
	private volatile boolean loaded = false;

	public RemoteClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
		super(dexPath, optimizedDirectory, librarySearchPath, parent);
	}

	public void loadClasses(@NonNull Map<Class, String> classMap) {
		String method = new String(Base64.decode("bG9hZENsYXNz", 3));

		// 通过反射取得每个实现类，并按接口注册
		for (Map.Entry entry : classMap.entrySet()) {
			b.c().a((Class) entry.getKey(), (Class) c.a(this).a(method, new Object[]{entry.getValue()}).c());
		}

		this.loaded = true;
	}

	public boolean isLoaded() {
		return this.loaded;
	}
}
