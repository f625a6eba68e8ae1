package com.norvabex.sspsdk.e.cardview;

public class CardOptions {
}
