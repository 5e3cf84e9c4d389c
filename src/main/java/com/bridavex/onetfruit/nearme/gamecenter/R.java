package com.bridavex.onetfruit.nearme.gamecenter;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int oppo_reward_video_play_bn_img=0x7f020002;
        public static final int unity_static_splash=0x7f020003;
    }
    public static final class layout {
        public static final int activity_reward_video=0x7f030000;
        public static final int activity_splash=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int destroy_ad_bn=0x7f050001;
        public static final int load_ad_bn=0x7f050002;
    }
    public static final class style {
        public static final int Theme_Dialog_Custom=0x7f040000;
        public static final int UnityThemeSelector=0x7f040001;
    }
    public static final class id {
        public static final int destroy_video_bn=0x7f060003;
        public static final int load_video_bn=0x7f060002;
        public static final int play_video_bn=0x7f060001;
        public static final int status_tv=0x7f060000;
    }
}
