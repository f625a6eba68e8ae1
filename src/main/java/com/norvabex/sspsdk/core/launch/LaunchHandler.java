package com.norvabex.sspsdk.core.launch;

public interface LaunchHandler {
}
