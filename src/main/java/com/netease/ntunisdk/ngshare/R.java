package com.netease.ntunisdk.ngshare;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int unisdk_common_isTablet=0x7f040000;
    }
    public static final class color {
        public static final int unisdk_protocol_color_dark_green=0x7f09000c;
        public static final int unisdk_protocol_color_dark_red=0x7f09000d;
        public static final int unisdk_protocol_color_light_green=0x7f09000e;
        public static final int unisdk_protocol_color_light_red=0x7f09000f;
        public static final int unisdk_protocol_color_white=0x7f090010;
    }
    public static final class dimen {
        public static final int unisdk_protocol_view_bottom_height=0x7f0a0007;
        public static final int unisdk_protocol_view_btn_width=0x7f0a0008;
        public static final int unisdk_protocol_view_top_height=0x7f0a0009;
    }
    public static final class drawable {
        public static final int unisdk_protocol_green_btn_selector=0x7f020028;
        public static final int unisdk_protocol_left=0x7f020029;
        public static final int unisdk_protocol_left_white=0x7f02002a;
        public static final int unisdk_protocol_line=0x7f02002b;
        public static final int unisdk_protocol_logo=0x7f02002c;
        public static final int unisdk_protocol_red_btn_selector=0x7f02002d;
        public static final int unisdk_protocol_right=0x7f02002e;
        public static final int unisdk_protocol_right_white=0x7f02002f;
        public static final int unisdk_webview_close=0x7f02025e;
    }
    public static final class id {
        public static final int progressBar1=0x7f0b0051;
        public static final int protocol_agree_tv=0x7f0b004c;
        public static final int protocol_center_layout=0x7f0b004d;
        public static final int unisdk_protocol_accept_btn=0x7f0b004b;
        public static final int unisdk_protocol_accept_ll=0x7f0b004a;
        public static final int unisdk_protocol_botttom_layout=0x7f0b0045;
        public static final int unisdk_protocol_confirm_btn=0x7f0b0047;
        public static final int unisdk_protocol_confirm_ll=0x7f0b0046;
        public static final int unisdk_protocol_left_btn=0x7f0b004e;
        public static final int unisdk_protocol_logo_iv=0x7f0b0042;
        public static final int unisdk_protocol_page_tv=0x7f0b0044;
        public static final int unisdk_protocol_reject_btn=0x7f0b0049;
        public static final int unisdk_protocol_reject_ll=0x7f0b0048;
        public static final int unisdk_protocol_right_btn=0x7f0b004f;
        public static final int unisdk_protocol_title_tv=0x7f0b0043;
        public static final int unisdk_protocol_top_layout=0x7f0b0041;
        public static final int unisdk_protocol_tv=0x7f0b0050;
    }
    public static final class layout {
        public static final int unisdk_protocol_view=0x7f030010;
        public static final int unisdk_webview_progressdialog=0x7f030011;
    }
    public static final class string {
        public static final int app_name=0x7f070026;
        public static final int unisdk_protocol_accept=0x7f070030;
        public static final int unisdk_protocol_confirm=0x7f070031;
        public static final int unisdk_protocol_reject=0x7f070032;
        public static final int unisdk_protocol_title=0x7f070033;
    }
    public static final class style {
        public static final int unisdk_protocol_dialog=0x7f050004;
        public static final int unisdk_webview_dialog=0x7f050005;
    }
}
