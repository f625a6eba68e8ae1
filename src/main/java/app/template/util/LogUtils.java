package app.template.util;

// SKELETON
public class LogUtils {
}
