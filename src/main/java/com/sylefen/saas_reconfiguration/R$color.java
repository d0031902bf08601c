/*
 * Maps each color resource name to the int id Android uses for it, so code can ask Resources or
 * ContextCompat for the actual color, or color state list, behind that id. The class holds only
 * static final int constants and a private constructor, so it keeps no state, has no instances and
 * needs no order of calls. The ids rise by one in the code-unit order of the names, from
 * 0x7f060000 at the first field to 0x7f0601bc at the last, which gives 445 entries.
 */
package com.sylefen.saas_reconfiguration;

/**
 * Every field is a static final int set from a constant expression, so Java treats it as a
 * constant variable. The compiler copies the number into each class that reads it, which means a
 * class compiled against one set of these values keeps its old numbers until it is compiled again.
 */
public final class R$color {
  /**
   * Android ids keep the package in the top byte (0x7f), the resource type in the next byte (0x06
   * for every field here) and the entry index in the low 16 bits, so this first field is entry 0.
   * Names starting with V3_ come before all the lowercase names because 'V' is 0x56 and 'a' is
   * 0x61.
   */
  public static final int V3_00CC82 = 0x7f060000;

  /**
   * The int is a resource id, not a packed ARGB color, and nothing here ties the hex-like suffix
   * in a name to the color it resolves to. This value, 0x7f060001, is simply entry 1, one past the
   * field above.
   */
  public static final int V3_4AB5F2 = 0x7f060001;

  public static final int V3_E0E5E8 = 0x7f060002;

  public static final int V3_EEEEEE = 0x7f060003;

  public static final int V3_F5F5F5 = 0x7f060004;

  public static final int V3_FEB518 = 0x7f060005;

  public static final int V3_FF8C38 = 0x7f060006;

  /**
   * From here the names are lowercase and keep the same code-unit order, so this entry sits at
   * index 7, right after the seven V3_ fields at indexes 0 through 6.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060007;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060008;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060009;

  /**
   * Whether an id resolves to a single color or to a state list depends on the resource, not on
   * this class. Resources.getColorStateList accepts either kind, while getColor on a state-list
   * resource returns only that list's default color.
   */
  public static final int abc_btn_colored_text_material = 0x7f06000a;

  public static final int abc_color_highlight_material = 0x7f06000b;

  public static final int abc_hint_foreground_material_dark = 0x7f06000c;

  public static final int abc_hint_foreground_material_light = 0x7f06000d;

  public static final int abc_input_method_navigation_guard = 0x7f06000e;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000f;

  public static final int abc_primary_text_disable_only_material_light = 0x7f060010;

  public static final int abc_primary_text_material_dark = 0x7f060011;

  public static final int abc_primary_text_material_light = 0x7f060012;

  public static final int abc_search_url_text = 0x7f060013;

  public static final int abc_search_url_text_normal = 0x7f060014;

  public static final int abc_search_url_text_pressed = 0x7f060015;

  public static final int abc_search_url_text_selected = 0x7f060016;

  public static final int abc_secondary_text_material_dark = 0x7f060017;

  public static final int abc_secondary_text_material_light = 0x7f060018;

  public static final int abc_tint_btn_checkable = 0x7f060019;

  public static final int abc_tint_default = 0x7f06001a;

  public static final int abc_tint_edittext = 0x7f06001b;

  public static final int abc_tint_seek_thumb = 0x7f06001c;

  public static final int abc_tint_spinner = 0x7f06001d;

  public static final int abc_tint_switch_track = 0x7f06001e;

  /**
   * The ids follow the order of the names, not any grouping by theme or meaning, so a dark and a
   * light variant are only neighbours when their names sort together, as these two do at 0x1f and
   * 0x20.
   */
  public static final int accent_material_dark = 0x7f06001f;

  public static final int accent_material_light = 0x7f060020;

  public static final int alert_bot_bg_p_color = 0x7f060021;

  public static final int alpha_black = 0x7f060022;

  public static final int answer_green = 0x7f060023;

  public static final int answer_red = 0x7f060024;

  public static final int background_dialog = 0x7f060025;

  public static final int background_floating_material_dark = 0x7f060026;

  public static final int background_floating_material_light = 0x7f060027;

  public static final int background_light = 0x7f060028;

  public static final int background_material_dark = 0x7f060029;

