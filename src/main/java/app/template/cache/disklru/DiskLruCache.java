package app.template.cache.disklru;

// SKELETON
public class DiskLruCache {
}
