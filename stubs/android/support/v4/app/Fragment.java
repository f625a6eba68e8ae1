package android.support.v4.app;

/**
 * Stands in for the support library's Fragment type, which only ARouter's annotation processor
 * (arouter-compiler) looks up while it runs: it fails the compile when the type is absent. The app
 * uses androidx; nothing creates this class.
 */
public class Fragment {
}
