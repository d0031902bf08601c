package com.sylefen.saas_reconfiguration;

/**
 * Holds the integer IDs of the app's string resources, one constant per string name. Each value
 * follows the Android resource ID layout 0xPPTTEEEE: package byte 0x7f (the app itself), type byte
 * 0x11 (strings in this build) and a 16-bit entry index. The resource packaging step assigns the
 * numbers, so they can change whenever strings are added, removed or renamed. Code should always
 * refer to the field name and never store or compare the raw number across builds.
 */
public final class R$string {
  /**
   * Worked example: 0x7f11079d splits into package 0x7f, type 0x11 and entry 0x079d, which is
   * 1949. The entry index rises by exactly one per constant in name order, so the next field is
   * 0x7f11079e.
   */
  public static final int make_answer_activity_004=0x7f11079d;

  public static final int make_answer_activity_005=0x7f11079e;

  public static final int make_answer_activity_006=0x7f11079f;

  /**
   * Entries are ordered by resource name, not grouped by screen. This entry sits between
   * make_answer_activity_006 and medals_list_activity_001 because of alphabetical order.
   */
  public static final int maxsize_zero_tip=0x7f1107a0;

  public static final int medals_list_activity_001=0x7f1107a1;

  public static final int medals_list_activity_002=0x7f1107a2;

  public static final int medals_list_activity_003=0x7f1107a3;

  public static final int medals_rules_activity_001=0x7f1107a4;

  public static final int media_information=0x7f1107a5;

  public static final int member_complete_statistical_activity_001=0x7f1107a6;

  public static final int member_complete_statistical_activity_002=0x7f1107a7;

  public static final int member_complete_statistical_activity_003=0x7f1107a8;

  public static final int member_complete_statistical_activity_004=0x7f1107a9;

  public static final int member_selector_001=0x7f1107aa;

  public static final int member_selector_002=0x7f1107ab;

  public static final int member_selector_003=0x7f1107ac;

  public static final int member_selector_004=0x7f1107ad;

  public static final int member_selector_005=0x7f1107ae;

  public static final int member_selector_006=0x7f1107af;

  public static final int mention_me_notice_fragment_001=0x7f1107b0;

  public static final int mention_me_notice_fragment_002=0x7f1107b1;

  /**
   * The double underscore in this name is part of the resource name as declared. The field must
   * keep it, or lookups by name will not match.
   */
  public static final int mi__selected_audio_track=0x7f1107b2;

  public static final int mi__selected_subtitle_track=0x7f1107b3;

  public static final int mi__selected_video_track=0x7f1107b4;

  public static final int mi_bit_rate=0x7f1107b5;

  public static final int mi_channels=0x7f1107b6;

  public static final int mi_codec=0x7f1107b7;

  public static final int mi_frame_rate=0x7f1107b8;

  public static final int mi_language=0x7f1107b9;

  public static final int mi_length=0x7f1107ba;

  public static final int mi_media=0x7f1107bb;

  public static final int mi_pixel_format=0x7f1107bc;

  public static final int mi_player=0x7f1107bd;

  public static final int mi_profile_level=0x7f1107be;

  public static final int mi_resolution=0x7f1107bf;

  public static final int mi_sample_rate=0x7f1107c0;

  public static final int mi_stream_fmt1=0x7f1107c1;

  public static final int mi_type=0x7f1107c2;

  public static final int mine=0x7f1107c3;

  public static final int mon=0x7f1107c4;

  public static final int more_activity_001=0x7f1107c5;

  public static final int more_activity_002=0x7f1107c6;

  public static final int more_activity_003=0x7f1107c7;

  public static final int more_activity_004=0x7f1107c8;

  public static final int more_activity_005=0x7f1107c9;

  public static final int more_activity_006=0x7f1107ca;

  public static final int more_activity_007=0x7f1107cb;

  public static final int more_activity_008=0x7f1107cc;

  public static final int more_activity_009=0x7f1107cd;

  public static final int more_activity_010=0x7f1107ce;

  public static final int more_activity_011=0x7f1107cf;

  public static final int more_activity_012=0x7f1107d0;

  public static final int more_activity_013=0x7f1107d1;

  public static final int more_notice_activity_001=0x7f1107d2;

  public static final int more_notice_activity_002=0x7f1107d3;

