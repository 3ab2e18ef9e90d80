/*
 * Holds a flat table of named int identifiers in two groups, with one more constant at the end.
 * The first group names the identifiers for the text editing screen: action buttons, seek bars and
 * their labels, the shadow and font panels, the canvas and the text field. The second group lists
 * general identifiers in ascending numeric order. Every field is a static final int set from a
 * literal, so each is a compile-time constant; there is no state, no method and no order of calls.
 */
package com.bravono.dittxt;

/**
 * Code that reads these fields gets the literal copied into its own class file at compile time, so
 * changing a value here takes effect elsewhere only after those users are recompiled too.
 */
public final class ResourceIds {
    /**
     * Cancel and ok sit on consecutive values, 2131361975 and 2131361976. The table relies on no
     * such adjacency, so code should refer to each name and never compute one identifier from
     * another by adding to it.
     */
    public static final int dialog_action_cancel = 2131361975;
    public static final int dialog_action_ok = 2131361976;
    /**
     * Because these are constant expressions, they can serve as case labels in a switch. Two names
     * with the same value would make such a switch fail to compile, so any added entry needs a
     * value not already used anywhere in this class.
     */
    public static final int ditTxtActionFont = 2131361984;
    /**
     * The three indicator constants run 2131361985, 2131361986, 2131361987, one apart, in the same
     * order as their numeric suffixes 0, 1 and 2.
     */
    public static final int ditTxtActionIndic0 = 2131361985;
    public static final int ditTxtActionIndic1 = 2131361986;
    public static final int ditTxtActionIndic2 = 2131361987;
    public static final int ditTxtActionShadow = 2131361988;
    public static final int ditTxtActionStyle = 2131361989;
    /**
     * The font and shadow layout identifiers are adjacent, 2131361990 and 2131361991, and come
     * just before the style constant at 2131361992.
     */
    public static final int ditTxtFontLayout = 2131361990;
    public static final int ditTxtShadowLayout = 2131361991;
    public static final int ditTxtStyleRc = 2131361992;
    /**
     * The text field identifier is 2131362014. The second group holds edit_query at 2131362015,
     * one above it, so adjacent values can belong to names in different groups.
     */
    public static final int editText = 2131362014;
    public static final int ic_dit_txt_action_color = 2131362065;
    public static final int ic_dit_txt_action_input = 2131362066;
    public static final int ic_dit_txt_action_ok = 2131362067;
    /**
     * Odd names such as layout830 are kept exactly as written, because every reference elsewhere
     * must match the field name character for character.
     */
    public static final int layout830 = 2131362113;
    /**
     * This entry is listed before the three myText constants, but its value 2131362167 is the
     * highest of the four. The listing order of the first group therefore does not follow numeric
     * order.
     */
    public static final int my_actionbar = 2131362167;
    /**
     * Opacity seek bar 2131362164, size seek bar 2131362165 and size label 2131362166 are
     * consecutive. The matching opacity label, TextOpacityTV, sits far away at the end of the
     * class, with a much smaller value.
     */
    public static final int myTextOpacitySeekBar = 2131362164;
    public static final int myTextSizeSeekBar = 2131362165;
    public static final int myTextSizeTV = 2131362166;
    /**
     * The shadow colour container and colour view are 2131362258 and 2131362259. The shadow offset
     * and radius constants follow directly, from 2131362260 to 2131362265.
     */
    public static final int shadowColorLayout = 2131362258;
    public static final int shadowColorView = 2131362259;
    /**
     * Each shadow control is a seek bar plus a label, with the label one above its bar: dx is
     * 2131362260 and 2131362261, dy is 2131362262 and 2131362263, and the radius is 2131362264 and
     * 2131362265.
     */
    public static final int shadowDxSeekBar = 2131362260;
    public static final int shadowDxTV = 2131362261;
    public static final int shadowDySeekBar = 2131362262;
    public static final int shadowDyTV = 2131362263;
    public static final int shadow_R_SeekBar = 2131362264;
    public static final int shadow_R_TV = 2131362265;
    /**
     * The canvas identifier 2131362311 and the style text view 2131362354 close the first group.
     * Both fall inside the numeric range that the second group also uses.
     */
    public static final int tCanvas = 2131362311;
    public static final int textViewStyle = 2131362354;

