/*
 * Gives each string resource name used by the app the int ID that Android lookups such as
 * Context.getString(int) accept, and has no methods and no mutable state. Every field is a public
 * static final int with a literal initializer, so javac copies the number into each class that
 * reads it, and that class keeps the value it was compiled against. Three runs hold the values,
 * two in hex and one in decimal. Taken in byte order of the names, the entry indices climb by one
 * from 1949 to 2729, then from 3136 to 3504.
 */
package com.sylefen.saas_reconfiguration;

/**
 * Generated table of string resource IDs. Each value follows the Android packed form 0xPPTTEEEE:
 * package byte, type byte, then a 16-bit entry index. For example, 2131822971 is 0x7F11097B, which
 * is package 0x7F, type 0x11 and entry 0x097B (2427). Every constant here shares the 0x7F11
 * prefix, so only the entry index differs between names. The build tool rewrites this table
 * whenever resources change, so hand edits do not survive a rebuild.
 */
// String resource identifiers.
public final class R$string {
  /**
   * Entry index 0x079D is 7*256 + 9*16 + 13 = 1949, the lowest index in this class. The full value
   * is 2131820544 + 1949 = 2131822493, where 2131820544 is 0x7F110000. The next two
   * make_answer_activity constants take 1950 and 1951, so each step down this run adds exactly one
   * to the value.
   */
  public static final int make_answer_activity_004=0x7f11079d;

  public static final int make_answer_activity_005=0x7f11079e;

  public static final int make_answer_activity_006=0x7f11079f;

  /**
   * maxsize_zero_tip takes 0x07A0 = 1952. It sorts after make because 'x' follows 'k' at the third
   * character, and before medals because 'a' precedes 'e' at the second, so its index falls
   * between 1951 and 1953.
   */
  public static final int maxsize_zero_tip=0x7f1107a0;

  /**
   * medals_list_activity_001 to _003 hold 1953 to 1955, and medals_rules_activity_001 holds 1956.
   * At the seventh character, 'l' before 'r' decides that order.
   */
  public static final int medals_list_activity_001=0x7f1107a1;

  public static final int medals_list_activity_002=0x7f1107a2;

  public static final int medals_list_activity_003=0x7f1107a3;

  public static final int medals_rules_activity_001=0x7f1107a4;

  /**
   * media_information (0x07A5 = 1957) follows every medals_ name because at the fourth character
   * the 'a' of medals comes before the 'i' of media.
   */
  public static final int media_information=0x7f1107a5;

  /**
   * The four member_complete_statistical_activity values run from 0x07A6 to 0x07A9, which is 1958
   * to 1961. The numeric suffixes are zero-padded to three digits, so their text order and their
   * counting order agree: _004 sorts after _003 character by character as well as by number.
   */
  public static final int member_complete_statistical_activity_001=0x7f1107a6;

  public static final int member_complete_statistical_activity_002=0x7f1107a7;

  public static final int member_complete_statistical_activity_003=0x7f1107a8;

  public static final int member_complete_statistical_activity_004=0x7f1107a9;

  /**
   * member_selector_001 to _006 continue at 0x07AA to 0x07AF, 1962 to 1967. At the seventh
   * character, 'c' of complete precedes 's' of selector, which puts the statistical names first.
   */
  public static final int member_selector_001=0x7f1107aa;

  public static final int member_selector_002=0x7f1107ab;

  public static final int member_selector_003=0x7f1107ac;

  public static final int member_selector_004=0x7f1107ad;

  public static final int member_selector_005=0x7f1107ae;

  public static final int member_selector_006=0x7f1107af;

  /**
   * mention_me_notice_fragment_001 and _002 take 1968 and 1969. They come before the mi names
   * because 'e' sorts before 'i' at the second character.
   */
  public static final int mention_me_notice_fragment_001=0x7f1107b0;

  public static final int mention_me_notice_fragment_002=0x7f1107b1;

  /**
   * mi__selected_audio_track has two underscores. Since '_' is 0x5F and 'b' is 0x62, mi__ sorts
   * ahead of mi_bit_rate. That is why the three mi__selected names take 1970 to 1972 and
   * mi_bit_rate follows at 0x07B5 = 1973.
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

  /**
   * mi_stream_fmt1 ends in a bare digit rather than a padded suffix. It takes 0x07C1 = 1985,
   * between mi_sample_rate at 1984 and mi_type at 1986, placed by its letters alone.
   */
  public static final int mi_stream_fmt1=0x7f1107c1;

  public static final int mi_type=0x7f1107c2;

  /**
   * mine (0x07C3 = 1987) and mon (0x07C4 = 1988) sit between mi_type and more_activity_001. 'mi_'
   * comes before 'min' because '_' is below 'n', and 'mon' comes before 'more' because 'n' is
   * below 'r'.
   */
  public static final int mine=0x7f1107c3;

  public static final int mon=0x7f1107c4;

  /**
   * more_activity_001 to _013 fill 0x07C5 to 0x07D1, 1989 to 2001: thirteen names in thirteen
   * consecutive indices, with no suffix skipped in this run.
   */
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

  /**
   * more_notice_activity_001 through _022 cover 0x07D2 to 0x07E7, 2002 to 2023. The 'a' of
   * activity sorts before the 'n' of notice, which puts the thirteen more_activity names ahead of
   * these.
   */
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

  /**
   * more_person_info_activity_001 to _006 run from 2024 to 2029. After them,
   * more_recommend_activity takes 2030 and 2031, more_section_course_activity takes 2032 and 2033,
   * and more_sign_in_person_statistical_activity takes 2034 to 2037.
   */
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
   * The mtrl_ names begin at 0x07F6 = 2038. 'mt' sorts after 'mo' and before the 'mu' of
   * multiple_chooser_activity, which starts at 0x0818 = 2072, so these 34 names occupy exactly the
   * 34 indices in between.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f1107f6;

  public static final int mtrl_chip_close_icon_content_description=0x7f1107f7;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f1107f8;

  public static final int mtrl_picker_a11y_next_month=0x7f1107f9;

  public static final int mtrl_picker_a11y_prev_month=0x7f1107fa;

  public static final int mtrl_picker_announce_current_selection=0x7f1107fb;

  public static final int mtrl_picker_cancel=0x7f1107fc;

  public static final int mtrl_picker_confirm=0x7f1107fd;

  public static final int mtrl_picker_date_header_selected=0x7f1107fe;

  public static final int mtrl_picker_date_header_title=0x7f1107ff;

  /**
   * mtrl_picker_date_header_title is 0x07FF = 2047 and this constant is 0x0800 = 2048. The low
   * byte wraps from FF to 00 and the next hex digit rises, which is still a step of one within the
   * same type.
   */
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

  /**
   * multiple_chooser_activity_001 and _002 take 2072 and 2073, and multiple_textview_holder_001
   * takes 2074. my_assessment_activity_001 then starts the my_ names at 0x081B = 2075.
   */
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

  /**
   * my_comment_activity_001 to _004 (0x0822 to 0x0825, 2082 to 2085) come before
   * my_comments_fragment_001 at 2086. The character after my_comment is '_' (0x5F) in these names
   * and 's' (0x73) in the other.
   */
  public static final int my_comment_activity_001=0x7f110822;

