/*
 * Holds 1148 named int identifiers as public static final fields, running by one from ALT
 * (2131361792) up to zoom (2131362939), with each value following the order in which the names
 * sort by character code. Most fields take a literal initializer, which makes them compile-time
 * constants: javac copies their values into any class that reads them, and they can serve as
 * switch case labels. The others are blank finals that only the static initializer fills in, so
 * readers fetch them from this class at run time and cannot use them where Java requires a
 * constant expression. There are no methods and no other state, so no call order matters.
 */
package unnamed;

// Generated view IDs
public final class ViewIds
{
  /**
   * Lowest value in the class, 2131361792. The all-capital names come first because capital
   * letters have lower character codes than lowercase ones, so ALT through TOP_START take
   * 2131361792 to 2131361809 before accelerate gets 2131361810.
   */
  public static final int ALT = 2131361792;

  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  /**
   * Sorts after BOTTOM_START (2131361794) and takes 2131361795, because the second character 'O'
   * (code 79) is lower than 'a' (code 97), even though a case-insensitive sort would put this name
   * first.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361795;

  public static final int BaseQuickAdapter_dragging_support = 2131361796;

  public static final int BaseQuickAdapter_swiping_support = 2131361797;

  public static final int BaseQuickAdapter_viewholder_support = 2131361798;

  public static final int CTRL = 2131361799;

  public static final int FUNCTION = 2131361800;

  public static final int META = 2131361801;

  public static final int NO_DEBUG = 2131361802;

  public static final int SHIFT = 2131361803;

  public static final int SHOW_ALL = 2131361804;

  public static final int SHOW_PATH = 2131361805;

  public static final int SHOW_PROGRESS = 2131361806;

  public static final int SYM = 2131361807;

  public static final int TOP_END = 2131361808;

  public static final int TOP_START = 2131361809;

  public static final int accelerate = 2131361810;

  public static final int accessibility_action_clickable_span = 2131361811;

  /**
   * The 32 entries from _0 to _31 hold 2131361812 through 2131361843 in string order rather than
   * numeric order. For example _1 is 2131361813, _10 is 2131361814 and _2 is only 2131361824, so
   * an action number cannot be turned into its id by adding it to the _0 value; code has to name
   * the field.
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
   * Comes before actionDown (2131361845) with 2131361844 because the digit '0' has a lower
   * character code than 'D'.
   */
  public static final int action0 = 2131361844;

  public static final int actionDown = 2131361845;

  public static final int actionDownUp = 2131361846;

  public static final int actionUp = 2131361847;

  public static final int action_bar = 2131361848;

  public static final int action_bar_activity_content = 2131361849;

  public static final int action_bar_container = 2131361850;

  public static final int action_bar_root = 2131361851;

  public static final int action_bar_spinner = 2131361852;

  public static final int action_bar_subtitle = 2131361853;

  public static final int action_bar_title = 2131361854;

  public static final int action_container = 2131361855;

  public static final int action_context_bar = 2131361856;

  public static final int action_divider = 2131361857;

  public static final int action_image = 2131361858;

  public static final int action_menu_divider = 2131361859;

  public static final int action_menu_presenter = 2131361860;

  public static final int action_mode_bar = 2131361861;

  public static final int action_mode_bar_stub = 2131361862;

  public static final int action_mode_close_button = 2131361863;

  public static final int action_share = 2131361864;

  public static final int action_text = 2131361865;

  public static final int actions = 2131361866;

  public static final int activity_chooser_view_content = 2131361867;

  public static final int ad_control_button = 2131361868;

  public static final int ad_controls_view = 2131361869;

  public static final int ad_presenter_view = 2131361870;

  public static final int ad_view_container = 2131361871;

  public static final int adchoices_icon = 2131361872;

  public static final int adchoices_text = 2131361873;

  public static final int add = 2131361874;

  /**
   * Blank final that the static initializer sets to 2131361875, which fills the slot between add
   * (2131361874) and adjust_height (2131361876), so the run of values has no gap even though the
   * literal is not written here.
   */
  public static final int addWatchlist;

  public static final int adjust_height = 2131361876;

  public static final int adjust_width = 2131361877;

  public static final int adview = 2131361878;

  /**
   * Blank final set in the static initializer to 2131361879, one above adview (2131361878); until
   * that block runs the field holds Java's default 0.
   */
  public static final int alert;

  /**
   * Blank final that receives 2131361880 in the static initializer. It sits between alert
   * (2131361879) and alertTitle (2131361881) because "alertL" sorts below "alertT".
   */
  public static final int alertLinkSlow;

  public static final int alertTitle = 2131361881;

  public static final int aligned = 2131361882;

  public static final int all = 2131361883;

  public static final int allStates = 2131361884;

  public static final int always = 2131361885;

  public static final int androidx_window_activity_scope = 2131361886;

  public static final int animateToEnd = 2131361887;

  public static final int animateToStart = 2131361888;

  public static final int antiClockwise = 2131361889;

  public static final int anticipate = 2131361890;

  /**
   * Blank final assigned 2131361891. It comes before app_icon (2131361892) because 'B' (code 66)
   * sorts lower than '_' (code 95), and after anticipate (2131361890).
   */
  public static final int appBarLayout;

  public static final int app_icon = 2131361892;

  public static final int arc = 2131361893;

  public static final int asConfigured = 2131361894;

  public static final int async = 2131361895;

  public static final int auto = 2131361896;

  public static final int autoComplete = 2131361897;

  public static final int autoCompleteToEnd = 2131361898;

  public static final int autoCompleteToStart = 2131361899;

  public static final int back_button = 2131361900;

  /**
   * Blank final that gets 2131361901 in the static initializer, right after back_button
   * (2131361900).
   */
  public static final int banner;

  /**
   * Blank final set to 2131361902. It sorts after banner (2131361901) as a longer name with the
   * same start, and before banner_ad_view_container (2131361903) because 'B' is lower than '_'.
   */
  public static final int bannerBottom;

  public static final int banner_ad_view_container = 2131361903;

  public static final int banner_control_button = 2131361904;

  public static final int banner_control_view = 2131361905;

  public static final int banner_label = 2131361906;

  public static final int barrier = 2131361907;

  public static final int baseline = 2131361908;

  /**
   * The eight bb_ entries take 2131361909 through 2131361916 in a contiguous block; "bb" sorts
   * after "baseline" (2131361908) because the second character 'b' follows 'a'.
   */
  public static final int bb_bottom_bar_appearance_id = 2131361909;

  public static final int bb_bottom_bar_background_overlay = 2131361910;

  public static final int bb_bottom_bar_color_id = 2131361911;

  public static final int bb_bottom_bar_icon = 2131361912;

  public static final int bb_bottom_bar_item_container = 2131361913;

  public static final int bb_bottom_bar_outer_container = 2131361914;

  public static final int bb_bottom_bar_shadow = 2131361915;

  public static final int bb_bottom_bar_title = 2131361916;

  public static final int beginOnFirstDraw = 2131361917;

  public static final int beginning = 2131361918;

  public static final int bestChoice = 2131361919;

  public static final int big = 2131361920;

  public static final int blocking = 2131361921;

  public static final int bot = 2131361922;

  /**
   * Blank final given 2131361923 in the static initializer, one above bot (2131361922), since a
   * name that extends another sorts after it.
   */
  public static final int bottom;

  /**
   * Blank final set to 2131361924. It follows bottom (2131361923) and precedes bounce
   * (2131361925), because "bott" sorts below "boun".
   */
  public static final int bottomBar;

  public static final int bounce = 2131361925;

  public static final int bounceBoth = 2131361926;

  public static final int bounceEnd = 2131361927;

  public static final int bounceStart = 2131361928;

  public static final int browser_actions_header_text = 2131361929;

  public static final int browser_actions_menu_item_icon = 2131361930;

  public static final int browser_actions_menu_item_text = 2131361931;

  public static final int browser_actions_menu_items = 2131361932;

  public static final int browser_actions_menu_view = 2131361933;

  public static final int btn_action = 2131361934;

  public static final int btn_back = 2131361935;

  public static final int btn_close = 2131361936;

  public static final int btn_continue = 2131361937;

  public static final int btn_holder = 2131361938;

  public static final int btn_net_setting = 2131361939;

  public static final int btn_retry = 2131361940;

  public static final int buttonPanel = 2131361941;

  public static final int button_bar = 2131361942;

  public static final int button_continue = 2131361943;

  public static final int button_create = 2131361944;

  public static final int button_done = 2131361945;

  public static final int button_next = 2131361946;

  public static final int button_resend_email = 2131361947;

  public static final int button_sign_in = 2131361948;

  public static final int buyNow = 2131361949;

  /**
   * Blank final assigned 2131361950, between buyNow (2131361949) and c_lin (2131361951); "bu"
   * sorts below "by".
   */
  public static final int bypassContainer;

  public static final int c_lin = 2131361951;

  public static final int cache_measures = 2131361952;

  public static final int callMeasure = 2131361953;

  public static final int cancel_action = 2131361954;

  public static final int cancel_button = 2131361955;

  public static final int carryVelocity = 2131361956;

