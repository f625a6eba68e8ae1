package com.zalrevio.midware.voiceplay.voicereportload.ui;

// SKELETON
public class VoiceFileDialog {
}
