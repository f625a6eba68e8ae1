package com.norvabex.unionsdk;

public class QiClient {
}