  public static final int more_notice_activity_003=0x7f1107d4;

  public static final int more_notice_activity_004=0x7f1107d5;

  public static final int more_notice_activity_005=0x7f1107d6;

  public static final int more_notice_activity_006=0x7f1107d7;

  public static final int more_notice_activity_007=0x7f1107d8;

  public static final int more_notice_activity_008=0x7f1107d9;

  public static final int more_notice_activity_009=0x7f1107da;

  public static final int more_notice_activity_010=0x7f1107db;

  public static final int more_notice_activity_011=0x7f1107dc;

  public static final int more_notice_activity_012=0x7f1107dd;

  public static final int more_notice_activity_013=0x7f1107de;

  public static final int more_notice_activity_014=0x7f1107df;

  public static final int more_notice_activity_015=0x7f1107e0;

  public static final int more_notice_activity_016=0x7f1107e1;

  public static final int more_notice_activity_017=0x7f1107e2;

  public static final int more_notice_activity_018=0x7f1107e3;

  public static final int more_notice_activity_019=0x7f1107e4;

  public static final int more_notice_activity_020=0x7f1107e5;

  public static final int more_notice_activity_021=0x7f1107e6;

  public static final int more_notice_activity_022=0x7f1107e7;

  public static final int more_person_info_activity_001=0x7f1107e8;

  public static final int more_person_info_activity_002=0x7f1107e9;

  public static final int more_person_info_activity_003=0x7f1107ea;

  public static final int more_person_info_activity_004=0x7f1107eb;

  public static final int more_person_info_activity_005=0x7f1107ec;

  public static final int more_person_info_activity_006=0x7f1107ed;

  public static final int more_recommend_activity_001=0x7f1107ee;

  public static final int more_recommend_activity_002=0x7f1107ef;

  public static final int more_section_course_activity_001=0x7f1107f0;

  public static final int more_section_course_activity_002=0x7f1107f1;

  public static final int more_sign_in_person_statistical_activity_001=0x7f1107f2;

  public static final int more_sign_in_person_statistical_activity_002=0x7f1107f3;

  public static final int more_sign_in_person_statistical_activity_003=0x7f1107f4;

  public static final int more_sign_in_person_statistical_activity_004=0x7f1107f5;

  /**
   * Fields starting with mtrl_ name strings that come from the Material Components library rather
   * than from the app's own resource files. Their IDs are still numbered in this app's package,
   * and they follow the same alphabetical sequence.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f1107f6;

  /**
   * Like the other content_description strings, this one is accessibility text that screen readers
   * announce, not visible label text.
   */
  public static final int mtrl_chip_close_icon_content_description=0x7f1107f7;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f1107f8;

  public static final int mtrl_picker_a11y_next_month=0x7f1107f9;

  public static final int mtrl_picker_a11y_prev_month=0x7f1107fa;

  public static final int mtrl_picker_announce_current_selection=0x7f1107fb;

  public static final int mtrl_picker_cancel=0x7f1107fc;

  public static final int mtrl_picker_confirm=0x7f1107fd;

  public static final int mtrl_picker_date_header_selected=0x7f1107fe;

  public static final int mtrl_picker_date_header_title=0x7f1107ff;

  public static final int mtrl_picker_date_header_unselected=0x7f110800;

  public static final int mtrl_picker_day_of_week_column_header=0x7f110801;

  public static final int mtrl_picker_invalid_format=0x7f110802;

  public static final int mtrl_picker_invalid_format_example=0x7f110803;

  public static final int mtrl_picker_invalid_format_use=0x7f110804;

  public static final int mtrl_picker_invalid_range=0x7f110805;

  public static final int mtrl_picker_navigate_to_year_description=0x7f110806;

  public static final int mtrl_picker_out_of_range=0x7f110807;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f110808;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f110809;

  public static final int mtrl_picker_range_header_selected=0x7f11080a;

  public static final int mtrl_picker_range_header_title=0x7f11080b;

  public static final int mtrl_picker_range_header_unselected=0x7f11080c;

  public static final int mtrl_picker_save=0x7f11080d;

  public static final int mtrl_picker_text_input_date_hint=0x7f11080e;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f11080f;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f110810;

  public static final int mtrl_picker_text_input_day_abbr=0x7f110811;

  public static final int mtrl_picker_text_input_month_abbr=0x7f110812;

