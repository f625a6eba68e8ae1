package com.zalrevio.module.downloadvoice;

// SKELETON
public interface VoiceFileListener {
}