  public static final int background_material_light = 0x7f06002a;

  public static final int be_color = 0x7f06002b;

  /**
   * Passing this id straight to a method that expects an ARGB color, such as
   * TextView.setTextColor, treats 0x7f06002c as the color itself. That gives alpha 0x7f, about
   * half opaque, with red 0x06, green 0x00 and blue 0x2c. Resolve the id through getColor first.
   */
  public static final int black = 0x7f06002c;

  public static final int black_translucent = 0x7f06002d;

  public static final int blue = 0x7f06002e;

  public static final int border = 0x7f06002f;

  public static final int bright_foreground_disabled_material_dark = 0x7f060030;

  public static final int bright_foreground_disabled_material_light = 0x7f060031;

  public static final int bright_foreground_inverse_material_dark = 0x7f060032;

  public static final int bright_foreground_inverse_material_light = 0x7f060033;

  public static final int bright_foreground_material_dark = 0x7f060034;

  public static final int bright_foreground_material_light = 0x7f060035;

  public static final int button_material_dark = 0x7f060036;

  public static final int button_material_light = 0x7f060037;

  public static final int cannel_open_album_default = 0x7f060038;

  public static final int cardview_dark_background = 0x7f060039;

  public static final int cardview_light_background = 0x7f06003a;

  public static final int cardview_shadow_end_color = 0x7f06003b;

  public static final int cardview_shadow_start_color = 0x7f06003c;

  public static final int checkbox_themeable_attribute_color = 0x7f06003d;

  public static final int circle_bar_background = 0x7f06003e;

  public static final int circle_bar_process = 0x7f06003f;

  public static final int circle_bg_color = 0x7f060040;

  public static final int colorAccent = 0x7f060041;

  /**
   * On API 23 and later, Resources.getColor(id, theme) and ContextCompat.getColor(context, id)
   * resolve the color against a theme. The single-argument Resources.getColor(id) is deprecated
   * and resolves without one.
   */
  public static final int colorPrimary = 0x7f060042;

  public static final int colorPrimaryDark = 0x7f060043;

  /**
   * This name follows colorPrimaryDark, not colorAccent, because the comparison works on code
   * units. At the sixth character, 'A' (0x41) and 'P' (0x50) both sort below '_' (0x5f).
   */
  public static final int color_1C2939 = 0x7f060044;

  public static final int color_text_light = 0x7f060045;

  public static final int color_text_white = 0x7f060046;

  public static final int common_dialog_btn_pressed_color = 0x7f060047;

  public static final int common_gray = 0x7f060048;

  public static final int common_light_live_gray = 0x7f060049;

  public static final int common_list_colorHint = 0x7f06004a;

  public static final int common_skin_green = 0x7f06004b;

  public static final int common_skin_unselect = 0x7f06004c;

  public static final int common_text_black = 0x7f06004d;

  public static final int common_text_dark = 0x7f06004e;

  public static final int common_white = 0x7f06004f;

  public static final int complete_paper_green = 0x7f060050;

  public static final int corner = 0x7f060051;

  public static final int course_inactive_tv_color = 0x7f060052;

  public static final int course_screen_nodata = 0x7f060053;

  public static final int dark = 0x7f060054;

  public static final int default_circle_indicator_fill_color = 0x7f060055;

  public static final int default_circle_indicator_page_color = 0x7f060056;

  public static final int default_circle_indicator_stroke_color = 0x7f060057;

  public static final int default_line_indicator_selected_color = 0x7f060058;

  public static final int default_line_indicator_unselected_color = 0x7f060059;

  public static final int default_title_indicator_footer_color = 0x7f06005a;

  public static final int default_title_indicator_selected_color = 0x7f06005b;

  public static final int default_title_indicator_text_color = 0x7f06005c;

  public static final int default_underline_indicator_selected_color = 0x7f06005d;

  /**
   * Within the design_ names, "design_bot" sorts before "design_box" because 't' comes before 'x',
   * which is why the bottom-navigation entry takes index 0x5e ahead of the box-stroke entry at
   * 0x5f.
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f06005e;

  public static final int design_box_stroke_color = 0x7f06005f;

  /**
   * The design_dark_default_ names occupy 0x60 through 0x6c, ahead of the design_default_ names at
   * 0x6d through 0x79, since "design_da" sorts below "design_de". The two runs have matching
   * suffixes in the same order, so each dark id is exactly 13 below its counterpart; for example,
   * background sits at 0x60 and 0x6d.
   */
  public static final int design_dark_default_color_background = 0x7f060060;

