package com.evlador.chatinput;

public final class R {
    private R() {
    }

    public static final class array {
        public static int emoji_types = 2130903040;
        public static int emoji_types_en = 2130903041;
        public static int record_volume_array = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static int audioIconResId = 2130968643;
        public static int emojiBackIconResId = 2130969004;
        public static int emojiColumnNumber = 2130969005;
        public static int emojiDeleteIconResId = 2130969007;
        public static int emojiIconResId = 2130969008;
        public static int emojiTypeListBgColor = 2130969009;
        public static int emojiTypeSelectBgColor = 2130969010;
        public static int funCationColumnNumber = 2130969112;
        public static int funCationIconResId = 2130969113;
        public static int inputViewBgColor = 2130969167;
        public static int keyboardIconResId = 2130969205;
        public static int panelBackgroundColor = 2130969485;
        public static int sendBtnBackgroundResId = 2130969601;
        public static int voiceMaxTime = 2130970076;
        public static int voiceMinTime = 2130970077;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099699;
        public static int emoji_type_SelectBgColor = 2131099815;
        public static int emoji_type_list_bg = 2131099816;
        public static int grey = 2131099849;
        public static int input_bg = 2131099852;
        public static int panel_function_bg = 2131100338;
        public static int send_btn_bg = 2131100415;
        public static int transparent = 2131100431;
        public static int white = 2131100462;

        private color() {
        }
    }

