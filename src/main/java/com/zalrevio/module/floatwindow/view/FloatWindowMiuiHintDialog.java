package com.zalrevio.module.floatwindow.view;

// SKELETON
public class FloatWindowMiuiHintDialog {
}