  public static final int design_dark_default_color_error = 0x7f060061;

  public static final int design_dark_default_color_on_background = 0x7f060062;

  public static final int design_dark_default_color_on_error = 0x7f060063;

  public static final int design_dark_default_color_on_primary = 0x7f060064;

  public static final int design_dark_default_color_on_secondary = 0x7f060065;

  public static final int design_dark_default_color_on_surface = 0x7f060066;

  public static final int design_dark_default_color_primary = 0x7f060067;

  public static final int design_dark_default_color_primary_dark = 0x7f060068;

  public static final int design_dark_default_color_primary_variant = 0x7f060069;

  public static final int design_dark_default_color_secondary = 0x7f06006a;

  public static final int design_dark_default_color_secondary_variant = 0x7f06006b;

  public static final int design_dark_default_color_surface = 0x7f06006c;

  public static final int design_default_color_background = 0x7f06006d;

  public static final int design_default_color_error = 0x7f06006e;

  public static final int design_default_color_on_background = 0x7f06006f;

  public static final int design_default_color_on_error = 0x7f060070;

  public static final int design_default_color_on_primary = 0x7f060071;

  public static final int design_default_color_on_secondary = 0x7f060072;

  public static final int design_default_color_on_surface = 0x7f060073;

  public static final int design_default_color_primary = 0x7f060074;

  public static final int design_default_color_primary_dark = 0x7f060075;

  public static final int design_default_color_primary_variant = 0x7f060076;

  public static final int design_default_color_secondary = 0x7f060077;

  public static final int design_default_color_secondary_variant = 0x7f060078;

  public static final int design_default_color_surface = 0x7f060079;

  public static final int design_error = 0x7f06007a;

  public static final int design_fab_shadow_end_color = 0x7f06007b;

  public static final int design_fab_shadow_mid_color = 0x7f06007c;

  public static final int design_fab_shadow_start_color = 0x7f06007d;

  public static final int design_fab_stroke_end_inner_color = 0x7f06007e;

  public static final int design_fab_stroke_end_outer_color = 0x7f06007f;

  public static final int design_fab_stroke_top_inner_color = 0x7f060080;

  public static final int design_fab_stroke_top_outer_color = 0x7f060081;

  public static final int design_icon_tint = 0x7f060082;

  public static final int design_snackbar_background_color = 0x7f060083;

  public static final int dialog_title_bottom_line = 0x7f060084;

  public static final int dim_foreground_disabled_material_dark = 0x7f060085;

  public static final int dim_foreground_disabled_material_light = 0x7f060086;

  public static final int dim_foreground_material_dark = 0x7f060087;

  public static final int dim_foreground_material_light = 0x7f060088;

  public static final int divider_color = 0x7f060089;

  public static final int empty_text = 0x7f06008a;

  public static final int error_color_material_dark = 0x7f06008b;

  public static final int error_color_material_light = 0x7f06008c;

  public static final int evaluation_detail_bg = 0x7f06008d;

  public static final int feedback_thumb_down = 0x7f06008e;

  public static final int feedback_thumb_up = 0x7f06008f;

  public static final int foreground_material_dark = 0x7f060090;

  public static final int foreground_material_light = 0x7f060091;

  /**
   * A name that is a prefix of others comes first, so gray (0x92) precedes gray_holo_dark (0x93),
   * gray_holo_light (0x94) and gray_simple (0x95).
   */
  public static final int gray = 0x7f060092;

  public static final int gray_holo_dark = 0x7f060093;

  public static final int gray_holo_light = 0x7f060094;

  public static final int gray_simple = 0x7f060095;

  public static final int green = 0x7f060096;

  public static final int green_color = 0x7f060097;

  public static final int guideline = 0x7f060098;

  public static final int half_alpha_color = 0x7f060099;

  public static final int highlighted_text_material_dark = 0x7f06009a;

  public static final int highlighted_text_material_light = 0x7f06009b;

  public static final int line_color = 0x7f06009c;

  public static final int list_nothing = 0x7f06009d;

  public static final int live_me = 0x7f06009e;

  public static final int live_no_talk_list = 0x7f06009f;