    public static final class drawable {
        public static int btn_normal = 2131230856;
        public static int e_01_smile = 2131230879;
        public static int e_02_joy = 2131230880;
        public static int e_03_heart_eyes = 2131230881;
        public static int e_04_sweat_smile = 2131230882;
        public static int e_05_laughing = 2131230883;
        public static int e_06_wink = 2131230884;
        public static int e_07_yum = 2131230885;
        public static int e_08_relieved = 2131230886;
        public static int e_09_fearful = 2131230887;
        public static int e_100_knocked_out = 2131230888;
        public static int e_101_lying = 2131230889;
        public static int e_102_melting = 2131230890;
        public static int e_103_money_mouth = 2131230891;
        public static int e_104_nerd_face = 2131230892;
        public static int e_105_pleading = 2131230893;
        public static int e_106_pinched_fingers = 2131230894;
        public static int e_107_flexed_biceps = 2131230895;
        public static int e_108_leg_3d = 2131230896;
        public static int e_109_vulcan_salute = 2131230897;
        public static int e_10_oh_yeah = 2131230898;
        public static int e_11_cold_sweat = 2131230899;
        public static int e_120_victory_hand = 2131230900;
        public static int e_121_thumbs = 2131230901;
        public static int e_122_thumbs_down = 2131230902;
        public static int e_123_sign_of = 2131230903;
        public static int e_124_raised = 2131230904;
        public static int e_125_pinching = 2131230905;
        public static int e_126_palm_up = 2131230906;
        public static int e_127_oncoming = 2131230907;
        public static int e_128_crossed_fingers = 2131230908;
        public static int e_129_leftwards_hand = 2131230909;
        public static int e_12_scream = 2131230910;
        public static int e_130_love_you = 2131230911;
        public static int e_131_middle_finger = 2131230912;
        public static int e_132_ok_hand = 2131230913;
        public static int e_133_hand_fing = 2131230914;
        public static int e_134_handshake = 2131230915;
        public static int e_135_heart_hands = 2131230916;
        public static int e_136_pointing = 2131230917;
        public static int e_137_left_facing = 2131230918;
        public static int e_138_banana = 2131230919;
        public static int e_139_clapping = 2131230920;
        public static int e_13_kissing_heart = 2131230921;
        public static int e_140_call_me = 2131230922;
        public static int e_141_tophand = 2131230923;
        public static int e_142_righthand = 2131230924;
        public static int e_143_lefthand = 2131230925;
        public static int e_144_downhand = 2131230926;
        public static int e_145_pray = 2131230927;
        public static int e_146_star_star = 2131230928;
        public static int e_147_applause = 2131230929;
        public static int e_148_medal = 2131230930;
        public static int e_149_punch = 2131230931;
        public static int e_14_smirk = 2131230932;
        public static int e_150_thumbsup = 2131230933;
        public static int e_151_thumbsdown = 2131230934;
        public static int e_152_muscle = 2131230935;
        public static int e_153_maleficeent = 2131230936;
        public static int e_154_broken_heart = 2131230937;
        public static int e_155_heart = 2131230938;
        public static int e_156_yen_banknote = 2131230939;
        public static int e_157_red_hz = 2131230940;
        public static int e_158_rose = 2131230941;
        public static int e_159_ghost = 2131230942;
        public static int e_15_angry = 2131230943;
        public static int e_160_fireworks = 2131230944;
        public static int e_161_balloon = 2131230945;
        public static int e_161_bell_3d = 2131230946;
        public static int e_162_bell_slash = 2131230947;
        public static int e_162_clasphands = 2131230948;
        public static int e_163_hit_target = 2131230949;
        public static int e_164_framed_pic = 2131230950;
        public static int e_165_game_die = 2131230951;
        public static int e_166_money_wings = 2131230952;
        public static int e_167_moon_cake = 2131230953;
        public static int e_168_package = 2131230954;
        public static int e_169_skull = 2131230955;
        public static int e_16_sweat = 2131230956;
        public static int e_170_airplane = 2131230957;
        public static int e_171_balance_scale = 2131230958;
        public static int e_172_quarter_moon = 2131230959;
        public static int e_173_sun = 2131230960;
        public static int e_174_sun_cloud = 2131230961;
        public static int e_175_sun_rain = 2131230962;
        public static int e_176_sun_behind = 2131230963;
        public static int e_177_sun_large = 2131230964;
        public static int e_178_sunflower = 2131230965;
        public static int e_179_warning = 2131230966;
        public static int e_17_stuck = 2131230967;
        public static int e_180_yin_yang = 2131230968;
        public static int e_181_zzz = 2131230969;
        public static int e_182_taxi = 2131230970;
        public static int e_183_btc = 2131230971;
        public static int e_184_usdt = 2131230972;
        public static int e_185_eth = 2131230973;
        public static int e_18_rage = 2131230974;
        public static int e_19_etriumph = 2131230975;
        public static int e_20_mask = 2131230976;
        public static int e_21_confounded = 2131230977;
        public static int e_22_sunglasses = 2131230978;
        public static int e_23_sob = 2131230979;
        public static int e_24_blush = 2131230980;
        public static int e_25_hushed = 2131230981;
        public static int e_26_doubt = 2131230982;
        public static int e_27_flushed = 2131230983;
        public static int e_28_sleepy = 2131230984;
        public static int e_29_sleeping = 2131230985;
        public static int e_30_disappointed_relieved = 2131230986;
        public static int e_31_tire = 2131230987;
        public static int e_32_astonished = 2131230988;
        public static int e_33_button_nose = 2131230989;
        public static int e_34_frowning = 2131230990;
        public static int e_35_shut_up = 2131230991;
        public static int e_36_expressionless = 2131230992;
        public static int e_37_confused = 2131230993;
        public static int e_38_tired_face = 2131230994;
        public static int e_39_grin = 2131230995;
        public static int e_40_unamused = 2131230996;
        public static int e_41_persevere = 2131230997;
        public static int e_42_relaxed = 2131230998;
        public static int e_43_pensive = 2131230999;
        public static int e_44_no_mouth = 2131231000;
        public static int e_45_worried = 2131231001;
        public static int e_46_cry = 2131231002;
        public static int e_47_pill = 2131231003;
        public static int e_48_celebrate = 2131231004;
        public static int e_49_gift = 2131231005;
        public static int e_50_birthday = 2131231006;
        public static int e_51_cold = 2131231007;
        public static int e_51_pray = 2131231008;
        public static int e_52_ok_hand = 2131231009;
        public static int e_52_zipper_mouth = 2131231010;
        public static int e_53_first = 2131231011;
        public static int e_53_zany = 2131231012;
        public static int e_54_v = 2131231013;
        public static int e_54_woozy = 2131231014;
        public static int e_55_punch = 2131231015;
        public static int e_55_winking = 2131231016;
        public static int e_56_thumbsup = 2131231017;
        public static int e_56_upside_down = 2131231018;
        public static int e_57_star = 2131231019;
        public static int e_57_thumbsdown = 2131231020;
        public static int e_58_muscle = 2131231021;
        public static int e_58_star_struck = 2131231022;
        public static int e_59_maleficeent = 2131231023;
        public static int e_59_sneezing = 2131231024;
        public static int e_60_broken_heart = 2131231025;
        public static int e_60_cool = 2131231026;
        public static int e_61_heart = 2131231027;
        public static int e_61_yawning = 2131231028;
        public static int e_62_smiling = 2131231029;
        public static int e_62_taxi = 2131231030;
        public static int e_63_eyes = 2131231031;
        public static int e_63_smile_eye = 2131231032;
        public static int e_64_rose = 2131231033;
        public static int e_64_slightly_frowning = 2131231034;
        public static int e_65_ghost = 2131231035;
        public static int e_65_shushing = 2131231036;
        public static int e_66_lip = 2131231037;
        public static int e_66_saluting = 2131231038;
        public static int e_67_fireworks = 2131231039;
        public static int e_67_nauseated = 2131231040;
        public static int e_68_balloon = 2131231041;
        public static int e_68_smiling_right = 2131231042;
        public static int e_69_clasphands = 2131231043;
        public static int e_69_smiling_left = 2131231044;
        public static int e_70_bye = 2131231045;
        public static int e_70_rolling = 2131231046;
        public static int e_71_clown = 2131231047;
        public static int e_72_cowboy = 2131231048;
        public static int e_73_exploding = 2131231049;
        public static int e_74_disguised = 2131231050;
        public static int e_75_face_head = 2131231051;
        public static int e_76_face_monocle = 2131231052;
        public static int e_77_disappointed = 2131231053;
        public static int e_78_drooling = 2131231054;
        public static int e_79_face_holding = 2131231055;
        public static int e_80_face_diagonal = 2131231056;
        public static int e_81_eye_hand = 2131231057;
        public static int e_82_spit = 2131231058;
        public static int e_83_face_hand = 2131231059;
        public static int e_84_shout = 2131231060;
        public static int e_85_eye_hands = 2131231061;
        public static int e_86_eyebrow = 2131231062;
        public static int e_87_white_eye = 2131231063;
        public static int e_88_cursing = 2131231064;
        public static int e_89_thermometer = 2131231065;
        public static int e_90_tongue = 2131231066;
        public static int e_91_flushed = 2131231067;
        public static int e_93_grinning = 2131231068;
        public static int e_94_hot_face = 2131231069;
        public static int e_95_hugging = 2131231070;
        public static int e_96_hushed = 2131231071;
        public static int e_97_relieved = 2131231072;
        public static int e_99_frowning = 2131231073;
        public static int e_del = 2131231074;
        public static int record_voice_bg = 2131231489;
        public static int shap_white_bg_radius8 = 2131231492;
        public static int shape_white_bg = 2131231500;
        public static int tv_cursor_blue2 = 2131231509;

