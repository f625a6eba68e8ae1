package com.zalrevio.smartvoice.view;

// SKELETON
public class SmartVoiceView extends android.widget.FrameLayout {
    public SmartVoiceView(android.content.Context c) { super(c); }
}