  public static final int live_present = 0x7f0600a0;

  public static final int live_text = 0x7f0600a1;

  public static final int live_user = 0x7f0600a2;

  public static final int low_blue_color = 0x7f0600a3;

  public static final int main_blue = 0x7f0600a4;

  public static final int main_orange = 0x7f0600a5;

  public static final int main_tv_black = 0x7f0600a6;

  /**
   * The material_ names run from 0xa7 to 0xbb. Their numeric-looking parts compare as text, not as
   * numbers, as the grey entries below show.
   */
  public static final int material_blue_grey_800 = 0x7f0600a7;

  public static final int material_blue_grey_900 = 0x7f0600a8;

  public static final int material_blue_grey_950 = 0x7f0600a9;

  public static final int material_deep_teal_200 = 0x7f0600aa;

  public static final int material_deep_teal_500 = 0x7f0600ab;

  public static final int material_grey_100 = 0x7f0600ac;

  public static final int material_grey_300 = 0x7f0600ad;

  /**
   * Because "50" compares as text, this entry lands after material_grey_300 (0xad) and before
   * material_grey_600 (0xaf), at index 0xae, not first among the greys.
   */
  public static final int material_grey_50 = 0x7f0600ae;

  public static final int material_grey_600 = 0x7f0600af;

  public static final int material_grey_800 = 0x7f0600b0;

  public static final int material_grey_850 = 0x7f0600b1;

  public static final int material_grey_900 = 0x7f0600b2;

  public static final int material_on_background_disabled = 0x7f0600b3;

  public static final int material_on_background_emphasis_high_type = 0x7f0600b4;

  public static final int material_on_background_emphasis_medium = 0x7f0600b5;

  public static final int material_on_primary_disabled = 0x7f0600b6;

  public static final int material_on_primary_emphasis_high_type = 0x7f0600b7;

  public static final int material_on_primary_emphasis_medium = 0x7f0600b8;

  public static final int material_on_surface_disabled = 0x7f0600b9;

  public static final int material_on_surface_emphasis_high_type = 0x7f0600ba;

  public static final int material_on_surface_emphasis_medium = 0x7f0600bb;

  /**
   * Since these fields are constant variables, they can serve as case labels in a switch that
   * picks behaviour by color id. The labels must stay distinct, which holds here because no two
   * fields share a value.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0600bc;

  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f0600bd;

  public static final int mtrl_bottom_nav_item_tint = 0x7f0600be;

  public static final int mtrl_bottom_nav_ripple_color = 0x7f0600bf;

  public static final int mtrl_btn_bg_color_selector = 0x7f0600c0;

  public static final int mtrl_btn_ripple_color = 0x7f0600c1;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0600c2;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0600c3;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600c4;

  public static final int mtrl_btn_text_color_disabled = 0x7f0600c5;

  public static final int mtrl_btn_text_color_selector = 0x7f0600c6;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0600c7;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0600c8;

  public static final int mtrl_calendar_selected_range = 0x7f0600c9;

  public static final int mtrl_card_view_foreground = 0x7f0600ca;

  public static final int mtrl_card_view_ripple = 0x7f0600cb;

  public static final int mtrl_chip_background_color = 0x7f0600cc;

  public static final int mtrl_chip_close_icon_tint = 0x7f0600cd;

  public static final int mtrl_chip_ripple_color = 0x7f0600ce;

  public static final int mtrl_chip_surface_color = 0x7f0600cf;

  public static final int mtrl_chip_text_color = 0x7f0600d0;

  public static final int mtrl_choice_chip_background_color = 0x7f0600d1;

  public static final int mtrl_choice_chip_ripple_color = 0x7f0600d2;

  public static final int mtrl_choice_chip_text_color = 0x7f0600d3;

  public static final int mtrl_error = 0x7f0600d4;

  public static final int mtrl_extended_fab_bg_color_selector = 0x7f0600d5;

  public static final int mtrl_extended_fab_ripple_color = 0x7f0600d6;

  public static final int mtrl_extended_fab_text_color_selector = 0x7f0600d7;

  public static final int mtrl_fab_ripple_color = 0x7f0600d8;

  public static final int mtrl_filled_background_color = 0x7f0600d9;

  public static final int mtrl_filled_icon_tint = 0x7f0600da;

  public static final int mtrl_filled_stroke_color = 0x7f0600db;

  public static final int mtrl_indicator_text_color = 0x7f0600dc;

  public static final int mtrl_navigation_item_background_color = 0x7f0600dd;

  public static final int mtrl_navigation_item_icon_tint = 0x7f0600de;

  public static final int mtrl_navigation_item_text_color = 0x7f0600df;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0600e0;

  public static final int mtrl_outlined_icon_tint = 0x7f0600e1;

  public static final int mtrl_outlined_stroke_color = 0x7f0600e2;

  public static final int mtrl_popupmenu_overlay_color = 0x7f0600e3;

  public static final int mtrl_scrim_color = 0x7f0600e4;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f0600e5;

  public static final int mtrl_tabs_icon_color_selector = 0x7f0600e6;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0600e7;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0600e8;

  public static final int mtrl_tabs_ripple_color = 0x7f0600e9;

  public static final int mtrl_text_btn_text_color_selector = 0x7f0600ea;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0600eb;

  public static final int mtrl_textinput_disabled_color = 0x7f0600ec;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0600ed;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0600ee;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0600ef;

  /**
   * Entry 0xf0, which is 240, sits in the middle of the table. Its id is 0x7f0600f0 because the
   * type byte 0x06 and the package byte 0x7f are the same for every color.
   */
  public static final int normal_color_first = 0x7f0600f0;

