package com.zalrevio.smartvoice.view;

// SKELETON
public class SmartVoiceGuideView extends android.widget.FrameLayout {
    public SmartVoiceGuideView(android.content.Context c) { super(c); }
}