  public static final int mtrl_picker_text_input_year_abbr=0x7f110813;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f110814;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f110815;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f110816;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f110817;

  public static final int multiple_chooser_activity_001=0x7f110818;

  public static final int multiple_chooser_activity_002=0x7f110819;

  public static final int multiple_textview_holder_001=0x7f11081a;

  public static final int my_assessment_activity_001=0x7f11081b;

  public static final int my_class_activity_001=0x7f11081c;

  public static final int my_collection_activity_001=0x7f11081d;

  public static final int my_collection_activity_002=0x7f11081e;

  public static final int my_collection_activity_003=0x7f11081f;

  public static final int my_collection_activity_004=0x7f110820;

  public static final int my_collection_activity_005=0x7f110821;

  public static final int my_comment_activity_001=0x7f110822;

  public static final int my_comment_activity_002=0x7f110823;

  public static final int my_comment_activity_003=0x7f110824;

  public static final int my_comment_activity_004=0x7f110825;

  public static final int my_comments_fragment_001=0x7f110826;

  public static final int my_comments_fragment_002=0x7f110827;

  public static final int my_course_comments_fragment_001=0x7f110828;

  public static final int my_course_upload_error=0x7f110829;

  public static final int my_credits_activity_001=0x7f11082a;

  /**
   * The number suffix in these names is only part of the resource name. Entry indexes stay
   * contiguous even where the suffixes skip a number, as 001 goes straight to 003 here.
   */
  public static final int my_credits_activity_003=0x7f11082b;

  public static final int my_credits_activity_004=0x7f11082c;

  public static final int my_credits_activity_005=0x7f11082d;

  public static final int my_credits_activity_006=0x7f11082e;

  public static final int my_credits_activity_007=0x7f11082f;

  public static final int my_credits_activity_008=0x7f110830;

  public static final int my_data_adapter_001=0x7f110831;

  public static final int my_data_adapter_002=0x7f110832;

  public static final int my_data_adapter_003=0x7f110833;

  public static final int my_data_adapter_004=0x7f110834;

  public static final int my_data_adapter_005=0x7f110835;

  public static final int my_data_adapter_006=0x7f110836;

  public static final int my_data_adapter_007=0x7f110837;

  public static final int my_data_fragment_001=0x7f110838;

  public static final int my_data_fragment_002=0x7f110839;

  public static final int my_data_fragment_003=0x7f11083a;

  public static final int my_dynamic_activity_001=0x7f11083b;

  public static final int my_dynamic_activity_002=0x7f11083c;

  public static final int my_dynamic_activity_003=0x7f11083d;

  public static final int my_dynamic_activity_004=0x7f11083e;

  public static final int my_friend_activity_001=0x7f11083f;

  public static final int my_friend_activity_002=0x7f110840;

  public static final int my_friend_activity_003=0x7f110841;

  public static final int my_friend_activity_004=0x7f110842;

  public static final int my_friend_activity_005=0x7f110843;

  public static final int my_friend_activity_006=0x7f110844;

  public static final int my_friend_activity_007=0x7f110845;

  public static final int my_friend_activity_008=0x7f110846;

  public static final int my_integral_activity_001=0x7f110847;

  public static final int my_integral_activity_002=0x7f110848;

  public static final int my_integral_activity_003=0x7f110849;

  public static final int my_integral_activity_004=0x7f11084a;

  public static final int my_integral_activity_005=0x7f11084b;

  public static final int my_integral_fragment_level_001=0x7f11084c;

  public static final int my_integral_fragment_level_002=0x7f11084d;

  public static final int my_integral_fragment_level_003=0x7f11084e;

  public static final int my_integral_fragment_source_001=0x7f11084f;

  public static final int my_integral_source_switch_dialog_001=0x7f110850;

  public static final int my_integral_source_switch_dialog_002=0x7f110851;

  public static final int my_integral_source_switch_dialog_003=0x7f110852;

  public static final int my_live_list_001=0x7f110853;

  public static final int my_live_list_002=0x7f110854;

  public static final int my_live_list_003=0x7f110855;

  public static final int my_qa_comments_fragment_001=0x7f110856;

  public static final int my_topic_comments_fragment_001=0x7f110857;

  public static final int my_topic_comments_fragment_002=0x7f110858;

  public static final int my_topic_comments_fragment_003=0x7f110859;

