/*
 * Declares a table of named int constants, each a distinct positive value whose upper half is
 * 0x7f09 and whose low 16 bits act as a counter. Nothing here runs or changes at run time: other
 * code reads these fields by name. Each field is static final with a constant initializer, so the
 * Java compiler copies the value into every class that refers to it. Names appear in
 * case-sensitive character order, and within each consecutive run the counter rises by exactly one
 * per name, so a name's place in that order fixes its value.
 */
package com.sylefen.saas_reconfiguration;

/**
 * The class is final and holds only static constants, so it carries no instance state and nothing
 * needs to be set up before use. The '$' is a legal identifier character in Java. Because every
 * field is inlined at compile time, editing a value here does not reach classes that were already
 * compiled until they are rebuilt. The values also qualify as switch case labels, and a switch
 * with two equal labels would not compile, so every value must stay distinct.
 */
public final class R$id {
    /**
     * This first value is the base of the table: 0x7f090000 is 127 * 16777216 + 9 * 65536 =
     * 2131296256 in decimal, with a counter of 0. Every value keeps 0x7f as its top byte, which is
     * below 0x80, so the sign bit is never set and each constant is a positive int.
     */
    public final static int ALT = 0x7f090000;
    /**
     * Names are compared one character at a time by character code, so BL_TR comes before
     * BOTTOM_END because 'L' sorts before 'O' at the second character. That order gives BL_TR the
     * counter 1 and BOTTOM_END the counter 2.
     */
    public final static int BL_TR = 0x7f090001;
    public final static int BOTTOM_END = 0x7f090002;
    public final static int BOTTOM_START = 0x7f090003;
    public final static int BR_TL = 0x7f090004;
    /**
     * '_' (0x5F) sorts after every uppercase letter, so B_T follows BR_TL. It sorts before every
     * lowercase letter, so B_T also comes before Backward, which gets the next counter, 6.
     */
    public final static int B_T = 0x7f090005;
    public final static int Backward = 0x7f090006;
    public final static int BallBeat = 0x7f090007;
    public final static int BallClipRotate = 0x7f090008;
    public final static int BallClipRotateMultiple = 0x7f090009;
    /**
     * Hex digits in this run are written in uppercase. Java reads hex case-insensitively, so
     * 0x7f09000A and 0x7f09000a are the same value, with a counter of 10.
     */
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
     * BaseQuickAdapter_databinding_support follows BallZigZagDeflect because the names first
     * differ at the third character, where 's' outranks 'l'. The four BaseQuickAdapter_ names then
     * order among themselves by their own suffixes, 'd' before 'd'/'r' before 's' before 'v'.
     */
    public final static int BaseQuickAdapter_databinding_support = 0x7f090019;
    public final static int BaseQuickAdapter_dragging_support = 0x7f09001A;
    public final static int BaseQuickAdapter_swiping_support = 0x7f09001B;
    public final static int BaseQuickAdapter_viewholder_support = 0x7f09001C;
    /**
     * CTRL takes counter 0x1D, which is 29. It comes right after the last name that starts with
     * 'B', because ordering is decided by the first character before anything else.
     */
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
    /**
     * ImageView_image follows Half only because 'I' comes after 'H'. The '_' inside the name
     * matters only when another name shares the letters in front of it.
     */
    public final static int ImageView_image = 0x7f09002A;
    /**
     * L_R precedes LineScale because at the second character '_' (0x5F) sorts before 'i' (0x69).
     * All the LineScale names then follow L_R in order.
     */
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
     * This is the first name that starts with a lowercase letter. Its counter is 0x48, which is
     * 72, so exactly 72 constants with uppercase initials hold counters 0 through 71 before it.
     */
    public final static int accessibility_action_clickable_span = 0x7f090048;
    public final static int accessibility_custom_action_0 = 0x7f090049;
    public final static int accessibility_custom_action_1 = 0x7f09004A;
    /**
     * Numeric suffixes are compared as characters, not as numbers. After
     * accessibility_custom_action_1 at 0x4A, the names ending in 10 through 19 take 0x4B through
     * 0x54. Only after them does accessibility_custom_action_2 come, so the values for _1 and _2
     * differ by 11, not by 1.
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
     * accessibility_custom_action_2 is 0x7f090055, counter 85. Code that expects action N to sit
     * at _0 + N would be wrong for every N of 2 or more. Look each name up directly rather than
     * doing arithmetic on the suffix.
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
    /**
     * The same character ordering puts _29, then _3, then _30 and _31, and only then _4. So _3 is
     * at counter 96 while _4 is at counter 99.
     */
    public final static int accessibility_custom_action_3 = 0x7f090060;
    public final static int accessibility_custom_action_30 = 0x7f090061;
    public final static int accessibility_custom_action_31 = 0x7f090062;
    public final static int accessibility_custom_action_4 = 0x7f090063;
    public final static int accessibility_custom_action_5 = 0x7f090064;
    public final static int accessibility_custom_action_6 = 0x7f090065;
    public final static int accessibility_custom_action_7 = 0x7f090066;
    public final static int accessibility_custom_action_8 = 0x7f090067;
    public final static int accessibility_custom_action_9 = 0x7f090068;
    /**
     * account_et follows the accessibility_ names because at the fourth character 'o' outranks
     * 'e'.
     */
    public final static int account_et = 0x7f090069;
    public final static int action = 0x7f09006A;
    /**
     * action0 sorts after action because a name that is a strict prefix of another always comes
     * first. It sorts before action_bar because '0' (0x30) comes before '_' (0x5F).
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
     * actionbarLayoutId follows action_text because after the shared "action" prefix, '_' sorts
     * before 'b'.
     */
    public final static int actionbarLayoutId = 0x7f09007D;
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
    /**
     * button comes before buttonHorizontalDivider because it is a prefix of it.
     * buttonHorizontalDivider, buttonPanel and buttonVerticalDivider are then ordered by 'H' < 'P'
     * < 'V'. button_default_divider comes after all three because '_' outranks every uppercase
     * letter.
     */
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
    /**
     * center is a prefix of the three names that follow it, so it comes first. centerCrop and
     * centerInside follow, ordered by 'C' < 'I'. center_horizontal and center_vertical come after
     * them because '_' outranks uppercase letters.
     */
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
     * code1 through code4 use single digits, so their character order matches their numeric order.
     * They hold consecutive values 0x10B through 0x10E, so code4 minus code1 is exactly 3.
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
    /**
     * cropImageView precedes the crop_image_menu_ names because at the fifth character 'I' (0x49)
     * sorts before '_' (0x5F).
     */
    public final static int cropImageView = 0x7f09014C;
    public final static int crop_image_menu_crop = 0x7f09014D;
    /**
     * crop_image_menu_flip precedes crop_image_menu_flip_horizontally and
     * crop_image_menu_flip_vertically because it is their prefix. Those two are then ordered 'h'
     * before 'v'.
     */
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
     * After the shared "draw" prefix, the next characters order as digits, then uppercase, then
     * '_'. That gives draw3x3, draw4x4, drawPhi, draw_btn, holding 0x175 through 0x178.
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
    /**
     * enterAlways precedes enterAlwaysCollapsed because it is its prefix, so the longer name gets
     * the next counter.
     */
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
     * Sorting stops at the first differing character, so the uppercase letters later in
     * flt_used_in_DiscussFragment never take part in placing it. 'f','l','t' already puts it after
     * flrefresh.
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
     * This name closes the first run at counter 0x01D1, which is 465. So this run holds 466
     * constants, and each counter from 0 to 465 is used exactly once.
     */
    public final static int font_size_sure1 = 0x7f0901D1;

