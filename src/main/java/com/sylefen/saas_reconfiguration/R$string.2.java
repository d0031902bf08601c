package com.sylefen.saas_reconfiguration;

/**
 * Generated table of string resource IDs. Each value follows the Android packed form 0xPPTTEEEE:
 * package byte, type byte, then a 16-bit entry index. For example, 2131822971 is 0x7F11097B, which
 * is package 0x7F, type 0x11 and entry 0x097B (2427). Every constant here shares the 0x7F11
 * prefix, so only the entry index differs between names. The build tool rewrites this table
 * whenever resources change, so hand edits do not survive a rebuild.
 */
public final class R$string {
    // generated string resource identifiers
    public static final int please_reopen_gf = 2131822971;

    /**
     * These are static final int constants, so the compiler copies their values into every class
     * that reads them. Code compiled against an older copy of this table keeps the old numbers.
     * Any code that uses these IDs must be rebuilt together with the resources, or it will look up
     * the wrong strings.
     */
    public static final int pk_grade_share_dialog_010 = 2131822881;
    public static final int pk_grade_share_dialog_011 = 2131822882;
    public static final int pk_grade_share_dialog_012 = 2131822883;
    public static final int pk_grade_share_dialog_013 = 2131822884;
    public static final int pk_home_activity_001 = 2131822885;
    public static final int pk_home_activity_002 = 2131822886;
    public static final int pk_home_activity_003 = 2131822887;
    public static final int pk_home_activity_004 = 2131822888;
    public static final int pk_home_activity_005 = 2131822889;
    public static final int pk_home_activity_006 = 2131822890;
    public static final int pk_home_activity_007 = 2131822891;
    public static final int pk_home_activity_008 = 2131822892;
    public static final int pk_home_activity_009 = 2131822893;
    public static final int pk_home_activity_010 = 2131822894;
    public static final int pk_home_activity_011 = 2131822895;
    public static final int pk_home_activity_012 = 2131822896;
    public static final int pk_home_activity_013 = 2131822897;
    public static final int pk_home_activity_014 = 2131822898;
    public static final int pk_home_activity_015 = 2131822899;
    public static final int pk_home_activity_016 = 2131822900;
    public static final int pk_home_activity_017 = 2131822901;
    public static final int pk_home_activity_018 = 2131822902;
    public static final int pk_home_activity_019 = 2131822903;
    public static final int pk_home_activity_020 = 2131822904;
    public static final int pk_home_activity_021 = 2131822905;
    public static final int pk_home_activity_022 = 2131822906;
    public static final int pk_home_activity_023 = 2131822907;
    public static final int pk_home_activity_024 = 2131822908;
    public static final int pk_home_activity_025 = 2131822909;
    /**
     * The names jump from 025 to 028, but the IDs stay consecutive (2131822909, then 2131822910).
     * Entry indices are packed densely over the resources that exist, so a missing name leaves no
     * hole. Nothing here can compute an ID from a name suffix.
     */
    public static final int pk_home_activity_028 = 2131822910;
    public static final int pk_home_activity_029 = 2131822911;
    public static final int pk_home_activity_030 = 2131822912;
    public static final int pk_home_activity_031 = 2131822913;
    public static final int pk_home_activity_032 = 2131822914;
    public static final int pk_home_activity_033 = 2131822915;
    public static final int pk_home_activity_034 = 2131822916;
    public static final int pk_home_activity_035 = 2131822917;
    public static final int pk_home_activity_036 = 2131822918;
    public static final int pk_home_activity_037 = 2131822919;
    public static final int pk_home_activity_038 = 2131822920;
    public static final int pk_home_activity_039 = 2131822921;
    public static final int pk_home_activity_040 = 2131822922;
    public static final int pk_home_activity_041 = 2131822923;
    public static final int pk_home_activity_042 = 2131822924;
    public static final int pk_home_activity_043 = 2131822925;
    public static final int pk_home_activity_044 = 2131822926;
    public static final int pk_home_activity_045 = 2131822927;
    public static final int pk_home_activity_046 = 2131822928;
    public static final int pk_home_activity_047 = 2131822929;
    public static final int pk_home_activity_048 = 2131822930;
    public static final int pk_home_activity_049 = 2131822931;
    public static final int pk_home_activity_050 = 2131822932;
    public static final int pk_home_activity_051 = 2131822933;
    public static final int pk_home_activity_052 = 2131822934;
    public static final int pk_home_activity_053 = 2131822935;
    public static final int pk_home_activity_054 = 2131822936;
    public static final int pk_home_activity_055 = 2131822937;
    public static final int pk_home_activity_056 = 2131822938;
    public static final int pk_home_activity_057 = 2131822939;
    public static final int pk_home_activity_058 = 2131822940;
    public static final int pk_home_activity_059 = 2131822941;
    public static final int pk_home_activity_060 = 2131822942;
    public static final int pk_home_activity_061 = 2131822943;
    public static final int pk_home_activity_062 = 2131822944;
    public static final int pk_home_activity_063 = 2131822945;
    /**
     * One sorted run continues across prefixes. pk_home_activity_063 is 2131822945 and this entry
     * is 2131822946. Adding or removing any string that sorts earlier shifts every later ID by
     * one.
     */
    public static final int pk_rank_activity_001 = 2131822946;
    public static final int pk_rank_activity_002 = 2131822947;
    public static final int pk_rank_activity_003 = 2131822948;
    public static final int pk_rank_activity_004 = 2131822949;
    public static final int pk_review_activity_001 = 2131822950;
    public static final int pk_review_activity_002 = 2131822951;
    public static final int pk_review_activity_003 = 2131822952;
    public static final int pk_review_activity_004 = 2131822953;
    public static final int pk_review_activity_005 = 2131822954;
    public static final int pk_review_activity_006 = 2131822955;
    public static final int pk_review_activity_007 = 2131822956;
    public static final int pk_review_activity_008 = 2131822957;
    public static final int pk_review_activity_009 = 2131822958;
    public static final int pk_review_activity_010 = 2131822959;
    public static final int pk_user_info_activity_001 = 2131822960;
    public static final int pk_user_info_activity_002 = 2131822961;
    public static final int pk_user_info_activity_003 = 2131822962;
    public static final int pk_user_info_activity_004 = 2131822963;
    public static final int pk_user_info_activity_005 = 2131822964;
    public static final int pk_user_info_activity_006 = 2131822965;
    /**
     * The suffix goes from 006 to 008 while the IDs stay adjacent (2131822965, 2131822966).
     * Suffixes are name text only and are not offsets.
     */
    public static final int pk_user_info_activity_008 = 2131822966;
    public static final int pk_user_info_activity_009 = 2131822967;
    public static final int pk_user_info_activity_010 = 2131822968;