  /**
   * Blank final set to 2131361957. It sits between carryVelocity (2131361956) and category
   * (2131361958), because 'i' in "categori" sorts below 'y' in "category".
   */
  public static final int categories;

  public static final int category = 2131361958;

  public static final int center = 2131361959;

  public static final int centerCrop = 2131361960;

  public static final int centerInside = 2131361961;

  public static final int center_horizontal = 2131361962;

  public static final int center_vertical = 2131361963;

  public static final int chain = 2131361964;

  public static final int chain2 = 2131361965;

  public static final int chains = 2131361966;

  public static final int checkbox = 2131361967;

  public static final int checked = 2131361968;

  public static final int chip = 2131361969;

  public static final int chip1 = 2131361970;

  public static final int chip2 = 2131361971;

  public static final int chip3 = 2131361972;

  public static final int chip_group = 2131361973;

  public static final int chronometer = 2131361974;

  public static final int circle_center = 2131361975;

  public static final int circular = 2131361976;

  /**
   * Blank final that gets 2131361977. It precedes clear_text (2131361978) because 'S' (code 83)
   * sorts below '_' (code 95), and follows circular (2131361976).
   */
  public static final int clearSearch;

  public static final int clear_text = 2131361978;

  public static final int clip_horizontal = 2131361979;

  public static final int clip_vertical = 2131361980;

  public static final int clockwise = 2131361981;

  public static final int close = 2131361982;

  public static final int close_icon = 2131361983;

  public static final int close_img = 2131361984;

  public static final int closest = 2131361985;

  public static final int collapseActionView = 2131361986;

  /**
   * Blank final given 2131361987 in the static initializer, between collapseActionView
   * (2131361986) and compress (2131361988), as "comme" sorts below "compr".
   */
  public static final int comments;

  public static final int compress = 2131361988;

  public static final int confirm_button = 2131361989;

  public static final int confirmation_code = 2131361990;

  public static final int confirmation_code_layout = 2131361991;

  public static final int constraint = 2131361992;

  public static final int container = 2131361993;

  public static final int content = 2131361994;

  public static final int contentPanel = 2131361995;

  public static final int contiguous = 2131361996;

  public static final int continuousVelocity = 2131361997;

  public static final int coordinator = 2131361998;

  public static final int coordinatorLayout = 2131361999;

  public static final int coordinator_layout = 2131362000;

  public static final int cos = 2131362001;

  /**
   * Blank final assigned 2131362002, between cos (2131362001) and counterclockwise (2131362003);
   * "countd" sorts below "counte".
   */
  public static final int countdown;

  public static final int counterclockwise = 2131362003;

  public static final int country_list = 2131362004;

  public static final int country_list_layout = 2131362005;

  public static final int country_list_popup_anchor = 2131362006;

  public static final int cover_img = 2131362007;

  public static final int cross_device_linking_body = 2131362008;

  /**
   * Blank final set to 2131362009, one below currentState (2131362010), which extends the same
   * name and so sorts after it.
   */
  public static final int current;

  public static final int currentState = 2131362010;

  public static final int custom = 2131362011;

  public static final int customPanel = 2131362012;

  public static final int cut = 2131362013;

  public static final int dark = 2131362014;

  public static final int date_picker_actions = 2131362015;

  public static final int dec_tv = 2131362016;

  public static final int decelerate = 2131362017;

  public static final int decelerateAndComplete = 2131362018;

  public static final int decor_content_parent = 2131362019;

  public static final int default_activity_button = 2131362020;

  public static final int delete_history_play = 2131362021;

  public static final int deltaRelative = 2131362022;

  public static final int dependency_ordering = 2131362023;

  /**
   * Blank final that receives 2131362024. It precedes desc_tv (2131362025) because 'D' sorts below
   * '_', and follows dependency_ordering (2131362023).
   */
  public static final int descDiscount;

  public static final int desc_tv = 2131362025;

  /**
   * Blank final set to 2131362026. The value lands after desc_tv (2131362025) because '_' sorts
   * below 'r', and before design_bottom_sheet (2131362027) because 'c' sorts below 'i'.
   */
  public static final int description;

  public static final int design_bottom_sheet = 2131362027;

  public static final int design_menu_item_action_area = 2131362028;

  public static final int design_menu_item_action_area_stub = 2131362029;

  public static final int design_menu_item_text = 2131362030;

  public static final int design_navigation_view = 2131362031;

  /**
   * Blank final assigned 2131362032, between design_navigation_view (2131362031) and
   * detailImageView (2131362033), since 'E' sorts below 'I'.
   */
  public static final int detailExpand;

  public static final int detailImageView = 2131362033;

  public static final int dialog_button = 2131362034;

  public static final int dimensions = 2131362035;

  public static final int direct = 2131362036;

  public static final int disableHome = 2131362037;

  public static final int disableIntraAutoTransition = 2131362038;

  public static final int disablePostScroll = 2131362039;

  public static final int disableScroll = 2131362040;

  /**
   * Blank final given 2131362041 in the static initializer. It precedes discountPercent
   * (2131362042), which extends the same name, and follows disableScroll (2131362040).
   */
  public static final int discount;

  public static final int discountPercent = 2131362042;

  public static final int disjoint = 2131362043;

  public static final int down_btn = 2131362044;

  public static final int down_btn_lin_start = 2131362045;

  /**
   * Blank final set to 2131362046. It comes after down_btn_lin_start (2131362045) because '_'
   * (code 95) sorts below 'l' (code 108), and before dragAnticlockwise (2131362047).
   */
  public static final int download;

  public static final int dragAnticlockwise = 2131362047;

  public static final int dragClockwise = 2131362048;

  public static final int dragDown = 2131362049;

  public static final int dragEnd = 2131362050;

  public static final int dragLeft = 2131362051;

  public static final int dragRight = 2131362052;

  public static final int dragStart = 2131362053;

  public static final int dragUp = 2131362054;

  /**
   * Blank final that gets 2131362055, between dragUp (2131362054) and dropdown_editable
   * (2131362056); "draw" sorts after "dragU" because 'w' follows 'g'.
   */
  public static final int drawer;

  public static final int dropdown_editable = 2131362056;

  public static final int dropdown_menu = 2131362057;

  public static final int dropdown_noneditable = 2131362058;

  /**
   * Blank final set to 2131362059, one above dropdown_noneditable (2131362058), because "du" sorts
   * after "dr".
   */
  public static final int dubbed;

  /**
   * Blank final assigned 2131362060, directly after dubbed (2131362059) and before dynamic
   * (2131362061).
   */
  public static final int durationInfo;

  public static final int dynamic = 2131362061;

  public static final int easeIn = 2131362062;

  public static final int easeInOut = 2131362063;

  public static final int easeOut = 2131362064;

  public static final int east = 2131362065;

  public static final int edit_phone_number = 2131362066;

  public static final int edit_query = 2131362067;

  public static final int edittext_dropdown_editable = 2131362068;

  public static final int edittext_dropdown_noneditable = 2131362069;

  public static final int elastic = 2131362070;

  /**
   * Blank final given 2131362071, between elastic (2131362070) and email (2131362072); "ele" sorts
   * after "ela" and before "em".
   */
  public static final int elevation;

  public static final int email = 2131362072;

  public static final int email_button = 2131362073;

  public static final int email_footer_tos_and_pp_text = 2131362074;

  public static final int email_layout = 2131362075;

  public static final int email_tos_and_pp_text = 2131362076;

  public static final int empty_text = 2131362077;

  public static final int end = 2131362078;

  public static final int endToStart = 2131362079;

  public static final int end_padder = 2131362080;

  public static final int enterAlways = 2131362081;

  public static final int enterAlwaysCollapsed = 2131362082;

  /**
   * Blank final set to 2131362083. It follows enterAlwaysCollapsed (2131362082) and opens the run
   * episode, episodeInfo, episodes, episodesContainer, episodesView at 2131362083 to 2131362087.
   */
  public static final int episode;

  /**
   * Blank final assigned 2131362084. It precedes episodes (2131362085) because 'I' (code 73) sorts
   * below 's' (code 115).
   */
  public static final int episodeInfo;

  public static final int episodes = 2131362085;

  /**
   * Blank final set to 2131362086, just after episodes (2131362085), whose name it extends.
   */
  public static final int episodesContainer;

  /**
   * Blank final given 2131362087. It follows episodesContainer (2131362086) because 'V' sorts
   * after 'C', and is one below exitUntilCollapsed (2131362088).
   */
  public static final int episodesView;

  public static final int exitUntilCollapsed = 2131362088;

  /**
   * The exo_ entries take 22 consecutive values, 2131362089 through 2131362110. They all come
   * before the exomedia_ entries because '_' (code 95) sorts below 'm' (code 109).
   */
  public static final int exo_ad_overlay = 2131362089;

  public static final int exo_artwork = 2131362090;

  public static final int exo_buffering = 2131362091;

  public static final int exo_content_frame = 2131362092;

  public static final int exo_controller = 2131362093;

  public static final int exo_controller_placeholder = 2131362094;

  public static final int exo_duration = 2131362095;

  public static final int exo_error_message = 2131362096;

  public static final int exo_ffwd = 2131362097;

  public static final int exo_next = 2131362098;

  public static final int exo_overlay = 2131362099;

  public static final int exo_pause = 2131362100;

