package com.dalsaria.update;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class color {
        public static final int colorAccent=0x7f0c001e;
        public static final int colorPrimary=0x7f0c001f;
        public static final int colorPrimaryDark=0x7f0c0020;
        public static final int translucent_background=0x7f0c0054;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f07000f;
        public static final int activity_vertical_margin=0x7f070041;
    }
    public static final class drawable {
        public static final int app_list_focus=0x7f02003f;
        public static final int app_popup_bg=0x7f020049;
        public static final int app_popup_bt=0x7f02004a;
        public static final int app_popup_bt_focus=0x7f02004b;
        public static final int app_progress1=0x7f02004c;
        public static final int app_progress2=0x7f02004d;
        public static final int app_pulldown_1=0x7f02004e;
        public static final int app_pulldown_2=0x7f02004f;
        public static final int app_pulldown_3=0x7f020050;
        public static final int app_skip_bt=0x7f020053;
        public static final int app_skip_bt_focus=0x7f020054;
        public static final int bg_update_btn=0x7f02006f;
        public static final int bg_update_btn_gone=0x7f020072;
        public static final int progress_color_horizontal=0x7f020130;
        public static final int pull_down_bg=0x7f020132;
        public static final int scrollbar=0x7f020136;
    }
    public static final class id {
        public static final int btn_gone=0x7f0d014e;
        public static final int btn_left=0x7f0d0151;
        public static final int btn_right=0x7f0d0152;
        public static final int content_title=0x7f0d014a;
        public static final int rl_bottom=0x7f0d0150;
        public static final int rl_main=0x7f0d0147;
        public static final int rl_top=0x7f0d0148;
        public static final int rl_windo=0x7f0d0146;
        public static final int tv_content=0x7f0d014b;
        public static final int tv_divider=0x7f0d0149;
        public static final int tv_size=0x7f0d014d;
        public static final int tv_title=0x7f0d0125;
        public static final int tv_ts=0x7f0d014f;
        public static final int tv_version=0x7f0d014c;
        public static final int update_progress_bar=0x7f0d0153;
    }
    public static final class layout {
        public static final int dialog_update=0x7f03004a;
    }
    public static final class string {
        public static final int app_name=0x7f060030;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080003;
        public static final int Dialog=0x7f0800a8;
        public static final int MyDialogStyle=0x7f0800ab;
        public static final int progressBarHorizontal_color=0x7f080135;
    }
}
