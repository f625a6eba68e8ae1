package com.norvabex.sspsdk.e.cardview;

public interface CountDownController {
}
