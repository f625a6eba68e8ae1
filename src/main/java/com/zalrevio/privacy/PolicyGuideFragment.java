package com.zalrevio.privacy;

// SKELETON
public class PolicyGuideFragment extends androidx.fragment.app.Fragment {
}
