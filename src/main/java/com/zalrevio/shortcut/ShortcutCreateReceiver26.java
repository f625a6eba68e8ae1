package com.zalrevio.shortcut;

// SKELETON
public class ShortcutCreateReceiver26 {
}