  public static final int notification_action_color_filter = 0x7f0600f1;

  public static final int notification_icon_bg_color = 0x7f0600f2;

  public static final int notification_material_background_media_default_color = 0x7f0600f3;

  public static final int pop_bg_color = 0x7f0600f4;

  /**
   * The seven practice_expression_ ids run consecutively from 0x7f0600f5 to 0x7f0600fb, in the
   * alphabetical order of their suffixes. Code that picks one by adding an index to the first id
   * depends on that adjacency, and a new name sorting between them would move every later one by
   * one.
   */
  public static final int practice_expression_blue = 0x7f0600f5;

  public static final int practice_expression_green = 0x7f0600f6;

  public static final int practice_expression_light_blue = 0x7f0600f7;

  public static final int practice_expression_orange = 0x7f0600f8;

  public static final int practice_expression_pink = 0x7f0600f9;

  public static final int practice_expression_purple = 0x7f0600fa;

  public static final int practice_expression_yellow = 0x7f0600fb;

  public static final int prd_user_name = 0x7f0600fc;

  public static final int preview_tv_color = 0x7f0600fd;

  public static final int primary_dark_material_dark = 0x7f0600fe;

  public static final int primary_dark_material_light = 0x7f0600ff;

  public static final int primary_material_dark = 0x7f060100;

  public static final int primary_material_light = 0x7f060101;

  public static final int primary_text_default_material_dark = 0x7f060102;

  public static final int primary_text_default_material_light = 0x7f060103;

  public static final int primary_text_disabled_material_dark = 0x7f060104;

  public static final int primary_text_disabled_material_light = 0x7f060105;

  /**
   * In id order, endcolor (0x106) comes before startcolor (0x107) only because 'e' sorts before
   * 's'. The position of an id says nothing about how the two colors are used together.
   */
  public static final int progressbar_endcolor = 0x7f060106;

  public static final int progressbar_startcolor = 0x7f060107;

  public static final int question_type_tv_color = 0x7f060108;

  public static final int radio_text_checked = 0x7f060109;

  public static final int rank_common_bg = 0x7f06010a;

  public static final int rb_text_color = 0x7f06010b;

  public static final int record_empty_text_01 = 0x7f06010c;

  public static final int record_empty_text_02 = 0x7f06010d;

  public static final int record_not_pass = 0x7f06010e;

  public static final int record_pass = 0x7f06010f;

  /**
   * As the ids follow the names' sort order, a value saved outside the running app, for example in
   * preferences or a file, can point at a different entry once the table is rebuilt with another
   * set of names. Save the resolved color or the name instead.
   */
  public static final int red = 0x7f060110;

  public static final int red_color = 0x7f060111;

  public static final int refreshing_tv_color = 0x7f060112;

  public static final int remember_pwd_tv_color = 0x7f060113;

  public static final int ripple_material_dark = 0x7f060114;

  public static final int ripple_material_light = 0x7f060115;

