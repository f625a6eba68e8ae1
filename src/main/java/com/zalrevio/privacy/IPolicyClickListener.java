package com.zalrevio.privacy;

// SKELETON
public interface IPolicyClickListener {
}