  public static final int exo_play = 2131362101;

  public static final int exo_position = 2131362102;

  public static final int exo_prev = 2131362103;

  public static final int exo_progress = 2131362104;

  public static final int exo_repeat_toggle = 2131362105;

  public static final int exo_rew = 2131362106;

  public static final int exo_shuffle = 2131362107;

  public static final int exo_shutter = 2131362108;

  public static final int exo_subtitles = 2131362109;

  public static final int exo_track_selection_view = 2131362110;

  /**
   * The exomedia_ entries hold 20 consecutive values, 2131362111 through 2131362130, starting
   * right after exo_track_selection_view (2131362110).
   */
  public static final int exomedia_controls_current_time = 2131362111;

  public static final int exomedia_controls_description = 2131362112;

  public static final int exomedia_controls_end_time = 2131362113;

  public static final int exomedia_controls_extra_container = 2131362114;

  public static final int exomedia_controls_fast_forward_btn = 2131362115;

  public static final int exomedia_controls_interactive_container = 2131362116;

  public static final int exomedia_controls_leanback_ripple = 2131362117;

  public static final int exomedia_controls_next_btn = 2131362118;

  public static final int exomedia_controls_parent = 2131362119;

  public static final int exomedia_controls_play_pause_btn = 2131362120;

  public static final int exomedia_controls_previous_btn = 2131362121;

  public static final int exomedia_controls_rewind_btn = 2131362122;

  public static final int exomedia_controls_sub_title = 2131362123;

  public static final int exomedia_controls_text_container = 2131362124;

  public static final int exomedia_controls_title = 2131362125;

  public static final int exomedia_controls_video_loading = 2131362126;

  public static final int exomedia_controls_video_progress = 2131362127;

  public static final int exomedia_controls_video_seek = 2131362128;

  public static final int exomedia_video_preview_image = 2131362129;

  public static final int exomedia_video_view = 2131362130;

  public static final int expand_activities_button = 2131362131;

  public static final int expand_collapse = 2131362132;

  public static final int expandable_text = 2131362133;

  public static final int expanded_menu = 2131362134;

  public static final int fade = 2131362135;

  public static final int feedback = 2131362136;

  public static final int fill = 2131362137;

  public static final int fill_horizontal = 2131362138;

  public static final int fill_vertical = 2131362139;

  public static final int filled = 2131362140;

  public static final int fit = 2131362141;

  public static final int fitCenter = 2131362142;

  public static final int fitEnd = 2131362143;

  public static final int fitStart = 2131362144;

  public static final int fitToContents = 2131362145;

  public static final int fitXY = 2131362146;

  public static final int fixed = 2131362147;

  public static final int fixed_height = 2131362148;

  public static final int fixed_width = 2131362149;

  public static final int fl_parent = 2131362150;

  public static final int flip = 2131362151;

  public static final int floating = 2131362152;

  public static final int forever = 2131362153;

  /**
   * Blank final set to 2131362154 under the name as spelled here. It sits between forever
   * (2131362153) and fragment_container_view_tag (2131362155), because "fo" sorts below "fr".
   */
  public static final int foward10;

  public static final int fragment_container_view_tag = 2131362155;

  public static final int fragment_phone = 2131362156;

  public static final int fragment_register_email = 2131362157;

  public static final int framelayout = 2131362158;

  public static final int frost = 2131362159;

  public static final int fullscreen_header = 2131362160;

  public static final int ghost_view = 2131362161;

  public static final int ghost_view_holder = 2131362162;

  public static final int glide_custom_view_target_tag = 2131362163;

  public static final int gone = 2131362164;

  public static final int graph = 2131362165;

  public static final int graph_wrap = 2131362166;

  public static final int group_divider = 2131362167;

  public static final int grouping = 2131362168;

  public static final int groups = 2131362169;

  public static final int guideline = 2131362170;

  public static final int header = 2131362171;

  public static final int header_text = 2131362172;

  public static final int header_title = 2131362173;

  public static final int heading = 2131362174;

  public static final int height = 2131362175;

  public static final int hideable = 2131362176;

  public static final int home = 2131362177;

  public static final int home1 = 2131362178;

  public static final int home2 = 2131362179;

  public static final int home3 = 2131362180;

  public static final int home4 = 2131362181;

  public static final int homeAsUp = 2131362182;

  public static final int honorRequest = 2131362183;

  public static final int horizontal = 2131362184;

  public static final int horizontal_only = 2131362185;

  /**
   * Blank final assigned 2131362186, one above horizontal_only (2131362185). It opens the icon run
   * that continues with iconDiscount at 2131362187.
   */
  public static final int icon;

  public static final int iconDiscount = 2131362187;

  /**
   * Blank final given 2131362188. It follows iconDiscount (2131362187) because 'U' sorts after
   * 'D', and precedes icon_frame (2131362189) because 'U' (code 85) sorts below '_' (code 95).
   */
  public static final int iconUser;

  public static final int icon_frame = 2131362189;

  public static final int icon_group = 2131362190;

  public static final int icon_only = 2131362191;

  public static final int iconsOnly = 2131362192;

  public static final int ifRoom = 2131362193;

  public static final int ignore = 2131362194;

  public static final int ignoreRequest = 2131362195;

  public static final int image = 2131362196;

  public static final int imageView = 2131362197;

  public static final int image_view = 2131362198;

  public static final int immediateStop = 2131362199;

  public static final int included = 2131362200;

  public static final int info = 2131362201;

  /**
   * Blank final set to 2131362202, just after info (2131362201), whose name it extends, and before
   * inner_circle (2131362203).
   */
  public static final int infoSwipe;

  public static final int inner_circle = 2131362203;

  public static final int inner_parent_layout = 2131362204;

  /**
   * Blank final assigned 2131362205, after inner_parent_layout (2131362204) because "inp" sorts
   * above "inn".
   */
  public static final int inputSearch;

  /**
   * Blank final given 2131362206. It precedes interactive_icon (2131362207) because 'A' sorts
   * below '_'.
   */
  public static final int interactiveAd;

  public static final int interactive_icon = 2131362207;

  public static final int interstitial_control_button = 2131362208;

  public static final int interstitial_control_view = 2131362209;

  public static final int invisible = 2131362210;

  public static final int invisible_frame = 2131362211;

  public static final int inward = 2131362212;

  public static final int italic = 2131362213;

  public static final int item1 = 2131362214;

  public static final int item2 = 2131362215;

  public static final int item3 = 2131362216;

  public static final int item4 = 2131362217;

  public static final int item_touch_helper_previous_elevation = 2131362218;

  public static final int iv_icon = 2131362219;

  public static final int jumpToEnd = 2131362220;

  public static final int jumpToStart = 2131362221;

  public static final int jump_icon = 2131362222;

  /**
   * Blank final set to 2131362223, right after jump_icon (2131362222), since 'k' follows 'j'.
   */
  public static final int keyword;

  /**
   * Blank final assigned 2131362224. It follows keyword (2131362223), whose name it extends, and
   * precedes label_login (2131362225).
   */
  public static final int keywordsView;

  public static final int label_login = 2131362225;

  public static final int labeled = 2131362226;

  /**
   * Blank final given 2131362227. It sorts after labeled (2131362226) because 's' follows 'e', and
   * before layout (2131362228).
   */
  public static final int labelsContainer;

  public static final int layout = 2131362228;

  public static final int left = 2131362229;

  public static final int leftToRight = 2131362230;

  public static final int legacy = 2131362231;

  public static final int light = 2131362232;

  public static final int line1 = 2131362233;

  public static final int line3 = 2131362234;

  public static final int linear = 2131362235;

  /**
   * Blank final set to 2131362236, after linear (2131362235) and before listMode (2131362237),
   * which extends this name.
   */
  public static final int list;

  public static final int listMode = 2131362237;

  public static final int listMovieHot = 2131362238;

  public static final int listMovieRecentUpdate = 2131362239;

  public static final int listView = 2131362240;

  public static final int list_item = 2131362241;

  public static final int literal = 2131362242;

  public static final int load_more_load_end_view = 2131362243;

  public static final int load_more_load_fail_view = 2131362244;

  public static final int load_more_loading_view = 2131362245;

  public static final int load_progress = 2131362246;

  public static final int loading_progress = 2131362247;

  public static final int loading_text = 2131362248;

  public static final int locale = 2131362249;

  public static final int loginWithEmail = 2131362250;

  public static final int loginWithPhoneNumber = 2131362251;

  public static final int logo = 2131362252;

  public static final int ltr = 2131362253;

  public static final int main_tos_and_pp = 2131362254;

  public static final int masked = 2131362255;

  public static final int match_constraint = 2131362256;

  public static final int match_parent = 2131362257;

  /**
   * The material_ entries occupy 19 consecutive values, 2131362258 to 2131362276. They follow
   * match_parent (2131362257) because "mate" sorts above "matc".
   */
  public static final int material_clock_display = 2131362258;

  public static final int material_clock_face = 2131362259;

  public static final int material_clock_hand = 2131362260;

  public static final int material_clock_period_am_button = 2131362261;

  public static final int material_clock_period_pm_button = 2131362262;

  public static final int material_clock_period_toggle = 2131362263;

