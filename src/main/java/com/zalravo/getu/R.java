package com.zalravo.getu;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f0f0029;

        private string() {}
    }

    public static final class raw {
        public static final int keep = 0x7f0e0000;

        private raw() {}
    }

    public static final class layout {
        public static final int getui_notification = 0x7f0b00cf;

        private layout() {}
    }

    public static final class id {
        public static final int getui_big_bigtext_defaultView = 0x7f0901c9;
        public static final int getui_big_bigview_defaultView = 0x7f0901ca;
        public static final int getui_big_defaultView = 0x7f0901cb;
        public static final int getui_big_default_Content = 0x7f0901cc;
        public static final int getui_big_imageView_headsup = 0x7f0901cd;
        public static final int getui_big_imageView_headsup2 = 0x7f0901ce;
        public static final int getui_big_notification = 0x7f0901cf;
        public static final int getui_big_notification_content = 0x7f0901d0;
        public static final int getui_big_notification_date = 0x7f0901d1;
        public static final int getui_big_notification_icon = 0x7f0901d2;
        public static final int getui_big_notification_icon2 = 0x7f0901d3;
        public static final int getui_big_notification_title = 0x7f0901d4;
        public static final int getui_big_notification_title_center = 0x7f0901d5;
        public static final int getui_big_text_headsup = 0x7f0901d6;
        public static final int getui_bigview_banner = 0x7f0901d7;
        public static final int getui_bigview_expanded = 0x7f0901d8;
        public static final int getui_headsup_banner = 0x7f0901d9;
        public static final int getui_icon_headsup = 0x7f0901da;
        public static final int getui_message_headsup = 0x7f0901db;
        public static final int getui_notification_L = 0x7f0901dc;
        public static final int getui_notification_L_context = 0x7f0901dd;
        public static final int getui_notification_L_icon = 0x7f0901de;
        public static final int getui_notification_L_line1 = 0x7f0901df;
        public static final int getui_notification_L_line2 = 0x7f0901e0;
        public static final int getui_notification_L_line3 = 0x7f0901e1;
        public static final int getui_notification_L_right_icon = 0x7f0901e2;
        public static final int getui_notification_L_time = 0x7f0901e3;
        public static final int getui_notification__style2_title = 0x7f0901e4;
        public static final int getui_notification_bg = 0x7f0901e5;
        public static final int getui_notification_date = 0x7f0901e6;
        public static final int getui_notification_download_L = 0x7f0901e7;
        public static final int getui_notification_download_content = 0x7f0901e8;
        public static final int getui_notification_download_content_L = 0x7f0901e9;
        public static final int getui_notification_download_info_L = 0x7f0901ea;
        public static final int getui_notification_download_progressBar_L = 0x7f0901eb;
        public static final int getui_notification_download_progressbar = 0x7f0901ec;
        public static final int getui_notification_download_title_L = 0x7f0901ed;
        public static final int getui_notification_headsup = 0x7f0901ee;
        public static final int getui_notification_icon = 0x7f0901ef;
        public static final int getui_notification_icon2 = 0x7f0901f0;
        public static final int getui_notification_l_layout = 0x7f0901f1;
        public static final int getui_notification_style1 = 0x7f0901f2;
        public static final int getui_notification_style1_content = 0x7f0901f3;
        public static final int getui_notification_style1_title = 0x7f0901f4;
        public static final int getui_notification_style2 = 0x7f0901f5;
        public static final int getui_notification_style3 = 0x7f0901f6;
        public static final int getui_notification_style3_content = 0x7f0901f7;
        public static final int getui_notification_style4 = 0x7f0901f8;
        public static final int getui_notification_title_L = 0x7f0901f9;
        public static final int getui_root_view = 0x7f0901fa;
        public static final int getui_time_headsup = 0x7f0901fb;
        public static final int getui_title_headsup = 0x7f0901fc;

        private id() {}
    }

    public static final class drawable {
        public static final int mz_push_notification_small_icon = 0x7f08023a;
        public static final int push = 0x7f0802b4;
        public static final int push_small = 0x7f0802b5;

        private drawable() {}
    }
}