  public static final int my_topic_comments_fragment_004=0x7f11085a;

  /**
   * The numeric value of a field is a static final int compile-time constant. Java inlines such
   * values into every class that reads them, so any class compiled against an older copy of this
   * file keeps the old number until it is rebuilt.
   */
  public static final int net_2g=0x7f11085b;

  public static final int net_phone=0x7f11085c;

  public static final int net_set=0x7f11085d;

  public static final int net_wap=0x7f11085e;

  public static final int network=0x7f11085f;

  public static final int network_error=0x7f110860;

  public static final int network_error_page=0x7f110861;

  public static final int network_json=0x7f110862;

  public static final int network_other=0x7f110863;

  public static final int network_server_error=0x7f110864;

  public static final int network_timeout=0x7f110865;

  public static final int next_mission=0x7f110866;

  public static final int next_step=0x7f110867;

  /**
   * Names here keep the casing used in the resource files, including camelCase such as noSpace and
   * phoneNum_not_register. Renaming the field without renaming the resource would break
   * compilation of callers, not the lookup.
   */
  public static final int noSpace=0x7f110868;

  public static final int no_available_network_prompt_toast=0x7f110869;

  public static final int no_data=0x7f11086a;

  public static final int no_photo=0x7f11086b;

  public static final int no_photo_album=0x7f11086c;

  public static final int nomore_loading=0x7f11086d;

  public static final int not_exam_analysis_activity_001=0x7f11086e;

  public static final int not_exam_analysis_activity_002=0x7f11086f;

  public static final int not_exam_analysis_activity_003=0x7f110870;

  public static final int not_exam_analysis_activity_004=0x7f110871;

  public static final int not_exam_analysis_activity_005=0x7f110872;

  public static final int not_exam_analysis_activity_006=0x7f110873;

  public static final int not_exam_analysis_activity_007=0x7f110874;

  public static final int not_exam_analysis_activity_008=0x7f110875;

  public static final int not_exam_result_activity_001=0x7f110876;

  public static final int not_exam_result_activity_002=0x7f110877;

  public static final int not_exam_result_activity_003=0x7f110878;

  public static final int not_exam_result_activity_004=0x7f110879;

  public static final int not_exam_result_activity_005=0x7f11087a;

  public static final int not_exam_result_activity_006=0x7f11087b;

  public static final int not_exam_result_activity_007=0x7f11087c;

  public static final int not_joined_circle_fragment_001=0x7f11087d;

  /**
   * The ID of each string is unique within this class. Two fields never share a value, because
   * each entry index is used once.
   */
  public static final int not_register_tob=0x7f11087e;

  public static final int notice_center_001=0x7f11087f;

  public static final int notice_center_002=0x7f110880;

  public static final int notice_center_003=0x7f110881;

  public static final int notice_center_004=0x7f110882;

  public static final int notice_center_fragment_001=0x7f110883;

  public static final int notice_center_fragment_002=0x7f110884;

  public static final int notice_center_fragment_003=0x7f110885;

  public static final int notice_center_fragment_004=0x7f110886;

  public static final int notice_center_fragment_005=0x7f110887;

  public static final int notice_center_fragment_006=0x7f110888;

  public static final int notice_center_fragment_007=0x7f110889;

  public static final int notice_center_fragment_008=0x7f11088a;

  public static final int notice_type_activity_001=0x7f11088b;

  public static final int notice_type_activity_002=0x7f11088c;

  public static final int notice_type_activity_003=0x7f11088d;

  public static final int notice_type_activity_004=0x7f11088e;

  public static final int notice_type_activity_005=0x7f11088f;

  public static final int notice_type_activity_006=0x7f110890;

  public static final int notice_type_activity_007=0x7f110891;

  public static final int notice_type_activity_008=0x7f110892;

  public static final int notice_type_activity_009=0x7f110893;

  public static final int notice_type_activity_010=0x7f110894;

  public static final int notice_type_activity_011=0x7f110895;

  public static final int notice_type_activity_012=0x7f110896;

  public static final int notice_type_activity_013=0x7f110897;

  public static final int notice_type_activity_014=0x7f110898;

  public static final int notice_type_activity_015=0x7f110899;

  public static final int notice_type_activity_016=0x7f11089a;

  public static final int notice_type_activity_017=0x7f11089b;