  public static final int material_hour_text_input = 2131362264;

  public static final int material_hour_tv = 2131362265;

  public static final int material_label = 2131362266;

  public static final int material_minute_text_input = 2131362267;

  public static final int material_minute_tv = 2131362268;

  public static final int material_textinput_timepicker = 2131362269;

  public static final int material_timepicker_cancel_button = 2131362270;

  public static final int material_timepicker_container = 2131362271;

  public static final int material_timepicker_edit_text = 2131362272;

  public static final int material_timepicker_mode_button = 2131362273;

  public static final int material_timepicker_ok_button = 2131362274;

  public static final int material_timepicker_view = 2131362275;

  public static final int material_value_index = 2131362276;

  public static final int matrix = 2131362277;

  /**
   * The md_ entries take 18 consecutive values, 2131362278 to 2131362295. They follow matrix
   * (2131362277) because the second character 'd' sorts above 'a'.
   */
  public static final int md_button_layout = 2131362278;

  public static final int md_button_negative = 2131362279;

  public static final int md_button_neutral = 2131362280;

  public static final int md_button_positive = 2131362281;

  public static final int md_checkbox_prompt = 2131362282;

  public static final int md_content_layout = 2131362283;

  public static final int md_control = 2131362284;

  public static final int md_icon_title = 2131362285;

  public static final int md_input_layout = 2131362286;

  public static final int md_input_message = 2131362287;

  public static final int md_recyclerview_content = 2131362288;

  public static final int md_root = 2131362289;

  public static final int md_scrollview_content = 2131362290;

  public static final int md_scrollview_frame_content = 2131362291;

  public static final int md_text_message = 2131362292;

  public static final int md_text_title = 2131362293;

  public static final int md_title = 2131362294;

  public static final int md_title_layout = 2131362295;

  public static final int media_actions = 2131362296;

  public static final int mediaview = 2131362297;

  /**
   * Blank final assigned 2131362298, between mediaview (2131362297) and message (2131362299);
   * "men" sorts between "med" and "mes".
   */
  public static final int menu;

  public static final int message = 2131362299;

  public static final int middle = 2131362300;

  public static final int mini = 2131362301;

  public static final int month_grid = 2131362302;

  public static final int month_navigation_bar = 2131362303;

  public static final int month_navigation_fragment_toggle = 2131362304;

  public static final int month_navigation_next = 2131362305;

  public static final int month_navigation_previous = 2131362306;

  public static final int month_title = 2131362307;

  public static final int motion_base = 2131362308;

  public static final int mrec_ad_view_container = 2131362309;

  public static final int mrec_control_button = 2131362310;

  public static final int mrec_control_view = 2131362311;

  /**
   * The mtrl_ entries hold 23 consecutive values, 2131362312 to 2131362334, after the mrec_
   * entries, because 't' sorts above 'r'.
   */
  public static final int mtrl_anchor_parent = 2131362312;

  public static final int mtrl_calendar_day_selector_frame = 2131362313;

  public static final int mtrl_calendar_days_of_week = 2131362314;

  public static final int mtrl_calendar_frame = 2131362315;

  public static final int mtrl_calendar_main_pane = 2131362316;

  public static final int mtrl_calendar_months = 2131362317;

  public static final int mtrl_calendar_selection_frame = 2131362318;

  public static final int mtrl_calendar_text_input_frame = 2131362319;

  public static final int mtrl_calendar_year_selector_frame = 2131362320;

  public static final int mtrl_card_checked_layer_id = 2131362321;

  public static final int mtrl_child_content_container = 2131362322;

  public static final int mtrl_internal_children_alpha_tag = 2131362323;

  public static final int mtrl_motion_snapshot_view = 2131362324;

  public static final int mtrl_picker_fullscreen = 2131362325;

  public static final int mtrl_picker_header = 2131362326;

  public static final int mtrl_picker_header_selection_text = 2131362327;

  public static final int mtrl_picker_header_title_and_selection = 2131362328;

  public static final int mtrl_picker_header_toggle = 2131362329;

  public static final int mtrl_picker_text_input_date = 2131362330;

  public static final int mtrl_picker_text_input_range_end = 2131362331;

  public static final int mtrl_picker_text_input_range_start = 2131362332;

  public static final int mtrl_picker_title_text = 2131362333;

  public static final int mtrl_view_tag_bottom_padding = 2131362334;

  public static final int multiply = 2131362335;

  public static final int mute_icon = 2131362336;

  public static final int name = 2131362337;

  public static final int name_layout = 2131362338;

  /**
   * Blank final set to 2131362339. It precedes the 13 native_ entries (2131362340 to 2131362352)
   * because 'A' sorts below '_', and follows name_layout (2131362338).
   */
  public static final int nativeAds;

  public static final int native_ad_content_linear_layout = 2131362340;

  public static final int native_ad_view_container = 2131362341;

  public static final int native_advertiser_text_view = 2131362342;

  public static final int native_body_text_view = 2131362343;

  public static final int native_control_button = 2131362344;

  public static final int native_control_view = 2131362345;

  public static final int native_cta_button = 2131362346;

  public static final int native_icon_and_text_layout = 2131362347;

  public static final int native_icon_image_view = 2131362348;

  public static final int native_icon_view = 2131362349;

  public static final int native_leader_icon_and_text_layout = 2131362350;

  public static final int native_media_content_view = 2131362351;

  public static final int native_title_text_view = 2131362352;

  /**
   * Blank final given 2131362353, one above native_title_text_view (2131362352), because "nav"
   * sorts after "nat".
   */
  public static final int navigation;

  public static final int navigation_bar_item_active_indicator_view = 2131362354;

  public static final int navigation_bar_item_icon_container = 2131362355;

  public static final int navigation_bar_item_icon_view = 2131362356;

  public static final int navigation_bar_item_labels_group = 2131362357;

  public static final int navigation_bar_item_large_label_view = 2131362358;

  public static final int navigation_bar_item_small_label_view = 2131362359;

  public static final int navigation_header_container = 2131362360;

  public static final int never = 2131362361;

  public static final int neverCompleteToEnd = 2131362362;

  public static final int neverCompleteToStart = 2131362363;

  /**
   * Blank final assigned 2131362364, after neverCompleteToStart (2131362363) and one below
   * next_button (2131362365), which extends this name.
   */
  public static final int next;

  public static final int next_button = 2131362365;

  /**
   * Blank final set to 2131362366. It follows next_button (2131362365) and precedes noFile
   * (2131362367), since 'C' sorts below 'F'.
   */
  public static final int noContent;

  /**
   * Blank final given 2131362367, one below noScroll (2131362368), since 'F' sorts below 'S'.
   */
  public static final int noFile;

  public static final int noScroll = 2131362368;

  public static final int noState = 2131362369;

  public static final int none = 2131362370;

  public static final int normal = 2131362371;

  public static final int north = 2131362372;

  /**
   * Blank final assigned 2131362373, after north (2131362372) and before notification_background
   * (2131362374), which extends this name.
   */
  public static final int notification;

  public static final int notification_background = 2131362374;

  public static final int notification_main_column = 2131362375;

  public static final int notification_main_column_container = 2131362376;

  public static final int off = 2131362377;

  public static final int on = 2131362378;

  public static final int onInterceptTouchReturnSwipe = 2131362379;

  public static final int one = 2131362380;

  public static final int options_view = 2131362381;

  public static final int os_bgimage_notif_bgimage = 2131362382;

  public static final int os_bgimage_notif_bgimage_align_layout = 2131362383;

  public static final int os_bgimage_notif_bgimage_right_aligned = 2131362384;

  public static final int os_bgimage_notif_body = 2131362385;

  public static final int os_bgimage_notif_title = 2131362386;

  public static final int outer_circle = 2131362387;

  public static final int outline = 2131362388;

  public static final int outward = 2131362389;

  public static final int overshoot = 2131362390;

  /**
   * Blank final set to 2131362391, between overshoot (2131362390) and packed (2131362392); "packa"
   * sorts below "packe".
   */
  public static final int packagesView;

  public static final int packed = 2131362392;

  public static final int pangle_banner_root_view = 2131362393;

  public static final int parallax = 2131362394;

  public static final int parent = 2131362395;

  public static final int parentPanel = 2131362396;

  public static final int parentRelative = 2131362397;

  public static final int parent_matrix = 2131362398;

  public static final int password = 2131362399;

  public static final int password_layout = 2131362400;

  public static final int password_toggle = 2131362401;

  public static final int path = 2131362402;

  public static final int pathRelative = 2131362403;

  public static final int peekHeight = 2131362404;

  /**
   * Blank final given 2131362405, after peekHeight (2131362404) and before phone_button
   * (2131362406), because 'e' sorts below 'h'.
   */
  public static final int percent;

  public static final int phone_button = 2131362406;

  public static final int phone_layout = 2131362407;

  public static final int phone_number = 2131362408;

  public static final int pin = 2131362409;

  public static final int pip = 2131362410;

  /**
   * Blank final assigned 2131362411, one above pip (2131362410) and one below play_progress
   * (2131362412).
   */
  public static final int play;

  public static final int play_progress = 2131362412;