  public static final int robot_dialogue_aside_bg_color = 0x7f060116;

  public static final int robot_dialogue_record_bg_color = 0x7f060117;

  public static final int robot_dialogue_text_bg_color = 0x7f060118;

  public static final int robot_dialogue_user_name_bg_color = 0x7f060119;

  public static final int secondary_text_default_material_dark = 0x7f06011a;

  public static final int secondary_text_default_material_light = 0x7f06011b;

  public static final int secondary_text_disabled_material_dark = 0x7f06011c;

  public static final int secondary_text_disabled_material_light = 0x7f06011d;

  public static final int seek_bar_bg_color = 0x7f06011e;

  public static final int select_draw = 0x7f06011f;

  public static final int selector_course_type = 0x7f060120;

  public static final int selector_text_input = 0x7f060121;

  public static final int shape_gray_color = 0x7f060122;

  public static final int super_tab_text = 0x7f060123;

  public static final int surrounding_area = 0x7f060124;

  public static final int switch_thumb_disabled_material_dark = 0x7f060125;

  public static final int switch_thumb_disabled_material_light = 0x7f060126;

  public static final int switch_thumb_material_dark = 0x7f060127;

  public static final int switch_thumb_material_light = 0x7f060128;

  public static final int switch_thumb_normal_material_dark = 0x7f060129;

  public static final int switch_thumb_normal_material_light = 0x7f06012a;

  public static final int tab_selected = 0x7f06012b;

  public static final int tab_unselected = 0x7f06012c;

  public static final int test_mtrl_calendar_day = 0x7f06012d;

  public static final int test_mtrl_calendar_day_selected = 0x7f06012e;

  public static final int title_color = 0x7f06012f;

  public static final int title_color_a3 = 0x7f060130;

  /**
   * This name follows title_color_a3 because '_' (0x5f) is below 'b' (0x62), so "title_" sorts
   * ahead of "titleb" even though the shorter word is the same.
   */
  public static final int titlebar_searchkeyEditText_color = 0x7f060131;

  public static final int tooltip_background_dark = 0x7f060132;

  public static final int tooltip_background_light = 0x7f060133;

  public static final int translucent = 0x7f060134;

  /**
   * Like every id here, this one is nonzero. Android treats 0 as "no resource", so code can use 0
   * to mean no color without clashing with any field of this class.
   */
  public static final int transparent = 0x7f060135;

  public static final int tv_data_label_bg = 0x7f060136;

  /**
   * The txt_ names come after tv_data_label_bg because 'v' (0x76) is below 'x' (0x78) in the
   * second letter.
   */
  public static final int txt_blue = 0x7f060137;

  public static final int txt_blue_1 = 0x7f060138;

  public static final int txt_grey_1 = 0x7f060139;

  /**
   * The ucrop_ names take 14 consecutive ids, from 0x13a to 0x147. This run ends with
   * ucrop_scale_text_view_selector, because "ucrop_s" sorts after every "ucrop_c" name.
   */
  public static final int ucrop_color_crop_background = 0x7f06013a;

  public static final int ucrop_color_default_crop_frame = 0x7f06013b;

  public static final int ucrop_color_default_crop_grid = 0x7f06013c;

  public static final int ucrop_color_default_dimmed = 0x7f06013d;

  public static final int ucrop_color_default_logo = 0x7f06013e;

  public static final int ucrop_color_progress_wheel_line = 0x7f06013f;

  public static final int ucrop_color_statusbar = 0x7f060140;

  public static final int ucrop_color_toolbar = 0x7f060141;

  public static final int ucrop_color_toolbar_widget = 0x7f060142;

  public static final int ucrop_color_widget = 0x7f060143;

  public static final int ucrop_color_widget_active = 0x7f060144;

  public static final int ucrop_color_widget_background = 0x7f060145;

  public static final int ucrop_color_widget_text = 0x7f060146;

  public static final int ucrop_scale_text_view_selector = 0x7f060147;

  public static final int unselected_tv_gray = 0x7f060148;

  /**
   * Four upsdk_ ids run from 0x149 to 0x14c. They come after unselected_tv_gray because 'n' sorts
   * below 'p' in the second letter.
   */
  public static final int upsdk_black = 0x7f060149;

  public static final int upsdk_blue_text_007dff = 0x7f06014a;

  public static final int upsdk_category_button_select_pressed = 0x7f06014b;