  /**
   * The counter jumps here from 465 to 0x06e2, which is 1762. Values are unique but not dense
   * across the class, so code must not walk ids by adding 1 from ALT. The two-space indent, the
   * "static final" modifier order, the lowercase hex and the missing spaces around '=' differ from
   * the run above, but Java treats both forms identically.
   */
  public static final int mLayoutScoreTips2=0x7f0906e2;
  public static final int mLayoutScoreUserList=0x7f0906e3;
  public static final int mLayoutSearch=0x7f0906e4;
  public static final int mLayoutSearchResult=0x7f0906e5;
  public static final int mLayoutSeasonInfo=0x7f0906e6;
  public static final int mLayoutSecond=0x7f0906e7;
  public static final int mLayoutSecondProgress=0x7f0906e8;
  public static final int mLayoutSelect=0x7f0906e9;
  public static final int mLayoutSelectAll=0x7f0906ea;
  public static final int mLayoutSelectStation=0x7f0906eb;
  public static final int mLayoutSendUser=0x7f0906ec;
  public static final int mLayoutSex=0x7f0906ed;
  public static final int mLayoutShare=0x7f0906ee;
  public static final int mLayoutShowPassword=0x7f0906ef;
  public static final int mLayoutSignState=0x7f0906f0;
  public static final int mLayoutSignature=0x7f0906f1;
  public static final int mLayoutSimplified=0x7f0906f2;
  public static final int mLayoutSmallView=0x7f0906f3;
  /**
   * mLayoutSmallView precedes mLayoutSmallView_Container because it is its prefix. _Container
   * precedes _Cover because at the first difference 'n' sorts before 'v'.
   */
  public static final int mLayoutSmallView_Container=0x7f0906f4;
  public static final int mLayoutSmallView_Cover=0x7f0906f5;
  public static final int mLayoutSort=0x7f0906f6;
  public static final int mLayoutSortInFloat=0x7f0906f7;
  public static final int mLayoutSpeedHeightMode=0x7f0906f8;
  public static final int mLayoutSpeedWidthMode=0x7f0906f9;
  public static final int mLayoutState=0x7f0906fa;
  public static final int mLayoutStem=0x7f0906fb;
  public static final int mLayoutStudy=0x7f0906fc;
  public static final int mLayoutStudyItem01=0x7f0906fd;
  public static final int mLayoutStudyItem02=0x7f0906fe;
  public static final int mLayoutStudyItem03=0x7f0906ff;
  /**
   * The counter is plain binary, so going from mLayoutStudyItem03 at 0x6ff to mLayoutStudyItem04
   * at 0x700 carries into the third hex digit. The difference is still exactly 1.
   */
  public static final int mLayoutStudyItem04=0x7f090700;
  public static final int mLayoutSubTask=0x7f090701;
  public static final int mLayoutSubTaskContent=0x7f090702;
  public static final int mLayoutSubTaskPerson=0x7f090703;
  public static final int mLayoutSubmit=0x7f090704;
  public static final int mLayoutSuspended=0x7f090705;
  /**
   * mLayoutSwitchScreeTimes and mLayoutSwitchScreenTimes are separate names with separate values,
   * 0x706 and 0x707. The shorter one sorts first because 'T' comes before 'n', and a reference to
   * one never reads the other.
   */
  public static final int mLayoutSwitchScreeTimes=0x7f090706;
  public static final int mLayoutSwitchScreenTimes=0x7f090707;
  public static final int mLayoutSystem=0x7f090708;
  public static final int mLayoutTab=0x7f090709;
  public static final int mLayoutTabComment=0x7f09070a;
  public static final int mLayoutTabQuestion=0x7f09070b;
  public static final int mLayoutTabSelector=0x7f09070c;
  public static final int mLayoutTag=0x7f09070d;
  public static final int mLayoutTask=0x7f09070e;
  public static final int mLayoutTaskNotice=0x7f09070f;
  public static final int mLayoutTaskTips=0x7f090710;
  public static final int mLayoutTaskType=0x7f090711;
  public static final int mLayoutTeacher=0x7f090712;
  public static final int mLayoutTeacherInfo=0x7f090713;
  public static final int mLayoutTest=0x7f090714;
  public static final int mLayoutThird=0x7f090715;
  public static final int mLayoutThisScore=0x7f090716;
  public static final int mLayoutTime=0x7f090717;
  public static final int mLayoutTimes=0x7f090718;
  public static final int mLayoutTips=0x7f090719;
  public static final int mLayoutTitle=0x7f09071a;
  public static final int mLayoutTitleContent=0x7f09071b;
  public static final int mLayoutTop=0x7f09071c;
  public static final int mLayoutTopHead=0x7f09071d;
  public static final int mLayoutTraditional=0x7f09071e;
  public static final int mLayoutTwoItem=0x7f09071f;
  public static final int mLayoutType=0x7f090720;
  public static final int mLayoutUpload=0x7f090721;
  public static final int mLayoutUserInfo=0x7f090722;
  public static final int mLayoutUserName=0x7f090723;
  public static final int mLayoutVideo=0x7f090724;
  public static final int mLayoutVideoContent=0x7f090725;
  public static final int mLayoutVideoPlay=0x7f090726;
  public static final int mLayoutVideoPlayerContainer=0x7f090727;
  public static final int mLayoutVoice=0x7f090728;
  public static final int mLayoutVolume=0x7f090729;
  public static final int mLayoutVoteResult=0x7f09072a;
  public static final int mLayoutWatchJump=0x7f09072b;
  public static final int mLayoutWatching=0x7f09072c;
  public static final int mLayoutWechat=0x7f09072d;
  public static final int mLayoutWorkTime=0x7f09072e;
  public static final int mLineChartView=0x7f09072f;
  public static final int mLineProgressViewBottom=0x7f090730;
  public static final int mLineProgressViewLate=0x7f090731;
  public static final int mLineProgressViewNotSign=0x7f090732;
  public static final int mLineProgressViewSigned=0x7f090733;
  public static final int mLineProgressViewTop=0x7f090734;
  public static final int mLineProgressViewTotal=0x7f090735;
  public static final int mListView=0x7f090736;
  public static final int mListViewFilter=0x7f090737;
  public static final int mListViewForm=0x7f090738;
  public static final int mListViewType=0x7f090739;
  public static final int mListViewWay=0x7f09073a;
  /**
   * mListView_Search comes after mListViewWay because 'W' (0x57) sorts before '_' (0x5F). Every
   * mListView name that continues with an uppercase letter therefore precedes the underscored one.
   */
  public static final int mListView_Search=0x7f09073b;
  public static final int mLiveButton=0x7f09073c;
  public static final int mLiveCover=0x7f09073d;
  public static final int mLiveFocusMenu=0x7f09073e;
  public static final int mLiveHelp=0x7f09073f;
  public static final int mLiveID=0x7f090740;
  public static final int mLiveInfoLayout=0x7f090741;
  public static final int mLiveIntroduction=0x7f090742;
  public static final int mLiveLabel=0x7f090743;
  public static final int mLiveList=0x7f090744;
  public static final int mLiveName=0x7f090745;
  public static final int mLiveNum=0x7f090746;
  public static final int mLiveNumLayout=0x7f090747;
  public static final int mLivePerson=0x7f090748;
  public static final int mLivePlayer=0x7f090749;
  public static final int mLiveStateLayout=0x7f09074a;
  public static final int mLiveStateText=0x7f09074b;
  public static final int mLiveTime=0x7f09074c;
  public static final int mLiveTimeHead=0x7f09074d;
  public static final int mLivingView=0x7f09074e;
  public static final int mLlAddChoice=0x7f09074f;
  public static final int mLlChoices=0x7f090750;
  public static final int mLlRecording=0x7f090751;
  public static final int mLlSourceAll=0x7f090752;
  public static final int mLlSourceMonth=0x7f090753;
  public static final int mLlSwitch=0x7f090754;
  public static final int mLookIcon=0x7f090755;
  public static final int mLookMore=0x7f090756;
  public static final int mLookMoreCourse=0x7f090757;
  public static final int mLookNumber=0x7f090758;
  public static final int mLoopView=0x7f090759;
  public static final int mLvChat=0x7f09075a;
  public static final int mLvComments=0x7f09075b;
  public static final int mLvCourse=0x7f09075c;
  public static final int mLvCourseComment=0x7f09075d;
  public static final int mLvData=0x7f09075e;
  public static final int mLvFilterContentOrder=0x7f09075f;
  public static final int mLvFilterContentTag1=0x7f090760;
  public static final int mLvFilterContentTag2=0x7f090761;
  public static final int mLvFilterContentTagType=0x7f090762;
  public static final int mLvFolder=0x7f090763;
  public static final int mLvFullNoTalk=0x7f090764;
  public static final int mLvItem=0x7f090765;
  public static final int mLvLevelTwo=0x7f090766;
  public static final int mLvNoTalk=0x7f090767;
  public static final int mLvSelectStation=0x7f090768;
  public static final int mLvTag=0x7f090769;
  public static final int mLvType=0x7f09076a;
  public static final int mMatchDoneIvAvatarBgLeft=0x7f09076b;
  public static final int mMatchDoneIvAvatarBgRight=0x7f09076c;
  public static final int mMatchDoneIvAvatarLeft=0x7f09076d;
  public static final int mMatchDoneIvAvatarRight=0x7f09076e;
  public static final int mMatchDoneIvVS=0x7f09076f;
  public static final int mMatchDoneLayoutRoot=0x7f090770;
  public static final int mMatchDoneStarViewLeft=0x7f090771;
  public static final int mMatchDoneStarViewRight=0x7f090772;
  public static final int mMatchDoneTvNameLeft=0x7f090773;
  public static final int mMatchDoneTvNameRight=0x7f090774;
  public static final int mMatchingAvatar=0x7f090775;
  public static final int mMatchingAvatarBackground=0x7f090776;
  public static final int mMatchingAvatarRound=0x7f090777;
  public static final int mMatchingLayoutRoot=0x7f090778;
  public static final int mMatchingName=0x7f090779;
  public static final int mMatchingStarView=0x7f09077a;
  public static final int mMatchingTvRetry=0x7f09077b;
  public static final int mMatchingTvState=0x7f09077c;
  public static final int mMinuteLoopView=0x7f09077d;
  public static final int mMonthLoopView=0x7f09077e;
  public static final int mNewComment=0x7f09077f;
  public static final int mNewCommentLayout=0x7f090780;
  public static final int mNewCommentView=0x7f090781;
  public static final int mNoTalkLayout=0x7f090782;
  public static final int mNoWorker=0x7f090783;
  public static final int mNormalHeader=0x7f090784;
  public static final int mOnlineUserList=0x7f090785;
  /**
   * The mP2 names follow mOnlineUserList because 'P' outranks 'O'. They come before every mPKIng
   * name because '2' (0x32) sorts before 'K'.
   */
  public static final int mP2IvClickCover=0x7f090786;
  public static final int mP2IvLoadingPic1=0x7f090787;
  public static final int mP2IvLoadingPic2=0x7f090788;
  public static final int mP2IvScoreLevel=0x7f090789;
  public static final int mP2IvUpAndDown=0x7f09078a;
  public static final int mP2LayoutContent=0x7f09078b;
  public static final int mP2LayoutContentHeight=0x7f09078c;
  public static final int mP2LayoutNoScore=0x7f09078d;
  public static final int mP2LayoutTab=0x7f09078e;
  /**
   * mP2Layout_Score and mP2Layout_Text come after mP2LayoutTab because uppercase 'T' sorts before
   * '_'. The underscored pair is then ordered 'S' before 'T'.
   */
  public static final int mP2Layout_Score=0x7f09078f;
  public static final int mP2Layout_Text=0x7f090790;
  public static final int mP2ScoreRadarChart=0x7f090791;
  public static final int mP2TvAgain=0x7f090792;
  public static final int mP2TvAsrText=0x7f090793;
  public static final int mP2TvNextOrSubmit=0x7f090794;
  public static final int mP2TvNoScoreAndNext=0x7f090795;
  public static final int mP2TvScoreDisagree=0x7f090796;
  public static final int mP2TvStandardText=0x7f090797;
  public static final int mP2TvSubmitTips=0x7f090798;
  public static final int mP2TvTabLevel=0x7f090799;
  public static final int mP2TvTabText=0x7f09079a;
  public static final int mP2ViewToHideTab1=0x7f09079b;
  public static final int mP2ViewToHideTab2=0x7f09079c;
  public static final int mP2ViewToHideTab3=0x7f09079d;
  public static final int mPKIngGetScoreLeft=0x7f09079e;
  public static final int mPKIngGetScoreRight=0x7f09079f;
  public static final int mPKIngIvAvatarLeft=0x7f0907a0;
  public static final int mPKIngIvAvatarRight=0x7f0907a1;
  public static final int mPKIngIvNameLeft=0x7f0907a2;
  public static final int mPKIngIvNameRight=0x7f0907a3;
  public static final int mPKIngLayoutContent=0x7f0907a4;
  public static final int mPKIngLayoutFinal=0x7f0907a5;
  public static final int mPKIngLayoutFinalPart1=0x7f0907a6;
  public static final int mPKIngLayoutFinalPart2=0x7f0907a7;
  public static final int mPKIngLayoutHeader=0x7f0907a8;
  public static final int mPKIngLayoutRoot=0x7f0907a9;
  public static final int mPKIngLayoutTime=0x7f0907aa;
  public static final int mPKIngListView=0x7f0907ab;
  public static final int mPKIngTvCountdown=0x7f0907ac;
  public static final int mPKIngTvGo=0x7f0907ad;
  public static final int mPKIngTvProgress=0x7f0907ae;
  public static final int mPKIngTvQuestionTitle=0x7f0907af;
  public static final int mPKIngTvReady=0x7f0907b0;
  public static final int mPKIngTvScoreLeft=0x7f0907b1;
  public static final int mPKIngTvScoreRight=0x7f0907b2;
  /**
   * mPLVideoTextureView sits between the mPKIng names and mPbCompress. 'L' comes after 'K', and
   * uppercase 'L' comes before lowercase 'b'.
   */
  public static final int mPLVideoTextureView=0x7f0907b3;
  public static final int mPbCompress=0x7f0907b4;
  public static final int mPbLoading=0x7f0907b5;
  public static final int mPbUpload=0x7f0907b6;
  public static final int mPickerView=0x7f0907b7;
  public static final int mPieChart=0x7f0907b8;
  public static final int mProgressBarAlertBrightness=0x7f0907b9;
  public static final int mProgressBarAlertProgress=0x7f0907ba;
  public static final int mProgressBarAlertVolume=0x7f0907bb;
  public static final int mProgressBarLate=0x7f0907bc;
  public static final int mProgressBarNotSign=0x7f0907bd;
  public static final int mProgressBarSigned=0x7f0907be;
  public static final int mProgressBarTotal=0x7f0907bf;
  public static final int mProgressLeft=0x7f0907c0;
  public static final int mProgressRight=0x7f0907c1;
  public static final int mProgressView=0x7f0907c2;
  /**
   * mProgressView1 through mProgressView5 follow the bare mProgressView, which is their shared
   * prefix. They take consecutive values 0x7c3 to 0x7c7.
   */
  public static final int mProgressView1=0x7f0907c3;
  public static final int mProgressView2=0x7f0907c4;
  public static final int mProgressView3=0x7f0907c5;
  public static final int mProgressView4=0x7f0907c6;
  public static final int mProgressView5=0x7f0907c7;
  public static final int mProgressVote=0x7f0907c8;
  public static final int mPullToRefreshView=0x7f0907c9;
  public static final int mPvProgress=0x7f0907ca;
  public static final int mQuestionView=0x7f0907cb;
  public static final int mRadarChart=0x7f0907cc;
  public static final int mRadioGroup=0x7f0907cd;
  public static final int mReadProgressContent=0x7f0907ce;
  public static final int mReadProgressView=0x7f0907cf;
  public static final int mReceiveUserTab1=0x7f0907d0;
  public static final int mReceiveUserTab2=0x7f0907d1;
  public static final int mRecommendList=0x7f0907d2;
  public static final int mRecommendLive=0x7f0907d3;
  public static final int mRecommendLiveMore=0x7f0907d4;
  public static final int mRecommendLiveTitle=0x7f0907d5;
  public static final int mRecordingWidget=0x7f0907d6;
  public static final int mRecyclerView=0x7f0907d7;
  public static final int mRecyclerViewRecommendCourseTagList=0x7f0907d8;
  public static final int mRedView=0x7f0907d9;
  public static final int mRemoveBanned=0x7f0907da;
  public static final int mRepContent=0x7f0907db;
  public static final int mResView=0x7f0907dc;
  public static final int mReserveButton=0x7f0907dd;
  public static final int mResourceIcon=0x7f0907de;
  public static final int mResourceName=0x7f0907df;
  public static final int mResourceSize=0x7f0907e0;
  public static final int mResourceXListView=0x7f0907e1;
  public static final int mResultIvAvatarBgLeft=0x7f0907e2;
  public static final int mResultIvAvatarBgRight=0x7f0907e3;
  public static final int mResultIvAvatarLeft=0x7f0907e4;
  public static final int mResultIvAvatarRight=0x7f0907e5;
  public static final int mResultIvLevelIcon=0x7f0907e6;
  public static final int mResultIvState=0x7f0907e7;
  public static final int mResultLayoutProgress=0x7f0907e8;
  public static final int mResultLayoutRoot=0x7f0907e9;
  public static final int mResultLevelChange=0x7f0907ea;
  public static final int mResultProgressLeft=0x7f0907eb;
  public static final int mResultProgressRight=0x7f0907ec;
  public static final int mResultStarView=0x7f0907ed;
  public static final int mResultTvAgain=0x7f0907ee;
  public static final int mResultTvDone=0x7f0907ef;
  public static final int mResultTvLevelName=0x7f0907f0;
  public static final int mResultTvLevelTips=0x7f0907f1;
  public static final int mResultTvNameLeft=0x7f0907f2;
  public static final int mResultTvNameRight=0x7f0907f3;
  public static final int mResultTvReview=0x7f0907f4;
  public static final int mResultTvScoreLeft=0x7f0907f5;
  public static final int mResultTvScoreRight=0x7f0907f6;
  public static final int mResultTvShare=0x7f0907f7;
  public static final int mResultTvWinTimes=0x7f0907f8;
  public static final int mRlButton=0x7f0907f9;
  public static final int mRlCourse=0x7f0907fa;
  public static final int mRlCourseContent=0x7f0907fb;
  public static final int mRlEmoji=0x7f0907fc;
  public static final int mRlEmojiButton=0x7f0907fd;
  public static final int mRlImageButton=0x7f0907fe;
  public static final int mRlInputContent=0x7f0907ff;
  /**
   * mRlRoot carries the counter across to 0x800, which is 2048. The preceding value is 0x7ff, so
   * the step is 1 as usual.
   */
  public static final int mRlRoot=0x7f090800;
  public static final int mRootLayout=0x7f090801;
  public static final int mRoundProgressViewLeft=0x7f090802;
  public static final int mRoundProgressViewRight=0x7f090803;
  public static final int mSchoLayoutContent=0x7f090804;
  public static final int mSchoLayoutFloatForFaceRecognition=0x7f090805;
  public static final int mScrollView=0x7f090806;
  public static final int mSearch=0x7f090807;
  public static final int mSearchCancel=0x7f090808;
  public static final int mSearchLayout=0x7f090809;
  public static final int mSearchText=0x7f09080a;
  public static final int mSecondProgressLeft=0x7f09080b;
  public static final int mSecondProgressRight=0x7f09080c;
  public static final int mSectionCount=0x7f09080d;
  public static final int mSectionCourseLayout=0x7f09080e;
  public static final int mSectionLayout=0x7f09080f;
  public static final int mSectionTitle=0x7f090810;
  public static final int mSeekBar=0x7f090811;
  public static final int mSeekBarAudio=0x7f090812;
  public static final int mSeekBarProgress=0x7f090813;
  public static final int mSelectImage=0x7f090814;
  public static final int mSelectTrue=0x7f090815;
  public static final int mShareWechat=0x7f090816;
  public static final int mShareWechatMoments=0x7f090817;
  public static final int mShowCourseIcon=0x7f090818;
  public static final int mSpace=0x7f090819;
  public static final int mSpace1=0x7f09081a;
  public static final int mSpace2=0x7f09081b;
  public static final int mSpaceCenter=0x7f09081c;
  public static final int mStarView=0x7f09081d;
  public static final int mSubmit=0x7f09081e;
  public static final int mSvAsrResult=0x7f09081f;
  public static final int mSvContent=0x7f090820;
  public static final int mSvQuestion=0x7f090821;
  public static final int mSvQuestionText=0x7f090822;
  public static final int mSwipeRefreshLayout=0x7f090823;
  public static final int mSwitchCloseComment=0x7f090824;
  /**
   * mTVStemTitle, mTXVideoPlayer and mTab order as 'V' < 'X' < 'a' at the third character. This is
   * why the two names with an uppercase third letter lead the mT group.
   */
  public static final int mTVStemTitle=0x7f090825;
  public static final int mTXVideoPlayer=0x7f090826;
  public static final int mTab=0x7f090827;
  public static final int mTab1Layout=0x7f090828;
  public static final int mTab2Layout=0x7f090829;
  public static final int mTabLayoutContainer=0x7f09082a;
  public static final int mTabSelector=0x7f09082b;
  public static final int mTabSelectorView=0x7f09082c;
  public static final int mTabViewLeft=0x7f09082d;
  public static final int mTabViewRight=0x7f09082e;
  public static final int mTabViewSpaceLeft=0x7f09082f;
  public static final int mTabViewSpaceRight=0x7f090830;
  /**
   * mTableHeader follows mTabViewSpaceRight because after "mTab" uppercase 'V' sorts before
   * lowercase 'l'.
   */
  public static final int mTableHeader=0x7f090831;
  public static final int mTagList=0x7f090832;
  public static final int mTaskListView=0x7f090833;
  public static final int mTextAndImageEditorView=0x7f090834;
  public static final int mTitleHeader=0x7f090835;
  public static final int mTopLeftProgress=0x7f090836;
  public static final int mTopRightProgress=0x7f090837;
  public static final int mTopTips=0x7f090838;
  public static final int mTopView=0x7f090839;
  /**
   * mTv1 is 0x83a. Then mTv10 through mTv17 take 0x83b to 0x842, so mTv2 lands at 0x843 and mTv9
   * at 0x84a. The suffix digit cannot be used as an offset from mTv1.
   */
  public static final int mTv1=0x7f09083a;
  public static final int mTv10=0x7f09083b;
  public static final int mTv11=0x7f09083c;
  public static final int mTv12=0x7f09083d;
  public static final int mTv13=0x7f09083e;
  public static final int mTv14=0x7f09083f;
  public static final int mTv15=0x7f090840;
  public static final int mTv16=0x7f090841;
  public static final int mTv17=0x7f090842;
  public static final int mTv2=0x7f090843;
  public static final int mTv3=0x7f090844;
  public static final int mTv4=0x7f090845;
  public static final int mTv5=0x7f090846;
  public static final int mTv6=0x7f090847;
  public static final int mTv7=0x7f090848;
  public static final int mTv8=0x7f090849;
  public static final int mTv9=0x7f09084a;
  /**
   * mTvAction comes after mTv9 because '9' (0x39) sorts before 'A' (0x41). All the lettered mTv
   * names therefore follow the numbered ones.
   */
  public static final int mTvAction=0x7f09084b;
  public static final int mTvActionAll=0x7f09084c;
  public static final int mTvActionDone=0x7f09084d;
  public static final int mTvActionIng=0x7f09084e;
  public static final int mTvActionItem=0x7f09084f;
  public static final int mTvAddress=0x7f090850;
  public static final int mTvAdjust=0x7f090851;
  public static final int mTvAdopt=0x7f090852;
  public static final int mTvAdvise=0x7f090853;
  public static final int mTvAgreedTips=0x7f090854;
  public static final int mTvAlertProgressTimeEnd=0x7f090855;
  public static final int mTvAlertProgressTimeStart=0x7f090856;
  public static final int mTvAll=0x7f090857;
  public static final int mTvAllCopyUser=0x7f090858;
  public static final int mTvAllCourse=0x7f090859;
  public static final int mTvAllEncyclopedia=0x7f09085a;
  public static final int mTvAllPeople=0x7f09085b;
  public static final int mTvAllPlayTime=0x7f09085c;
  public static final int mTvAllReceiveUser=0x7f09085d;
  public static final int mTvAllScore=0x7f09085e;
  public static final int mTvAllScoreLabel=0x7f09085f;
  public static final int mTvAnnotationContent=0x7f090860;
  public static final int mTvAnonymousMenu=0x7f090861;
  public static final int mTvAnswer=0x7f090862;
  public static final int mTvAnswerContent=0x7f090863;
  public static final int mTvAnswerDesc=0x7f090864;
  public static final int mTvAnswerExpand=0x7f090865;
  public static final int mTvAnswerNum=0x7f090866;
  public static final int mTvAppreciateType=0x7f090867;
  public static final int mTvAsrResult=0x7f090868;
  public static final int mTvAtContent=0x7f090869;
  public static final int mTvAtNum=0x7f09086a;
  public static final int mTvAtUser=0x7f09086b;
  public static final int mTvAtUser1=0x7f09086c;
  public static final int mTvAtUser2=0x7f09086d;
  public static final int mTvAttendClassTime=0x7f09086e;
  public static final int mTvAudioCurrent=0x7f09086f;
  public static final int mTvAudioDuration=0x7f090870;
  public static final int mTvAvailablePoints=0x7f090871;
  public static final int mTvAvatar=0x7f090872;
  public static final int mTvAverage=0x7f090873;
  public static final int mTvAverageScore=0x7f090874;
  public static final int mTvAwardCount=0x7f090875;
  public static final int mTvBeat=0x7f090876;
  public static final int mTvBestCorrect=0x7f090877;
  public static final int mTvBestScore=0x7f090878;
  public static final int mTvBigName=0x7f090879;
  public static final int mTvBirthDate=0x7f09087a;
  public static final int mTvCalendarTitle=0x7f09087b;
  public static final int mTvCalendarToday=0x7f09087c;
  public static final int mTvCancel=0x7f09087d;
  /**
   * This closes the second run at counter 0x087e, which is 2174. The run covers counters 1762
   * through 2174 with no gaps, which makes 413 constants.
   */
  public static final int mTvCertificate=0x7f09087e;

