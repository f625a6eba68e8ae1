package com.norvabex.sspsdk.remote;

public interface ISimulatorDetector {
}
