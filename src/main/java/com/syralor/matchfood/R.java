package com.syralor.matchfood;

public final class R {
    public static final class anim {
        public static final int mintegral_reward_activity_open = 2130771968;
        public static final int mintegral_reward_activity_stay = 2130771969;
    }
    public static final class color {
        public static final int mintegral_reward_black = 2130837504;
        public static final int mintegral_reward_cta_bg = 2130837505;
        public static final int mintegral_reward_desc_textcolor = 2130837506;
        public static final int mintegral_reward_endcard_hor_bg = 2130837507;
        public static final int mintegral_reward_endcard_land_bg = 2130837508;
        public static final int mintegral_reward_endcard_line_bg = 2130837509;
        public static final int mintegral_reward_endcard_vast_bg = 2130837510;
        public static final int mintegral_reward_kiloo_background = 2130837511;
        public static final int mintegral_reward_minicard_bg = 2130837512;
        public static final int mintegral_reward_six_black_transparent = 2130837513;
        public static final int mintegral_reward_title_textcolor = 2130837514;
        public static final int mintegral_reward_white = 2130837515;
        public static final int mintegral_video_common_alertview_bg = 2130837516;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2130837517;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2130837518;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2130837519;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2130837520;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2130837521;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2130837522;
        public static final int mintegral_video_common_alertview_content_textcolor = 2130837523;
        public static final int mintegral_video_common_alertview_title_textcolor = 2130837524;
    }
    public static final class dimen {
        public static final int mintegral_video_common_alertview_bg_padding = 2130903040;
        public static final int mintegral_video_common_alertview_button_height = 2130903041;
        public static final int mintegral_video_common_alertview_button_margintop = 2130903042;
        public static final int mintegral_video_common_alertview_button_radius = 2130903043;
        public static final int mintegral_video_common_alertview_button_textsize = 2130903044;
        public static final int mintegral_video_common_alertview_button_width = 2130903045;
        public static final int mintegral_video_common_alertview_content_margintop = 2130903046;
        public static final int mintegral_video_common_alertview_content_size = 2130903047;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2130903048;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2130903049;
        public static final int mintegral_video_common_alertview_title_size = 2130903050;
    }
    public static final class drawable {
        public static final int app_banner = 2130968576;
        public static final int mintegral_cm_backward = 2130968577;
        public static final int mintegral_cm_backward_disabled = 2130968578;
        public static final int mintegral_cm_backward_nor = 2130968579;
        public static final int mintegral_cm_backward_selected = 2130968580;
        public static final int mintegral_cm_end_animation = 2130968581;
        public static final int mintegral_cm_exits = 2130968582;
        public static final int mintegral_cm_exits_nor = 2130968583;
        public static final int mintegral_cm_exits_selected = 2130968584;
        public static final int mintegral_cm_forward = 2130968585;
        public static final int mintegral_cm_forward_disabled = 2130968586;
        public static final int mintegral_cm_forward_nor = 2130968587;
        public static final int mintegral_cm_forward_selected = 2130968588;
        public static final int mintegral_cm_head = 2130968589;
        public static final int mintegral_cm_highlight = 2130968590;
        public static final int mintegral_cm_progress = 2130968591;
        public static final int mintegral_cm_refresh = 2130968592;
        public static final int mintegral_cm_refresh_nor = 2130968593;
        public static final int mintegral_cm_refresh_selected = 2130968594;
        public static final int mintegral_cm_tail = 2130968595;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 2130968596;
        public static final int mintegral_reward_close = 2130968597;
        public static final int mintegral_reward_end_close_shape_oval = 2130968598;
        public static final int mintegral_reward_end_land_shape = 2130968599;
        public static final int mintegral_reward_end_pager_logo = 2130968600;
        public static final int mintegral_reward_end_shape_oval = 2130968601;
        public static final int mintegral_reward_shape_end_pager = 2130968602;
        public static final int mintegral_reward_shape_progress = 2130968603;
        public static final int mintegral_reward_sound_close = 2130968604;
        public static final int mintegral_reward_sound_open = 2130968605;
        public static final int mintegral_reward_vast_end_close = 2130968606;
        public static final int mintegral_reward_vast_end_ok = 2130968607;
        public static final int mintegral_video_common_alertview_bg = 2130968608;
        public static final int mintegral_video_common_alertview_cancel_bg = 2130968609;
        public static final int mintegral_video_common_alertview_cancel_bg_nor = 2130968610;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed = 2130968611;
        public static final int mintegral_video_common_alertview_confirm_bg = 2130968612;
        public static final int mintegral_video_common_alertview_confirm_bg_nor = 2130968613;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed = 2130968614;
        public static final int mintegral_video_common_full_star = 2130968615;
        public static final int mintegral_video_common_full_while_star = 2130968616;
        public static final int mintegral_video_common_half_star = 2130968617;
    }
    public static final class id {
        public static final int linescroll = 2131034112;
        public static final int mintegral_iv_adbanner = 2131034113;
        public static final int mintegral_iv_appicon = 2131034114;
        public static final int mintegral_iv_close = 2131034115;
        public static final int mintegral_iv_hottag = 2131034116;
        public static final int mintegral_iv_icon = 2131034117;
        public static final int mintegral_iv_iconbg = 2131034118;
        public static final int mintegral_iv_vastclose = 2131034119;
        public static final int mintegral_iv_vastok = 2131034120;
        public static final int mintegral_jscommon_checkBox = 2131034121;
        public static final int mintegral_jscommon_okbutton = 2131034122;
        public static final int mintegral_jscommon_webcontent = 2131034123;
        public static final int mintegral_ll_bottomlayout = 2131034124;
        public static final int mintegral_playercommon_ll_loading = 2131034125;
        public static final int mintegral_playercommon_ll_sur_container = 2131034126;
        public static final int mintegral_playercommon_rl_root = 2131034127;
        public static final int mintegral_rl_bodycontainer = 2131034128;
        public static final int mintegral_rl_bottomcontainer = 2131034129;
        public static final int mintegral_rl_content = 2131034130;
        public static final int mintegral_rl_playing_close = 2131034131;
        public static final int mintegral_rl_topcontainer = 2131034132;
        public static final int mintegral_sound_switch = 2131034133;
        public static final int mintegral_sv_starlevel = 2131034134;
        public static final int mintegral_tv_adtag = 2131034135;
        public static final int mintegral_tv_appdesc = 2131034136;
        public static final int mintegral_tv_apptitle = 2131034137;
        public static final int mintegral_tv_cta = 2131034138;
        public static final int mintegral_tv_desc = 2131034139;
        public static final int mintegral_tv_install = 2131034140;
        public static final int mintegral_tv_sound = 2131034141;
        public static final int mintegral_tv_vasttag = 2131034142;
        public static final int mintegral_tv_vasttitle = 2131034143;
        public static final int mintegral_vfpv = 2131034144;
        public static final int mintegral_video_common_alertview_cancel_button = 2131034145;
        public static final int mintegral_video_common_alertview_confirm_button = 2131034146;
        public static final int mintegral_video_common_alertview_contentview = 2131034147;
        public static final int mintegral_video_common_alertview_titleview = 2131034148;
        public static final int mintegral_video_templete_container = 2131034149;
        public static final int mintegral_video_templete_progressbar = 2131034150;
        public static final int mintegral_video_templete_videoview = 2131034151;
        public static final int mintegral_video_templete_webview_parent = 2131034152;
        public static final int mintegral_view_bottomline = 2131034153;
        public static final int mintegral_view_shadow = 2131034154;
        public static final int mintegral_viewgroup_ctaroot = 2131034155;
        public static final int mintegral_windwv_close = 2131034156;
        public static final int mintegral_windwv_content = 2131034157;
        public static final int progressBar = 2131034158;
        public static final int progressBar1 = 2131034159;
        public static final int textView = 2131034160;
    }
    public static final class layout {
        public static final int loading_alert = 2131099648;
        public static final int mintegral_jscommon_authoritylayout = 2131099649;
        public static final int mintegral_playercommon_player_view = 2131099650;
        public static final int mintegral_reward_activity_video_templete = 2131099651;
        public static final int mintegral_reward_activity_video_templete_transparent = 2131099652;
        public static final int mintegral_reward_clickable_cta = 2131099653;
        public static final int mintegral_reward_endcard_h5 = 2131099654;
        public static final int mintegral_reward_endcard_native_hor = 2131099655;
        public static final int mintegral_reward_endcard_native_land = 2131099656;
        public static final int mintegral_reward_endcard_vast = 2131099657;
        public static final int mintegral_reward_videoview_item = 2131099658;
        public static final int mintegral_video_common_alertview = 2131099659;
    }
    public static final class mipmap {
        public static final int app_icon = 2131165184;
        public static final int app_icon_round = 2131165185;
        public static final int share_icon = 2131165186;
    }
    public static final class string {
        public static final int app_name = 2131230720;
        public static final int mintegral_reward_appdesc = 2131230721;
        public static final int mintegral_reward_apptitle = 2131230722;
        public static final int mintegral_reward_clickable_cta_btntext = 2131230723;
        public static final int mintegral_reward_endcard_ad = 2131230724;
        public static final int mintegral_reward_endcard_vast_notice = 2131230725;
        public static final int mintegral_reward_install = 2131230726;
    }
    public static final class style {
        public static final int BaseUnityTheme = 2131296256;
        public static final int UnityThemeSelector = 2131296257;
        public static final int UnityThemeSelector_Translucent = 2131296258;
        public static final int mintegral_reward_theme = 2131296259;
        public static final int mintegral_transparent_theme = 2131296260;
    }
    public static final class xml {
        public static final int file_paths = 2131361792;
        public static final int mtg_provider_paths = 2131361793;
        public static final int network_security_config = 2131361794;
    }
}
