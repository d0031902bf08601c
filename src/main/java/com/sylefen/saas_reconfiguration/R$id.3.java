package com.sylefen.saas_reconfiguration;

/*
 * Excerpt: this file holds one section of a larger generated resource-identifier class.
 * The section contains the integer identifiers for view and widget names, from
 * mobile_text through tabText. The other sections of the class are in other files.
 */
public final class R$id {

  /**
   * Each value packs three fields: the top byte is the package (0x7f), the next byte is the
   * resource type (0x09 for every id here), and the low 16 bits are the entry index. For
   * 0x7f090bcb that is package 0x7f, type 0x09, entry 0x0bcb = 3019. Because these are
   * compile-time constants, code that reads them has the number copied in at build time, so
   * changing a value here alone does not update callers.
   */
  public static final int mobile_text = 0x7f090bcb;
  /**
   * Entries are numbered one apart in ascending field-name order: 0x0bcb for mobile_text, then
   * 0x0bcc here. Adding or removing a name shifts the number of every later name, so these values
   * must never be stored or compared across builds.
   */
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
   * The mtrl_ block keeps the same sequence. Ids from libraries and ids from this app share one
   * numbering space in the same package and type, so no two names anywhere in the class may share
   * a value.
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
  /**
   * The entry index carries over a byte edge here (0x0bff to 0x0c00). The type byte stays 0x09, so
   * this is still the same range of ids.
   */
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
  /**
   * Some names, such as none, normal, never, on and off, appear here because layout or attribute
   * files declare an id with that name. Each one is still a plain view id and has no meaning
   * beyond its number.
   */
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
  /**
   * parent, parentPanel and parent_matrix are three separate ids with three separate values. A
   * shared prefix does not make them related.
   */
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
   * rightbutton and rightButton are two different fields with different values, because Java names
   * are case-sensitive. Using the wrong case finds a different view or none at all.
   */
  public static final int rightbutton = 0x7f090cf8;
  /**
   * A trailing digit makes a separate name, so rightbutton2 gets its own entry right after
   * rightbutton.
   */
  public static final int rightbutton2 = 0x7f090cf9;
  public static final int rightbuttonexecise = 0x7f090cfa;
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
  /**
   * scrollView and scrollview are also two distinct ids. Looking a view up by either one only
   * matches a view declared with exactly that spelling.
   */
  public static final int scrollView = 0x7f090d3d;
  public static final int scrollable = 0x7f090d3e;
  /**
   * In the order used here, the capitalised scrollView comes before scrollable, which comes before
   * the lower-case scrollview, so capital letters sort first.
   */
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
   * This is the last entry in this section. The next name in sorted order gets 0x7f090da5, so the
   * numbering goes on without a gap into the entries held elsewhere in this class.
   */
  public static final int tabText = 0x7f090da4;
}
