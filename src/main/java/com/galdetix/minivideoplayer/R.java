package com.galdetix.minivideoplayer;

public final class R {

    public static final class id {
        public static final int name = 2131232637;
        public static final int table = 2131233269;
        public static final int value = 2131233809;

        private id() {
        }
    }

    public static final class layout {
        public static final int table_media_info = 2131362444;
        public static final int table_media_info_row1 = 2131362445;
        public static final int table_media_info_row2 = 2131362446;
        public static final int table_media_info_section = 2131362447;

        private layout() {
        }
    }

    public static final class string {
        public static final int VideoView_ar_16_9_fit_parent = 2131623936;
        public static final int VideoView_ar_4_3_fit_parent = 2131623937;
        public static final int VideoView_ar_aspect_fill_parent = 2131623938;
        public static final int VideoView_ar_aspect_fit_parent = 2131623939;
        public static final int VideoView_ar_aspect_wrap_content = 2131623940;
        public static final int VideoView_ar_match_parent = 2131623941;
        public static final int app_name = 2131624026;
        public static final int ijk_N_A = 2131624395;
        public static final int ijk_a_cache = 2131624396;
        public static final int ijk_app_name = 2131624397;
        public static final int ijk_bit_rate = 2131624398;
        public static final int ijk_fps = 2131624399;
        public static final int ijk_load_cost = 2131624400;
        public static final int ijk_seek_cost = 2131624401;
        public static final int ijk_seek_load_cost = 2131624402;
        public static final int ijk_tcp_speed = 2131624403;
        public static final int ijk_v_cache = 2131624404;
        public static final int ijk_vdec = 2131624405;

        private string() {
        }
    }

    private R() {
    }
}