    /**
     * These two hints sort after every pk_ name and before please_reopen_gf, which explains their
     * values 2131822969 and 2131822970.
     */
    public static final int please_input_account_hint = 2131822969;
    public static final int please_input_pwd_hint = 2131822970;

    /**
     * This run starts at 2131822972, right after please_reopen_gf's 2131822971. That confirms the
     * table is one dense sequence in name order.
     */
    public static final int post_answer_activity_001 = 2131822972;
    public static final int post_answer_activity_002 = 2131822973;
    public static final int post_answer_activity_003 = 2131822974;
    public static final int post_answer_activity_004 = 2131822975;
    public static final int post_answer_activity_005 = 2131822976;
    public static final int post_answer_activity_006 = 2131822977;
    public static final int post_answer_activity_007 = 2131822978;
    public static final int post_answer_activity_008 = 2131822979;
    public static final int post_answer_activity_009 = 2131822980;
    public static final int post_answer_activity_010 = 2131822981;
    public static final int post_data_dialog_001 = 2131822982;
    public static final int post_data_dialog_002 = 2131822983;
    public static final int post_dialog_001 = 2131822984;
    public static final int post_dialog_002 = 2131822985;
    public static final int post_dialog_003 = 2131822986;
    public static final int post_question_activity_001 = 2131822987;
    public static final int post_question_activity_002 = 2131822988;
    public static final int post_question_activity_003 = 2131822989;
    public static final int post_question_activity_004 = 2131822990;
    public static final int post_question_activity_005 = 2131822991;
    public static final int post_question_activity_006 = 2131822992;
    public static final int post_question_activity_007 = 2131822993;
    public static final int post_question_activity_008 = 2131822994;
    public static final int post_question_dialog_001 = 2131822995;
    public static final int post_question_dialog_002 = 2131822996;
    public static final int post_question_reward_dialog_001 = 2131822997;
    public static final int post_question_reward_dialog_002 = 2131822998;
    public static final int post_question_reward_dialog_003 = 2131822999;
    /**
     * The entry index crosses a decimal boundary here (2131822999 to 2131823000), but in hex it
     * simply steps from 0x0B87 to 0x0B88. The 0x7F11 prefix is unchanged.
     */
    public static final int post_question_reward_dialog_004 = 2131823000;
    public static final int post_question_reward_dialog_005 = 2131823001;
    public static final int post_select_circle_activity_001 = 2131823002;
    public static final int post_select_circle_activity_002 = 2131823003;
    public static final int post_select_circle_activity_003 = 2131823004;
    public static final int post_select_circle_activity_004 = 2131823005;
    public static final int post_select_circle_activity_005 = 2131823006;
    public static final int post_select_circle_activity_006 = 2131823007;
    public static final int post_select_circle_activity_007 = 2131823008;
    public static final int post_select_circle_activity_008 = 2131823009;
    public static final int post_select_circle_activity_009 = 2131823010;
    public static final int post_topic_activity_001 = 2131823011;
    public static final int post_topic_activity_002 = 2131823012;
    public static final int post_topic_activity_003 = 2131823013;
    public static final int post_topic_activity_004 = 2131823014;
    public static final int post_topic_activity_005 = 2131823015;
    public static final int post_topic_activity_006 = 2131823016;
    public static final int post_topic_activity_007 = 2131823017;
    public static final int post_topic_activity_008 = 2131823018;
    public static final int post_topic_activity_009 = 2131823019;
    public static final int post_topic_activity_010 = 2131823020;
    public static final int post_topic_activity_011 = 2131823021;
    public static final int post_topic_activity_012 = 2131823022;
    public static final int post_topic_activity_013 = 2131823023;
    public static final int post_topic_activity_014 = 2131823024;
    /**
     * The suffixes skip 015 and 016 with no gap in the IDs. Only resources that exist are
     * numbered.
     */
    public static final int post_topic_activity_017 = 2131823025;
    public static final int post_topic_activity_018 = 2131823026;
    public static final int post_topic_activity_019 = 2131823027;
    public static final int post_topic_activity_020 = 2131823028;
    public static final int post_topic_activity_021 = 2131823029;
    public static final int post_topic_activity_022 = 2131823030;
    public static final int post_topic_activity_023 = 2131823031;
    public static final int post_topic_activity_024 = 2131823032;
    public static final int post_topic_activity_025 = 2131823033;
    public static final int post_topic_activity_026 = 2131823034;
    public static final int post_vote_activity_001 = 2131823035;
    public static final int post_vote_activity_002 = 2131823036;
    public static final int post_vote_activity_003 = 2131823037;
    public static final int post_vote_activity_004 = 2131823038;
    /**
     * The suffixes skip 005 and 006 with no gap in the IDs.
     */
    public static final int post_vote_activity_007 = 2131823039;
    public static final int post_vote_activity_008 = 2131823040;
    public static final int post_vote_activity_009 = 2131823041;
    public static final int post_vote_activity_010 = 2131823042;
    public static final int post_vote_activity_011 = 2131823043;
    public static final int post_vote_activity_012 = 2131823044;
    /**
     * The suffixes jump from 012 to 020 while the IDs step from 2131823044 to 2131823045.
     */
    public static final int post_vote_activity_020 = 2131823045;
    public static final int post_vote_activity_021 = 2131823046;
    public static final int post_vote_activity_022 = 2131823047;
    public static final int post_vote_activity_023 = 2131823048;
    public static final int post_vote_activity_024 = 2131823049;
    public static final int post_vote_activity_025 = 2131823050;
    public static final int post_vote_activity_026 = 2131823051;
    public static final int post_vote_activity_027 = 2131823052;
    public static final int post_vote_activity_028 = 2131823053;
    public static final int post_vote_activity_029 = 2131823054;
    public static final int post_vote_choose_type_activity_001 = 2131823055;
    public static final int post_vote_choose_type_activity_002 = 2131823056;
    public static final int post_vote_choose_type_activity_003 = 2131823057;
    public static final int post_vote_choose_type_activity_004 = 2131823058;
    /**
     * Names without a numeric suffix sort by plain character order. Underscore and letter order
     * decide placement, so practice_ names follow post_ names.
     */
    public static final int practice_ai_sir = 2131823059;
    public static final int practice_answer_audio_empty = 2131823060;
    public static final int practice_answer_empty = 2131823061;
    public static final int practice_card_status_mission_complete = 2131823062;
    public static final int practice_card_status_practice_complete = 2131823063;
    public static final int practice_card_status_progress = 2131823064;
    public static final int practice_check_answer_detail = 2131823065;
    public static final int practice_check_like = 2131823066;
    public static final int practice_checkout_task_detail = 2131823067;
    public static final int practice_chose_role = 2131823068;
    public static final int practice_doing_artificial_tip = 2131823069;
    public static final int practice_done_list = 2131823070;
    public static final int practice_enter_like_list = 2131823071;
    public static final int practice_enter_mission = 2131823072;
    public static final int practice_enter_user_detail = 2131823073;
    public static final int practice_goto_rank = 2131823074;
    public static final int practice_guide_button = 2131823075;
    public static final int practice_guide_tip_first = 2131823076;
    public static final int practice_guide_tip_second = 2131823077;
    public static final int practice_guide_tip_third = 2131823078;
    public static final int practice_home_title = 2131823079;
    public static final int practice_like_user = 2131823080;
    public static final int practice_mark_question_list = 2131823081;
    public static final int practice_mission_complete = 2131823082;
    public static final int practice_mission_end_time = 2131823083;
    public static final int practice_mission_lock = 2131823084;
    public static final int practice_mission_mission = 2131823085;
    public static final int practice_mission_practice = 2131823086;
    public static final int practice_mission_practice_times = 2131823087;
    public static final int practice_mission_practice_times_and_score = 2131823088;
    public static final int practice_mission_start_mission = 2131823089;
    public static final int practice_mission_start_practice = 2131823090;
    public static final int practice_no_data = 2131823091;
    public static final int practice_open_face_verify_tip = 2131823092;
    public static final int practice_open_real_name_verify_tip = 2131823093;
    public static final int practice_play_answer_audio = 2131823094;
    public static final int practice_point = 2131823095;
    public static final int practice_question_detail = 2131823096;
    public static final int practice_quit_mission = 2131823097;
    public static final int practice_recommond_name = 2131823098;
    public static final int practice_record_detail = 2131823099;
    public static final int practice_record_empty_01 = 2131823100;
    public static final int practice_record_empty_02 = 2131823101;
    public static final int practice_record_permission_error = 2131823102;
    public static final int practice_record_title = 2131823103;
    public static final int practice_result_analyze = 2131823104;
    public static final int practice_result_analyze_cater = 2131823105;
    public static final int practice_result_analyze_expression = 2131823106;
    public static final int practice_result_analyze_expression_affinity = 2131823107;
    public static final int practice_result_analyze_expression_angry = 2131823108;
    public static final int practice_result_analyze_expression_confidence = 2131823109;
    public static final int practice_result_analyze_expression_dignified = 2131823110;
    public static final int practice_result_analyze_expression_indifference = 2131823111;
    public static final int practice_result_analyze_expression_insipid = 2131823112;
    public static final int practice_result_analyze_expression_tension = 2131823113;
    public static final int practice_result_analyze_flunce = 2131823114;
    public static final int practice_result_analyze_logic = 2131823115;
    public static final int practice_result_analyze_manner = 2131823116;
    public static final int practice_result_analyze_negative = 2131823117;
    public static final int practice_result_analyze_positive = 2131823118;
    public static final int practice_result_analyze_positive_jiji = 2131823119;
    public static final int practice_result_analyze_right = 2131823120;
    public static final int practice_result_analyze_totally = 2131823121;
    public static final int practice_result_detail = 2131823122;
    public static final int practice_result_detail_robot_grade = 2131823123;
    public static final int practice_result_history = 2131823124;
    public static final int practice_result_mission_again_btn = 2131823125;
    public static final int practice_result_practice_again_btn = 2131823126;
    public static final int practice_result_score_title = 2131823127;
    public static final int practice_score_share = 2131823128;
    public static final int practice_show_tips = 2131823129;
    public static final int practice_supervise_dialog_tip = 2131823130;
    public static final int practice_switch_dialect = 2131823131;
    public static final int practice_task_list = 2131823132;
    public static final int practice_task_list_mine = 2131823133;
    public static final int practice_title_right = 2131823134;
    public static final int practice_user_detail = 2131823135;
    public static final int practice_user_rank = 2131823136;
    public static final int practice_vp_dialog_button = 2131823137;
    public static final int practice_vp_dialog_content = 2131823138;
    public static final int practice_vp_dialog_title = 2131823139;
    public static final int practice_vp_record_permission_error = 2131823140;
    public static final int practice_vp_record_too_short_error = 2131823141;
    public static final int practice_vp_register_failed = 2131823142;
    public static final int practice_vp_register_sub_title = 2131823143;
    public static final int practice_vp_register_success_tips = 2131823144;
    public static final int practice_vp_register_success_title = 2131823145;
    public static final int practice_vp_tips = 2131823146;
    public static final int practice_vp_verify = 2131823147;
    public static final int practice_vp_verify_complete = 2131823148;
    public static final int practice_vp_verify_failed_tips = 2131823149;
    public static final int practice_vp_verify_success_tips = 2131823150;
    public static final int practice_vp_write_permission_error = 2131823151;
    public static final int practice_withdraw_record = 2131823152;
    public static final int practice_write_permission_error = 2131823153;
    /**
     * practise_ sorts after every practice_ name because 's' comes after 'c' at the same position.
     * The two families are separate resources, whatever their spelling suggests.
     */
    public static final int practise_activity_001 = 2131823154;
    public static final int practise_activity_002 = 2131823155;
    public static final int practise_activity_003 = 2131823156;
    public static final int practise_activity_004 = 2131823157;
    public static final int practise_activity_005 = 2131823158;
    public static final int practise_activity_006 = 2131823159;
    public static final int practise_activity_007 = 2131823160;
    public static final int practise_activity_008 = 2131823161;
    public static final int practise_activity_009 = 2131823162;
    public static final int practise_activity_010 = 2131823163;
    /**
     * The suffix skips 011 with no gap in the IDs.
     */
    public static final int practise_activity_012 = 2131823164;
    public static final int practise_activity_013 = 2131823165;
    public static final int practise_activity_014 = 2131823166;
    public static final int practise_activity_015 = 2131823167;
    public static final int practise_activity_016 = 2131823168;
    public static final int practise_activity_017 = 2131823169;
    public static final int practise_activity_018 = 2131823170;
    public static final int practise_activity_019 = 2131823171;
    public static final int practise_activity_020 = 2131823172;
    public static final int practise_activity_021 = 2131823173;
    public static final int practise_activity_022 = 2131823174;
    public static final int practise_activity_023 = 2131823175;
    public static final int practise_activity_024 = 2131823176;
    public static final int practise_activity_025 = 2131823177;
    public static final int practise_activity_026 = 2131823178;
    public static final int practise_activity_027 = 2131823179;
    public static final int practise_activity_028 = 2131823180;
    public static final int practise_activity_029 = 2131823181;
    public static final int practise_activity_030 = 2131823182;
    public static final int practise_activity_031 = 2131823183;
    /**
     * The suffix skips 032 with no gap in the IDs.
     */
    public static final int practise_activity_033 = 2131823184;
    public static final int practise_activity_034 = 2131823185;
    public static final int practise_activity_035 = 2131823186;
    public static final int practise_history_activity_001 = 2131823187;
    public static final int practise_history_activity_002 = 2131823188;
    public static final int practise_history_activity_003 = 2131823189;
    public static final int practise_rank_activity_001 = 2131823190;
    public static final int practise_rank_activity_002 = 2131823191;
    public static final int practise_rank_activity_003 = 2131823192;
    public static final int practise_ready_activity_001 = 2131823193;
    public static final int practise_ready_activity_002 = 2131823194;
    public static final int practise_ready_activity_003 = 2131823195;
    public static final int practise_ready_activity_004 = 2131823196;
    public static final int practise_ready_activity_005 = 2131823197;
    public static final int practise_ready_activity_006 = 2131823198;
    public static final int practise_ready_activity_007 = 2131823199;
    public static final int practise_ready_activity_008 = 2131823200;
    public static final int practise_ready_activity_009 = 2131823201;
    public static final int practise_ready_activity_010 = 2131823202;
    public static final int practise_ready_activity_011 = 2131823203;
    public static final int practise_ready_activity_012 = 2131823204;
    public static final int practise_ready_activity_013 = 2131823205;
    public static final int practise_ready_activity_014 = 2131823206;
    public static final int practise_result_activity_001 = 2131823207;
    public static final int practise_result_activity_002 = 2131823208;
    public static final int practise_result_activity_003 = 2131823209;
    public static final int practise_result_activity_004 = 2131823210;
    public static final int practise_result_activity_005 = 2131823211;
    public static final int practise_result_feedback_activity_001 = 2131823212;
    public static final int practise_result_feedback_activity_002 = 2131823213;
    public static final int practise_result_feedback_activity_003 = 2131823214;
    public static final int practise_result_feedback_activity_004 = 2131823215;
    public static final int practise_result_feedback_activity_005 = 2131823216;
    public static final int practise_result_feedback_activity_006 = 2131823217;
    public static final int practise_result_feedback_activity_007 = 2131823218;
    public static final int practise_result_feedback_activity_008 = 2131823219;
    public static final int practise_standard_text_activity_001 = 2131823220;
    public static final int practise_standard_text_activity_002 = 2131823221;

