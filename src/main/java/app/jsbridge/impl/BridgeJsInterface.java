package app.jsbridge.impl;

// SKELETON
public class BridgeJsInterface {
}
