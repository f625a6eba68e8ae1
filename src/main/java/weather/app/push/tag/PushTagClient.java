package weather.app.push.tag;

// SKELETON
public class PushTagClient {
}