  public static final int my_comment_activity_002=0x7f110823;

  public static final int my_comment_activity_003=0x7f110824;

  public static final int my_comment_activity_004=0x7f110825;

  public static final int my_comments_fragment_001=0x7f110826;

  public static final int my_comments_fragment_002=0x7f110827;

  public static final int my_course_comments_fragment_001=0x7f110828;

  /**
   * my_course_comments_fragment_001 is 2088 and my_course_upload_error is 2089. At the eleventh
   * character, 'c' before 'u' orders them, and both follow my_comments because 'm' is below 'u' at
   * the sixth character.
   */
  public static final int my_course_upload_error=0x7f110829;

  public static final int my_credits_activity_001=0x7f11082a;

  /**
   * my_credits_activity_001 is 0x082A = 2090 and this constant is 2091. The suffix skips 002 but
   * the index does not, so an index cannot be worked out from a suffix alone.
   */
  public static final int my_credits_activity_003=0x7f11082b;

  public static final int my_credits_activity_004=0x7f11082c;

  public static final int my_credits_activity_005=0x7f11082d;

  public static final int my_credits_activity_006=0x7f11082e;

  public static final int my_credits_activity_007=0x7f11082f;

  public static final int my_credits_activity_008=0x7f110830;

  /**
   * my_data_adapter_001 to _007 hold 2097 to 2103, and my_data_fragment_001 to _003 follow at 2104
   * to 2106. Adapter comes before fragment by its first letter.
   */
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

  /**
   * my_friend_activity_001 to _008 take 0x083F to 0x0846, 2111 to 2118. They follow the four
   * my_dynamic_activity values (2107 to 2110) because 'd' sorts before 'f'.
   */
  public static final int my_friend_activity_001=0x7f11083f;

  public static final int my_friend_activity_002=0x7f110840;

  public static final int my_friend_activity_003=0x7f110841;

  public static final int my_friend_activity_004=0x7f110842;

  public static final int my_friend_activity_005=0x7f110843;

  public static final int my_friend_activity_006=0x7f110844;

  public static final int my_friend_activity_007=0x7f110845;

  public static final int my_friend_activity_008=0x7f110846;

  /**
   * my_integral_activity_001 to _005 take 2119 to 2123. The fragment_level names take 2124 to
   * 2126, fragment_source takes 2127 and source_switch_dialog takes 2128 to 2130, all ordered by
   * the text after my_integral_.
   */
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

  /**
   * my_live_list_001 to _003 are 2131 to 2133. my_qa_comments_fragment_001 is 2134 and
   * my_topic_comments_fragment_001 to _004 are 2135 to 2138, the last of the my_ names.
   */
  public static final int my_live_list_001=0x7f110853;

  public static final int my_live_list_002=0x7f110854;

  public static final int my_live_list_003=0x7f110855;

  public static final int my_qa_comments_fragment_001=0x7f110856;

  public static final int my_topic_comments_fragment_001=0x7f110857;

  public static final int my_topic_comments_fragment_002=0x7f110858;

  public static final int my_topic_comments_fragment_003=0x7f110859;

  public static final int my_topic_comments_fragment_004=0x7f11085a;

  /**
   * net_2g at 0x085B = 2139 opens the net names. A digit such as '2' (0x32) sorts before any
   * lowercase letter, so it comes before net_phone at 2140.
   */
  public static final int net_2g=0x7f11085b;

  public static final int net_phone=0x7f11085c;

  public static final int net_set=0x7f11085d;

  public static final int net_wap=0x7f11085e;

  /**
   * network at 0x085F = 2143 comes after net_wap because '_' sorts before 'w' at the fourth
   * character. The network_ names then follow at 2144 through 2149, ending with network_timeout at
   * 0x0865.
   */
  public static final int network=0x7f11085f;

  public static final int network_error=0x7f110860;

  public static final int network_error_page=0x7f110861;

  public static final int network_json=0x7f110862;

  public static final int network_other=0x7f110863;

  public static final int network_server_error=0x7f110864;

  public static final int network_timeout=0x7f110865;

  /**
   * next_mission and next_step take 2150 and 2151. They follow every network name because at the
   * third character 't' sorts before 'x'.
   */
  public static final int next_mission=0x7f110866;

  public static final int next_step=0x7f110867;

  /**
   * noSpace has an uppercase S. Uppercase ASCII letters (0x41 to 0x5A) sort before '_', so noSpace
   * at 2152 comes before no_available_network_prompt_toast at 2153. The comparison is
   * case-sensitive, not dictionary order.
   */
  public static final int noSpace=0x7f110868;

  public static final int no_available_network_prompt_toast=0x7f110869;

  public static final int no_data=0x7f11086a;

  public static final int no_photo=0x7f11086b;

  public static final int no_photo_album=0x7f11086c;

  /**
   * nomore_loading at 0x086D = 2157 follows no_photo_album (2156) because '_' is below 'm'. It
   * comes before the not_ names, which start at 2158.
   */
  public static final int nomore_loading=0x7f11086d;

  /**
   * not_exam_analysis_activity_001 to _008 take 2158 to 2165, and not_exam_result_activity_001 to
   * _007 take 2166 to 2172. At the tenth character, 'a' precedes 'r'.
   */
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

  /**
   * not_joined_circle_fragment_001 is 0x087D = 2173 and not_register_tob is 2174. 'j' sorts below
   * 'r' at the fifth character.
   */
  public static final int not_joined_circle_fragment_001=0x7f11087d;

  public static final int not_register_tob=0x7f11087e;

  /**
   * notice_center_001 to _004 take 2175 to 2178. They come before notice_center_fragment_001 at
   * 2179 because the digit '0' sorts below 'f'. The notice names follow not_register_tob because
   * '_' is below 'i'.
   */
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

  /**
   * notice_type_activity_001 to _020 fill 0x088B to 0x089E, 2187 to 2206: twenty names in twenty
   * consecutive indices.
   */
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

  /**
   * notice_utils_001 and _002 hold 2207 and 2208. notification_activity_001 at 2209 comes after
   * them because 'c' sorts before 'f' at the fifth character.
   */
  public static final int notice_utils_001=0x7f11089f;

  public static final int notice_utils_002=0x7f1108a0;

  public static final int notification_activity_001=0x7f1108a1;

  /**
   * number_element_view_holder_001 is 2210 and number_has_registered is 2211.
   * offline_tips_activity takes 2212 and 2213, online_service_activity_001 takes 2214 and
   * open_gallery_fail takes 2215.
   */
  public static final int number_element_view_holder_001=0x7f1108a2;

  public static final int number_has_registered=0x7f1108a3;

  public static final int offline_tips_activity_001=0x7f1108a4;

  public static final int offline_tips_activity_002=0x7f1108a5;

  public static final int online_service_activity_001=0x7f1108a6;

  public static final int open_gallery_fail=0x7f1108a7;

  /**
   * The other_gold_activity run starts at suffix 002 and holds 0x08A8 to 0x08B2, 2216 to 2226:
   * eleven names for eleven indices.
   */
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

  /**
   * password_overdue_dialog_001 to _008 take 2227 to 2234, and password_toggle_content_description
   * takes 2235. 'o' sorts below 't' after password_.
   */
  public static final int password_overdue_dialog_001=0x7f1108b3;

