package com.norvabex.unionsdk;

public class QiNativeAd {
}
