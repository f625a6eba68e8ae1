package com.zalrevio.smartvoice.bean;

// SKELETON
public class DTOVoicePlayModel {
}