    /**
     * From here to wrap_content the values strictly increase down the list, from 2131361811 to
     * 2131362402. Numbers are skipped between many neighbours, for example 2131361856 between
     * action_bar_title and action_container.
     */
    public static final int accessibility_action_clickable_span = 2131361811;
    /**
     * The 32 custom action constants, suffixes 0 to 31, are numbered by the text order of their
     * names, not by the suffix. Suffix 10 follows suffix 1 at 2131361814, and suffix 2 lands at
     * 2131361824, eleven above suffix 1. An index therefore cannot be turned into an identifier by
     * adding it to the value of suffix 0.
     */
    public static final int accessibility_custom_action_0 = 2131361812;
    public static final int accessibility_custom_action_1 = 2131361813;
    public static final int accessibility_custom_action_10 = 2131361814;
    public static final int accessibility_custom_action_11 = 2131361815;
    public static final int accessibility_custom_action_12 = 2131361816;
    public static final int accessibility_custom_action_13 = 2131361817;
    public static final int accessibility_custom_action_14 = 2131361818;
    public static final int accessibility_custom_action_15 = 2131361819;
    public static final int accessibility_custom_action_16 = 2131361820;
    public static final int accessibility_custom_action_17 = 2131361821;
    public static final int accessibility_custom_action_18 = 2131361822;
    public static final int accessibility_custom_action_19 = 2131361823;
    public static final int accessibility_custom_action_2 = 2131361824;
    public static final int accessibility_custom_action_20 = 2131361825;
    public static final int accessibility_custom_action_21 = 2131361826;
    public static final int accessibility_custom_action_22 = 2131361827;
    public static final int accessibility_custom_action_23 = 2131361828;
    public static final int accessibility_custom_action_24 = 2131361829;
    public static final int accessibility_custom_action_25 = 2131361830;
    public static final int accessibility_custom_action_26 = 2131361831;
    public static final int accessibility_custom_action_27 = 2131361832;
    public static final int accessibility_custom_action_28 = 2131361833;
    public static final int accessibility_custom_action_29 = 2131361834;
    public static final int accessibility_custom_action_3 = 2131361835;
    public static final int accessibility_custom_action_30 = 2131361836;
    public static final int accessibility_custom_action_31 = 2131361837;
    public static final int accessibility_custom_action_4 = 2131361838;
    public static final int accessibility_custom_action_5 = 2131361839;
    public static final int accessibility_custom_action_6 = 2131361840;
    public static final int accessibility_custom_action_7 = 2131361841;
    public static final int accessibility_custom_action_8 = 2131361842;
    public static final int accessibility_custom_action_9 = 2131361843;
    /**
     * Between 2131361849 and 2131361881 the action bar, action mode and menu names leave gaps,
     * such as 2131361856, 2131361859 and 2131361861 to 2131361863, which no name in this class
     * uses.
     */
    public static final int action_bar = 2131361849;
    public static final int action_bar_activity_content = 2131361850;
    public static final int action_bar_container = 2131361851;
    public static final int action_bar_root = 2131361852;
    public static final int action_bar_spinner = 2131361853;
    public static final int action_bar_subtitle = 2131361854;
    public static final int action_bar_title = 2131361855;
    public static final int action_container = 2131361857;
    public static final int action_context_bar = 2131361858;
    public static final int action_divider = 2131361860;
    public static final int action_image = 2131361864;
    public static final int action_menu_divider = 2131361867;
    public static final int action_menu_presenter = 2131361868;
    public static final int action_mode_bar = 2131361869;
    public static final int action_mode_bar_stub = 2131361870;
    public static final int action_mode_close_button = 2131361871;
    public static final int action_text = 2131361879;
    public static final int actions = 2131361880;
    public static final int activity_chooser_view_content = 2131361881;
    public static final int add = 2131361883;
    public static final int alertTitle = 2131361886;
    /**
     * The thirteen ambilwarna constants fill the unbroken run 2131361892 to 2131361904, one per
     * name, in the text order of their suffixes.
     */
    public static final int ambilwarna_alphaCheckered = 2131361892;
    public static final int ambilwarna_alphaCursor = 2131361893;
    public static final int ambilwarna_cursor = 2131361894;
    public static final int ambilwarna_dialogView = 2131361895;
    public static final int ambilwarna_newColor = 2131361896;
    public static final int ambilwarna_oldColor = 2131361897;
    public static final int ambilwarna_overlay = 2131361898;
    public static final int ambilwarna_pref_widget_box = 2131361899;
    public static final int ambilwarna_state = 2131361900;
    public static final int ambilwarna_target = 2131361901;
    public static final int ambilwarna_viewContainer = 2131361902;
    public static final int ambilwarna_viewHue = 2131361903;
    public static final int ambilwarna_viewSatBri = 2131361904;
    public static final int async = 2131361909;
    public static final int blocking = 2131361917;
    public static final int bottom = 2131361921;
    /**
     * The five browser_actions names take consecutive values from 2131361923 to 2131361927.
     */
    public static final int browser_actions_header_text = 2131361923;
    public static final int browser_actions_menu_item_icon = 2131361924;
    public static final int browser_actions_menu_item_text = 2131361925;
    public static final int browser_actions_menu_items = 2131361926;
    public static final int browser_actions_menu_view = 2131361927;
    public static final int buttonPanel = 2131361928;
    public static final int checkbox = 2131361941;
    public static final int checked = 2131361942;
    public static final int chronometer = 2131361945;
    public static final int content = 2131361953;
    public static final int contentPanel = 2131361954;
    public static final int custom = 2131361960;
    public static final int customPanel = 2131361961;
    public static final int decor_content_parent = 2131361967;
    public static final int default_activity_button = 2131361968;
    public static final int dialog_button = 2131361977;
    public static final int dit_txt_tools = 2131361998;
    public static final int edit_query = 2131362015;
    public static final int end = 2131362018;
    public static final int expand_activities_button = 2131362023;
    public static final int expanded_menu = 2131362024;
    public static final int forever = 2131362040;
    public static final int group_divider = 2131362053;
    public static final int home = 2131362061;
    public static final int icon = 2131362068;
    public static final int icon_group = 2131362069;
    public static final int image = 2131362073;
    public static final int info = 2131362102;
    public static final int italic = 2131362104;
    public static final int item_touch_helper_previous_elevation = 2131362105;
    public static final int left = 2131362119;
    public static final int line = 2131362120;
    public static final int line1 = 2131362121;
    public static final int line3 = 2131362122;
    public static final int listMode = 2131362124;
    public static final int list_item = 2131362125;
    public static final int message = 2131362132;
    public static final int multiply = 2131362162;
    public static final int none = 2131362177;
    public static final int normal = 2131362178;
    public static final int notification_background = 2131362179;
    public static final int notification_main_column = 2131362180;
    public static final int notification_main_column_container = 2131362181;
    public static final int off = 2131362182;
    public static final int on = 2131362183;
    public static final int parentPanel = 2131362188;
    public static final int progress_circular = 2131362208;
    public static final int progress_horizontal = 2131362209;
    public static final int radio = 2131362210;
    public static final int right = 2131362225;
    public static final int right_icon = 2131362226;
    public static final int right_side = 2131362227;
    public static final int screen = 2131362238;
    public static final int scrollIndicatorDown = 2131362240;
    public static final int scrollIndicatorUp = 2131362241;
    public static final int scrollView = 2131362242;
    /**
     * The ten search names from search_badge to search_voice_btn run without a gap from 2131362244
     * to 2131362253.
     */
    public static final int search_badge = 2131362244;
    public static final int search_bar = 2131362245;
    public static final int search_button = 2131362246;
    public static final int search_close_btn = 2131362247;
    public static final int search_edit_frame = 2131362248;
    public static final int search_go_btn = 2131362249;
    public static final int search_mag_icon = 2131362250;
    public static final int search_plate = 2131362251;
    public static final int search_src_text = 2131362252;
    public static final int search_voice_btn = 2131362253;
    public static final int select_dialog_listview = 2131362255;
    public static final int shortcut = 2131362268;
    public static final int spacer = 2131362284;
    public static final int split_action_bar = 2131362286;
    public static final int src_atop = 2131362290;
    public static final int src_in = 2131362291;
    public static final int src_over = 2131362292;
    public static final int start = 2131362294;
    public static final int submenuarrow = 2131362307;
    public static final int submit_area = 2131362308;
    public static final int tabMode = 2131362312;
    /**
     * The tag_ constants are not contiguous: 2131362317 to 2131362319 and 2131362321 fall inside
     * their span but have no name here.
     */
    public static final int tag_accessibility_actions = 2131362313;
    public static final int tag_accessibility_clickable_spans = 2131362314;
    public static final int tag_accessibility_heading = 2131362315;
    public static final int tag_accessibility_pane_title = 2131362316;
    public static final int tag_screen_reader_focusable = 2131362320;
    public static final int tag_transition_group = 2131362322;
    public static final int tag_unhandled_key_event_manager = 2131362323;
    public static final int tag_unhandled_key_listeners = 2131362324;
    public static final int text = 2131362329;
    public static final int text2 = 2131362330;
    public static final int textSpacerNoButtons = 2131362332;
    public static final int textSpacerNoTitle = 2131362333;
    /**
     * textView3 is 2131362340 and textView37 is 2131362343. The two numbers in between have no
     * entry in this class.
     */
    public static final int textView3 = 2131362340;
    public static final int textView37 = 2131362343;
    public static final int time = 2131362365;
    public static final int title = 2131362366;
    public static final int titleDividerNoCustom = 2131362367;
    public static final int title_template = 2131362368;
    public static final int top = 2131362373;
    public static final int topPanel = 2131362374;
    public static final int unchecked = 2131362389;
    public static final int uniform = 2131362390;
    public static final int up = 2131362392;
    /**
     * wrap_content, 2131362402, is the largest value in the class. Every literal is below the int
     * maximum of 2147483647, so none overflows.
     */
    public static final int wrap_content = 2131362402;

    /**
     * TextOpacityTV breaks the ascending order of the second group. At 2131361809 it is the
     * smallest value in the class, two below accessibility_action_clickable_span at 2131361811,
     * and it uses a leading capital unlike its sibling myTextOpacitySeekBar.
     */
    public static final int TextOpacityTV = 2131361809;
}