  public static final int notice_type_activity_018=0x7f11089c;

  public static final int notice_type_activity_019=0x7f11089d;

  public static final int notice_type_activity_020=0x7f11089e;

  public static final int notice_utils_001=0x7f11089f;

  public static final int notice_utils_002=0x7f1108a0;

  public static final int notification_activity_001=0x7f1108a1;

  public static final int number_element_view_holder_001=0x7f1108a2;

  public static final int number_has_registered=0x7f1108a3;

  public static final int offline_tips_activity_001=0x7f1108a4;

  public static final int offline_tips_activity_002=0x7f1108a5;

  public static final int online_service_activity_001=0x7f1108a6;

  public static final int open_gallery_fail=0x7f1108a7;

  public static final int other_gold_activity_002=0x7f1108a8;

  public static final int other_gold_activity_003=0x7f1108a9;

  public static final int other_gold_activity_004=0x7f1108aa;

  public static final int other_gold_activity_005=0x7f1108ab;

  public static final int other_gold_activity_006=0x7f1108ac;

  public static final int other_gold_activity_007=0x7f1108ad;

  public static final int other_gold_activity_008=0x7f1108ae;

  public static final int other_gold_activity_009=0x7f1108af;

  public static final int other_gold_activity_010=0x7f1108b0;

  public static final int other_gold_activity_011=0x7f1108b1;

  public static final int other_gold_activity_012=0x7f1108b2;

  public static final int password_overdue_dialog_001=0x7f1108b3;

  public static final int password_overdue_dialog_002=0x7f1108b4;

  public static final int password_overdue_dialog_003=0x7f1108b5;

  public static final int password_overdue_dialog_004=0x7f1108b6;

  public static final int password_overdue_dialog_005=0x7f1108b7;

  public static final int password_overdue_dialog_006=0x7f1108b8;

  public static final int password_overdue_dialog_007=0x7f1108b9;

  public static final int password_overdue_dialog_008=0x7f1108ba;

  public static final int password_toggle_content_description=0x7f1108bb;

  public static final int path_password_eye=0x7f1108bc;

  public static final int path_password_eye_mask_strike_through=0x7f1108bd;

  public static final int path_password_eye_mask_visible=0x7f1108be;

  public static final int path_password_strike_through=0x7f1108bf;

  public static final int pay_error=0x7f1108c0;

  public static final int pcif_to_zn=0x7f1108c1;

  public static final int permission_calender=0x7f1108c2;

  public static final int permission_call=0x7f1108c3;

  public static final int permission_camera=0x7f1108c4;

  public static final int permission_camera_get_fail=0x7f1108c5;

  public static final int permission_contact=0x7f1108c6;

  public static final int permission_helper_001=0x7f1108c7;

  public static final int permission_helper_002=0x7f1108c8;

  public static final int permission_jump_failed=0x7f1108c9;

  public static final int permission_location=0x7f1108ca;

  public static final int permission_microphone=0x7f1108cb;

  public static final int permission_phone_status=0x7f1108cc;

  public static final int permission_sensor=0x7f1108cd;

  public static final int permission_sms=0x7f1108ce;

  public static final int permission_storage=0x7f1108cf;

  public static final int permission_undefined=0x7f1108d0;

  public static final int permissions_denied_tips=0x7f1108d1;

  public static final int permissions_tips_gallery=0x7f1108d2;

  public static final int person_info_activity_001=0x7f1108d3;

  public static final int person_info_activity_002=0x7f1108d4;

  public static final int person_info_activity_003=0x7f1108d5;

  public static final int person_info_activity_004=0x7f1108d6;

  public static final int person_info_activity_005=0x7f1108d7;

  public static final int person_info_activity_006=0x7f1108d8;

  public static final int person_info_activity_007=0x7f1108d9;

  public static final int person_info_activity_008=0x7f1108da;

  public static final int person_info_activity_009=0x7f1108db;

  public static final int person_info_activity_010=0x7f1108dc;

  public static final int person_info_activity_011=0x7f1108dd;

  public static final int person_info_activity_012=0x7f1108de;

  public static final int person_info_activity_013=0x7f1108df;

  public static final int person_info_activity_014=0x7f1108e0;

  public static final int personal_statistics_fragment_001=0x7f1108e1;

