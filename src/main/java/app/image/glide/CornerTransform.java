package app.image.glide;

// SKELETON
public class CornerTransform {
}
