package app.template.util;

// SKELETON
public class StreamUtils {
}