  /**
   * A third run starts here at counter 0x0bcb, which is 3019, with the spaced " = " form back in
   * use. The jump from 2174 is another point where ids are not contiguous. mobile_text sorts after
   * every mT name because lowercase 'o' outranks uppercase 'T' at the second character.
   */
  public static final int mobile_text = 0x7f090bcb;
  public static final int mobile_tips = 0x7f090bcc;
  public static final int mode_all = 0x7f090bcd;
  public static final int mode_fix = 0x7f090bce;
  public static final int mode_only_current = 0x7f090bcf;
  public static final int model_iv = 0x7f090bd0;
  public static final int model_layout = 0x7f090bd1;
  public static final int model_tv = 0x7f090bd2;
  public static final int month_grid = 0x7f090bd3;
  public static final int month_navigation_bar = 0x7f090bd4;
  public static final int month_navigation_fragment_toggle = 0x7f090bd5;
  public static final int month_navigation_next = 0x7f090bd6;
  public static final int month_navigation_previous = 0x7f090bd7;
  public static final int month_title = 0x7f090bd8;
  public static final int more_aboutus = 0x7f090bd9;
  public static final int more_change_help = 0x7f090bda;
  public static final int more_change_introduce = 0x7f090bdb;
  public static final int more_change_password = 0x7f090bdc;
  public static final int more_clean = 0x7f090bdd;
  public static final int more_font_size = 0x7f090bde;
  public static final int more_font_type = 0x7f090bdf;
  public static final int more_size = 0x7f090be0;
  public static final int more_update = 0x7f090be1;
  public static final int more_view = 0x7f090be2;
  /**
   * The mtrl_ names follow more_view because at the second character 't' outranks 'o'.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f090be3;
  public static final int mtrl_calendar_days_of_week = 0x7f090be4;
  public static final int mtrl_calendar_frame = 0x7f090be5;
  public static final int mtrl_calendar_main_pane = 0x7f090be6;
  public static final int mtrl_calendar_months = 0x7f090be7;
  public static final int mtrl_calendar_selection_frame = 0x7f090be8;
  public static final int mtrl_calendar_text_input_frame = 0x7f090be9;
  public static final int mtrl_calendar_year_selector_frame = 0x7f090bea;
  public static final int mtrl_card_checked_layer_id = 0x7f090beb;
  public static final int mtrl_child_content_container = 0x7f090bec;
  public static final int mtrl_internal_children_alpha_tag = 0x7f090bed;
  public static final int mtrl_picker_fullscreen = 0x7f090bee;
  public static final int mtrl_picker_header = 0x7f090bef;
  public static final int mtrl_picker_header_selection_text = 0x7f090bf0;
  public static final int mtrl_picker_header_title_and_selection = 0x7f090bf1;
  public static final int mtrl_picker_header_toggle = 0x7f090bf2;
  public static final int mtrl_picker_text_input_date = 0x7f090bf3;
  public static final int mtrl_picker_text_input_range_end = 0x7f090bf4;
  public static final int mtrl_picker_text_input_range_start = 0x7f090bf5;
  public static final int mtrl_picker_title_text = 0x7f090bf6;
  public static final int multiple_text_input = 0x7f090bf7;
  public static final int multiply = 0x7f090bf8;
  public static final int my_collection_num = 0x7f090bf9;
  public static final int my_data_ls = 0x7f090bfa;
  public static final int my_iv_add = 0x7f090bfb;
  public static final int my_participate_ls = 0x7f090bfc;
  public static final int name = 0x7f090bfd;
  public static final int name_et = 0x7f090bfe;
  public static final int name_input_layout = 0x7f090bff;
  public static final int name_layout = 0x7f090c00;
  public static final int name_textview = 0x7f090c01;
  public static final int name_tv = 0x7f090c02;
  public static final int nav_status_bar = 0x7f090c03;
  public static final int navigation_header_container = 0x7f090c04;
  public static final int never = 0x7f090c05;
  public static final int new_bottom_view = 0x7f090c06;
  public static final int new_course_title = 0x7f090c07;
  public static final int new_course_view = 0x7f090c08;
  public static final int new_text = 0x7f090c09;
  public static final int new_up_view = 0x7f090c0a;
  public static final int new_view = 0x7f090c0b;
  public static final int new_vp_contains = 0x7f090c0c;
  public static final int next_btn = 0x7f090c0d;
  public static final int next_button = 0x7f090c0e;
  public static final int noScroll = 0x7f090c0f;
  public static final int nodata_textview = 0x7f090c10;
  public static final int none = 0x7f090c11;
  public static final int normal = 0x7f090c12;
  public static final int normal_head = 0x7f090c13;
  public static final int normal_header = 0x7f090c14;
  public static final int notice_num = 0x7f090c15;
  public static final int notice_tv = 0x7f090c16;
  public static final int notification_background = 0x7f090c17;
  public static final int notification_main_column = 0x7f090c18;
  public static final int notification_main_column_container = 0x7f090c19;
  public static final int nowrap = 0x7f090c1a;
  public static final int npc_image = 0x7f090c1b;
  public static final int npc_layout = 0x7f090c1c;
  public static final int npc_name = 0x7f090c1d;
  public static final int npc_voice = 0x7f090c1e;
  public static final int null_content_layout = 0x7f090c1f;
  public static final int num_et = 0x7f090c20;
  public static final int num_tv = 0x7f090c21;
  public static final int numberPassword = 0x7f090c22;
  public static final int number_text = 0x7f090c23;
  /**
   * off, okButton, on, onTouch and oneLayout follow plain character order. onTouch precedes
   * oneLayout because uppercase 'T' sorts before lowercase 'e'.
   */
  public static final int off = 0x7f090c24;
  public static final int okButton = 0x7f090c25;
  public static final int on = 0x7f090c26;
  public static final int onTouch = 0x7f090c27;
  public static final int oneLayout = 0x7f090c28;
  public static final int only_month_view = 0x7f090c29;
  public static final int only_week_view = 0x7f090c2a;
  public static final int open_album = 0x7f090c2b;
  public static final int open_camera = 0x7f090c2c;
  public static final int open_default = 0x7f090c2d;
  public static final int other_answer_layout = 0x7f090c2e;
  public static final int outline = 0x7f090c2f;
  public static final int oval = 0x7f090c30;
  public static final int packed = 0x7f090c31;
  public static final int page_content = 0x7f090c32;
  public static final int page_error_net = 0x7f090c33;
  public static final int page_error_server = 0x7f090c34;
  public static final int page_loading = 0x7f090c35;
  public static final int page_state_container = 0x7f090c36;
  public static final int parallax = 0x7f090c37;
  public static final int parent = 0x7f090c38;
  public static final int parentPanel = 0x7f090c39;
  public static final int parent_matrix = 0x7f090c3a;
  public static final int pass_et = 0x7f090c3b;
  public static final int pass_image = 0x7f090c3c;
  public static final int password_toggle = 0x7f090c3d;
  public static final int password_view = 0x7f090c3e;
  public static final int pause_text = 0x7f090c3f;
  public static final int pb_load_more = 0x7f090c40;
  public static final int peekHeight = 0x7f090c41;
  public static final int percent = 0x7f090c42;
  public static final int photo_selector = 0x7f090c43;
  public static final int picture = 0x7f090c44;
  public static final int pin = 0x7f090c45;
  public static final int play_btn = 0x7f090c46;
  public static final int play_btn_guidence = 0x7f090c47;
  public static final int play_state_text = 0x7f090c48;
  public static final int point = 0x7f090c49;
  public static final int popLayoutId = 0x7f090c4a;
  public static final int pop_bg = 0x7f090c4b;
  public static final int poster_bg_iv = 0x7f090c4c;
  public static final int poster_container = 0x7f090c4d;
  public static final int poster_layout = 0x7f090c4e;
  public static final int practic_tv = 0x7f090c4f;
  public static final int practice_again_btn = 0x7f090c50;
  public static final int practice_base_info = 0x7f090c51;
  public static final int practice_btn = 0x7f090c52;
  public static final int practice_button = 0x7f090c53;
  public static final int practice_layout = 0x7f090c54;
  public static final int practice_next_btn = 0x7f090c55;
  public static final int practice_result_history_list = 0x7f090c56;
  public static final int practice_text = 0x7f090c57;
  public static final int practice_title = 0x7f090c58;
  public static final int prd_practice_btn = 0x7f090c59;
  public static final int prd_practice_users_content = 0x7f090c5a;
  public static final int prd_user_name = 0x7f090c5b;
  public static final int prd_user_photo = 0x7f090c5c;
  public static final int progress = 0x7f090c5d;
  public static final int progressWithoutBg = 0x7f090c5e;
  public static final int progress_bar = 0x7f090c5f;
  public static final int progress_bar_loading = 0x7f090c60;
  public static final int progress_circular = 0x7f090c61;
  public static final int progress_download = 0x7f090c62;
  public static final int progress_horizontal = 0x7f090c63;
  public static final int progress_indicator = 0x7f090c64;
  public static final int psb = 0x7f090c65;
  public static final int ptr_classic_header_rotate_view = 0x7f090c66;
  public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f090c67;
  public static final int ptr_classic_header_rotate_view_header_text = 0x7f090c68;
  public static final int ptr_classic_header_rotate_view_header_title = 0x7f090c69;
  public static final int ptr_classic_header_rotate_view_progressbar = 0x7f090c6a;
  /**
   * The suffixes of public_tag_001 through public_tag_004 are zero-padded and the same length, so
   * character order and numeric order agree. The four values are consecutive, 0xc6b to 0xc6e.
   */
  public static final int public_tag_001 = 0x7f090c6b;
  public static final int public_tag_002 = 0x7f090c6c;
  public static final int public_tag_003 = 0x7f090c6d;
  public static final int public_tag_004 = 0x7f090c6e;
  public static final int public_time = 0x7f090c6f;
  public static final int pullDownFromTop = 0x7f090c70;
  public static final int pullFromEnd = 0x7f090c71;
  public static final int pullFromStart = 0x7f090c72;
  public static final int pullUpFromBottom = 0x7f090c73;
  public static final int pull_out = 0x7f090c74;
  public static final int pull_to_load_text = 0x7f090c75;
  public static final int pull_to_refresh_image = 0x7f090c76;
  public static final int pull_to_refresh_progress = 0x7f090c77;
  public static final int pull_to_refresh_sub_text = 0x7f090c78;
  public static final int pull_to_refresh_text = 0x7f090c79;
  public static final int pull_to_refresh_updated_at = 0x7f090c7a;
  public static final int pushPrograssBar = 0x7f090c7b;
  public static final int push_notification_bg = 0x7f090c7c;
  public static final int push_notification_big_icon = 0x7f090c7d;
  public static final int push_notification_content = 0x7f090c7e;
  public static final int push_notification_content_one_line = 0x7f090c7f;
  public static final int push_notification_date = 0x7f090c80;
  public static final int push_notification_dot = 0x7f090c81;
  public static final int push_notification_layout_lefttop = 0x7f090c82;
  public static final int push_notification_small_icon = 0x7f090c83;
  /**
   * push_notification_style_1 is followed by its own extensions, _big_icon, _content, _date and
   * _title, before push_notification_style_default. The digit '1' sorts before 'd'.
   */
  public static final int push_notification_style_1 = 0x7f090c84;
  public static final int push_notification_style_1_big_icon = 0x7f090c85;
  public static final int push_notification_style_1_content = 0x7f090c86;
  public static final int push_notification_style_1_date = 0x7f090c87;
  public static final int push_notification_style_1_title = 0x7f090c88;
  public static final int push_notification_style_default = 0x7f090c89;
  public static final int push_notification_sub_title = 0x7f090c8a;
  public static final int push_notification_title = 0x7f090c8b;
  public static final int push_root_view = 0x7f090c8c;
  public static final int qa_num = 0x7f090c8d;
  public static final int qrcode = 0x7f090c8e;
  public static final int qrcode_author_tv = 0x7f090c8f;
  public static final int qrcode_iv = 0x7f090c90;
  public static final int qrcode_layout = 0x7f090c91;
  public static final int qrcode_tip_tv = 0x7f090c92;
  public static final int question_analyse_card = 0x7f090c93;
  public static final int question_card = 0x7f090c94;
  public static final int question_detail_card = 0x7f090c95;
  public static final int question_detail_title = 0x7f090c96;
  public static final int question_layout = 0x7f090c97;
  public static final int question_name = 0x7f090c98;
  public static final int question_no = 0x7f090c99;
  public static final int question_score = 0x7f090c9a;
  public static final int question_text = 0x7f090c9b;
  public static final int radar_score_view = 0x7f090c9c;
  public static final int radial = 0x7f090c9d;
  public static final int radio = 0x7f090c9e;
  public static final int rank = 0x7f090c9f;
  public static final int rank_like_count = 0x7f090ca0;
  public static final int rank_like_icon = 0x7f090ca1;
  public static final int rank_list_tips = 0x7f090ca2;
  public static final int rank_list_tips_go = 0x7f090ca3;
  public static final int rank_list_tips_text = 0x7f090ca4;
  /**
   * rank_user_1st, rank_user_2nd and rank_user_3rd come before rank_user_empty because digits sort
   * before lowercase letters. The three ranked names are consecutive, 0xca5 to 0xca7.
   */
  public static final int rank_user_1st = 0x7f090ca5;
  public static final int rank_user_2nd = 0x7f090ca6;
  public static final int rank_user_3rd = 0x7f090ca7;
  public static final int rank_user_empty = 0x7f090ca8;
  public static final int rank_user_layout = 0x7f090ca9;
  public static final int rank_user_list = 0x7f090caa;
  public static final int rank_user_list_area = 0x7f090cab;
  public static final int rank_user_list_content = 0x7f090cac;
  public static final int rank_user_mine = 0x7f090cad;
  public static final int rank_user_name = 0x7f090cae;
  public static final int rank_user_num = 0x7f090caf;
  public static final int rank_user_photo = 0x7f090cb0;
  public static final int rank_user_score = 0x7f090cb1;
  public static final int ratingbar = 0x7f090cb2;
  /**
   * Every rb_data_ name precedes every rb_type_ name because 'd' sorts before 't'. Within each
   * group the suffixes are ordered the same way.
   */
  public static final int rb_data_already_share = 0x7f090cb3;
  public static final int rb_data_award = 0x7f090cb4;
  public static final int rb_data_collection = 0x7f090cb5;
  public static final int rb_data_hot = 0x7f090cb6;
  public static final int rb_data_new = 0x7f090cb7;
  public static final int rb_data_not_share = 0x7f090cb8;
  public static final int rb_data_read = 0x7f090cb9;
  public static final int rb_data_share_all = 0x7f090cba;
  public static final int rb_data_zan = 0x7f090cbb;
  public static final int rb_type_all = 0x7f090cbc;
  public static final int rb_type_audio = 0x7f090cbd;
  public static final int rb_type_html5 = 0x7f090cbe;
  public static final int rb_type_pdf = 0x7f090cbf;
  public static final int rb_type_picture = 0x7f090cc0;
  public static final int rb_type_ppt = 0x7f090cc1;
  public static final int rb_type_text = 0x7f090cc2;
  public static final int rb_type_url = 0x7f090cc3;
  public static final int rb_type_video = 0x7f090cc4;
  public static final int rb_type_word = 0x7f090cc5;
  public static final int read_tip = 0x7f090cc6;
  public static final int recommend_content_tv = 0x7f090cc7;
  public static final int recommend_layout = 0x7f090cc8;
  public static final int record_action = 0x7f090cc9;
  public static final int record_btn = 0x7f090cca;
  public static final int record_btn_bg = 0x7f090ccb;
  public static final int record_btn_bg_guidence = 0x7f090ccc;
  public static final int record_btn_icon = 0x7f090ccd;
  public static final int record_btn_icon_guidence = 0x7f090cce;
  public static final int record_image = 0x7f090ccf;
  public static final int record_layout = 0x7f090cd0;
  public static final int record_ll = 0x7f090cd1;
  public static final int record_oval_effect = 0x7f090cd2;
  public static final int record_play_image = 0x7f090cd3;
  public static final int record_progress = 0x7f090cd4;
  public static final int record_time_text = 0x7f090cd5;
  public static final int recording_max_time = 0x7f090cd6;
  public static final int rectangle = 0x7f090cd7;
  public static final int recycle_view = 0x7f090cd8;
  public static final int recycler = 0x7f090cd9;
  public static final int recyclerview = 0x7f090cda;
  public static final int refresh_layout = 0x7f090cdb;
  public static final int refresh_status_textview = 0x7f090cdc;
  public static final int refresh_view = 0x7f090cdd;
  public static final int register_layout = 0x7f090cde;
  public static final int register_success_button = 0x7f090cdf;
  public static final int register_success_layout = 0x7f090ce0;
  public static final int reload_ll = 0x7f090ce1;
  public static final int remember_pass_cb = 0x7f090ce2;
  public static final int remember_pass_layout = 0x7f090ce3;
  public static final int repeat = 0x7f090ce4;
  public static final int resend_sms = 0x7f090ce5;
  public static final int result_analyse_layout = 0x7f090ce6;
  public static final int result_header_title = 0x7f090ce7;
  public static final int result_history_layout = 0x7f090ce8;
  public static final int result_icon_iv = 0x7f090ce9;
  public static final int result_layout = 0x7f090cea;
  public static final int result_main_layout = 0x7f090ceb;
  public static final int result_scroll_view = 0x7f090cec;
  public static final int result_tip_tv = 0x7f090ced;
  public static final int result_title_tv = 0x7f090cee;
  public static final int right = 0x7f090cef;
  public static final int rightButton = 0x7f090cf0;
  public static final int right_avatar_iv = 0x7f090cf1;
  public static final int right_btn = 0x7f090cf2;
  public static final int right_icon = 0x7f090cf3;
  public static final int right_iv = 0x7f090cf4;
  public static final int right_name_tv = 0x7f090cf5;
  public static final int right_side = 0x7f090cf6;
  public static final int right_tv = 0x7f090cf7;
  /**
   * rightbutton follows right_tv because '_' sorts before 'b'. rightbutton2 and rightbuttonexecise
   * follow it, since the shorter prefix comes first and then '2' sorts before 'e'.
   */
  public static final int rightbutton = 0x7f090cf8;
  public static final int rightbutton2 = 0x7f090cf9;
  public static final int rightbuttonexecise = 0x7f090cfa;
  /**
   * rlRichpushTitleBar precedes every rl_ name because uppercase 'R' sorts before '_'. rlface and
   * rlvoice come only after all the rl_ names because lowercase letters outrank '_'.
   */
  public static final int rlRichpushTitleBar = 0x7f090cfb;
  public static final int rl_activity = 0x7f090cfc;
  public static final int rl_activity_message = 0x7f090cfd;
  public static final int rl_at = 0x7f090cfe;
  public static final int rl_attach_course = 0x7f090cff;
  public static final int rl_bingding_phone = 0x7f090d00;
  public static final int rl_bottom = 0x7f090d01;
  public static final int rl_content = 0x7f090d02;
  public static final int rl_course = 0x7f090d03;
  public static final int rl_course_content = 0x7f090d04;
  public static final int rl_course_sp = 0x7f090d05;
  public static final int rl_emoji = 0x7f090d06;
  public static final int rl_emoji_content = 0x7f090d07;
  public static final int rl_head = 0x7f090d08;
  public static final int rl_image = 0x7f090d09;
  public static final int rl_input_content = 0x7f090d0a;
  public static final int rl_level = 0x7f090d0b;
  public static final int rl_load = 0x7f090d0c;
  public static final int rl_lock = 0x7f090d0d;
  public static final int rl_more_aboutus = 0x7f090d0e;
  public static final int rl_more_change = 0x7f090d0f;
  public static final int rl_more_clean = 0x7f090d10;
  public static final int rl_more_font = 0x7f090d11;
  public static final int rl_more_help = 0x7f090d12;
  public static final int rl_more_introduce = 0x7f090d13;
  public static final int rl_more_update = 0x7f090d14;
  public static final int rl_normal_thumb = 0x7f090d15;
  public static final int rl_record = 0x7f090d16;
  public static final int rl_search = 0x7f090d17;
  public static final int rl_sign_question = 0x7f090d18;
  public static final int rl_title = 0x7f090d19;
  public static final int rl_type = 0x7f090d1a;
  public static final int rl_user = 0x7f090d1b;
  public static final int rlface = 0x7f090d1c;
  public static final int rlvoice = 0x7f090d1d;
  public static final int robot_age_range = 0x7f090d1e;
  public static final int robot_job = 0x7f090d1f;
  public static final int robot_name = 0x7f090d20;
  public static final int robot_negative_layout = 0x7f090d21;
  public static final int robot_positive_layout = 0x7f090d22;
  public static final int root_view = 0x7f090d23;
  public static final int rotate = 0x7f090d24;
  public static final int rotate_scroll_wheel = 0x7f090d25;
  public static final int rounded = 0x7f090d26;
  public static final int row = 0x7f090d27;
  public static final int row_reverse = 0x7f090d28;
  public static final int save = 0x7f090d29;
  public static final int save_non_transition_alpha = 0x7f090d2a;
  public static final int save_overlay_view = 0x7f090d2b;
  public static final int scale = 0x7f090d2c;
  public static final int scale_scroll_wheel = 0x7f090d2d;
  public static final int score = 0x7f090d2e;
  public static final int score_above = 0x7f090d2f;
  public static final int score_container = 0x7f090d30;
  public static final int score_draw = 0x7f090d31;
  public static final int score_explain = 0x7f090d32;
  public static final int score_image = 0x7f090d33;
  public static final int score_progress_layout = 0x7f090d34;
  public static final int score_text = 0x7f090d35;
  public static final int score_text_layout = 0x7f090d36;
  public static final int score_total = 0x7f090d37;
  public static final int score_view = 0x7f090d38;
  public static final int screen = 0x7f090d39;
  public static final int scroll = 0x7f090d3a;
  public static final int scrollIndicatorDown = 0x7f090d3b;
  public static final int scrollIndicatorUp = 0x7f090d3c;
  public static final int scrollView = 0x7f090d3d;
  public static final int scrollable = 0x7f090d3e;
  public static final int scrollview = 0x7f090d3f;
  public static final int search = 0x7f090d40;
  public static final int search_badge = 0x7f090d41;
  public static final int search_bar = 0x7f090d42;
  public static final int search_button = 0x7f090d43;
  public static final int search_close_btn = 0x7f090d44;
  public static final int search_edit_frame = 0x7f090d45;
  public static final int search_go_btn = 0x7f090d46;
  public static final int search_icon = 0x7f090d47;
  public static final int search_mag_icon = 0x7f090d48;
  public static final int search_plate = 0x7f090d49;
  public static final int search_result_layout = 0x7f090d4a;
  public static final int search_result_list_view = 0x7f090d4b;
  public static final int search_result_null_layout = 0x7f090d4c;
  public static final int search_src_text = 0x7f090d4d;
  public static final int search_tv = 0x7f090d4e;
  public static final int search_voice_btn = 0x7f090d4f;
  public static final int searchkeyEditText = 0x7f090d50;
  public static final int second_layout = 0x7f090d51;
  public static final int seekbar = 0x7f090d52;
  public static final int selectLayout = 0x7f090d53;
  public static final int selectView = 0x7f090d54;
  public static final int select_dialog_listview = 0x7f090d55;
  public static final int select_pic = 0x7f090d56;
  public static final int select_pic_tip = 0x7f090d57;
  public static final int selected = 0x7f090d58;
  public static final int seven_layout = 0x7f090d59;
  public static final int shape_id = 0x7f090d5a;
  public static final int share = 0x7f090d5b;
  public static final int share_bg = 0x7f090d5c;
  public static final int share_cancel_txt = 0x7f090d5d;
  public static final int share_circle_txt = 0x7f090d5e;
  public static final int share_friend_txt = 0x7f090d5f;
  public static final int share_im_txt = 0x7f090d60;
  public static final int share_iv = 0x7f090d61;
  public static final int share_klpa_txt = 0x7f090d62;
  public static final int share_num = 0x7f090d63;
  public static final int share_robot_poster = 0x7f090d64;
  public static final int share_title = 0x7f090d65;
  public static final int shortcut = 0x7f090d66;
  public static final int showCustom = 0x7f090d67;
  public static final int showHome = 0x7f090d68;
  public static final int showTitle = 0x7f090d69;
  public static final int show_big_image = 0x7f090d6a;
  public static final int show_password_check = 0x7f090d6b;
  public static final int shrink = 0x7f090d6c;
  public static final int single_chooser_items = 0x7f090d6d;
  public static final int single_text_input = 0x7f090d6e;
  public static final int sixth_layout = 0x7f090d6f;
  public static final int size = 0x7f090d70;
  public static final int size_layout = 0x7f090d71;
  public static final int skipCollapsed = 0x7f090d72;
  public static final int slide = 0x7f090d73;
  public static final int slidingTabLayout = 0x7f090d74;
  public static final int smallLabel = 0x7f090d75;
  public static final int small_btn = 0x7f090d76;
  public static final int smallicon = 0x7f090d77;
  public static final int snackbar_action = 0x7f090d78;
  public static final int snackbar_text = 0x7f090d79;
  public static final int snap = 0x7f090d7a;
  public static final int snapMargins = 0x7f090d7b;
  public static final int space = 0x7f090d7c;
  public static final int space_around = 0x7f090d7d;
  public static final int space_between = 0x7f090d7e;
  public static final int spacer = 0x7f090d7f;
  public static final int split_action_bar = 0x7f090d80;
  public static final int spread = 0x7f090d81;
  public static final int spread_inside = 0x7f090d82;
  /**
   * src_atop, src_in and src_over are ordered by 'a' < 'i' < 'o' at their first differing
   * character.
   */
  public static final int src_atop = 0x7f090d83;
  public static final int src_in = 0x7f090d84;
  public static final int src_over = 0x7f090d85;
  public static final int standard = 0x7f090d86;
  public static final int star_students_ls = 0x7f090d87;
  public static final int start = 0x7f090d88;
  public static final int start_capture_button = 0x7f090d89;
  public static final int start_exam_title = 0x7f090d8a;
  public static final int start_exam_type = 0x7f090d8b;
  public static final int start_voice_auth_rec = 0x7f090d8c;
  public static final int state_aspect_ratio = 0x7f090d8d;
  public static final int state_rotate = 0x7f090d8e;
  public static final int state_scale = 0x7f090d8f;
  public static final int state_text = 0x7f090d90;
  public static final int status_bar_latest_event_content = 0x7f090d91;
  public static final int status_iv = 0x7f090d92;
  public static final int status_layout = 0x7f090d93;
  public static final int status_tv = 0x7f090d94;
  public static final int stgv = 0x7f090d95;
  public static final int stretch = 0x7f090d96;
  public static final int strokeRipple = 0x7f090d97;
  public static final int student_icon = 0x7f090d98;
  public static final int submenuarrow = 0x7f090d99;
  public static final int submit_area = 0x7f090d9a;
  public static final int super_tab_count = 0x7f090d9b;
  public static final int super_tab_line = 0x7f090d9c;
  public static final int super_tab_text = 0x7f090d9d;
  public static final int sure_btn = 0x7f090d9e;
  public static final int surface_view = 0x7f090d9f;
  public static final int surface_view_root = 0x7f090da0;
  public static final int svga_iv = 0x7f090da1;
  public static final int sweep = 0x7f090da2;
  public static final int tabMode = 0x7f090da3;
  /**
   * tabText is the last and highest constant, at counter 0x0da4, which is 3492. Its full value is
   * 2131296256 + 3492 = 2131299748. The third run spans counters 3019 through 3492, which is 474
   * constants, so the class declares 466 + 413 + 474 = 1353 distinct values.
   */
  public static final int tabText = 0x7f090da4;

}
