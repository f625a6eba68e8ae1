package app.clock.dao.impl;

// SKELETON
public class AreaSearchHelper {
}