  /**
   * Blank final set to 2131362413. It comes after play_progress (2131362412) because '_' (code 95)
   * sorts below 'b' (code 98).
   */
  public static final int playbackSpeed;

  /**
   * Blank final given 2131362414, after playbackSpeed (2131362413) because 'i' follows 'b', and
   * before pop_c (2131362415).
   */
  public static final int playing;

  public static final int pop_c = 2131362415;

  public static final int position = 2131362416;

  public static final int postLayout = 2131362417;

  /**
   * Blank final assigned 2131362418. It follows postLayout (2131362417) because 'L' (code 76)
   * sorts below 'e' (code 101).
   */
  public static final int poster;

  public static final int preferences_detail = 2131362419;

  public static final int preferences_header = 2131362420;

  public static final int preferences_sliding_pane_layout = 2131362421;

  /**
   * Blank final set to 2131362422, right after preferences_sliding_pane_layout (2131362421), since
   * "prev" sorts above "pref".
   */
  public static final int previous;

  /**
   * Blank final given 2131362423, between previous (2131362422) and progress (2131362424); "pri"
   * sorts between "pre" and "pro".
   */
  public static final int price;

  /**
   * Blank final assigned 2131362424. It opens the progress run, followed by progressBar at
   * 2131362425 and progress_circular at 2131362426.
   */
  public static final int progress;

  /**
   * Blank final set to 2131362425. It precedes progress_circular (2131362426) because 'B' sorts
   * below '_'.
   */
  public static final int progressBar;

  public static final int progress_circular = 2131362426;

  public static final int progress_horizontal = 2131362427;

  /**
   * Blank final given 2131362428, between progress_horizontal (2131362427) and radio (2131362429).
   */
  public static final int quality;

  public static final int radio = 2131362429;

  public static final int ranking = 2131362430;

  /**
   * Blank final assigned 2131362431, between ranking (2131362430) and ratio (2131362432), because
   * "rate" sorts below "rati".
   */
  public static final int rateCount;

  public static final int ratio = 2131362432;

  public static final int ratio_frame_layout = 2131362433;

  public static final int ratio_image_view = 2131362434;

  public static final int rectangles = 2131362435;

  public static final int recycler_view = 2131362436;

  public static final int remove = 2131362437;

  /**
   * Blank final set to 2131362438. It follows remove (2131362437), whose name it extends, and
   * precedes resend_barrier (2131362439).
   */
  public static final int removeKeyword;

  public static final int resend_barrier = 2131362439;

  public static final int resend_code = 2131362440;

  public static final int restore = 2131362441;

  public static final int reverseSawtooth = 2131362442;

  public static final int rewarded_control_button = 2131362443;

  public static final int rewarded_control_view = 2131362444;

  public static final int rewarded_interstitial_control_button = 2131362445;

  public static final int rewarded_interstitial_control_view = 2131362446;

  /**
   * Blank final given 2131362447, after rewarded_interstitial_control_view (2131362446) because
   * "rewi" sorts above "rewa", and before right (2131362448).
   */
  public static final int rewind10;

  public static final int right = 2131362448;

  public static final int rightToLeft = 2131362449;

  public static final int right_icon = 2131362450;

  public static final int right_side = 2131362451;

  /**
   * Blank final assigned 2131362452, between right_side (2131362451) and rounded (2131362453),
   * because "roo" sorts below "rou".
   */
  public static final int root;

  public static final int rounded = 2131362453;

  public static final int row_index_key = 2131362454;

  public static final int rtl = 2131362455;

  public static final int save_non_transition_alpha = 2131362456;

  public static final int save_overlay_view = 2131362457;

  public static final int sawtooth = 2131362458;

  public static final int scale = 2131362459;

  /**
   * Blank final set to 2131362460, after scale (2131362459) and before screen (2131362461),
   * because 'o' (code 111) sorts below 'r' (code 114).
   */
  public static final int score;

  public static final int screen = 2131362461;

  /**
   * Blank final given 2131362462. It follows screen (2131362461), whose name it extends, and
   * precedes scroll (2131362463).
   */
  public static final int screenOrientation;

  public static final int scroll = 2131362463;

  public static final int scrollIndicatorDown = 2131362464;

  public static final int scrollIndicatorUp = 2131362465;

  /**
   * Blank final assigned 2131362466. It follows scrollIndicatorUp (2131362465) and precedes
   * scrollable (2131362467) because 'V' (code 86) sorts below 'a' (code 97).
   */
  public static final int scrollView;

  public static final int scrollable = 2131362467;

  /**
   * Blank final set to 2131362468. It opens the search run, whose eleven search_ entries follow
   * from 2131362469 to 2131362478.
   */
  public static final int search;

  public static final int search_badge = 2131362469;

  public static final int search_bar = 2131362470;

  public static final int search_button = 2131362471;

  public static final int search_close_btn = 2131362472;

  public static final int search_edit_frame = 2131362473;

  public static final int search_go_btn = 2131362474;

  public static final int search_mag_icon = 2131362475;

  public static final int search_plate = 2131362476;

  public static final int search_src_text = 2131362477;

  public static final int search_voice_btn = 2131362478;

  /**
   * Blank final given 2131362479, one above search_voice_btn (2131362478), because "seas" sorts
   * after "sear".
   */
  public static final int season;

  /**
   * Blank final assigned 2131362480, after season (2131362479); the name adds an 's' and then
   * "Container", so it sorts after the shorter name.
   */
  public static final int seasonsContainer;

  /**
   * Blank final set to 2131362481, after seasonsContainer (2131362480) because 'V' sorts after
   * 'C'.
   */
  public static final int seasonsView;

  /**
   * Blank final given 2131362482, one below seekbar_value (2131362483), which extends this name.
   */
  public static final int seekbar;

  public static final int seekbar_value = 2131362483;

  /**
   * Blank final assigned 2131362484. It precedes select_dialog_listview (2131362485) because 'S'
   * sorts below '_'.
   */
  public static final int selectSourceSearch;

  public static final int select_dialog_listview = 2131362485;

  public static final int selected = 2131362486;

  public static final int selection_type = 2131362487;

  public static final int send_code = 2131362488;

  public static final int send_sms_tos = 2131362489;

  /**
   * Blank final set to 2131362490, after send_sms_tos (2131362489) and before sharedValueSet
   * (2131362491), because "shad" sorts below "shar".
   */
  public static final int shadow;

  public static final int sharedValueSet = 2131362491;

  public static final int sharedValueUnset = 2131362492;

  public static final int shifting = 2131362493;

  public static final int shortcut = 2131362494;

  public static final int showCustom = 2131362495;

  public static final int showHome = 2131362496;

  public static final int showTitle = 2131362497;

  public static final int show_mrec_button = 2131362498;

  public static final int show_native_button = 2131362499;

  public static final int shy = 2131362500;

  public static final int sign_in_email_sent_text = 2131362501;

  public static final int sin = 2131362502;

  /**
   * Blank final given 2131362503, between sin (2131362502) and skipCollapsed (2131362504).
   */
  public static final int size;

  public static final int skipCollapsed = 2131362504;

  public static final int skip_button = 2131362505;

  public static final int skipped = 2131362506;

  public static final int slide = 2131362507;

  public static final int slide_guide_text = 2131362508;

  public static final int slide_text = 2131362509;

  public static final int small = 2131362510;

  public static final int snackbar_action = 2131362511;

  public static final int snackbar_text = 2131362512;

  public static final int snap = 2131362513;

  public static final int snapMargins = 2131362514;

  public static final int soundswitch_icon = 2131362515;

  public static final int south = 2131362516;

  public static final int spacer = 2131362517;

  public static final int special_effects_controller_view_tag = 2131362518;

  public static final int spherical_view = 2131362519;

  public static final int spinner = 2131362520;

  public static final int spline = 2131362521;

  public static final int split_action_bar = 2131362522;

  public static final int spread = 2131362523;

  public static final int spread_inside = 2131362524;

  public static final int spring = 2131362525;

  public static final int square = 2131362526;

  public static final int src_atop = 2131362527;

  public static final int src_in = 2131362528;

  public static final int src_over = 2131362529;

  public static final int standard = 2131362530;

  public static final int start = 2131362531;

  public static final int startHorizontal = 2131362532;

  public static final int startToEnd = 2131362533;

  public static final int startVertical = 2131362534;

  /**
   * Blank final assigned 2131362535. It follows startVertical (2131362534) because "stat" sorts
   * above "star", and precedes staticLayout (2131362536) because 'e' sorts below 'i'.
   */
  public static final int state;

  public static final int staticLayout = 2131362536;

  public static final int staticPostLayout = 2131362537;

  public static final int status_bar_latest_event_content = 2131362538;

  public static final int status_textview = 2131362539;

  public static final int stop = 2131362540;

  public static final int stretch = 2131362541;

  public static final int submenuarrow = 2131362542;

  public static final int submit_area = 2131362543;

  /**
   * Blank final set to 2131362544, after submit_area (2131362543) and one below
   * suggestionContainer (2131362545).
   */
  public static final int suggestion;

  /**
   * Blank final given 2131362545, one below supportScrollUp (2131362546), because "sug" sorts
   * below "sup".
   */
  public static final int suggestionContainer;

  public static final int supportScrollUp = 2131362546;

