package com.zalrevio.midware.push.tag;

// SKELETON
public class PushTagHelper {
}