  public static final int upsdk_white = 0x7f06014c;

  public static final int v4_divider_ebebeb = 0x7f06014d;

  public static final int v4_divider_f5f7f9 = 0x7f06014e;

  public static final int v4_mask_normal = 0x7f06014f;

  public static final int v4_mask_white = 0x7f060150;

  /**
   * The bare name v4_sup_000000 (0x151) comes before its suffixed forms _10, _40, _50, _60 and _80
   * (0x152 to 0x156). A prefix always sorts first, and the suffixes here already rise as text.
   */
  public static final int v4_sup_000000 = 0x7f060151;

  public static final int v4_sup_000000_10 = 0x7f060152;

  public static final int v4_sup_000000_40 = 0x7f060153;

  public static final int v4_sup_000000_50 = 0x7f060154;

  public static final int v4_sup_000000_60 = 0x7f060155;

  public static final int v4_sup_000000_80 = 0x7f060156;

  public static final int v4_sup_1a253e = 0x7f060157;

  public static final int v4_sup_25c97c = 0x7f060158;

  public static final int v4_sup_2999ff = 0x7f060159;

  public static final int v4_sup_29d28d = 0x7f06015a;

  public static final int v4_sup_322c9c = 0x7f06015b;

  public static final int v4_sup_373d49 = 0x7f06015c;

  public static final int v4_sup_3ca1ff = 0x7f06015d;

  public static final int v4_sup_431eba = 0x7f06015e;

  public static final int v4_sup_4385f5 = 0x7f06015f;

  public static final int v4_sup_455985 = 0x7f060160;

  public static final int v4_sup_491600 = 0x7f060161;

  public static final int v4_sup_522f8b = 0x7f060162;

  public static final int v4_sup_5fb1fd = 0x7f060163;

  public static final int v4_sup_6643ff = 0x7f060164;

  public static final int v4_sup_692a0e = 0x7f060165;

  public static final int v4_sup_6b0ecd = 0x7f060166;

  public static final int v4_sup_6c15cf = 0x7f060167;

  public static final int v4_sup_6d271d = 0x7f060168;

  public static final int v4_sup_6f7ef6 = 0x7f060169;

  public static final int v4_sup_7f7f7f = 0x7f06016a;

  public static final int v4_sup_89360e = 0x7f06016b;

  public static final int v4_sup_9630de = 0x7f06016c;

  public static final int v4_sup_9664f2 = 0x7f06016d;

  public static final int v4_sup_9b9ea4 = 0x7f06016e;

  public static final int v4_sup_aa5109 = 0x7f06016f;

  public static final int v4_sup_b4b9c6 = 0x7f060170;

  public static final int v4_sup_b9b9b9 = 0x7f060171;

  public static final int v4_sup_bdc3d3 = 0x7f060172;

  public static final int v4_sup_cccccc = 0x7f060173;

  public static final int v4_sup_ced1d7 = 0x7f060174;

  public static final int v4_sup_d4d4d4 = 0x7f060175;

  public static final int v4_sup_dddddd = 0x7f060176;

  public static final int v4_sup_dfe3ea = 0x7f060177;

  public static final int v4_sup_e0e2e8 = 0x7f060178;

  public static final int v4_sup_e5e5e5 = 0x7f060179;

  public static final int v4_sup_e6eaf2 = 0x7f06017a;

  public static final int v4_sup_eb4e6d = 0x7f06017b;

  public static final int v4_sup_ebebeb = 0x7f06017c;

  public static final int v4_sup_ee5757 = 0x7f06017d;

  public static final int v4_sup_ee798c = 0x7f06017e;

  public static final int v4_sup_f0f3f6 = 0x7f06017f;

  public static final int v4_sup_f19945 = 0x7f060180;

  public static final int v4_sup_f1f3f9 = 0x7f060181;

  public static final int v4_sup_f2f4f7 = 0x7f060182;

  public static final int v4_sup_f4b36e = 0x7f060183;

  public static final int v4_sup_f5c31e = 0x7f060184;

  public static final int v4_sup_f5f6f8 = 0x7f060185;

  public static final int v4_sup_f6b925 = 0x7f060186;

  public static final int v4_sup_f75564 = 0x7f060187;

  public static final int v4_sup_f7a335 = 0x7f060188;

