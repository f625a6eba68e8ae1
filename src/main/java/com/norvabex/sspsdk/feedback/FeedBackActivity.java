package com.norvabex.sspsdk.feedback;

public class FeedBackActivity {
}