  public static final int password_overdue_dialog_002=0x7f1108b4;

  public static final int password_overdue_dialog_003=0x7f1108b5;

  public static final int password_overdue_dialog_004=0x7f1108b6;

  public static final int password_overdue_dialog_005=0x7f1108b7;

  public static final int password_overdue_dialog_006=0x7f1108b8;

  public static final int password_overdue_dialog_007=0x7f1108b9;

  public static final int password_overdue_dialog_008=0x7f1108ba;

  public static final int password_toggle_content_description=0x7f1108bb;

  /**
   * The four path_password names take 2236 to 2239. path_password_eye comes before
   * path_password_eye_mask_strike_through because a name that is a prefix of another sorts first.
   */
  public static final int path_password_eye=0x7f1108bc;

  public static final int path_password_eye_mask_strike_through=0x7f1108bd;

  public static final int path_password_eye_mask_visible=0x7f1108be;

  public static final int path_password_strike_through=0x7f1108bf;

  /**
   * pay_error (2240) and pcif_to_zn (2241) sit between path_ and permission_. 'a' is below 'c',
   * which is below 'e', at the second character.
   */
  public static final int pay_error=0x7f1108c0;

  public static final int pcif_to_zn=0x7f1108c1;

  /**
   * The fifteen permission_ names run from permission_calender at 0x08C2 = 2242 to
   * permission_undefined at 0x08D0 = 2256.
   */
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

  /**
   * permissions_denied_tips and permissions_tips_gallery take 2257 and 2258. 's' (0x73) after
   * permission sorts above '_' (0x5F), which puts every permission_ name first.
   */
  public static final int permissions_denied_tips=0x7f1108d1;

  public static final int permissions_tips_gallery=0x7f1108d2;

  /**
   * person_info_activity_001 to _014 fill 0x08D3 to 0x08E0, 2259 to 2272.
   */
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

  /**
   * personal_statistics_fragment_001 to _008 (2273 to 2280) follow person_info because '_' sorts
   * before 'a' at the seventh character. The _sign_ names, 2281 to 2285, follow _008 because a
   * digit sorts before 's'.
   */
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

  /**
   * phoneNum_not_register at 0x08EE = 2286 follows the personal names because 'h' is above 'e' at
   * the second character. It comes before photo_crop at 2287 because 'n' is below 't' at the
   * fourth.
   */
  public static final int phoneNum_not_register=0x7f1108ee;

  public static final int photo_crop=0x7f1108ef;

  public static final int photo_edit=0x7f1108f0;

  public static final int photo_element_view_holder_001=0x7f1108f1;

  public static final int photo_element_view_holder_002=0x7f1108f2;

  public static final int photo_list_empty=0x7f1108f3;

  /**
   * pic_error (2292) sorts before pick_image_intent_chooser_title (2293), which sorts before
   * picture_scan_activity_001 (2294). At the fourth character '_' is below 'k', and 'k' is below
   * 't'.
   */
  public static final int pic_error=0x7f1108f4;

  public static final int pick_image_intent_chooser_title=0x7f1108f5;

  /**
   * picture_scan_activity_001 to _012 take 2294 to 2305. The index passes 0x08FF into 0x0900
   * between _010 and _011, which is still a step of one.
   */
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

  /**
   * picture_scan_history_activity_001 to _007 hold 2306 to 2312. picture_select_activity takes
   * 2313 to 2322 and picture_viewer_activity takes 2323 to 2326.
   */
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

  /**
   * pk_award_dialog_001 at 0x0917 = 2327 comes before the pk_grade_share_dialog names (2328
   * onward) because 'a' is below 'g'.
   */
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
   * pk_grade_share_dialog_009 ends this hex run at 0x0920 = 2336, so its full value is 2131820544
   * + 2336 = 2131822880. The decimal block below picks up at _010, one higher.
   */
  public static final int pk_grade_share_dialog_009=0x7f110920;

    // generated string resource identifiers
    public static final int please_reopen_gf = 2131822971;

    /**
     * 2131822881 - 2131820544 = 2337 = 0x0921, the index right after _009. javac treats 2131822881
     * and 0x7F110921 as the same int, so writing these in decimal changes nothing for lookups.
     */
    public static final int pk_grade_share_dialog_010 = 2131822881;
    public static final int pk_grade_share_dialog_011 = 2131822882;
    public static final int pk_grade_share_dialog_012 = 2131822883;
    public static final int pk_grade_share_dialog_013 = 2131822884;
    /**
     * pk_home_activity_001 is 2131822885, index 2341, right after pk_grade_share_dialog_013 at
     * 2340.
     */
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
     * pk_home_activity_028 is 2131822910, exactly one above _025 at 2131822909. The run has 61
     * names, 001 to 025 and 028 to 063, and ends at 2131822945, index 2401.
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
     * pk_rank_activity_001 to _004 are 2131822946 to 2131822949 (2402 to 2405).
     * pk_review_activity_001 to _010 follow at 2406 to 2415.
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
     * pk_user_info_activity_008 is 2131822966, one above _006 at 2131822965. The index does not
     * skip where the suffix does, and the run ends at _010 with index 2424.
     */
    public static final int pk_user_info_activity_008 = 2131822966;
    public static final int pk_user_info_activity_009 = 2131822967;
    public static final int pk_user_info_activity_010 = 2131822968;

    /**
     * please_input_account_hint and please_input_pwd_hint take 2131822969 and 2131822970, and 'i'
     * before 'r' puts them ahead of please_reopen_gf. That constant is declared at the head of
     * this block but holds the next value. A static final field with a literal initializer does
     * not depend on where it is declared, so its place in the source has no effect.
     */
    public static final int please_input_account_hint = 2131822969;
    public static final int please_input_pwd_hint = 2131822970;

