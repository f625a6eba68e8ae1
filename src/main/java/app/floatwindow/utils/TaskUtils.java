package app.floatwindow.utils;

// SKELETON
public class TaskUtils {
}