    /**
     * This single name sorts between practise_standard_text_activity_002 and
     * project_class_activity_001. That is why it sits at 2131823222 between those runs.
     */
    public static final int preview = 2131823222;

    public static final int project_class_activity_001 = 2131823223;
    public static final int project_class_activity_002 = 2131823224;
    public static final int project_class_activity_003 = 2131823225;
    public static final int project_class_activity_004 = 2131823226;
    public static final int project_class_activity_005 = 2131823227;
    public static final int project_class_activity_006 = 2131823228;
    public static final int project_class_activity_007 = 2131823229;
    public static final int project_class_activity_008 = 2131823230;
    public static final int project_class_activity_009 = 2131823231;
    public static final int project_class_activity_010 = 2131823232;
    public static final int project_class_activity_011 = 2131823233;
    /**
     * The suffix skips 012 with no gap in the IDs.
     */
    public static final int project_class_activity_013 = 2131823234;
    public static final int project_class_activity_014 = 2131823235;
    public static final int project_class_activity_015 = 2131823236;
    public static final int project_class_info_activity_001 = 2131823237;
    public static final int project_class_info_activity_002 = 2131823238;
    public static final int project_class_info_activity_003 = 2131823239;
    public static final int project_class_info_activity_004 = 2131823240;
    public static final int project_class_info_activity_005 = 2131823241;
    public static final int project_class_info_activity_006 = 2131823242;
    public static final int project_class_info_activity_007 = 2131823243;
    public static final int project_class_info_activity_008 = 2131823244;
    public static final int project_class_info_activity_009 = 2131823245;
    public static final int project_class_info_activity_010 = 2131823246;
    public static final int project_class_info_activity_011 = 2131823247;
    public static final int project_class_info_activity_012 = 2131823248;
    public static final int project_class_info_activity_013 = 2131823249;
    public static final int project_class_info_activity_014 = 2131823250;
    public static final int project_class_info_activity_015 = 2131823251;
    public static final int project_class_info_activity_016 = 2131823252;
    public static final int project_class_info_activity_017 = 2131823253;
    public static final int project_class_info_activity_018 = 2131823254;
    public static final int project_class_info_activity_019 = 2131823255;
    public static final int project_class_info_activity_020 = 2131823256;
    public static final int project_class_info_activity_021 = 2131823257;
    public static final int project_class_info_activity_022 = 2131823258;
    public static final int project_class_info_activity_023 = 2131823259;
    public static final int project_class_info_activity_024 = 2131823260;
    public static final int project_class_info_activity_025 = 2131823261;
    public static final int project_class_info_activity_026 = 2131823262;
    public static final int project_class_info_activity_027 = 2131823263;
    public static final int project_class_info_activity_028 = 2131823264;
    public static final int project_class_info_activity_029 = 2131823265;
    public static final int project_class_info_activity_030 = 2131823266;
    public static final int project_class_info_activity_031 = 2131823267;
    public static final int project_class_info_activity_032 = 2131823268;
    public static final int project_class_info_activity_033 = 2131823269;
    public static final int project_class_info_activity_034 = 2131823270;

    public static final int public_class_activity_001 = 2131823271;
    public static final int public_class_activity_002 = 2131823272;

    /**
     * This is the last ID shown, entry 0x0A99 under the 0x7F11 prefix. Like every value here, it
     * is valid only for the resource build that produced this table.
     */
    public static final int pull_to_refresh_footer_pull_label = 2131823273;
}