  public static final int personal_statistics_fragment_002=0x7f1108e2;

  public static final int personal_statistics_fragment_003=0x7f1108e3;

  public static final int personal_statistics_fragment_004=0x7f1108e4;

  public static final int personal_statistics_fragment_005=0x7f1108e5;

  public static final int personal_statistics_fragment_006=0x7f1108e6;

  public static final int personal_statistics_fragment_007=0x7f1108e7;

  public static final int personal_statistics_fragment_008=0x7f1108e8;

  public static final int personal_statistics_fragment_sign_001=0x7f1108e9;

  public static final int personal_statistics_fragment_sign_002=0x7f1108ea;

  public static final int personal_statistics_fragment_sign_003=0x7f1108eb;

  public static final int personal_statistics_fragment_sign_004=0x7f1108ec;

  public static final int personal_statistics_fragment_sign_005=0x7f1108ed;

  public static final int phoneNum_not_register=0x7f1108ee;

  public static final int photo_crop=0x7f1108ef;

  public static final int photo_edit=0x7f1108f0;

  public static final int photo_element_view_holder_001=0x7f1108f1;

  public static final int photo_element_view_holder_002=0x7f1108f2;

  public static final int photo_list_empty=0x7f1108f3;

  public static final int pic_error=0x7f1108f4;

  public static final int pick_image_intent_chooser_title=0x7f1108f5;

  public static final int picture_scan_activity_001=0x7f1108f6;

  public static final int picture_scan_activity_002=0x7f1108f7;

  public static final int picture_scan_activity_003=0x7f1108f8;

  public static final int picture_scan_activity_004=0x7f1108f9;

  public static final int picture_scan_activity_005=0x7f1108fa;

  public static final int picture_scan_activity_006=0x7f1108fb;

  public static final int picture_scan_activity_007=0x7f1108fc;

  public static final int picture_scan_activity_008=0x7f1108fd;

  public static final int picture_scan_activity_009=0x7f1108fe;

  public static final int picture_scan_activity_010=0x7f1108ff;

  public static final int picture_scan_activity_011=0x7f110900;

  public static final int picture_scan_activity_012=0x7f110901;

  public static final int picture_scan_history_activity_001=0x7f110902;

  public static final int picture_scan_history_activity_002=0x7f110903;

  public static final int picture_scan_history_activity_003=0x7f110904;

  public static final int picture_scan_history_activity_004=0x7f110905;

  public static final int picture_scan_history_activity_005=0x7f110906;

  public static final int picture_scan_history_activity_006=0x7f110907;

  public static final int picture_scan_history_activity_007=0x7f110908;

  public static final int picture_select_activity_001=0x7f110909;

  public static final int picture_select_activity_002=0x7f11090a;

  public static final int picture_select_activity_003=0x7f11090b;

  public static final int picture_select_activity_004=0x7f11090c;

  public static final int picture_select_activity_005=0x7f11090d;

  public static final int picture_select_activity_006=0x7f11090e;

  public static final int picture_select_activity_007=0x7f11090f;

  public static final int picture_select_activity_008=0x7f110910;

  public static final int picture_select_activity_009=0x7f110911;

  public static final int picture_select_activity_010=0x7f110912;

  public static final int picture_viewer_activity_001=0x7f110913;

  public static final int picture_viewer_activity_002=0x7f110914;

  public static final int picture_viewer_activity_003=0x7f110915;

  public static final int picture_viewer_activity_004=0x7f110916;

  public static final int pk_award_dialog_001=0x7f110917;

  public static final int pk_grade_share_dialog_001=0x7f110918;

  public static final int pk_grade_share_dialog_002=0x7f110919;

  public static final int pk_grade_share_dialog_003=0x7f11091a;

  public static final int pk_grade_share_dialog_004=0x7f11091b;

  public static final int pk_grade_share_dialog_005=0x7f11091c;

  public static final int pk_grade_share_dialog_006=0x7f11091d;

  public static final int pk_grade_share_dialog_007=0x7f11091e;

  public static final int pk_grade_share_dialog_008=0x7f11091f;

  /**
   * This is the last string entry in this part of the sequence, at entry index 0x0920, which is
   * 2336. IDs of any strings added after it are assigned at the next build and may shift every
   * later value.
   */
  public static final int pk_grade_share_dialog_009=0x7f110920;
}
