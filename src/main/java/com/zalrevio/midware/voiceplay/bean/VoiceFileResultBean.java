package com.zalrevio.midware.voiceplay.bean;

// SKELETON
public class VoiceFileResultBean {
}