        private drawable() {
        }
    }

    public static final class id {
        public static int bt_chat_send = 2131362025;
        public static int et_chat_input = 2131362212;
        public static int forbiddenTv = 2131362308;
        public static int forbiddenView = 2131362309;
        public static int gv_symbols_emoji = 2131362336;
        public static int ib_symbols_emoji_type_back = 2131362357;
        public static int inputLayout = 2131362381;
        public static int itemLayout = 2131362392;
        public static int iv_add_image = 2131362420;
        public static int iv_emoji = 2131362437;
        public static int iv_item = 2131362446;
        public static int iv_symbols_emoji_type_delete = 2131362471;
        public static int iv_voice = 2131362480;
        public static int iv_volume = 2131362481;
        public static int ll_symbols_emoji_type_item = 2131362557;
        public static int long_press_tv = 2131362587;
        public static int root_view = 2131362832;
        public static int rv_symbols_emoji_type = 2131362842;
        public static int tv_name = 2131363250;
        public static int tv_volume_duration = 2131363306;
        public static int tv_volume_tip = 2131363307;

        private id() {
        }
    }

    public static final class layout {
        public static int emoji_type_view = 2131558494;
        public static int input_view = 2131558579;
        public static int item_emoji = 2131558616;
        public static int item_funcation = 2131558620;
        public static int item_type_textview = 2131558641;
        public static int layout_record_voice = 2131558657;
        public static int symbols_emoji_recycleview = 2131558777;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int btn_skb_file = 2131689475;
        public static int btn_skb_picture = 2131689476;
        public static int btn_skb_record = 2131689477;
        public static int delete_icon = 2131689485;
        public static int ic_add_image = 2131689491;
        public static int ic_emjio = 2131689502;
        public static int ic_read_voice = 2131689522;
        public static int icon_keyboard = 2131689538;
        public static int icon_up_canel = 2131689548;
        public static int icon_volume_0 = 2131689553;
        public static int icon_volume_1 = 2131689554;
        public static int icon_volume_3 = 2131689555;
        public static int icon_volume_5 = 2131689556;
        public static int icon_volume_7 = 2131689557;
        public static int icon_volume_9 = 2131689558;
        public static int revert = 2131689583;

