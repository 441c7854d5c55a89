package valnorel.colorbynumbers.mangapixelart;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int metaButtonBarButtonStyle = 0x7f03023f;
        public static int metaButtonBarStyle = 0x7f030240;

        private attr() {
        }
    }

    public static final class color {
        public static int black_overlay = 0x7f050021;
        public static int colorAccent = 0x7f050032;
        public static int colorPrimary = 0x7f050033;
        public static int colorPrimaryDark = 0x7f050034;
        public static int img_complete_color = 0x7f050057;
        public static int img_new_color = 0x7f050058;
        public static int img_pending_color = 0x7f050059;
        public static int line_tab = 0x7f05005a;
        public static int tab_selected = 0x7f05009f;
        public static int tab_unselected = 0x7f0500a0;

        private color() {
        }
    }

    public static final class dimen {
        public static int nav_list_height = 0x7f0600f3;
        public static int nav_list_width = 0x7f0600f4;
        public static int share_btn_size = 0x7f060104;
        public static int smart_tab_height = 0x7f060105;
        public static int tool_size = 0x7f06010a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad_icon = 0x7f07005c;
        public static int ic_ads_reward = 0x7f070086;
        public static int ic_circle_shape = 0x7f070087;
        public static int ic_close = 0x7f070088;
        public static int ic_done = 0x7f070089;
        public static int ic_drawing = 0x7f07008a;
        public static int ic_effects = 0x7f07008b;
        public static int ic_facebook = 0x7f07008c;
        public static int ic_heart_shape = 0x7f07008d;
        public static int ic_instagram = 0x7f07008e;
        public static int ic_launcher_loading = 0x7f07008f;
        public static int ic_lego_shape = 0x7f070090;
        public static int ic_normal_shape = 0x7f070094;
        public static int ic_share = 0x7f070095;
        public static int ic_twitter = 0x7f070096;
        public static int ic_undo_24dp = 0x7f070097;
        public static int ic_volume_off = 0x7f070098;
        public static int ic_volume_on = 0x7f070099;
        public static int ic_zoom = 0x7f07009a;
        public static int tutorial_slide = 0x7f0700b9;
        public static int tutorial_zoom = 0x7f0700ba;
        public static int zvector_border_view = 0x7f0700bb;

        private drawable() {
        }
    }

    public static final class id {
        public static int activity_loading = 0x7f080043;
        public static int ad_container = 0x7f080044;
        public static int ad_view = 0x7f080045;
        public static int back = 0x7f080059;
        public static int back_close = 0x7f08005a;
        public static int backgroundColor = 0x7f08005b;
        public static int bg_time_lapse = 0x7f080061;
        public static int btn_dialog = 0x7f08006d;
        public static int card_recycler_view = 0x7f080072;
        public static int card_view = 0x7f080073;
        public static int checkbox = 0x7f08007b;
        public static int close = 0x7f080082;
        public static int draw_tool = 0x7f0800ac;
        public static int drawer_layout = 0x7f0800ad;
        public static int effect_center_control = 0x7f0800b5;
        public static int effect_layout = 0x7f0800b6;
        public static int effect_list = 0x7f0800b7;
        public static int facebook = 0x7f0800c0;
        public static int fill_tool_control = 0x7f0800c3;
        public static int gamingView = 0x7f0800ca;
        public static int housead_image = 0x7f0800d7;
        public static int image_content = 0x7f0800df;
        public static int image_share = 0x7f0800e0;
        public static int includeView = 0x7f0800e2;
        public static int instagram = 0x7f0800e5;
        public static int item_layer_thumb = 0x7f0800e8;
        public static int item_tool = 0x7f0800e9;
        public static int iv = 0x7f0800eb;
        public static int navList = 0x7f080125;
        public static int pageIndicatorView = 0x7f080137;
        public static int privacy_text = 0x7f080143;
        public static int progress_bar = 0x7f080144;
        public static int progress_text = 0x7f080147;
        public static int shape_choose = 0x7f080166;
        public static int shape_item = 0x7f080167;
        public static int share_more = 0x7f080168;
        public static int text_share = 0x7f0801a4;
        public static int time_lapse = 0x7f0801aa;
        public static int tutorial_image = 0x7f0801ba;
        public static int tutorial_text = 0x7f0801bb;
        public static int tv = 0x7f0801bc;
        public static int twitter = 0x7f0801bd;
        public static int viewpager = 0x7f0801c8;
        public static int viewpagertab = 0x7f0801c9;
        public static int volume_view_control = 0x7f0801cb;
        public static int zoom_control = 0x7f0801d5;

        private id() {
        }
    }

    public static final class layout {
        public static int valnorel_activity_loading_layout = 0x7f0b0049;
        public static int valnorel_activity_share_layout = 0x7f0b004a;
        public static int valnorel_ads_item_layout = 0x7f0b004b;
        public static int valnorel_ads_layout = 0x7f0b004c;
        public static int valnorel_color_items_layout = 0x7f0b004d;
        public static int valnorel_dlog_sav_layout = 0x7f0b004e;
        public static int valnorel_dlog_time_lapse = 0x7f0b004f;
        public static int valnorel_dlog_tutorial = 0x7f0b0050;
        public static int valnorel_effect_layout = 0x7f0b0051;
        public static int valnorel_gaming_activity = 0x7f0b0052;
        public static int valnorel_gaming_view = 0x7f0b0053;
        public static int valnorel_image_items_layout = 0x7f0b0054;
        public static int valnorel_image_layout = 0x7f0b0055;
        public static int valnorel_item_layout = 0x7f0b0056;
        public static int valnorel_level_activity_layout = 0x7f0b0057;
        public static int valnorel_privacy_layout = 0x7f0b0058;
        public static int valnorel_shape_items = 0x7f0b0059;

        private layout() {
        }
    }

    public static final class menu {
        public static int valnorel_menu_activity_drawing = 0x7f0c0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int color_sound = 0x7f0e0000;
        public static int complete_sound = 0x7f0e0001;
        public static int level_complete_sound = 0x7f0e0003;

        private raw() {
        }
    }

    public static final class string {
        public static int add_more_fill_rewarded = 0x7f0f001b;
        public static int add_more_fill_rewarded_title = 0x7f0f001c;
        public static int admob_banner_id_game = 0x7f0f001d;
        public static int admob_banner_id_list = 0x7f0f001e;
        public static int admob_popup_id = 0x7f0f001f;
        public static int admob_popup_id_test = 0x7f0f0020;
        public static int admob_reward_id = 0x7f0f0021;
        public static int app_id = 0x7f0f0023;
        public static int app_name = 0x7f0f0024;
        public static int cancel = 0x7f0f0027;
        public static int choose_effect_title = 0x7f0f002a;
        public static int com_crashlytics_android_build_id = 0x7f0f002b;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0f002c;
        public static int complete_rewarded_add_fill = 0x7f0f003f;
        public static int drawer_open = 0x7f0f0041;
        public static int fail_permision_txt = 0x7f0f0044;
        public static int fail_reward_no_internet = 0x7f0f0045;
        public static int fill_tool_error = 0x7f0f0049;
        public static int gcm_defaultSenderId = 0x7f0f004a;
        public static int google_api_key = 0x7f0f004b;
        public static int google_app_id = 0x7f0f004c;
        public static int google_crash_reporting_api_key = 0x7f0f004d;
        public static int google_storage_bucket = 0x7f0f004e;
        public static int level_new_txt = 0x7f0f0050;
        public static int loading_name = 0x7f0f0051;
        public static int no_internet = 0x7f0f005f;
        public static int notification_message = 0x7f0f0060;
        public static int ok = 0x7f0f006b;
        public static int project_id = 0x7f0f0071;
        public static int require_watch_ads_fail = 0x7f0f0077;
        public static int require_watch_ads_requirement = 0x7f0f0078;
        public static int require_watch_ads_unlock = 0x7f0f0079;
        public static int require_watch_ads_unlock_loading = 0x7f0f007a;
        public static int require_watch_ads_unlock_title = 0x7f0f007b;
        public static int share_pixel_art_txt = 0x7f0f0084;
        public static int share_txt = 0x7f0f0085;
        public static int studio_name = 0x7f0f0087;
        public static int tutorial_slide_txt = 0x7f0f0088;
        public static int tutorial_zoom_txt = 0x7f0f0089;
        public static int version_code = 0x7f0f008a;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f100006;
        public static int AppTheme_Loading = 0x7f100007;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ButtonBarContainerTheme = {0x7f03023f, 0x7f030240};
        public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
        public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;

        private styleable() {
        }
    }

    public static final class xml {
        public static int valnorel_provider_path = 0x7f120003;

        private xml() {
        }
    }
}