  public static final int surface_view = 2131362547;

  /**
   * Blank final assigned 2131362548, between surface_view (2131362547) and switchWidget
   * (2131362549); "swip" sorts below "swit".
   */
  public static final int swipeRefresh;

  public static final int switchWidget = 2131362549;

  public static final int tabMode = 2131362550;

  public static final int tab_favorites = 2131362551;

  public static final int tab_movie = 2131362552;

  public static final int tab_rank = 2131362553;

  public static final int tab_settings = 2131362554;

  /**
   * Blank final set to 2131362555. It follows tab_settings (2131362554) because '_' (code 95)
   * sorts below 'l' (code 108).
   */
  public static final int tableLayout;

  /**
   * Blank final given 2131362556, after tableLayout (2131362555) because 's' follows 'l', and just
   * before the tag_ entries.
   */
  public static final int tabs;

  /**
   * The tag_ entries fill 13 consecutive values, 2131362557 to 2131362569, between tabs
   * (2131362556) and test_checkbox_android_button_tint (2131362570).
   */
  public static final int tag_accessibility_actions = 2131362557;

  public static final int tag_accessibility_clickable_spans = 2131362558;

  public static final int tag_accessibility_heading = 2131362559;

  public static final int tag_accessibility_pane_title = 2131362560;

  public static final int tag_on_apply_window_listener = 2131362561;

  public static final int tag_on_receive_content_listener = 2131362562;

  public static final int tag_on_receive_content_mime_types = 2131362563;

  public static final int tag_screen_reader_focusable = 2131362564;

  public static final int tag_state_description = 2131362565;

  public static final int tag_transition_group = 2131362566;

  public static final int tag_unhandled_key_event_manager = 2131362567;

  public static final int tag_unhandled_key_listeners = 2131362568;

  public static final int tag_window_insets_animation_callback = 2131362569;

  public static final int test_checkbox_android_button_tint = 2131362570;

  public static final int test_checkbox_app_button_tint = 2131362571;

  public static final int test_radiobutton_android_button_tint = 2131362572;

  public static final int test_radiobutton_app_button_tint = 2131362573;

  public static final int text = 2131362574;

  public static final int text2 = 2131362575;

  public static final int textEnd = 2131362576;

  public static final int textSpacerNoButtons = 2131362577;

  public static final int textSpacerNoTitle = 2131362578;

  public static final int textStart = 2131362579;

  public static final int textTop = 2131362580;

  public static final int text_input_end_icon = 2131362581;

  public static final int text_input_error_icon = 2131362582;

  public static final int text_input_start_icon = 2131362583;

  public static final int textinput_counter = 2131362584;

  public static final int textinput_error = 2131362585;

  public static final int textinput_helper_text = 2131362586;

  public static final int textinput_placeholder = 2131362587;

  public static final int textinput_prefix_text = 2131362588;

  public static final int textinput_suffix_text = 2131362589;

  public static final int texture_view = 2131362590;

  /**
   * Blank final assigned 2131362591, after texture_view (2131362590) and before ticker
   * (2131362592).
   */
  public static final int thumb;

  public static final int ticker = 2131362592;

  public static final int time = 2131362593;

  /**
   * Blank final set to 2131362594. It follows time (2131362593), whose name it extends, and
   * precedes time_seek_to (2131362595), which extends this one.
   */
  public static final int time_seek;

  public static final int time_seek_to = 2131362595;

  public static final int timer_tv = 2131362596;

  /**
   * Blank final given 2131362597, after timer_tv (2131362596), because "titl" sorts above "time".
   */
  public static final int title;

  /**
   * Blank final assigned 2131362598, directly after title (2131362597) and before
   * titleDividerNoCustom (2131362599), because 'A' sorts below 'D'.
   */
  public static final int titleAnime;

  public static final int titleDividerNoCustom = 2131362599;

  public static final int titleNews = 2131362600;

  /**
   * Blank final set to 2131362601. It follows titleNews (2131362600) because 'T' sorts after 'N',
   * and precedes title_template (2131362602) because 'T' sorts below '_'.
   */
  public static final int titleTab;

  public static final int title_template = 2131362602;

  public static final int title_tv = 2131362603;

  public static final int toggle = 2131362604;

  public static final int toobar = 2131362605;

  /**
   * Blank final given 2131362606, one above toobar (2131362605). The two names are distinct fields
   * with distinct values, so a lookup by one name never returns the other's id.
   */
  public static final int toolbar;

  public static final int top = 2131362607;

  public static final int topPanel = 2131362608;

  public static final int top_level_view = 2131362609;

  public static final int top_progress_bar = 2131362610;

  /**
   * Blank final assigned 2131362611, between top_progress_bar (2131362610) and touch_outside
   * (2131362612), because "tot" sorts between "top" and "tou".
   */
  public static final int total;

  public static final int touch_outside = 2131362612;

  public static final int transitionToEnd = 2131362613;

  public static final int transitionToStart = 2131362614;

  public static final int transition_current_scene = 2131362615;

  public static final int transition_layout_save = 2131362616;

  public static final int transition_position = 2131362617;

  public static final int transition_scene_layoutid_cache = 2131362618;

  public static final int transition_transform = 2131362619;

  public static final int triangle = 2131362620;

  public static final int trouble_signing_in = 2131362621;

  /**
   * The tt_ entries form the largest contiguous block here: 259 values, from 2131362622 up to
   * tt_video_traffic_tip_tv at 2131362880, between trouble_signing_in (2131362621) and tv_body
   * (2131362881).
   */
  public static final int tt_ad_closed_page_logo = 2131362622;

  public static final int tt_ad_closed_text = 2131362623;

  public static final int tt_ad_container = 2131362624;

  public static final int tt_ad_endcard_logo = 2131362625;

  public static final int tt_ad_loading_logo = 2131362626;

  public static final int tt_ad_logo = 2131362627;

  public static final int tt_ad_logo_layout = 2131362628;

  public static final int tt_ad_report_app_package_name = 2131362629;

  public static final int tt_ad_report_app_version = 2131362630;

  public static final int tt_ad_report_close_button = 2131362631;

  public static final int tt_ad_report_copy_button = 2131362632;

  public static final int tt_ad_report_creative_info = 2131362633;

  public static final int tt_ad_report_device = 2131362634;

  public static final int tt_ad_report_os = 2131362635;

  public static final int tt_ad_report_sdk_version = 2131362636;

  public static final int tt_ad_website = 2131362637;

  public static final int tt_app_icon = 2131362638;

  public static final int tt_app_name = 2131362639;

  public static final int tt_back_container = 2131362640;

  public static final int tt_back_container_des = 2131362641;

  public static final int tt_back_container_download = 2131362642;

  public static final int tt_back_container_icon = 2131362643;

  public static final int tt_back_container_title = 2131362644;

  public static final int tt_backup_draw_bg = 2131362645;

  public static final int tt_backup_logoLayout = 2131362646;

  public static final int tt_battery_time_layout = 2131362647;

  public static final int tt_bottom_bar = 2131362648;

  public static final int tt_bottom_bar_back = 2131362649;

  public static final int tt_bottom_bar_forward = 2131362650;

  public static final int tt_bottom_bar_go_to_browser = 2131362651;

  public static final int tt_bottom_bar_refresh = 2131362652;

  public static final int tt_browser_download_btn = 2131362653;

  public static final int tt_browser_download_btn_stub = 2131362654;

  public static final int tt_browser_new_bottom_bar_view_stub = 2131362655;

  public static final int tt_browser_new_title_bar_view_stub = 2131362656;

  public static final int tt_browser_progress = 2131362657;

  public static final int tt_browser_titlebar_dark_view_stub = 2131362658;

  public static final int tt_browser_titlebar_view_stub = 2131362659;

  public static final int tt_browser_webview = 2131362660;

  public static final int tt_browser_webview_loading = 2131362661;

  public static final int tt_browser_webview_page_loading = 2131362662;

  public static final int tt_browser_webview_top = 2131362663;

  public static final int tt_bu_close = 2131362664;

  public static final int tt_bu_desc = 2131362665;

  public static final int tt_bu_download = 2131362666;

  public static final int tt_bu_icon = 2131362667;

  public static final int tt_bu_img = 2131362668;

  public static final int tt_bu_name = 2131362669;

  public static final int tt_bu_score = 2131362670;

  public static final int tt_bu_score_bar = 2131362671;

  public static final int tt_bu_title = 2131362672;

  public static final int tt_bu_total_title = 2131362673;

  public static final int tt_bu_video_container = 2131362674;

  public static final int tt_click_lower_non_content_layout = 2131362675;

  public static final int tt_click_upper_non_content_layout = 2131362676;

  public static final int tt_column_line = 2131362677;

  public static final int tt_comment_backup = 2131362678;

  public static final int tt_comment_vertical = 2131362679;

  public static final int tt_dislike_header_back = 2131362680;

  public static final int tt_dislike_header_tv = 2131362681;

  public static final int tt_dislike_line1 = 2131362682;

  public static final int tt_dislike_title_content = 2131362683;

  public static final int tt_filer_words_lv = 2131362684;

  public static final int tt_filer_words_lv_second = 2131362685;

  public static final int tt_full_ad_app_name = 2131362686;

