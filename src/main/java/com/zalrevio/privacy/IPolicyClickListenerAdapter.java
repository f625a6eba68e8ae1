package com.zalrevio.privacy;

// SKELETON
public class IPolicyClickListenerAdapter {
}
