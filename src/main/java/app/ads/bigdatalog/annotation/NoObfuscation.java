package app.ads.bigdatalog.annotation;

public @interface NoObfuscation {
}
