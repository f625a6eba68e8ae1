package app.floatwindow.config;

// SKELETON
public class FloatWindowConfig {
}
