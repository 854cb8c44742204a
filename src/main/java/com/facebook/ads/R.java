package com.facebook.ads;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] AdsAttrs = {
                2130968610, 2130968611, 2130968612
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {
                2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130968803, 2130968811, 2130968812, 2130968813, 2130969115
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = {
                2130968706, 2130968840, 2130968841
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {
                16842948, 16842993, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968864, 2130968981, 2130969004, 2130969010
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = {
                2130968669, 2130968730, 2130968983
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class drawable {
        private drawable() {}

        public static final int common_full_open_on_phone = 2131230829;
        public static final int common_google_signin_btn_icon_dark = 2131230830;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230831;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230832;
        public static final int common_google_signin_btn_icon_light = 2131230835;
        public static final int common_google_signin_btn_icon_light_focused = 2131230836;
        public static final int common_google_signin_btn_icon_light_normal = 2131230837;
        public static final int common_google_signin_btn_text_dark = 2131230839;
        public static final int common_google_signin_btn_text_dark_focused = 2131230840;
        public static final int common_google_signin_btn_text_dark_normal = 2131230841;
        public static final int common_google_signin_btn_text_light = 2131230844;
        public static final int common_google_signin_btn_text_light_focused = 2131230845;
        public static final int common_google_signin_btn_text_light_normal = 2131230846;
        public static final int notification_action_background = 2131230922;
        public static final int notification_bg = 2131230923;
        public static final int notification_bg_low = 2131230924;
        public static final int notification_bg_low_normal = 2131230925;
        public static final int notification_bg_low_pressed = 2131230926;
        public static final int notification_bg_normal = 2131230927;
        public static final int notification_bg_normal_pressed = 2131230928;
        public static final int notification_icon_background = 2131230929;
        public static final int notification_template_icon_bg = 2131230930;
        public static final int notification_template_icon_low_bg = 2131230931;
        public static final int notification_tile_bg = 2131230932;
        public static final int notify_panel_notification_icon_bg = 2131230933;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165265;
        public static final int compat_button_inset_vertical_material = 2131165266;
        public static final int compat_button_padding_horizontal_material = 2131165267;
        public static final int compat_button_padding_vertical_material = 2131165268;
        public static final int compat_control_corner_material = 2131165269;
        public static final int fastscroll_default_thickness = 2131165319;
        public static final int fastscroll_margin = 2131165320;
        public static final int fastscroll_minimum_range = 2131165321;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165329;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165330;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165331;
        public static final int notification_action_icon_size = 2131165380;
        public static final int notification_action_text_size = 2131165381;
        public static final int notification_big_circle_margin = 2131165382;
        public static final int notification_content_margin_start = 2131165383;
        public static final int notification_large_icon_height = 2131165384;
        public static final int notification_large_icon_width = 2131165385;
        public static final int notification_main_column_padding_top = 2131165386;
        public static final int notification_media_narrow_margin = 2131165387;
        public static final int notification_right_icon_size = 2131165388;
        public static final int notification_right_side_padding_top = 2131165389;
        public static final int notification_small_icon_background_padding = 2131165390;
        public static final int notification_small_icon_size_as_large = 2131165391;
        public static final int notification_subtext_size = 2131165392;
        public static final int notification_top_pad = 2131165393;
        public static final int notification_top_pad_large_text = 2131165394;
    }

    public static final class color {
        private color() {}

        public static final int common_google_signin_btn_text_dark = 2131099698;
        public static final int common_google_signin_btn_text_dark_default = 2131099699;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099700;
        public static final int common_google_signin_btn_text_dark_focused = 2131099701;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099702;
        public static final int common_google_signin_btn_text_light = 2131099703;
        public static final int common_google_signin_btn_text_light_default = 2131099704;
        public static final int common_google_signin_btn_text_light_disabled = 2131099705;
        public static final int common_google_signin_btn_text_light_focused = 2131099706;
        public static final int common_google_signin_btn_text_light_pressed = 2131099707;
        public static final int notification_action_color_filter = 2131099770;
        public static final int notification_icon_bg_color = 2131099771;
        public static final int notification_material_background_media_default_color = 2131099772;
        public static final int primary_text_default_material_dark = 2131099777;
        public static final int ripple_material_light = 2131099782;
        public static final int secondary_text_default_material_dark = 2131099783;
        public static final int secondary_text_default_material_light = 2131099784;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        private attr() {}

        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968669;
        public static final int circleCrop = 2130968706;
        public static final int colorScheme = 2130968730;
        public static final int fastScrollEnabled = 2130968796;
        public static final int fastScrollHorizontalThumbDrawable = 2130968797;
        public static final int fastScrollHorizontalTrackDrawable = 2130968798;
        public static final int fastScrollVerticalThumbDrawable = 2130968799;
        public static final int fastScrollVerticalTrackDrawable = 2130968800;
        public static final int font = 2130968803;
        public static final int fontProviderAuthority = 2130968805;
        public static final int fontProviderCerts = 2130968806;
        public static final int fontProviderFetchStrategy = 2130968807;
        public static final int fontProviderFetchTimeout = 2130968808;
        public static final int fontProviderPackage = 2130968809;
        public static final int fontProviderQuery = 2130968810;
        public static final int fontStyle = 2130968811;
        public static final int fontWeight = 2130968813;
        public static final int imageAspectRatio = 2130968840;
        public static final int imageAspectRatioAdjust = 2130968841;
        public static final int layoutManager = 2130968864;
        public static final int reverseLayout = 2130968981;
        public static final int scopeUris = 2130968983;
        public static final int spanCount = 2130969004;
        public static final int stackFromEnd = 2130969010;
    }

    public static final class id {
        private id() {}

        public static final int action0 = 2131296263;
        public static final int action_container = 2131296271;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int adjust_height = 2131296284;
        public static final int adjust_width = 2131296285;
        public static final int async = 2131296293;
        public static final int auto = 2131296294;
        public static final int blocking = 2131296298;
        public static final int cancel_action = 2131296341;
        public static final int center = 2131296342;
        public static final int chronometer = 2131296347;
        public static final int dark = 2131296360;
        public static final int email = 2131296374;
        public static final int end_padder = 2131296376;
        public static final int forever = 2131296389;
        public static final int icon = 2131296398;
        public static final int icon_group = 2131296399;
        public static final int icon_only = 2131296400;
        public static final int info = 2131296417;
        public static final int italic = 2131296419;
        public static final int item_touch_helper_previous_elevation = 2131296420;
        public static final int light = 2131296428;
        public static final int line1 = 2131296430;
        public static final int line3 = 2131296431;
        public static final int media_actions = 2131296435;
        public static final int none = 2131296446;
        public static final int normal = 2131296447;
        public static final int notification_background = 2131296448;
        public static final int notification_main_column = 2131296449;
        public static final int notification_main_column_container = 2131296450;
        public static final int radio = 2131296468;
        public static final int right_icon = 2131296472;
        public static final int right_side = 2131296473;
        public static final int standard = 2131296519;
        public static final int status_bar_latest_event_content = 2131296521;
        public static final int text = 2131296537;
        public static final int text2 = 2131296538;
        public static final int time = 2131296546;
        public static final int title = 2131296547;
        public static final int toolbar = 2131296550;
        public static final int wide = 2131296571;
        public static final int wrap_content = 2131296574;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361807;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131492924;
        public static final int notification_action_tombstone = 2131492925;
        public static final int notification_media_action = 2131492926;
        public static final int notification_media_cancel_action = 2131492927;
        public static final int notification_template_big_media = 2131492928;
        public static final int notification_template_big_media_custom = 2131492929;
        public static final int notification_template_big_media_narrow = 2131492930;
        public static final int notification_template_big_media_narrow_custom = 2131492931;
        public static final int notification_template_custom_big = 2131492932;
        public static final int notification_template_icon_group = 2131492933;
        public static final int notification_template_lines_media = 2131492934;
        public static final int notification_template_media = 2131492935;
        public static final int notification_template_media_custom = 2131492936;
        public static final int notification_template_part_chronometer = 2131492937;
        public static final int notification_template_part_time = 2131492938;
    }

    public static final class string {
        private string() {}

        public static final int common_google_play_services_enable_button = 2131755061;
        public static final int common_google_play_services_enable_text = 2131755062;
        public static final int common_google_play_services_enable_title = 2131755063;
        public static final int common_google_play_services_install_button = 2131755064;
        public static final int common_google_play_services_install_text = 2131755065;
        public static final int common_google_play_services_install_title = 2131755066;
        public static final int common_google_play_services_notification_ticker = 2131755068;
        public static final int common_google_play_services_unknown_issue = 2131755069;
        public static final int common_google_play_services_unsupported_text = 2131755070;
        public static final int common_google_play_services_update_button = 2131755071;
        public static final int common_google_play_services_update_text = 2131755072;
        public static final int common_google_play_services_update_title = 2131755073;
        public static final int common_google_play_services_updating_text = 2131755074;
        public static final int common_google_play_services_wear_update_text = 2131755075;
        public static final int common_open_on_phone = 2131755076;
        public static final int common_signin_button_text = 2131755077;
        public static final int common_signin_button_text_long = 2131755078;
        public static final int status_bar_notification_info_overflow = 2131755129;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131820828;
        public static final int TextAppearance_Compat_Notification_Info = 2131820829;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820830;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820831;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820832;
        public static final int TextAppearance_Compat_Notification_Media = 2131820833;
        public static final int TextAppearance_Compat_Notification_Time = 2131820834;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820835;
        public static final int TextAppearance_Compat_Notification_Title = 2131820836;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820837;
        public static final int Theme_IAPTheme = 2131820892;
        public static final int Widget_Compat_NotificationActionContainer = 2131821006;
        public static final int Widget_Compat_NotificationActionText = 2131821007;
    }
}