  public static final int tt_full_ad_appname = 2131362687;

  public static final int tt_full_ad_desc = 2131362688;

  public static final int tt_full_ad_download = 2131362689;

  public static final int tt_full_ad_icon = 2131362690;

  public static final int tt_full_comment = 2131362691;

  public static final int tt_full_desc = 2131362692;

  public static final int tt_full_image_full_bar = 2131362693;

  public static final int tt_full_image_reward_bar = 2131362694;

  public static final int tt_full_img = 2131362695;

  public static final int tt_full_rb_score = 2131362696;

  public static final int tt_full_reward_video_landing_loading = 2131362697;

  public static final int tt_full_reward_video_loading = 2131362698;

  public static final int tt_full_reward_video_loading_container = 2131362699;

  public static final int tt_full_root = 2131362700;

  public static final int tt_group_image1 = 2131362701;

  public static final int tt_group_image2 = 2131362702;

  public static final int tt_group_image3 = 2131362703;

  public static final int tt_hand_container = 2131362704;

  public static final int tt_id_click_area_type = 2131362705;

  public static final int tt_id_click_begin = 2131362706;

  public static final int tt_id_click_end = 2131362707;

  public static final int tt_id_click_tag = 2131362708;

  public static final int tt_id_direction = 2131362709;

  public static final int tt_id_is_video_picture = 2131362710;

  public static final int tt_id_open_landing_page = 2131362711;

  public static final int tt_id_ripple_bg = 2131362712;

  public static final int tt_id_root_web_view = 2131362713;

  public static final int tt_id_shine_width = 2131362714;

  public static final int tt_id_width = 2131362715;

  public static final int tt_image = 2131362716;

  public static final int tt_image_full_bar = 2131362717;

  public static final int tt_image_layout = 2131362718;

  public static final int tt_image_reward = 2131362719;

  public static final int tt_image_reward_container = 2131362720;

  public static final int tt_info_layout = 2131362721;

  public static final int tt_insert_ad_img = 2131362722;

  public static final int tt_insert_ad_logo = 2131362723;

  public static final int tt_insert_ad_text = 2131362724;

  public static final int tt_insert_dislike_icon_img = 2131362725;

  public static final int tt_insert_express_ad_fl = 2131362726;

  public static final int tt_interact_splash_click_bar_text = 2131362727;

  public static final int tt_interact_splash_progress_img = 2131362728;

  public static final int tt_interact_splash_top_img = 2131362729;

  public static final int tt_interact_splash_top_text = 2131362730;

  public static final int tt_interact_splash_wriggle_layout = 2131362731;

  public static final int tt_item_arrow = 2131362732;

  public static final int tt_item_tv = 2131362733;

  public static final int tt_layout_image_group = 2131362734;

  public static final int tt_loading_appname = 2131362735;

  public static final int tt_loading_container = 2131362736;

  public static final int tt_loading_icon = 2131362737;

  public static final int tt_loading_progress_number = 2131362738;

  public static final int tt_loading_progressbar = 2131362739;

  public static final int tt_loading_progressbar_background = 2131362740;

  public static final int tt_loading_tip = 2131362741;

  public static final int tt_lp_new_style_container = 2131362742;

  public static final int tt_main_image = 2131362743;

  public static final int tt_message = 2131362744;

  public static final int tt_native_video_container = 2131362745;

  public static final int tt_native_video_frame = 2131362746;

  public static final int tt_native_video_img_cover = 2131362747;

  public static final int tt_native_video_img_cover_viewStub = 2131362748;

  public static final int tt_native_video_img_id = 2131362749;

  public static final int tt_native_video_layout = 2131362750;

  public static final int tt_native_video_play = 2131362751;

  public static final int tt_native_video_titlebar = 2131362752;

  public static final int tt_negtive = 2131362753;

  public static final int tt_open_ad_back_image = 2131362754;

  public static final int tt_open_ad_click_button = 2131362755;

  public static final int tt_open_ad_container = 2131362756;

  public static final int tt_open_ad_image = 2131362757;

  public static final int tt_open_ad_video_container = 2131362758;

  public static final int tt_pangle_ad_btn = 2131362759;

  public static final int tt_pangle_ad_close_layout = 2131362760;

  public static final int tt_pangle_ad_content = 2131362761;

  public static final int tt_pangle_ad_content_layout = 2131362762;

  public static final int tt_pangle_ad_icon = 2131362763;

  public static final int tt_pangle_ad_icon_adapter = 2131362764;

  public static final int tt_pangle_ad_image_layout = 2131362765;

  public static final int tt_pangle_ad_logo = 2131362766;

  public static final int tt_pangle_ad_main_img = 2131362767;

  public static final int tt_pangle_ad_root = 2131362768;

  public static final int tt_pangle_ad_score = 2131362769;

  public static final int tt_pangle_ad_score_num = 2131362770;

  public static final int tt_pangle_ad_title = 2131362771;

  public static final int tt_playable_ad_close = 2131362772;

  public static final int tt_playable_ad_close_layout = 2131362773;

  public static final int tt_playable_ad_dislike = 2131362774;

  public static final int tt_playable_ad_mute = 2131362775;

  public static final int tt_playable_loading = 2131362776;

  public static final int tt_playable_pb_view = 2131362777;

  public static final int tt_playable_play = 2131362778;

  public static final int tt_playable_progress_tip = 2131362779;

  public static final int tt_positive = 2131362780;

  public static final int tt_privacy_accept_btn = 2131362781;

  public static final int tt_privacy_back = 2131362782;

  public static final int tt_privacy_back_layout = 2131362783;

  public static final int tt_privacy_introduce_msg = 2131362784;

  public static final int tt_privacy_reject_btn = 2131362785;

  public static final int tt_privacy_webview = 2131362786;

  public static final int tt_ratio_image_view = 2131362787;

  public static final int tt_rb_score = 2131362788;

  public static final int tt_rb_score_backup = 2131362789;

  public static final int tt_reward_ad_appname = 2131362790;

  public static final int tt_reward_ad_appname_backup = 2131362791;

  public static final int tt_reward_ad_description = 2131362792;

  public static final int tt_reward_ad_download = 2131362793;

  public static final int tt_reward_ad_download_backup = 2131362794;

  public static final int tt_reward_ad_download_layout = 2131362795;

  public static final int tt_reward_ad_icon = 2131362796;

  public static final int tt_reward_ad_icon_backup = 2131362797;

  public static final int tt_reward_browser_webview = 2131362798;

  public static final int tt_reward_browser_webview_loading = 2131362799;

  public static final int tt_reward_full_endcard_backup = 2131362800;

  public static final int tt_reward_full_endcard_backup_container = 2131362801;

  public static final int tt_reward_full_endcard_vast = 2131362802;

  public static final int tt_reward_full_endcard_vast_image = 2131362803;

  public static final int tt_reward_full_endcard_vast_web = 2131362804;

  public static final int tt_reward_loading_container = 2131362805;

  public static final int tt_reward_playable_loading = 2131362806;

  public static final int tt_reward_root = 2131362807;

  public static final int tt_rl_download = 2131362808;

  public static final int tt_root_view = 2131362809;

  public static final int tt_splash_rock_img = 2131362810;

  public static final int tt_splash_rock_text = 2131362811;

  public static final int tt_splash_rock_top_text = 2131362812;

  public static final int tt_splash_slide_up_bg = 2131362813;

  public static final int tt_splash_slide_up_circle = 2131362814;

  public static final int tt_splash_slide_up_finger = 2131362815;

  public static final int tt_splash_slide_up_guide_bar = 2131362816;

  public static final int tt_title = 2131362817;

  public static final int tt_title_bar = 2131362818;

  public static final int tt_title_bar_browser_progress = 2131362819;

  public static final int tt_title_bar_close = 2131362820;

  public static final int tt_title_bar_feedback = 2131362821;

  public static final int tt_title_bar_title = 2131362822;

  public static final int tt_titlebar_back = 2131362823;

  public static final int tt_titlebar_browser_progress = 2131362824;

  public static final int tt_titlebar_close = 2131362825;

  public static final int tt_titlebar_debug_info = 2131362826;

  public static final int tt_titlebar_go_to_webview = 2131362827;

  public static final int tt_titlebar_title = 2131362828;

  public static final int tt_top_back = 2131362829;

  public static final int tt_top_countdown = 2131362830;

  public static final int tt_top_dislike = 2131362831;

  public static final int tt_top_layout_proxy = 2131362832;

  public static final int tt_top_mute = 2131362833;

  public static final int tt_top_skip = 2131362834;

  public static final int tt_up_slide = 2131362835;

  public static final int tt_up_slide_image = 2131362836;

  public static final int tt_user_info = 2131362837;

  public static final int tt_video_ad_bottom_layout = 2131362838;

  public static final int tt_video_ad_button = 2131362839;

  public static final int tt_video_ad_button_draw = 2131362840;

  public static final int tt_video_ad_close = 2131362841;

  public static final int tt_video_ad_close_layout = 2131362842;

  public static final int tt_video_ad_cover = 2131362843;

  public static final int tt_video_ad_cover_center_layout = 2131362844;

  public static final int tt_video_ad_cover_center_layout_draw = 2131362845;