        private mipmap() {
        }
    }

    public static final class string {
        public static int RECORD_AUDIO_ERROR = 2131951620;
        public static int RECORD_AUDIO_Permission = 2131951621;
        public static int RECORD_AUDIO_TIME_SHORT = 2131951622;
        public static int chat_send_message = 2131951771;
        public static int fullStaffing = 2131951969;
        public static int on_the_cancel = 2131952274;
        public static int press_record = 2131952316;
        public static int record_status_recording_up = 2131952407;
        public static int staffing = 2131952479;
        public static int stop_press_record = 2131952484;

        private string() {
        }
    }

    public static final class style {
        public static int dialogCustom = 2132018253;

        private style() {
        }
    }

    public static final class styleable {
        public static int ChatInputPanel_audioIconResId = 0;
        public static int ChatInputPanel_emojiBackIconResId = 0x00000001;
        public static int ChatInputPanel_emojiColumnNumber = 0x00000002;
        public static int ChatInputPanel_emojiDeleteIconResId = 0x00000003;
        public static int ChatInputPanel_emojiIconResId = 0x00000004;
        public static int ChatInputPanel_emojiTypeListBgColor = 0x00000005;
        public static int ChatInputPanel_emojiTypeSelectBgColor = 0x00000006;
        public static int ChatInputPanel_funCationColumnNumber = 0x00000007;
        public static int ChatInputPanel_funCationIconResId = 0x00000008;
        public static int ChatInputPanel_inputViewBgColor = 0x00000009;
        public static int ChatInputPanel_keyboardIconResId = 0x0000000a;
        public static int ChatInputPanel_panelBackgroundColor = 0x0000000b;
        public static int ChatInputPanel_sendBtnBackgroundResId = 0x0000000c;
        public static int ChatInputPanel_voiceMaxTime = 0x0000000d;
        public static int ChatInputPanel_voiceMinTime = 0x0000000e;


        public static int[] ChatInputPanel = {
                R.attr.audioIconResId, R.attr.emojiBackIconResId, R.attr.emojiColumnNumber,
                R.attr.emojiDeleteIconResId, R.attr.emojiIconResId, R.attr.emojiTypeListBgColor,
                R.attr.emojiTypeSelectBgColor, R.attr.funCationColumnNumber, R.attr.funCationIconResId,
                R.attr.inputViewBgColor, R.attr.keyboardIconResId, R.attr.panelBackgroundColor,
                R.attr.sendBtnBackgroundResId, R.attr.voiceMaxTime, R.attr.voiceMinTime
        };

        private styleable() {
        }
    }
}
