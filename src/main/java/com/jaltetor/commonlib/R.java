package com.jaltetor.commonlib;

public final class R {
    
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624026;
        
        private string() {
        }
    }
}
