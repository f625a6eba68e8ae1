package app.location.core.model;

// SKELETON
public interface LocationRequestListener {
}