    /**
     * post_answer_activity_001 is 2131822972, index 2428, and the run reaches _010 at 2437. 'pk'
     * sorts below 'pl', which sorts below 'po', which orders the three name groups around here.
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
    /**
     * post_data_dialog_001 and _002 (2438, 2439) come before post_dialog_001 to _003 (2440 to
     * 2442). The seventh characters are 'a' and 'i'.
     */
    public static final int post_data_dialog_001 = 2131822982;
    public static final int post_data_dialog_002 = 2131822983;
    public static final int post_dialog_001 = 2131822984;
    public static final int post_dialog_002 = 2131822985;
    public static final int post_dialog_003 = 2131822986;
    /**
     * post_question_activity_001 to _008 take 2443 to 2450. post_question_dialog follows at 2451
     * and 2452, and post_question_reward_dialog at 2453 to 2457; 'a', 'd' and 'r' set the order.
     */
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
    public static final int post_question_reward_dialog_004 = 2131823000;
    public static final int post_question_reward_dialog_005 = 2131823001;
    /**
     * post_select_circle_activity_001 to _009 are 2131823002 to 2131823010, indices 2458 to 2466.
     */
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
     * post_topic_activity_017 is 2131823025 (index 2481), right after _014 at 2480. The run ends
     * with _026 at 2490.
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
     * post_vote_activity_007 is 2131823039 (2495), one above _004 at 2131823038 (2494).
     */
    public static final int post_vote_activity_007 = 2131823039;
    public static final int post_vote_activity_008 = 2131823040;
    public static final int post_vote_activity_009 = 2131823041;
    public static final int post_vote_activity_010 = 2131823042;
    public static final int post_vote_activity_011 = 2131823043;
    public static final int post_vote_activity_012 = 2131823044;
    /**
     * post_vote_activity_020 is 2131823045 (2501), one above _012 at 2500. The run ends at _029
     * with 2510.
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
    /**
     * post_vote_choose_type_activity_001 to _004 take 2511 to 2514. They follow
     * post_vote_activity_029 because 'a' precedes 'c' after post_vote_.
     */
    public static final int post_vote_choose_type_activity_001 = 2131823055;
    public static final int post_vote_choose_type_activity_002 = 2131823056;
    public static final int post_vote_choose_type_activity_003 = 2131823057;
    public static final int post_vote_choose_type_activity_004 = 2131823058;
    /**
     * practice_ai_sir is 2131823059, index 2515. 'pr' sorts above 'po', which puts all the post_
     * names first.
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
    /**
     * practice_record_empty_01 and _02 use two-digit suffixes and take 2556 and 2557. They sit
     * between practice_record_detail (2555) and practice_record_permission_error (2558), placed by
     * the letters 'd', 'e' and 'p'.
     */
    public static final int practice_record_empty_01 = 2131823100;
    public static final int practice_record_empty_02 = 2131823101;
    public static final int practice_record_permission_error = 2131823102;
    public static final int practice_record_title = 2131823103;
    public static final int practice_result_analyze = 2131823104;
    public static final int practice_result_analyze_cater = 2131823105;
    /**
     * practice_result_analyze_expression at 2562 comes before its seven _expression_ variants
     * (2563 to 2569, affinity through tension) because a name that is a prefix of another sorts
     * first.
     */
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
    /**
     * practice_result_analyze_positive_jiji (2575) follows practice_result_analyze_positive (2574)
     * under the same prefix rule. It comes before practice_result_analyze_right at 2576.
     */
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
     * practise_activity_001 is 2131823154, index 2610, one above practice_write_permission_error
     * at 2609. 'c' sorts before 's' at the seventh character, which puts every practice_ name
     * ahead of every practise_ name.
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
     * practise_activity_012 is 2131823164 (2620), one above _010 at 2619.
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
     * practise_activity_033 is 2131823184 (2640), one above _031 at 2639. The run ends with _035
     * at 2642.
     */
    public static final int practise_activity_033 = 2131823184;
    public static final int practise_activity_034 = 2131823185;
    public static final int practise_activity_035 = 2131823186;
    /**
     * practise_history_activity_001 to _003 take 2643 to 2645, and practise_rank_activity takes
     * 2646 to 2648. practise_ready_activity_001 to _014 follow at 2649 to 2662.
     */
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
    /**
     * practise_result_activity_001 to _005 take 2663 to 2667, and
     * practise_result_feedback_activity takes 2668 to 2675. practise_standard_text_activity takes
     * 2676 and 2677.
     */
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
     * preview is 2131823222, index 2678. 'e' is above 'a' at the third character, so it follows
     * every practi name, and 'e' is below 'o', so it comes before project.
     */
    public static final int preview = 2131823222;

    /**
     * project_class_activity_001 to _015 take 2679 to 2692. _013 is 2131823234 (2690), one above
     * _011 at 2689.
     */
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
    public static final int project_class_activity_013 = 2131823234;
    public static final int project_class_activity_014 = 2131823235;
    public static final int project_class_activity_015 = 2131823236;
    /**
     * project_class_info_activity_001 to _034 run from 2131823237 to 2131823270, indices 2693 to
     * 2726. They follow project_class_activity_015 because 'a' is below 'i'.
     */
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

    /**
     * public_class_activity_001 and _002 are 2727 and 2728. 'pu' sorts above 'pr', which puts them
     * after the project names.
     */
    public static final int public_class_activity_001 = 2131823271;
    public static final int public_class_activity_002 = 2131823272;

    /**
     * pull_to_refresh_footer_pull_label is 2131823273, index 2729 = 0x0AA9 (10*256 + 10*16 + 9),
     * the highest index in the decimal block.
     */
    public static final int pull_to_refresh_footer_pull_label = 2131823273;

