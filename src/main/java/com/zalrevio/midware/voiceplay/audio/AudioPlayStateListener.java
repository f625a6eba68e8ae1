package com.zalrevio.midware.voiceplay.audio;

// SKELETON
public interface AudioPlayStateListener {
}