  public static final int v4_sup_fb4e4e = 0x7f060189;

  public static final int v4_sup_fc5a5a = 0x7f06018a;

  public static final int v4_sup_fcd765 = 0x7f06018b;

  public static final int v4_sup_fe8d3a = 0x7f06018c;

  public static final int v4_sup_fece5b = 0x7f06018d;

  public static final int v4_sup_fefefe = 0x7f06018e;

  public static final int v4_sup_ff7709 = 0x7f06018f;

  public static final int v4_sup_ff8c00 = 0x7f060190;

  public static final int v4_sup_ff9000 = 0x7f060191;

  public static final int v4_sup_ffb300 = 0x7f060192;

  public static final int v4_sup_ffbe4e = 0x7f060193;

  public static final int v4_sup_ffc11e = 0x7f060194;

  public static final int v4_sup_ffd100 = 0x7f060195;

  public static final int v4_sup_ffe085 = 0x7f060196;

  public static final int v4_sup_fff4d9 = 0x7f060197;

  public static final int v4_sup_fff9eb = 0x7f060198;

  public static final int v4_sup_ffffff = 0x7f060199;

  /**
   * The v4_text_ ids run from 0x19a to 0x1a1. Their hex-like suffixes sort digits before letters,
   * so _999999 (0x1a0) precedes _aaaaaa (0x1a1).
   */
  public static final int v4_text_0d0d0d = 0x7f06019a;

  public static final int v4_text_111111 = 0x7f06019b;

  public static final int v4_text_222222 = 0x7f06019c;

  public static final int v4_text_333333 = 0x7f06019d;

  public static final int v4_text_444444 = 0x7f06019e;

  public static final int v4_text_666666 = 0x7f06019f;

  public static final int v4_text_999999 = 0x7f0601a0;

  public static final int v4_text_aaaaaa = 0x7f0601a1;

  /**
   * v4_theme falls between v4_text_ and v4_transparent because "te" < "th" < "tr", which gives it
   * index 0x1a2.
   */
  public static final int v4_theme = 0x7f0601a2;

  public static final int v4_transparent = 0x7f0601a3;

  /**
   * The double underscore is part of the name as written. vpi__ names sort before vpl_ names
   * because 'i' sorts below 'l'.
   */
  public static final int vpi__background_holo_dark = 0x7f0601a4;

  public static final int vpi__background_holo_light = 0x7f0601a5;

  public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0601a6;

  public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0601a7;

  public static final int vpi__bright_foreground_holo_dark = 0x7f0601a8;

  public static final int vpi__bright_foreground_holo_light = 0x7f0601a9;

  public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0601aa;

  public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0601ab;

  public static final int vpi__dark_theme = 0x7f0601ac;

  public static final int vpi__light_theme = 0x7f0601ad;

  public static final int vpl_button_pressed = 0x7f0601ae;

  public static final int vpl_cancel_button = 0x7f0601af;

  public static final int vpl_init_tips = 0x7f0601b0;

  public static final int vpl_init_tips_tips = 0x7f0601b1;

  public static final int vpl_init_tips_title = 0x7f0601b2;

  public static final int vpl_login_zhiniao = 0x7f0601b3;

  public static final int vpl_login_zhiniao_tips = 0x7f0601b4;

  public static final int vpl_register_title = 0x7f0601b5;

  public static final int vpl_tips = 0x7f0601b6;

  public static final int vpl_verify_result_text = 0x7f0601b7;

  public static final int welcome_slogan_tv_color = 0x7f0601b8;

  /**
   * This is entry 0x1b9, or 441. It is followed by white_translucent at 0x1ba, since a name that
   * is a prefix of another comes first.
   */
  public static final int white = 0x7f0601b9;

  public static final int white_translucent = 0x7f0601ba;

  /**
   * This name follows white_translucent because "wit" sorts after "whi". It is a separate entry
   * with its own id, 0x1bb, not a second name for white.
   */
  public static final int withe = 0x7f0601bb;

  /**
   * This is the last entry, index 0x1bc, or 444. Together with index 0 at the top, that gives 445
   * fields in one unbroken run of ids.
   */
  public static final int yellow = 0x7f0601bc;

  /**
   * Every member is static, so no instance is ever needed, and keeping the constructor private
   * makes it impossible for outside code to create one.
   */
  private R$color() {}
}
