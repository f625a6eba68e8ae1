package media.cache.store;

public class FileCleaner {
}