  public static final int tt_video_ad_covers = 2131362846;

  public static final int tt_video_ad_finish_cover_image = 2131362847;

  public static final int tt_video_ad_full_screen = 2131362848;

  public static final int tt_video_ad_logo_image = 2131362849;

  public static final int tt_video_ad_name = 2131362850;

  public static final int tt_video_ad_replay = 2131362851;

  public static final int tt_video_back = 2131362852;

  public static final int tt_video_btn_ad_image_tv = 2131362853;

  public static final int tt_video_close = 2131362854;

  public static final int tt_video_container_back = 2131362855;

  public static final int tt_video_container_root = 2131362856;

  public static final int tt_video_current_time = 2131362857;

  public static final int tt_video_draw_layout_viewStub = 2131362858;

  public static final int tt_video_fullscreen_back = 2131362859;

  public static final int tt_video_loading_cover_image = 2131362860;

  public static final int tt_video_loading_progress = 2131362861;

  public static final int tt_video_loading_retry = 2131362862;

  public static final int tt_video_loading_retry_layout = 2131362863;

  public static final int tt_video_play = 2131362864;

  public static final int tt_video_progress = 2131362865;

  public static final int tt_video_retry = 2131362866;

  public static final int tt_video_retry_des = 2131362867;

  public static final int tt_video_reward_bar = 2131362868;

  public static final int tt_video_reward_container = 2131362869;

  public static final int tt_video_seekbar = 2131362870;

  public static final int tt_video_time_left_time = 2131362871;

  public static final int tt_video_time_play = 2131362872;

  public static final int tt_video_title = 2131362873;

  public static final int tt_video_top_layout = 2131362874;

  public static final int tt_video_top_title = 2131362875;

  public static final int tt_video_traffic_continue_play_btn = 2131362876;

  public static final int tt_video_traffic_continue_play_tv = 2131362877;

  public static final int tt_video_traffic_tip_layout = 2131362878;

  public static final int tt_video_traffic_tip_layout_viewStub = 2131362879;

  public static final int tt_video_traffic_tip_tv = 2131362880;

  public static final int tv_body = 2131362881;

  public static final int tv_link = 2131362882;

  public static final int tv_message = 2131362883;

  public static final int tv_prompt = 2131362884;

  public static final int tv_replay = 2131362885;

  public static final int tv_title = 2131362886;

  public static final int type11_mid_close_icon = 2131362887;

  public static final int type11or12_pop_bg = 2131362888;

  public static final int type11or12_pop_c = 2131362889;

  public static final int type12_mid_close_icon = 2131362890;

  public static final int unchecked = 2131362891;

  public static final int underNavbar = 2131362892;

  public static final int uniform = 2131362893;

  public static final int unlabeled = 2131362894;

  public static final int up = 2131362895;

  public static final int upper = 2131362896;

  public static final int useLogo = 2131362897;

  /**
   * Blank final set to 2131362898, after useLogo (2131362897) because 'r' sorts above 'L', and
   * before verify (2131362899).
   */
  public static final int user;

  public static final int verify = 2131362899;

  public static final int vertical_only = 2131362900;

  /**
   * Blank final given 2131362901. It precedes video_completion (2131362902) because 'V' (code 86)
   * sorts below '_' (code 95), and follows vertical_only (2131362900).
   */
  public static final int videoView;

  public static final int video_completion = 2131362902;

  public static final int video_view_api_impl_stub = 2131362903;

  /**
   * Blank final assigned 2131362904. It differs from viewpager only in the case of one letter, yet
   * the two hold values 6 apart (2131362904 and 2131362910), so the names are not interchangeable.
   */
  public static final int viewPager;

  public static final int view_offset_helper = 2131362905;

  public static final int view_transition = 2131362906;

  public static final int view_tree_lifecycle_owner = 2131362907;

  public static final int view_tree_saved_state_registry_owner = 2131362908;

  public static final int view_tree_view_model_store_owner = 2131362909;

  /**
   * Blank final set to 2131362910. It comes after every view_ entry (the last is 2131362909)
   * because lowercase 'p' (code 112) sorts above '_', whereas viewPager's 'P' (code 80) sorts
   * below it.
   */
  public static final int viewpager;

  public static final int views = 2131362911;

  public static final int visible = 2131362912;

  public static final int visible_removing_fragment_view_tag = 2131362913;

  /**
   * The five wave entries take 2131362914 to 2131362918 in digit order, so wave3 is wave1 plus 2,
   * with wave_container following at 2131362919.
   */
  public static final int wave1 = 2131362914;

  public static final int wave2 = 2131362915;

  public static final int wave3 = 2131362916;

  public static final int wave4 = 2131362917;

  public static final int wave5 = 2131362918;

  public static final int wave_container = 2131362919;

  /**
   * Blank final given 2131362920, after wave_container (2131362919) and one below webview_error
   * (2131362921), which extends this name.
   */
  public static final int webview;

  public static final int webview_error = 2131362921;

  public static final int welcome_back_email_link_body = 2131362922;

  public static final int welcome_back_idp_button = 2131362923;

  public static final int welcome_back_idp_prompt = 2131362924;

  public static final int welcome_back_password_body = 2131362925;

  public static final int west = 2131362926;

  public static final int when_playing = 2131362927;

  public static final int wide = 2131362928;

  public static final int width = 2131362929;

  public static final int withText = 2131362930;

  public static final int withinBounds = 2131362931;

  public static final int wrap = 2131362932;

  public static final int wrap_content = 2131362933;

  public static final int wrap_content_constrained = 2131362934;

  public static final int x_left = 2131362935;

  public static final int x_right = 2131362936;

  /**
   * Blank final assigned 2131362937. It is the highest blank final, between x_right (2131362936)
   * and zero_corner_chip (2131362938).
   */
  public static final int yearInfo;

  public static final int zero_corner_chip = 2131362938;

  /**
   * Highest value in the class, 2131362939, which is 1147 above ALT and 16120708 below
   * Integer.MAX_VALUE. Int arithmetic on an id that adds more than that wraps to a negative
   * number.
   */
  public static final int zoom = 2131362939;

  static {
    // Assigns the blank finals declared above, each exactly once, as Java requires before class
    // initialization completes. The assignments do not follow declaration order, but that has no
    // effect, because each one stores a literal and none reads another field. Until the block runs
    // these fields hold 0. A read from another class first triggers this initialization, and
    // because the block calls no other code, nothing outside it can run while the fields are still
    // 0.
    alert = 2131361879;
    addWatchlist = 2131361875;
    bottomBar = 2131361924;
    bottom = 2131361923;
    banner = 2131361901;
    alertLinkSlow = 2131361880;
    appBarLayout = 2131361891;
    categories = 2131361957;
    bypassContainer = 2131361950;
    clearSearch = 2131361977;
    bannerBottom = 2131361902;
    comments = 2131361987;
    current = 2131362009;
    countdown = 2131362002;
    discount = 2131362041;
    description = 2131362026;
    detailExpand = 2131362032;
    descDiscount = 2131362024;
    download = 2131362046;
    drawer = 2131362055;
    durationInfo = 2131362060;
    dubbed = 2131362059;
    elevation = 2131362071;
    episodesView = 2131362087;
    episodesContainer = 2131362086;
    episode = 2131362083;
    episodeInfo = 2131362084;
    foward10 = 2131362154;
    iconUser = 2131362188;
    icon = 2131362186;
    inputSearch = 2131362205;
    interactiveAd = 2131362206;
    infoSwipe = 2131362202;
    keywordsView = 2131362224;
    keyword = 2131362223;
    list = 2131362236;
    labelsContainer = 2131362227;
    next = 2131362364;
    nativeAds = 2131362339;
    navigation = 2131362353;
    menu = 2131362298;
    noFile = 2131362367;
    noContent = 2131362366;
    notification = 2131362373;
    packagesView = 2131362391;
    progressBar = 2131362425;
    percent = 2131362405;
    playing = 2131362414;
    playbackSpeed = 2131362413;
    play = 2131362411;
    progress = 2131362424;
    previous = 2131362422;
    price = 2131362423;
    poster = 2131362418;
    quality = 2131362428;
    removeKeyword = 2131362438;
    root = 2131362452;
    rateCount = 2131362431;
    rewind10 = 2131362447;
    screenOrientation = 2131362462;
    season = 2131362479;
    selectSourceSearch = 2131362484;
    seekbar = 2131362482;
    score = 2131362460;
    search = 2131362468;
    scrollView = 2131362466;
    shadow = 2131362490;
    swipeRefresh = 2131362548;
    size = 2131362503;
    suggestion = 2131362544;
    suggestionContainer = 2131362545;
    seasonsView = 2131362481;
    seasonsContainer = 2131362480;
    time_seek = 2131362594;
    tableLayout = 2131362555;
    tabs = 2131362556;
    title = 2131362597;
    titleAnime = 2131362598;
    titleTab = 2131362601;
    thumb = 2131362591;
    total = 2131362611;
    toolbar = 2131362606;
    videoView = 2131362901;
    user = 2131362898;
    viewPager = 2131362904;
    viewpager = 2131362910;
    webview = 2131362920;
    state = 2131362535;
    yearInfo = 2131362937;
  }
}
