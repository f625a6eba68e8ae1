package com.norvabex.unionsdk;

public class QiAd {
}
