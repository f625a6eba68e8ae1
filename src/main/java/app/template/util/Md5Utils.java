package app.template.util;

// SKELETON
public class Md5Utils {
}
