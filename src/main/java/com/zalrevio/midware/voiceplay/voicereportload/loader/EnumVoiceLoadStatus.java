package com.zalrevio.midware.voiceplay.voicereportload.loader;

// SKELETON
public enum EnumVoiceLoadStatus {
}