  /**
   * Hex notation resumes with study_record_activity_004 at 0x0C40 = 12*256 + 4*16 = 3136. The
   * class holds no constant with an index from 2730 to 3135, and the values count up again from
   * 3136.
   */
  public static final int study_record_activity_004 = 0x7f110c40;
  public static final int study_record_activity_005 = 0x7f110c41;
  public static final int study_record_activity_006 = 0x7f110c42;
  public static final int study_record_activity_007 = 0x7f110c43;
  public static final int study_record_activity_008 = 0x7f110c44;
  public static final int study_record_activity_009 = 0x7f110c45;
  /**
   * study_statistical_activity_001 to _028 fill 0x0C46 to 0x0C61, 3142 to 3169. They follow
   * study_record_activity_009 at 3141 because 'r' is below 's'.
   */
  public static final int study_statistical_activity_001 = 0x7f110c46;
  public static final int study_statistical_activity_002 = 0x7f110c47;
  public static final int study_statistical_activity_003 = 0x7f110c48;
  public static final int study_statistical_activity_004 = 0x7f110c49;
  public static final int study_statistical_activity_005 = 0x7f110c4a;
  public static final int study_statistical_activity_006 = 0x7f110c4b;
  public static final int study_statistical_activity_007 = 0x7f110c4c;
  public static final int study_statistical_activity_008 = 0x7f110c4d;
  public static final int study_statistical_activity_009 = 0x7f110c4e;
  public static final int study_statistical_activity_010 = 0x7f110c4f;
  public static final int study_statistical_activity_011 = 0x7f110c50;
  public static final int study_statistical_activity_012 = 0x7f110c51;
  public static final int study_statistical_activity_013 = 0x7f110c52;
  public static final int study_statistical_activity_014 = 0x7f110c53;
  public static final int study_statistical_activity_015 = 0x7f110c54;
  public static final int study_statistical_activity_016 = 0x7f110c55;
  public static final int study_statistical_activity_017 = 0x7f110c56;
  public static final int study_statistical_activity_018 = 0x7f110c57;
  public static final int study_statistical_activity_019 = 0x7f110c58;
  public static final int study_statistical_activity_020 = 0x7f110c59;
  public static final int study_statistical_activity_021 = 0x7f110c5a;
  public static final int study_statistical_activity_022 = 0x7f110c5b;
  public static final int study_statistical_activity_023 = 0x7f110c5c;
  public static final int study_statistical_activity_024 = 0x7f110c5d;
  public static final int study_statistical_activity_025 = 0x7f110c5e;
  public static final int study_statistical_activity_026 = 0x7f110c5f;
  public static final int study_statistical_activity_027 = 0x7f110c60;
  public static final int study_statistical_activity_028 = 0x7f110c61;
  /**
   * studying (3170) follows the study_ names because '_' is below 'i' at the sixth character. sun
   * (3171) follows studying because 't' is below 'u' at the second.
   */
  public static final int studying = 0x7f110c62;
  public static final int sun = 0x7f110c63;
  /**
   * supervise_study_activity_001 to _009 take 0x0C64 to 0x0C6C, 3172 to 3180. The
   * end_task_item_fragment names follow at 3181 to 3186 and the member_activity names at 3187 to
   * 3190.
   */
  public static final int supervise_study_activity_001 = 0x7f110c64;
  public static final int supervise_study_activity_002 = 0x7f110c65;
  public static final int supervise_study_activity_003 = 0x7f110c66;
  public static final int supervise_study_activity_004 = 0x7f110c67;
  public static final int supervise_study_activity_005 = 0x7f110c68;
  public static final int supervise_study_activity_006 = 0x7f110c69;
  public static final int supervise_study_activity_007 = 0x7f110c6a;
  public static final int supervise_study_activity_008 = 0x7f110c6b;
  public static final int supervise_study_activity_009 = 0x7f110c6c;
  public static final int supervise_study_end_task_item_fragment_001 = 0x7f110c6d;
  public static final int supervise_study_end_task_item_fragment_002 = 0x7f110c6e;
  public static final int supervise_study_end_task_item_fragment_003 = 0x7f110c6f;
  public static final int supervise_study_end_task_item_fragment_004 = 0x7f110c70;
  public static final int supervise_study_end_task_item_fragment_005 = 0x7f110c71;
  public static final int supervise_study_end_task_item_fragment_006 = 0x7f110c72;
  public static final int supervise_study_member_activity_001 = 0x7f110c73;
  public static final int supervise_study_member_activity_002 = 0x7f110c74;
  public static final int supervise_study_member_activity_003 = 0x7f110c75;
  public static final int supervise_study_member_activity_004 = 0x7f110c76;
  /**
   * supervise_study_search_activity_002 is the only search name in this class. It takes 0x0C77 =
   * 3191, between supervise_study_member_activity_004 (3190) and
   * supervise_study_task_detail_activity_001 (3192).
   */
  public static final int supervise_study_search_activity_002 = 0x7f110c77;
  public static final int supervise_study_task_detail_activity_001 = 0x7f110c78;
  public static final int supervise_study_task_detail_activity_002 = 0x7f110c79;
  public static final int supervise_study_task_detail_activity_003 = 0x7f110c7a;
  public static final int supervise_study_task_detail_activity_004 = 0x7f110c7b;
  public static final int supervise_study_task_detail_activity_005 = 0x7f110c7c;
  public static final int supervise_study_task_detail_activity_006 = 0x7f110c7d;
  public static final int supervise_study_task_detail_activity_007 = 0x7f110c7e;
  public static final int supervise_study_task_detail_activity_008 = 0x7f110c7f;
  public static final int supervise_study_task_detail_activity_009 = 0x7f110c80;
  public static final int supervise_study_task_detail_activity_010 = 0x7f110c81;
  public static final int supervise_study_task_detail_activity_011 = 0x7f110c82;
  /**
   * supervise_study_task_info_activity_001 to _016 take 0x0C83 to 0x0C92, 3203 to 3218. They
   * follow the eleven task_detail values (3192 to 3202) because 'd' is below 'i'.
   */
  public static final int supervise_study_task_info_activity_001 = 0x7f110c83;
  public static final int supervise_study_task_info_activity_002 = 0x7f110c84;
  public static final int supervise_study_task_info_activity_003 = 0x7f110c85;
  public static final int supervise_study_task_info_activity_004 = 0x7f110c86;
  public static final int supervise_study_task_info_activity_005 = 0x7f110c87;
  public static final int supervise_study_task_info_activity_006 = 0x7f110c88;
  public static final int supervise_study_task_info_activity_007 = 0x7f110c89;
  public static final int supervise_study_task_info_activity_008 = 0x7f110c8a;
  public static final int supervise_study_task_info_activity_009 = 0x7f110c8b;
  public static final int supervise_study_task_info_activity_010 = 0x7f110c8c;
  public static final int supervise_study_task_info_activity_011 = 0x7f110c8d;
  public static final int supervise_study_task_info_activity_012 = 0x7f110c8e;
  public static final int supervise_study_task_info_activity_013 = 0x7f110c8f;
  public static final int supervise_study_task_info_activity_014 = 0x7f110c90;
  public static final int supervise_study_task_info_activity_015 = 0x7f110c91;
  public static final int supervise_study_task_info_activity_016 = 0x7f110c92;
  public static final int supervise_study_task_state_activity_001 = 0x7f110c93;
  public static final int supervise_study_task_type_activity_001 = 0x7f110c94;
  public static final int supervise_study_todo_task_item_fragment_001 = 0x7f110c95;
  public static final int supervise_study_todo_task_item_fragment_002 = 0x7f110c96;
  /**
   * tab_title is 0x0C97 = 3223. It follows every supervise_ name because 't' is above 's' at the
   * first character.
   */
  public static final int tab_title = 0x7f110c97;
  /**
   * The take_ names fill 3224 to 3230. take_photo (3227) comes before take_photo_fail (3228)
   * because it is a prefix, and take_picture_album (3229) comes before take_picture_camara (3230).
   */
  public static final int take_course_collection = 0x7f110c98;
  public static final int take_course_lib = 0x7f110c99;
  public static final int take_id_photo_activity_001 = 0x7f110c9a;
  public static final int take_photo = 0x7f110c9b;
  public static final int take_photo_fail = 0x7f110c9c;
  public static final int take_picture_album = 0x7f110c9d;
  public static final int take_picture_camara = 0x7f110c9e;
  /**
   * task_and_class_detail_activity_001 to _044 fill 0x0C9F to 0x0CCA, 3231 to 3274: 44 names in 44
   * consecutive indices.
   */
  public static final int task_and_class_detail_activity_001 = 0x7f110c9f;
  public static final int task_and_class_detail_activity_002 = 0x7f110ca0;
  public static final int task_and_class_detail_activity_003 = 0x7f110ca1;
  public static final int task_and_class_detail_activity_004 = 0x7f110ca2;
  public static final int task_and_class_detail_activity_005 = 0x7f110ca3;
  public static final int task_and_class_detail_activity_006 = 0x7f110ca4;
  public static final int task_and_class_detail_activity_007 = 0x7f110ca5;
  public static final int task_and_class_detail_activity_008 = 0x7f110ca6;
  public static final int task_and_class_detail_activity_009 = 0x7f110ca7;
  public static final int task_and_class_detail_activity_010 = 0x7f110ca8;
  public static final int task_and_class_detail_activity_011 = 0x7f110ca9;
  public static final int task_and_class_detail_activity_012 = 0x7f110caa;
  public static final int task_and_class_detail_activity_013 = 0x7f110cab;
  public static final int task_and_class_detail_activity_014 = 0x7f110cac;
  public static final int task_and_class_detail_activity_015 = 0x7f110cad;
  public static final int task_and_class_detail_activity_016 = 0x7f110cae;
  public static final int task_and_class_detail_activity_017 = 0x7f110caf;
  public static final int task_and_class_detail_activity_018 = 0x7f110cb0;
  public static final int task_and_class_detail_activity_019 = 0x7f110cb1;
  public static final int task_and_class_detail_activity_020 = 0x7f110cb2;
  public static final int task_and_class_detail_activity_021 = 0x7f110cb3;
  public static final int task_and_class_detail_activity_022 = 0x7f110cb4;
  public static final int task_and_class_detail_activity_023 = 0x7f110cb5;
  public static final int task_and_class_detail_activity_024 = 0x7f110cb6;
  public static final int task_and_class_detail_activity_025 = 0x7f110cb7;
  public static final int task_and_class_detail_activity_026 = 0x7f110cb8;
  public static final int task_and_class_detail_activity_027 = 0x7f110cb9;
  public static final int task_and_class_detail_activity_028 = 0x7f110cba;
  public static final int task_and_class_detail_activity_029 = 0x7f110cbb;
  public static final int task_and_class_detail_activity_030 = 0x7f110cbc;
  public static final int task_and_class_detail_activity_031 = 0x7f110cbd;
  public static final int task_and_class_detail_activity_032 = 0x7f110cbe;
  public static final int task_and_class_detail_activity_033 = 0x7f110cbf;
  public static final int task_and_class_detail_activity_034 = 0x7f110cc0;
  public static final int task_and_class_detail_activity_035 = 0x7f110cc1;
  public static final int task_and_class_detail_activity_036 = 0x7f110cc2;
  public static final int task_and_class_detail_activity_037 = 0x7f110cc3;
  public static final int task_and_class_detail_activity_038 = 0x7f110cc4;
  public static final int task_and_class_detail_activity_039 = 0x7f110cc5;
  public static final int task_and_class_detail_activity_040 = 0x7f110cc6;
  public static final int task_and_class_detail_activity_041 = 0x7f110cc7;
  public static final int task_and_class_detail_activity_042 = 0x7f110cc8;
  public static final int task_and_class_detail_activity_043 = 0x7f110cc9;
  public static final int task_and_class_detail_activity_044 = 0x7f110cca;
  /**
   * task_detail_activity_001 to _006 are 3275 to 3280, and task_detail_info_activity_001 to _012
   * follow at 3281 to 3292. 'a' is below 'i' after task_detail_.
   */
  public static final int task_detail_activity_001 = 0x7f110ccb;
  public static final int task_detail_activity_002 = 0x7f110ccc;
  public static final int task_detail_activity_003 = 0x7f110ccd;
  public static final int task_detail_activity_004 = 0x7f110cce;
  public static final int task_detail_activity_005 = 0x7f110ccf;
  public static final int task_detail_activity_006 = 0x7f110cd0;
  public static final int task_detail_info_activity_001 = 0x7f110cd1;
  public static final int task_detail_info_activity_002 = 0x7f110cd2;
  public static final int task_detail_info_activity_003 = 0x7f110cd3;
  public static final int task_detail_info_activity_004 = 0x7f110cd4;
  public static final int task_detail_info_activity_005 = 0x7f110cd5;
  public static final int task_detail_info_activity_006 = 0x7f110cd6;
  public static final int task_detail_info_activity_007 = 0x7f110cd7;
  public static final int task_detail_info_activity_008 = 0x7f110cd8;
  public static final int task_detail_info_activity_009 = 0x7f110cd9;
  public static final int task_detail_info_activity_010 = 0x7f110cda;
  public static final int task_detail_info_activity_011 = 0x7f110cdb;
  public static final int task_detail_info_activity_012 = 0x7f110cdc;
  /**
   * task_feedback_detail_activity_001 to _014 take 0x0CDD to 0x0CEA, 3293 to 3306.
   */
  public static final int task_feedback_detail_activity_001 = 0x7f110cdd;
  public static final int task_feedback_detail_activity_002 = 0x7f110cde;
  public static final int task_feedback_detail_activity_003 = 0x7f110cdf;
  public static final int task_feedback_detail_activity_004 = 0x7f110ce0;
  public static final int task_feedback_detail_activity_005 = 0x7f110ce1;
  public static final int task_feedback_detail_activity_006 = 0x7f110ce2;
  public static final int task_feedback_detail_activity_007 = 0x7f110ce3;
  public static final int task_feedback_detail_activity_008 = 0x7f110ce4;
  public static final int task_feedback_detail_activity_009 = 0x7f110ce5;
  public static final int task_feedback_detail_activity_010 = 0x7f110ce6;
  public static final int task_feedback_detail_activity_011 = 0x7f110ce7;
  public static final int task_feedback_detail_activity_012 = 0x7f110ce8;
  public static final int task_feedback_detail_activity_013 = 0x7f110ce9;
  public static final int task_feedback_detail_activity_014 = 0x7f110cea;
  /**
   * task_fragment_001 to _003 take 3307 to 3309. task_multiple_form_detail_activity takes 3310 to
   * 3317 and task_notice_activity_001 takes 3318.
   */
  public static final int task_fragment_001 = 0x7f110ceb;
  public static final int task_fragment_002 = 0x7f110cec;
  public static final int task_fragment_003 = 0x7f110ced;
  public static final int task_multiple_form_detail_activity_001 = 0x7f110cee;
  public static final int task_multiple_form_detail_activity_002 = 0x7f110cef;
  public static final int task_multiple_form_detail_activity_003 = 0x7f110cf0;
  public static final int task_multiple_form_detail_activity_004 = 0x7f110cf1;
  public static final int task_multiple_form_detail_activity_005 = 0x7f110cf2;
  public static final int task_multiple_form_detail_activity_006 = 0x7f110cf3;
  public static final int task_multiple_form_detail_activity_007 = 0x7f110cf4;
  public static final int task_multiple_form_detail_activity_008 = 0x7f110cf5;
  public static final int task_notice_activity_001 = 0x7f110cf6;
  /**
   * tcp_speed at 0x0CF7 = 3319 falls between the task_ names and the teacher_ names. At the second
   * character, 'a' is below 'c', which is below 'e'.
   */
  public static final int tcp_speed = 0x7f110cf7;
  /**
   * teacher_adapter_001 and _002 are 3320 and 3321, and teacher_class_fragment_001 to _006 follow
   * at 3322 to 3327.
   */
  public static final int teacher_adapter_001 = 0x7f110cf8;
  public static final int teacher_adapter_002 = 0x7f110cf9;
  public static final int teacher_class_fragment_001 = 0x7f110cfa;
  public static final int teacher_class_fragment_002 = 0x7f110cfb;
  public static final int teacher_class_fragment_003 = 0x7f110cfc;
  public static final int teacher_class_fragment_004 = 0x7f110cfd;
  public static final int teacher_class_fragment_005 = 0x7f110cfe;
  public static final int teacher_class_fragment_006 = 0x7f110cff;
  /**
   * teacher_class_fragment_006 is 0x0CFF = 3327 and teacher_course_fragment_001 is 0x0D00 = 3328.
   * The low byte wraps to 00, which is still a step of one.
   */
  public static final int teacher_course_fragment_001 = 0x7f110d00;
  public static final int teacher_course_fragment_002 = 0x7f110d01;
  /**
   * teacher_detail_info_activity_001 to _012 take 0x0D02 to 0x0D0D, 3330 to 3341.
   */
  public static final int teacher_detail_info_activity_001 = 0x7f110d02;
  public static final int teacher_detail_info_activity_002 = 0x7f110d03;
  public static final int teacher_detail_info_activity_003 = 0x7f110d04;
  public static final int teacher_detail_info_activity_004 = 0x7f110d05;
  public static final int teacher_detail_info_activity_005 = 0x7f110d06;
  public static final int teacher_detail_info_activity_006 = 0x7f110d07;
  public static final int teacher_detail_info_activity_007 = 0x7f110d08;
  public static final int teacher_detail_info_activity_008 = 0x7f110d09;
  public static final int teacher_detail_info_activity_009 = 0x7f110d0a;
  public static final int teacher_detail_info_activity_010 = 0x7f110d0b;
  public static final int teacher_detail_info_activity_011 = 0x7f110d0c;
  public static final int teacher_detail_info_activity_012 = 0x7f110d0d;
  public static final int teacher_message_fragment_001 = 0x7f110d0e;
  public static final int teacher_message_fragment_002 = 0x7f110d0f;
  /**
   * teacher_message_fragment_004 is 0x0D10 = 3344, one above _002 at 3343. The run ends at _007
   * with 3347.
   */
  public static final int teacher_message_fragment_004 = 0x7f110d10;
  public static final int teacher_message_fragment_005 = 0x7f110d11;
  public static final int teacher_message_fragment_006 = 0x7f110d12;
  public static final int teacher_message_fragment_007 = 0x7f110d13;
  /**
   * teacher_series_fragment_001 and _002 take 3348 and 3349. text_element_view_holder_001 is 3350
   * and text_update_activity_001 to _008 are 3351 to 3358. 'a' is below 'x' at the third
   * character.
   */
  public static final int teacher_series_fragment_001 = 0x7f110d14;
  public static final int teacher_series_fragment_002 = 0x7f110d15;
  public static final int text_element_view_holder_001 = 0x7f110d16;
  public static final int text_update_activity_001 = 0x7f110d17;
  public static final int text_update_activity_002 = 0x7f110d18;
  public static final int text_update_activity_003 = 0x7f110d19;
  public static final int text_update_activity_004 = 0x7f110d1a;
  public static final int text_update_activity_005 = 0x7f110d1b;
  public static final int text_update_activity_006 = 0x7f110d1c;
  public static final int text_update_activity_007 = 0x7f110d1d;
  public static final int text_update_activity_008 = 0x7f110d1e;
  /**
   * theme_activity_001 (3359) comes before theme_adapter_in_type_001 (3360) because 'c' is below
   * 'd' in act and ada. theme_list_activity_001 follows at 3362.
   */
  public static final int theme_activity_001 = 0x7f110d1f;
  public static final int theme_adapter_in_type_001 = 0x7f110d20;
  public static final int theme_adapter_in_type_002 = 0x7f110d21;
  public static final int theme_list_activity_001 = 0x7f110d22;
  /**
   * The three third_app_dl names take 0x0D23 to 0x0D25, 3363 to 3365. theme sorts below third
   * because 'e' is below 'i' at the third character.
   */
  public static final int third_app_dl_cancel_download_prompt_ex = 0x7f110d23;
  public static final int third_app_dl_install_failed = 0x7f110d24;
  public static final int third_app_dl_sure_cancel_download = 0x7f110d25;
  /**
   * thu is 0x0D26 = 3366. It follows third_app_dl_sure_cancel_download because 'i' is below 'u' at
   * the third character.
   */
  public static final int thu = 0x7f110d26;
  /**
   * time_utils_001 to _017 fill 0x0D27 to 0x0D37, 3367 to 3383. 'ti' sorts above 'th', which puts
   * them after thu.
   */
  public static final int time_utils_001 = 0x7f110d27;
  public static final int time_utils_002 = 0x7f110d28;
  public static final int time_utils_003 = 0x7f110d29;
  public static final int time_utils_004 = 0x7f110d2a;
  public static final int time_utils_005 = 0x7f110d2b;
  public static final int time_utils_006 = 0x7f110d2c;
  public static final int time_utils_007 = 0x7f110d2d;
  public static final int time_utils_008 = 0x7f110d2e;
  public static final int time_utils_009 = 0x7f110d2f;
  public static final int time_utils_010 = 0x7f110d30;
  public static final int time_utils_011 = 0x7f110d31;
  public static final int time_utils_012 = 0x7f110d32;
  public static final int time_utils_013 = 0x7f110d33;
  public static final int time_utils_014 = 0x7f110d34;
  public static final int time_utils_015 = 0x7f110d35;
  public static final int time_utils_016 = 0x7f110d36;
  public static final int time_utils_017 = 0x7f110d37;
  /**
   * to_b_company_name (3384) comes before to_b_company_short_name (3385) because 'n' is below 's'.
   * to_open follows at 3386.
   */
  public static final int to_b_company_name = 0x7f110d38;
  public static final int to_b_company_short_name = 0x7f110d39;
  public static final int to_open = 0x7f110d3a;
  public static final int today = 0x7f110d3b;
  public static final int todo_class_task_fragment_001 = 0x7f110d3c;
  public static final int todo_class_task_fragment_002 = 0x7f110d3d;
  public static final int todo_task_detail_adapter_001 = 0x7f110d3e;
  public static final int todo_task_detail_adapter_002 = 0x7f110d3f;
  public static final int todo_task_detail_adapter_003 = 0x7f110d40;
  public static final int todo_task_detail_adapter_004 = 0x7f110d41;
  public static final int todo_task_detail_adapter_005 = 0x7f110d42;
  public static final int todo_task_detail_adapter_006 = 0x7f110d43;
  public static final int todo_task_detail_adapter_007 = 0x7f110d44;
  public static final int todo_task_detail_adapter_008 = 0x7f110d45;
  public static final int todo_task_detail_adapter_009 = 0x7f110d46;
  public static final int todo_task_detail_adapter_010 = 0x7f110d47;
  public static final int todo_task_detail_adapter_011 = 0x7f110d48;
  public static final int todo_task_detail_adapter_012 = 0x7f110d49;
  public static final int todo_task_detail_adapter_013 = 0x7f110d4a;
  public static final int todo_task_detail_adapter_014 = 0x7f110d4b;
  public static final int todo_task_detail_adapter_015 = 0x7f110d4c;
  public static final int todo_task_detail_adapter_016 = 0x7f110d4d;
  public static final int todo_task_detail_adapter_017 = 0x7f110d4e;
  public static final int todo_task_detail_adapter_018 = 0x7f110d4f;
  public static final int todo_task_detail_adapter_019 = 0x7f110d50;
  public static final int todo_task_fragment_adapter_001 = 0x7f110d51;
  public static final int todo_task_fragment_adapter_002 = 0x7f110d52;
  public static final int todo_task_fragment_adapter_003 = 0x7f110d53;
  public static final int todo_task_fragment_adapter_004 = 0x7f110d54;
  public static final int todo_task_fragment_adapter_005 = 0x7f110d55;
  public static final int todo_task_fragment_adapter_006 = 0x7f110d56;
  public static final int todo_task_fragment_adapter_007 = 0x7f110d57;
  public static final int todo_task_item_fragment_001 = 0x7f110d58;
  public static final int todo_task_item_fragment_002 = 0x7f110d59;
  public static final int todo_task_item_fragment_003 = 0x7f110d5a;
  public static final int todo_task_item_fragment_004 = 0x7f110d5b;
  public static final int todo_task_item_fragment_005 = 0x7f110d5c;
  public static final int todo_task_item_fragment_006 = 0x7f110d5d;
  /**
   * toggle_player, toggle_ratio and toggle_render are 3422 to 3424, and too_frequent follows at
   * 3425 because 'g' is below 'o' at the third character.
   */
  public static final int toggle_player = 0x7f110d5e;
  public static final int toggle_ratio = 0x7f110d5f;
  public static final int toggle_render = 0x7f110d60;
  public static final int too_frequent = 0x7f110d61;
  /**
   * topic_adapter_001 to _009 take 3426 to 3434, and topic_fragment takes 3435 to 3441.
   * topic_reward_dialog takes 3442 to 3447 and topic_up_user_activity_001 takes 3448.
   */
  public static final int topic_adapter_001 = 0x7f110d62;
  public static final int topic_adapter_002 = 0x7f110d63;
  public static final int topic_adapter_003 = 0x7f110d64;
  public static final int topic_adapter_004 = 0x7f110d65;
  public static final int topic_adapter_005 = 0x7f110d66;
  public static final int topic_adapter_006 = 0x7f110d67;
  public static final int topic_adapter_007 = 0x7f110d68;
  public static final int topic_adapter_008 = 0x7f110d69;
  public static final int topic_adapter_009 = 0x7f110d6a;
  public static final int topic_fragment_001 = 0x7f110d6b;
  public static final int topic_fragment_002 = 0x7f110d6c;
  public static final int topic_fragment_003 = 0x7f110d6d;
  public static final int topic_fragment_004 = 0x7f110d6e;
  public static final int topic_fragment_005 = 0x7f110d6f;
  public static final int topic_fragment_006 = 0x7f110d70;
  public static final int topic_fragment_007 = 0x7f110d71;
  public static final int topic_reward_dialog_001 = 0x7f110d72;
  public static final int topic_reward_dialog_002 = 0x7f110d73;
  public static final int topic_reward_dialog_003 = 0x7f110d74;
  public static final int topic_reward_dialog_004 = 0x7f110d75;
  public static final int topic_reward_dialog_005 = 0x7f110d76;
  public static final int topic_reward_dialog_006 = 0x7f110d77;
  public static final int topic_up_user_activity_001 = 0x7f110d78;
  /**
   * tracks (3449), tue (3450) and tv_loading (3451) are ordered by their second characters 'r',
   * 'u' and 'v'.
   */
  public static final int tracks = 0x7f110d79;
  public static final int tue = 0x7f110d7a;
  public static final int tv_loading = 0x7f110d7b;
  /**
   * tx_video_player_001 is 0x0D7C = 3452. The suffixes skip 002 and 005, yet the values stay
   * consecutive, so _006 is 3455 and _010 is 3459.
   */
  public static final int tx_video_player_001 = 0x7f110d7c;
  public static final int tx_video_player_003 = 0x7f110d7d;
  public static final int tx_video_player_004 = 0x7f110d7e;
  public static final int tx_video_player_006 = 0x7f110d7f;
  public static final int tx_video_player_007 = 0x7f110d80;
  public static final int tx_video_player_008 = 0x7f110d81;
  public static final int tx_video_player_009 = 0x7f110d82;
  public static final int tx_video_player_010 = 0x7f110d83;
  /**
   * type_font_activity_001 is 3460. 'x' is below 'y' at the second character, which puts it after
   * the tx_ names.
   */
  public static final int type_font_activity_001 = 0x7f110d84;
  /**
   * The five ucrop_ names take 0x0D85 to 0x0D89, 3461 to 3465. They sort by the text after ucrop_,
   * with error before label before menu before mutate.
   */
  public static final int ucrop_error_input_data_is_absent = 0x7f110d85;
  public static final int ucrop_label_edit_photo = 0x7f110d86;
  public static final int ucrop_label_original = 0x7f110d87;
  public static final int ucrop_menu_crop = 0x7f110d88;
  public static final int ucrop_mutate_exception_hint = 0x7f110d89;
  /**
   * unstart (3466) comes before update_dialog_001 to _003 (3467 to 3469) because 'n' is below 'p'
   * at the second character.
   */
  public static final int unstart = 0x7f110d8a;
  public static final int update_dialog_001 = 0x7f110d8b;
  public static final int update_dialog_002 = 0x7f110d8c;
  public static final int update_dialog_003 = 0x7f110d8d;
  /**
   * upload_data_activity_001 starts at 0x0D8E = 3470. upload sorts above update because 'l' is
   * above 'd' at the third character.
   */
  public static final int upload_data_activity_001 = 0x7f110d8e;
  public static final int upload_data_activity_002 = 0x7f110d8f;
  public static final int upload_data_activity_003 = 0x7f110d90;
  public static final int upload_data_activity_004 = 0x7f110d91;
  public static final int upload_data_activity_005 = 0x7f110d92;
  public static final int upload_data_activity_006 = 0x7f110d93;
  public static final int upload_data_activity_007 = 0x7f110d94;
  public static final int upload_data_activity_008 = 0x7f110d95;
  public static final int upload_data_activity_009 = 0x7f110d96;
  public static final int upload_data_activity_010 = 0x7f110d97;
  public static final int upload_data_activity_011 = 0x7f110d98;
  public static final int upload_data_activity_012 = 0x7f110d99;
  public static final int upload_data_activity_013 = 0x7f110d9a;
  public static final int upload_data_activity_014 = 0x7f110d9b;
  /**
   * upload_data_activity_016 is 0x0D9C = 3484, one above _014 at 3483. The missing 015 suffix
   * leaves no unused index.
   */
  public static final int upload_data_activity_016 = 0x7f110d9c;
  public static final int upload_data_activity_017 = 0x7f110d9d;
  public static final int upload_data_activity_018 = 0x7f110d9e;
  public static final int upload_data_activity_019 = 0x7f110d9f;
  public static final int upload_data_activity_020 = 0x7f110da0;
  public static final int upload_data_activity_021 = 0x7f110da1;
  public static final int upload_data_activity_022 = 0x7f110da2;
  public static final int upload_data_activity_023 = 0x7f110da3;
  public static final int upload_data_activity_024 = 0x7f110da4;
  public static final int upload_data_activity_025 = 0x7f110da5;
  public static final int upload_data_activity_026 = 0x7f110da6;
  public static final int upload_data_activity_027 = 0x7f110da7;
  public static final int upload_data_activity_028 = 0x7f110da8;
  public static final int upload_data_activity_029 = 0x7f110da9;
  public static final int upload_data_activity_030 = 0x7f110daa;
  public static final int upload_data_activity_031 = 0x7f110dab;
  public static final int upload_data_activity_032 = 0x7f110dac;
  public static final int upload_data_activity_033 = 0x7f110dad;
  public static final int upload_data_activity_034 = 0x7f110dae;
  public static final int upload_data_activity_035 = 0x7f110daf;
  /**
   * upload_data_activity_036 is 0x0DB0 = 3328 + 176 = 3504, the highest index in the class. Its
   * full value is 2131820544 + 3504 = 2131824048, below Integer.MAX_VALUE (2147483647). A leading
   * byte of 0x7F keeps every value here a positive int.
   */
  public static final int upload_data_activity_036 = 0x7f110db0;
}
