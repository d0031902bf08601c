package com.sylefen.saas_reconfiguration;

/**
 * Each field is an Android view ID. The value packs three fields: the top byte 0x7f is the
 * package, the next byte 0x09 is the resource type shared by every entry here, and the low 16 bits
 * are the entry index. For example, 0x7f09000A is package 0x7f, type 0x09, entry 10.
 */
public final class R$id {
    /**
     * Names sort by character code, so the uppercase names come first. That is why ALT and the
     * other capitalised names sit ahead of every lowercase name.
     */
    public final static int ALT = 0x7f090000;
    public final static int BL_TR = 0x7f090001;
    public final static int BOTTOM_END = 0x7f090002;
    public final static int BOTTOM_START = 0x7f090003;
    public final static int BR_TL = 0x7f090004;
    /**
     * Names containing underscores, such as B_T, sort after BR_TL because '_' has a higher
     * character code than the uppercase letters.
     */
    public final static int B_T = 0x7f090005;
    public final static int Backward = 0x7f090006;
    public final static int BallBeat = 0x7f090007;
    public final static int BallClipRotate = 0x7f090008;
    public final static int BallClipRotateMultiple = 0x7f090009;
    public final static int BallClipRotatePulse = 0x7f09000A;
    public final static int BallGridBeat = 0x7f09000B;
    public final static int BallGridPulse = 0x7f09000C;
    public final static int BallPulse = 0x7f09000D;
    public final static int BallPulseRise = 0x7f09000E;
    public final static int BallPulseSync = 0x7f09000F;
    public final static int BallRotate = 0x7f090010;
    public final static int BallScale = 0x7f090011;
    public final static int BallScaleMultiple = 0x7f090012;
    public final static int BallScaleRipple = 0x7f090013;
    public final static int BallScaleRippleMultiple = 0x7f090014;
    public final static int BallSpinFadeLoader = 0x7f090015;
    public final static int BallTrianglePath = 0x7f090016;
    public final static int BallZigZag = 0x7f090017;
    public final static int BallZigZagDeflect = 0x7f090018;
    /**
     * The prefix is shared with a list adapter's tag keys. Entries 0x19 to 0x1C are IDs reserved
     * for its tags, not for views in a layout.
     */
    public final static int BaseQuickAdapter_databinding_support = 0x7f090019;
    public final static int BaseQuickAdapter_dragging_support = 0x7f09001A;
    public final static int BaseQuickAdapter_swiping_support = 0x7f09001B;
    public final static int BaseQuickAdapter_viewholder_support = 0x7f09001C;
    public final static int CTRL = 0x7f09001D;
    public final static int CropOverlayView = 0x7f09001E;
    public final static int CropProgressBar = 0x7f09001F;
    public final static int CubeTransition = 0x7f090020;
    public final static int FILL = 0x7f090021;
    public final static int FUNCTION = 0x7f090022;
    public final static int FillInner = 0x7f090023;
    public final static int FillInnerArc = 0x7f090024;
    public final static int FixedBehind = 0x7f090025;
    public final static int FixedFront = 0x7f090026;
    public final static int Forward = 0x7f090027;
    public final static int Full = 0x7f090028;
    public final static int Half = 0x7f090029;
    public final static int ImageView_image = 0x7f09002A;
    public final static int L_R = 0x7f09002B;
    public final static int LineScale = 0x7f09002C;
    public final static int LineScaleParty = 0x7f09002D;
    public final static int LineScalePulseOut = 0x7f09002E;
    public final static int LineScalePulseOutRapid = 0x7f09002F;
    public final static int LineSpinFadeLoader = 0x7f090030;
    public final static int LoadProgress = 0x7f090031;
    public final static int META = 0x7f090032;
    public final static int MULTI = 0x7f090033;
    public final static int MatchLayout = 0x7f090034;
    public final static int NONE = 0x7f090035;
    public final static int Normal = 0x7f090036;
    public final static int Pacman = 0x7f090037;
    public final static int R_L = 0x7f090038;
    public final static int SHIFT = 0x7f090039;
    public final static int SINGLE = 0x7f09003A;
    public final static int SINGLE_IRREVOCABLY = 0x7f09003B;
    public final static int STROKE = 0x7f09003C;
    public final static int SYM = 0x7f09003D;
    public final static int Scale = 0x7f09003E;
    public final static int SemiCircleSpin = 0x7f09003F;
    public final static int SquareSpin = 0x7f090040;
    public final static int TL_BR = 0x7f090041;
    public final static int TOP_END = 0x7f090042;
    public final static int TOP_START = 0x7f090043;
    public final static int TR_BL = 0x7f090044;
    public final static int T_B = 0x7f090045;
    public final static int Translate = 0x7f090046;
    public final static int TriangleSkewSpin = 0x7f090047;
    /**
     * Entry 0x48 is the first lowercase name. Entries 0x00 to 0x47 are all capitalised names.
     */
    public final static int accessibility_action_clickable_span = 0x7f090048;
    public final static int accessibility_custom_action_0 = 0x7f090049;
    public final static int accessibility_custom_action_1 = 0x7f09004A;
    /**
     * Sorting is by string, not by number, so accessibility_custom_action_10 through _19 come
     * before _2. The gap this leaves closes up again at _2, which is 0x7f090055.
     */
    public final static int accessibility_custom_action_10 = 0x7f09004B;
    public final static int accessibility_custom_action_11 = 0x7f09004C;
    public final static int accessibility_custom_action_12 = 0x7f09004D;
    public final static int accessibility_custom_action_13 = 0x7f09004E;
    public final static int accessibility_custom_action_14 = 0x7f09004F;
    public final static int accessibility_custom_action_15 = 0x7f090050;
    public final static int accessibility_custom_action_16 = 0x7f090051;
    public final static int accessibility_custom_action_17 = 0x7f090052;
    public final static int accessibility_custom_action_18 = 0x7f090053;
    public final static int accessibility_custom_action_19 = 0x7f090054;
    /**
     * accessibility_custom_action_2 follows _19 because '2' sorts after '1'. The suffix number is
     * not the index. For example, _2 is 0x55 while _10 is 0x4B.
     */
    public final static int accessibility_custom_action_2 = 0x7f090055;
    public final static int accessibility_custom_action_20 = 0x7f090056;
    public final static int accessibility_custom_action_21 = 0x7f090057;
    public final static int accessibility_custom_action_22 = 0x7f090058;
    public final static int accessibility_custom_action_23 = 0x7f090059;
    public final static int accessibility_custom_action_24 = 0x7f09005A;
    public final static int accessibility_custom_action_25 = 0x7f09005B;
    public final static int accessibility_custom_action_26 = 0x7f09005C;
    public final static int accessibility_custom_action_27 = 0x7f09005D;
    public final static int accessibility_custom_action_28 = 0x7f09005E;
    public final static int accessibility_custom_action_29 = 0x7f09005F;
    public final static int accessibility_custom_action_3 = 0x7f090060;
    public final static int accessibility_custom_action_30 = 0x7f090061;
    public final static int accessibility_custom_action_31 = 0x7f090062;
    public final static int accessibility_custom_action_4 = 0x7f090063;
    public final static int accessibility_custom_action_5 = 0x7f090064;
    public final static int accessibility_custom_action_6 = 0x7f090065;
    public final static int accessibility_custom_action_7 = 0x7f090066;
    public final static int accessibility_custom_action_8 = 0x7f090067;
    public final static int accessibility_custom_action_9 = 0x7f090068;
    public final static int account_et = 0x7f090069;
    public final static int action = 0x7f09006A;
    /**
     * action0 sorts after action because a shorter name that is a prefix of a longer one comes
     * first.
     */
    public final static int action0 = 0x7f09006B;
    public final static int action_bar = 0x7f09006C;
    public final static int action_bar_activity_content = 0x7f09006D;
    public final static int action_bar_container = 0x7f09006E;
    public final static int action_bar_root = 0x7f09006F;
    public final static int action_bar_spinner = 0x7f090070;
    public final static int action_bar_subtitle = 0x7f090071;
    public final static int action_bar_title = 0x7f090072;
    public final static int action_container = 0x7f090073;
    public final static int action_context_bar = 0x7f090074;
    public final static int action_divider = 0x7f090075;
    public final static int action_image = 0x7f090076;
    public final static int action_menu_divider = 0x7f090077;
    public final static int action_menu_presenter = 0x7f090078;
    public final static int action_mode_bar = 0x7f090079;
    public final static int action_mode_bar_stub = 0x7f09007A;
    public final static int action_mode_close_button = 0x7f09007B;
    public final static int action_text = 0x7f09007C;
    /**
     * actionbarLayoutId falls after action_text because '_' sorts before lowercase 'b'.
     */
    public final static int actionbarLayoutId = 0x7f09007D;
    /**
     * actions comes after actionbarLayoutId because 's' sorts after 'b'.
     */
    public final static int actions = 0x7f09007E;
    public final static int activity_chooser_view_content = 0x7f09007F;
    public final static int activity_viewpager = 0x7f090080;
    public final static int adapter_item_tag_key = 0x7f090081;
    public final static int add = 0x7f090082;
    public final static int ade_content = 0x7f090083;
    public final static int ade_iv = 0x7f090084;
    public final static int ade_people_num = 0x7f090085;
    public final static int ade_title = 0x7f090086;
    public final static int alertTitle = 0x7f090087;
    public final static int all = 0x7f090088;
    public final static int all_activity_ls = 0x7f090089;
    public final static int alpha = 0x7f09008A;
    public final static int always = 0x7f09008B;
    public final static int analyse_title = 0x7f09008C;
    public final static int analyze_des = 0x7f09008D;
    public final static int analyze_layout = 0x7f09008E;
    public final static int analyze_persent = 0x7f09008F;
    public final static int analyze_text = 0x7f090090;
    public final static int answer_edittext = 0x7f090091;
    public final static int answer_text = 0x7f090092;
    public final static int answer_to_commit_guidence = 0x7f090093;
    public final static int any = 0x7f090094;
    public final static int appbar = 0x7f090095;
    public final static int appsize_textview = 0x7f090096;
    public final static int aside_layout = 0x7f090097;
    public final static int async = 0x7f090098;
    public final static int attend_type_late_minite = 0x7f090099;
    public final static int attend_type_tv = 0x7f09009A;
    public final static int audio_duration = 0x7f09009B;
    public final static int audio_play_bg_image = 0x7f09009C;
    public final static int audio_play_fg_image = 0x7f09009D;
    public final static int auth_status_iv = 0x7f09009E;
    public final static int authing_layout = 0x7f09009F;
    public final static int authing_tips = 0x7f0900A0;
    public final static int auto = 0x7f0900A1;
    public final static int auto_pager = 0x7f0900A2;
    public final static int avatar_iv = 0x7f0900A3;
    public final static int back = 0x7f0900A4;
    public final static int back_iv = 0x7f0900A5;
    public final static int background = 0x7f0900A6;
    public final static int background_image = 0x7f0900A7;
    public final static int barrier = 0x7f0900A8;
    public final static int base_center = 0x7f0900A9;
    public final static int baseline = 0x7f0900AA;
    public final static int beginning = 0x7f0900AB;
    public final static int bg_image = 0x7f0900AC;
    public final static int bg_iv = 0x7f0900AD;
    public final static int bg_sel_list = 0x7f0900AE;
    public final static int bg_tips = 0x7f0900AF;
    /**
     * Entry 0xB0 is 176, which counts the IDs from ALT up to this one.
     */
    public final static int bgaqrcode_camera_preview = 0x7f0900B0;
    public final static int big_pic = 0x7f0900B1;
    public final static int binging_head = 0x7f0900B2;
    public final static int blocking = 0x7f0900B3;
    public final static int border = 0x7f0900B4;
    public final static int botButton = 0x7f0900B5;
    public final static int both = 0x7f0900B6;
    public final static int both_month_week_view = 0x7f0900B7;
    public final static int bottom = 0x7f0900B8;
    public final static int bottom_btn_container = 0x7f0900B9;
    public final static int bottom_line = 0x7f0900BA;
    public final static int bottom_share_desc = 0x7f0900BB;
    public final static int bt_check = 0x7f0900BC;
    public final static int bt_expand = 0x7f0900BD;
    public final static int bt_getcode = 0x7f0900BE;
    public final static int bt_go = 0x7f0900BF;
    public final static int bt_rerecording = 0x7f0900C0;
    public final static int btn_cancel = 0x7f0900C1;
    public final static int btn_confirm = 0x7f0900C2;
    public final static int btn_del = 0x7f0900C3;
    public final static int btn_get_actual = 0x7f0900C4;
    public final static int btn_get_photo = 0x7f0900C5;
    public final static int btn_grey_photo = 0x7f0900C6;
    public final static int btn_know = 0x7f0900C7;
    public final static int btn_nav = 0x7f0900C8;
    public final static int btn_next = 0x7f0900C9;
    public final static int btn_pause = 0x7f0900CA;
    public final static int btn_people_list = 0x7f0900CB;
    public final static int btn_play = 0x7f0900CC;
    public final static int btn_pos = 0x7f0900CD;
    public final static int btn_previous = 0x7f0900CE;
    public final static int btn_robot_assess = 0x7f0900CF;
    public final static int btn_robot_practice = 0x7f0900D0;
    public final static int btn_robot_start = 0x7f0900D1;
    public final static int btn_share = 0x7f0900D2;
    public final static int btn_submit = 0x7f0900D3;
    public final static int btn_video_play = 0x7f0900D4;
    public final static int btstart = 0x7f0900D5;
    public final static int button = 0x7f0900D6;
    public final static int buttonHorizontalDivider = 0x7f0900D7;
    public final static int buttonPanel = 0x7f0900D8;
    public final static int buttonVerticalDivider = 0x7f0900D9;
    public final static int button_default_divider = 0x7f0900DA;
    public final static int cancel = 0x7f0900DB;
    public final static int cancelButton = 0x7f0900DC;
    public final static int cancel_action = 0x7f0900DD;
    public final static int cancel_album = 0x7f0900DE;
    public final static int cancel_btn = 0x7f0900DF;
    public final static int cancel_button = 0x7f0900E0;
    public final static int cancel_imageview = 0x7f0900E1;
    public final static int cancel_tv = 0x7f0900E2;
    public final static int capture = 0x7f0900E3;
    public final static int capture_layout = 0x7f0900E4;
    public final static int capture_wave_image_bottom = 0x7f0900E5;
    public final static int capture_wave_image_top = 0x7f0900E6;
    public final static int card_bg = 0x7f0900E7;
    public final static int card_iv = 0x7f0900E8;
    public final static int cb_anonymous = 0x7f0900E9;
    public final static int center = 0x7f0900EA;
    public final static int centerCrop = 0x7f0900EB;
    public final static int centerInside = 0x7f0900EC;
    public final static int center_horizontal = 0x7f0900ED;
    public final static int center_vertical = 0x7f0900EE;
    public final static int chains = 0x7f0900EF;
    public final static int change_verify_tv = 0x7f0900F0;
    public final static int check_iv = 0x7f0900F1;
    public final static int checkbox = 0x7f0900F2;
    public final static int checked = 0x7f0900F3;
    public final static int chip = 0x7f0900F4;
    public final static int chip_group = 0x7f0900F5;
    public final static int chronometer = 0x7f0900F6;
    public final static int circle = 0x7f0900F7;
    public final static int clamp = 0x7f0900F8;
    public final static int class_ask_content = 0x7f0900F9;
    public final static int class_ask_replynum = 0x7f0900FA;
    /**
     * Entry 0xFF is the last index below 0x100. The next entry, class_detail_header at 0x7f090100,
     * carries into the third hex digit but stays within type 0x09.
     */
    public final static int class_ask_time = 0x7f0900FB;
    public final static int class_ask_title = 0x7f0900FC;
    public final static int class_ask_userimage = 0x7f0900FD;
    public final static int class_ask_username = 0x7f0900FE;
    public final static int class_course_refre = 0x7f0900FF;
    public final static int class_detail_header = 0x7f090100;
    public final static int class_question_list = 0x7f090101;
    public final static int class_teacher_xlistview = 0x7f090102;
    public final static int classviewpager = 0x7f090103;
    public final static int clear_iv = 0x7f090104;
    public final static int clear_text = 0x7f090105;
    public final static int click_area = 0x7f090106;
    public final static int clip_horizontal = 0x7f090107;
    public final static int clip_vertical = 0x7f090108;
    public final static int close = 0x7f090109;
    public final static int cloudy = 0x7f09010A;
    /**
     * code1 to code4 run in numeric order because they have one digit each, so here string order
     * and numeric order agree.
     */
    public final static int code1 = 0x7f09010B;
    public final static int code2 = 0x7f09010C;
    public final static int code3 = 0x7f09010D;
    public final static int code4 = 0x7f09010E;
    public final static int colect_text = 0x7f09010F;
    public final static int collapseActionView = 0x7f090110;
    public final static int collapse_toolbar = 0x7f090111;
    public final static int collapsing = 0x7f090112;
    public final static int collection = 0x7f090113;
    public final static int column = 0x7f090114;
    public final static int column_reverse = 0x7f090115;
    public final static int comment = 0x7f090116;
    public final static int comment_header = 0x7f090117;
    public final static int comment_title = 0x7f090118;
    public final static int common_nodata_layout = 0x7f090119;
    public final static int complete_button = 0x7f09011A;
    public final static int confirm = 0x7f09011B;
    public final static int confirm_btn = 0x7f09011C;
    public final static int confirm_button = 0x7f09011D;
    /**
     * Many near-duplicate names sit side by side, such as confirm, confirm_btn and confirm_button.
     * Each is a separate ID, and layouts that look for one will not find another.
     */
    public final static int container = 0x7f09011E;
    public final static int container_content = 0x7f09011F;
    public final static int container_drag_text_input = 0x7f090120;
    public final static int container_drag_text_input_guidence = 0x7f090121;
    public final static int container_error = 0x7f090122;
    public final static int container_guide_add_text = 0x7f090123;
    public final static int container_guide_drag_text = 0x7f090124;
    public final static int container_guide_draw_line = 0x7f090125;
    public final static int container_guide_finsh_text = 0x7f090126;
    public final static int container_guide_start_speak = 0x7f090127;
    public final static int container_loading = 0x7f090128;
    public final static int container_practice_record = 0x7f090129;
    public final static int container_root = 0x7f09012A;
    public final static int container_scores = 0x7f09012B;
    public final static int container_text_content = 0x7f09012C;
    public final static int container_to_drag_text = 0x7f09012D;
    public final static int container_to_guide_add_text = 0x7f09012E;
    public final static int container_to_guide_click_text = 0x7f09012F;
    public final static int container_to_guide_drag_text_finish = 0x7f090130;
    public final static int container_to_guide_line = 0x7f090131;
    public final static int container_to_guide_line_finish = 0x7f090132;
    public final static int container_to_guide_speak = 0x7f090133;
    public final static int container_to_guide_speak_guidence = 0x7f090134;
    public final static int content = 0x7f090135;
    public final static int contentPanel = 0x7f090136;
    public final static int content_layout = 0x7f090137;
    public final static int content_text = 0x7f090138;
    public final static int content_textview = 0x7f090139;
    public final static int content_tv = 0x7f09013A;
    public final static int coordinator = 0x7f09013B;
    public final static int course_all_play_tv = 0x7f09013C;
    public final static int course_content = 0x7f09013D;
    public final static int course_description = 0x7f09013E;
    public final static int course_description_view = 0x7f09013F;
    public final static int course_end_time = 0x7f090140;
    public final static int course_exlistview = 0x7f090141;
    public final static int course_has_play_tv = 0x7f090142;
    public final static int course_header = 0x7f090143;
    public final static int course_interaction = 0x7f090144;
    public final static int course_introduction_header = 0x7f090145;
    public final static int course_start_time = 0x7f090146;
    public final static int course_tv = 0x7f090147;
    public final static int cover_bg = 0x7f090148;
    public final static int cover_image = 0x7f090149;
    public final static int cover_iv = 0x7f09014A;
    public final static int cover_layout = 0x7f09014B;
    public final static int cropImageView = 0x7f09014C;
    public final static int crop_image_menu_crop = 0x7f09014D;
    public final static int crop_image_menu_flip = 0x7f09014E;
    public final static int crop_image_menu_flip_horizontally = 0x7f09014F;
    public final static int crop_image_menu_flip_vertically = 0x7f090150;
    public final static int crop_image_menu_rotate_left = 0x7f090151;
    public final static int crop_image_menu_rotate_right = 0x7f090152;
    public final static int crown_iv = 0x7f090153;
    public final static int custom = 0x7f090154;
    public final static int customPanel = 0x7f090155;
    public final static int customTab = 0x7f090156;
    public final static int custom_title = 0x7f090157;
    public final static int cut = 0x7f090158;
    public final static int datePicker = 0x7f090159;
    public final static int date_picker_actions = 0x7f09015A;
    public final static int daylight = 0x7f09015B;
    public final static int decor_content_parent = 0x7f09015C;
    public final static int default_activity_button = 0x7f09015D;
    public final static int del_tv = 0x7f09015E;
    public final static int delete = 0x7f09015F;
    public final static int des_tv = 0x7f090160;
    public final static int design_bottom_sheet = 0x7f090161;
    public final static int design_menu_item_action_area = 0x7f090162;
    public final static int design_menu_item_action_area_stub = 0x7f090163;
    public final static int design_menu_item_text = 0x7f090164;
    public final static int design_navigation_view = 0x7f090165;
    public final static int detail_text = 0x7f090166;
    public final static int deviceDefault = 0x7f090167;
    public final static int dialect_tip_simple_tv = 0x7f090168;
    public final static int dialog_button = 0x7f090169;
    public final static int dialog_view = 0x7f09016A;
    public final static int dimensions = 0x7f09016B;
    public final static int direct = 0x7f09016C;
    public final static int disableHome = 0x7f09016D;
    public final static int disabled = 0x7f09016E;
    public final static int divide = 0x7f09016F;
    public final static int divider = 0x7f090170;
    public final static int dots_layout = 0x7f090171;
    public final static int down_btn = 0x7f090172;
    public final static int down_text = 0x7f090173;
    public final static int download_info_progress = 0x7f090174;
    /**
     * draw3x3 sorts before drawPhi because digits sort before uppercase letters, and uppercase
     * letters sort before '_'.
     */
    public final static int draw3x3 = 0x7f090175;
    public final static int draw4x4 = 0x7f090176;
    public final static int drawPhi = 0x7f090177;
    public final static int draw_btn = 0x7f090178;
    public final static int draw_text_input = 0x7f090179;
    public final static int draw_tv_cancel = 0x7f09017A;
    public final static int draw_tv_finish = 0x7f09017B;
    public final static int drop_iv = 0x7f09017C;
    public final static int dropdown_menu = 0x7f09017D;
    public final static int dynamicWave = 0x7f09017E;
    public final static int edit_input = 0x7f09017F;
    public final static int edit_layout = 0x7f090180;
    public final static int edit_query = 0x7f090181;
    public final static int edt_content = 0x7f090182;
    public final static int edt_data_introduce = 0x7f090183;
    public final static int edt_introduction = 0x7f090184;
    public final static int edt_title = 0x7f090185;
    public final static int empty_layout = 0x7f090186;
    public final static int empty_sub_text = 0x7f090187;
    public final static int empty_text = 0x7f090188;
    public final static int empty_view = 0x7f090189;
    public final static int end = 0x7f09018A;
    public final static int end_padder = 0x7f09018B;
    public final static int enterAlways = 0x7f09018C;
    public final static int enterAlwaysCollapsed = 0x7f09018D;
    public final static int enter_iv = 0x7f09018E;
    public final static int error_image = 0x7f09018F;
    public final static int error_layout = 0x7f090190;
    public final static int error_retry_button = 0x7f090191;
    public final static int error_tips_text = 0x7f090192;
    public final static int error_tv = 0x7f090193;
    public final static int et_checknumber = 0x7f090194;
    public final static int et_mobile = 0x7f090195;
    public final static int et_question_answer = 0x7f090196;
    public final static int exam_begin_time_tv = 0x7f090197;
    public final static int exam_remain_tv = 0x7f090198;
    public final static int exam_score_level_tv = 0x7f090199;
    public final static int exam_status_tv = 0x7f09019A;
    public final static int exam_tv_usercount = 0x7f09019B;
    public final static int examine_tv = 0x7f09019C;
    public final static int exitUntilCollapsed = 0x7f09019D;
    public final static int expand = 0x7f09019E;
    public final static int expand_activities_button = 0x7f09019F;
    public final static int expanded_menu = 0x7f0901A0;
    public final static int exposureCorrection = 0x7f0901A1;
    public final static int expression_analyse_layout = 0x7f0901A2;
    public final static int expression_score_radar_view = 0x7f0901A3;
    public final static int fab_crop = 0x7f0901A4;
    public final static int fab_label = 0x7f0901A5;
    public final static int fab_ok = 0x7f0901A6;
    public final static int face_detect_layout = 0x7f0901A7;
    public final static int face_detect_view = 0x7f0901A8;
    public final static int fade = 0x7f0901A9;
    public final static int feedback_layout = 0x7f0901AA;
    public final static int feedback_thumb_down_image = 0x7f0901AB;
    public final static int feedback_thumb_up_image = 0x7f0901AC;
    public final static int feedback_title = 0x7f0901AD;
    public final static int feedback_toast_image = 0x7f0901AE;
    public final static int feedback_toast_layout = 0x7f0901AF;
    public final static int feedback_toast_text = 0x7f0901B0;
    public final static int fifth_layout = 0x7f0901B1;
    public final static int fill = 0x7f0901B2;
    /**
     * fillRipple comes before fill_blank_layout because uppercase 'R' sorts before '_'.
     */
    public final static int fillRipple = 0x7f0901B3;
    public final static int fill_blank_layout = 0x7f0901B4;
    public final static int fill_horizontal = 0x7f0901B5;
    public final static int fill_vertical = 0x7f0901B6;
    public final static int filled = 0x7f0901B7;
    public final static int filter_chip = 0x7f0901B8;
    public final static int first_layout = 0x7f0901B9;
    public final static int fitCenter = 0x7f0901BA;
    public final static int fitToContents = 0x7f0901BB;
    public final static int fixed = 0x7f0901BC;
    public final static int fl_all_task = 0x7f0901BD;
    public final static int fl_information = 0x7f0901BE;
    public final static int fl_inner = 0x7f0901BF;
    public final static int fl_myclass = 0x7f0901C0;
    public final static int fl_root = 0x7f0901C1;
    public final static int flag_require = 0x7f0901C2;
    public final static int flex_end = 0x7f0901C3;
    public final static int flex_start = 0x7f0901C4;
    public final static int flip = 0x7f0901C5;
    public final static int flow_layout = 0x7f0901C6;
    public final static int flrefresh = 0x7f0901C7;
    /**
     * Mixed-case names such as flt_used_in_DiscussFragment are used as they stand. The case of the
     * name affects only its place in the sort, not its value.
     */
    public final static int flt_used_in_DiscussFragment = 0x7f0901C8;
    public final static int fluorescent = 0x7f0901C9;
    public final static int focus = 0x7f0901CA;
    public final static int focusMarkerContainer = 0x7f0901CB;
    public final static int focusWithMarker = 0x7f0901CC;
    public final static int font_rl_big = 0x7f0901CD;
    public final static int font_rl_biggest = 0x7f0901CE;
    public final static int font_rl_middle = 0x7f0901CF;
    public final static int font_rl_small = 0x7f0901D0;
    /**
     * This is the highest entry shown, 0x1D1, which is 465. Any new name that sorts before it
     * moves this value up by one.
     */
    public final static int font_size_sure1 = 0x7f0901D1;

}
