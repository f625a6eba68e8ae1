package com.norvabex.sspsdk.remote;

public class SimulatorDetectService {
}
