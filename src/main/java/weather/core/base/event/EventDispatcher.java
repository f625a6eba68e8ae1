package weather.core.base.event;

// SKELETON
public class EventDispatcher {
}
