/*
 * Maps view id names to fixed ints: one public static final int per name, with no methods, no
 * changing state and no call order to respect. Names are declared in plain character-code order,
 * and each value is exactly one more than the value declared above it, so no two constants share a
 * value. Every initializer is a literal, so each field is a constant variable. Java copies its
 * number into each class that reads it at compile time, and reading one does not initialize this
 * class.
 */
package com.github.shadowsocks;

/**
 * View resource ids.
 */
public final class ViewIds {
    /**
     * The lowest value in the class. Every other constant equals 2131361792 plus the number of
     * constants declared above it: Wave has 85 constants above it and holds 2131361877.
     * Subtracting ALT from any constant here gives its zero-based position, so center minus ALT is
     * 192. A range check from ALT to yesButton inclusive matches exactly these constants, but only
     * while the run stays unbroken.
     */
    public static final int ALT = 2131361792;

    /**
     * Upper-case letters have lower character codes than lower-case ones. All-capital and
     * capitalised names such as ARABIC therefore come first, ahead of every name that starts with
     * a lower-case letter.
     */
    public static final int ARABIC = 2131361793;

    public static final int BENGALI = 2131361794;

    public static final int BOTTOM_END = 2131361795;

    public static final int BOTTOM_START = 2131361796;

    /**
     * The order compares one character at a time by code, and 'O' (79) is below 'a' (97). So
     * BOTTOM_START (2131361796) sits just above BaseQuickAdapter_databinding_support (2131361797),
     * although a case-blind alphabet would put them the other way round.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361797;

    public static final int BaseQuickAdapter_dragging_support = 2131361798;

    public static final int BaseQuickAdapter_swiping_support = 2131361799;

    public static final int BaseQuickAdapter_viewholder_support = 2131361800;

    /**
     * Java identifiers are case-sensitive, so CENTER (2131361801) and the lower-case center
     * (2131361984) are two fields whose values are 183 apart. Code meant to use one compiles just
     * as well with the other, and nothing here checks which one was intended.
     */
    public static final int CENTER = 2131361801;

    public static final int CHINESE_SIMPLIFIED = 2131361802;

    public static final int CHINESE_TRADITIONAL = 2131361803;

    /**
     * Capitals and mixed-case words interleave by character code. CTRL (2131361804) precedes
     * ChasingDots (2131361805) because 'T' is 84 and 'h' is 104. CubeGrid (2131361808) precedes
     * DUTCH only because 'C' is below 'D' in the first letter.
     */
    public static final int CTRL = 2131361804;

    public static final int ChasingDots = 2131361805;

    public static final int Circle = 2131361806;

    public static final int Content = 2131361807;

    public static final int CubeGrid = 2131361808;

    public static final int DUTCH = 2131361809;

    public static final int DoubleBounce = 2131361810;

    public static final int ENGLISH = 2131361811;

    public static final int FIXED_LINE = 2131361812;

    public static final int FIXED_LINE_OR_MOBILE = 2131361813;

    public static final int FRENCH = 2131361814;

    public static final int FUNCTION = 2131361815;

    public static final int FadingCircle = 2131361816;

    public static final int FoldingCube = 2131361817;

    public static final int GERMAN = 2131361818;

    public static final int GUJARATI = 2131361819;

    public static final int HEBREW = 2131361820;

    public static final int HINDI = 2131361821;

    public static final int INDONESIA = 2131361822;

    public static final int ITALIAN = 2131361823;

    /**
     * INDONESIA and ITALIAN come before IconOnLeft because 'N' and 'T' are below 'c'. ImageOnly
     * follows IconOnRight because 'c' is below 'm'. Position alone fixes the value: IconOnLeft is
     * 2131361824 and ImageOnly is 2131361826.
     */
    public static final int IconOnLeft = 2131361824;

    public static final int IconOnRight = 2131361825;

    public static final int ImageOnly = 2131361826;

    public static final int JAPANESE = 2131361827;

    public static final int KOREAN = 2131361828;

    /**
     * LEFT is 2131361829 and the lower-case left is 2131362259, 430 apart. A switch that handles
     * both needs two case labels, and Java accepts them together only because the values differ;
     * two equal constants as labels in one switch are a compile error.
     */
    public static final int LEFT = 2131361829;

    public static final int LOCALE_NETWORK = 2131361830;

    public static final int LOCALE_NETWORK_SIM = 2131361831;

    public static final int LOCALE_ONLY = 2131361832;

    public static final int LOCALE_SIM = 2131361833;

    public static final int LOCALE_SIM_NETWORK = 2131361834;

    public static final int META = 2131361835;

    public static final int MOBILE = 2131361836;

    /**
     * A name that begins a longer name sorts before it. MultiplePulse (2131361837) therefore
     * directly precedes MultiplePulseRing (2131361838), and Pulse (2131361849) directly precedes
     * PulseRing (2131361850).
     */
    public static final int MultiplePulse = 2131361837;

    public static final int MultiplePulseRing = 2131361838;

    public static final int NETWORK_LOCALE = 2131361839;

    public static final int NETWORK_LOCALE_SIM = 2131361840;

    public static final int NETWORK_ONLY = 2131361841;

    public static final int NETWORK_SIM = 2131361842;

    public static final int NETWORK_SIM_LOCALE = 2131361843;

    public static final int PAGER = 2131361844;

    public static final int PERSONAL_NUMBER = 2131361845;

    public static final int PORTUGUESE = 2131361846;

    public static final int PREMIUM_RATE = 2131361847;

    public static final int PUNJABI = 2131361848;

    public static final int Pulse = 2131361849;

    public static final int PulseRing = 2131361850;

    public static final int RIGHT = 2131361851;

    public static final int RUSSIAN = 2131361852;

    public static final int RotatingCircle = 2131361853;

    public static final int RotatingPlane = 2131361854;

    public static final int SHARED_COST = 2131361855;

    public static final int SHIFT = 2131361856;

    public static final int SIM_LOCALE = 2131361857;

    public static final int SIM_LOCALE_NETWORK = 2131361858;

    public static final int SIM_NETWORK = 2131361859;

    public static final int SIM_NETWORK_LOCALE = 2131361860;

    public static final int SIM_ONLY = 2131361861;

    public static final int SPANISH = 2131361862;

    public static final int SWEDISH = 2131361863;

    public static final int SYM = 2131361864;

    public static final int TOLL_FREE = 2131361865;

    public static final int TOP_END = 2131361866;

    public static final int TOP_START = 2131361867;

    public static final int TURKISH = 2131361868;

    /**
     * TURKISH (2131361868) precedes ThreeBounce (2131361869) because 'U' (85) is below 'h' (104).
     * ThreeBounce precedes Title (2131361870) because 'h' is below 'i'.
     */
    public static final int ThreeBounce = 2131361869;

    /**
     * Title here is 2131361870 and title further down is 2131362583. Any lookup that folds case
     * when comparing names cannot tell such pairs apart, while plain field access in Java always
     * can.
     */
    public static final int Title = 2131361870;

    public static final int UAN = 2131361871;

    public static final int UKRAINIAN = 2131361872;

    public static final int UNKNOWN = 2131361873;

    public static final int VOICEMAIL = 2131361874;

    public static final int VOIP = 2131361875;

    public static final int WanderingCubes = 2131361876;

    public static final int Wave = 2131361877;

    /**
     * Lower-case names start at 2131361878, one above Wave, so there is no gap between the
     * capitalised block and the lower-case block.
     */
    public static final int accessibility_action_clickable_span = 2131361878;

    /**
     * Numbered names sort as text, not as numbers. The digit at the end of an
     * accessibility_custom_action name does not say where its value lies.
     */
    public static final int accessibility_custom_action_0 = 2131361879;

    public static final int accessibility_custom_action_1 = 2131361880;

    /**
     * The _1 name (2131361880) is a prefix of _10, so _10 follows it at 2131361881, and '1' is
     * below '2', so _10 comes before _2. Adding 2 to the _0 value (2131361879) gives 2131361881,
     * which is _10, not _2.
     */
    public static final int accessibility_custom_action_10 = 2131361881;

    public static final int accessibility_custom_action_11 = 2131361882;

    public static final int accessibility_custom_action_12 = 2131361883;

    public static final int accessibility_custom_action_13 = 2131361884;

    public static final int accessibility_custom_action_14 = 2131361885;

    public static final int accessibility_custom_action_15 = 2131361886;

    public static final int accessibility_custom_action_16 = 2131361887;

    public static final int accessibility_custom_action_17 = 2131361888;

    public static final int accessibility_custom_action_18 = 2131361889;

    public static final int accessibility_custom_action_19 = 2131361890;

    /**
     * The _2 name holds 2131361891, eleven above _1, because the ten names _10 to _19 sit between
     * them. For the same reason _3 (2131361902) is eleven above _2, with _20 to _29 in between.
     */
    public static final int accessibility_custom_action_2 = 2131361891;

    public static final int accessibility_custom_action_20 = 2131361892;

    public static final int accessibility_custom_action_21 = 2131361893;

    public static final int accessibility_custom_action_22 = 2131361894;

    public static final int accessibility_custom_action_23 = 2131361895;

    public static final int accessibility_custom_action_24 = 2131361896;

    public static final int accessibility_custom_action_25 = 2131361897;

    public static final int accessibility_custom_action_26 = 2131361898;

    public static final int accessibility_custom_action_27 = 2131361899;

    public static final int accessibility_custom_action_28 = 2131361900;

    public static final int accessibility_custom_action_29 = 2131361901;

    /**
     * Only _30 and _31 follow _3, so _4 (2131361905) is three above _3. From there _5 through _9
     * run one apart up to 2131361910.
     */
    public static final int accessibility_custom_action_3 = 2131361902;

    public static final int accessibility_custom_action_30 = 2131361903;

    public static final int accessibility_custom_action_31 = 2131361904;

    public static final int accessibility_custom_action_4 = 2131361905;

    public static final int accessibility_custom_action_5 = 2131361906;

    public static final int accessibility_custom_action_6 = 2131361907;

    public static final int accessibility_custom_action_7 = 2131361908;

    public static final int accessibility_custom_action_8 = 2131361909;

    public static final int accessibility_custom_action_9 = 2131361910;

    /**
     * action0 (2131361911), actionIcon (2131361912) and action_bar (2131361913) fall in this order
     * because '0' is 48, 'I' is 73 and '_' is 95. The underscore sorts after digits and capitals,
     * which is why every action_ name lands after actionIcon.
     */
    public static final int action0 = 2131361911;

    public static final int actionIcon = 2131361912;

    public static final int action_bar = 2131361913;

    public static final int action_bar_activity_content = 2131361914;

    public static final int action_bar_container = 2131361915;

    public static final int action_bar_root = 2131361916;

    public static final int action_bar_spinner = 2131361917;

    public static final int action_bar_subtitle = 2131361918;

    public static final int action_bar_title = 2131361919;

    public static final int action_container = 2131361920;

    public static final int action_context_bar = 2131361921;

    public static final int action_divider = 2131361922;

    public static final int action_fragment = 2131361923;

    public static final int action_fragment_background = 2131361924;

    public static final int action_fragment_root = 2131361925;

    public static final int action_image = 2131361926;

    public static final int action_menu_divider = 2131361927;

    public static final int action_menu_presenter = 2131361928;

    public static final int action_mode_bar = 2131361929;

    public static final int action_mode_bar_stub = 2131361930;

    public static final int action_mode_close_button = 2131361931;

    public static final int action_text = 2131361932;

    public static final int actions = 2131361933;

    public static final int activated = 2131361934;

    public static final int activity_chooser_view_content = 2131361935;

    public static final int activity_mock = 2131361936;

    /**
     * Plain words such as add and all are ordinary int fields. Their values are consecutive
     * numbers, not single bits, so combining them with | does not hold both: add (2131361937) |
     * all (2131361943) equals all. The type is int, not an enum, so any int compiles wherever one
     * of these is expected.
     */
    public static final int add = 2131361937;

    public static final int adjust_height = 2131361938;

    public static final int adjust_width = 2131361939;

    public static final int alertTitle = 2131361940;

    public static final int alignBounds = 2131361941;

    public static final int alignMargins = 2131361942;

    public static final int all = 2131361943;

    public static final int always = 2131361944;

    public static final int app_icon = 2131361945;

    public static final int async = 2131361946;

    public static final int auto = 2131361947;

    public static final int automatic = 2131361948;

    public static final int background = 2131361949;

    public static final int background_container = 2131361950;

    public static final int background_imagein = 2131361951;

    public static final int background_imageout = 2131361952;

    /**
     * bar1, bar2 and bar3 hold 2131361953 to 2131361955. Here bar1 plus n minus 1 gives the bar
     * name ending in n, for n from 1 to 3. That only works while every suffix is a single digit,
     * as the accessibility_custom_action run shows.
     */
    public static final int bar1 = 2131361953;

    public static final int bar2 = 2131361954;

    public static final int bar3 = 2131361955;

    public static final int barrier = 2131361956;

    public static final int beginning = 2131361957;

    public static final int bivPic = 2131361958;

    public static final int blocking = 2131361959;

    public static final int bottom = 2131361960;

    public static final int bottom_layout = 2131361961;

    public static final int bottom_spacer = 2131361962;

    public static final int browse_container_dock = 2131361963;

    public static final int browse_dummy = 2131361964;

    public static final int browse_frame = 2131361965;

    public static final int browse_grid = 2131361966;

    public static final int browse_grid_dock = 2131361967;

    public static final int browse_headers = 2131361968;

    public static final int browse_headers_dock = 2131361969;

    public static final int browse_headers_root = 2131361970;

    public static final int browse_title_group = 2131361971;

    public static final int browser_actions_header_text = 2131361972;

    public static final int browser_actions_menu_item_icon = 2131361973;

    public static final int browser_actions_menu_item_text = 2131361974;

    public static final int browser_actions_menu_items = 2131361975;

    public static final int browser_actions_menu_view = 2131361976;

    public static final int btnAudio = 2131361977;

    public static final int btn_send = 2131361978;

    public static final int button = 2131361979;

    public static final int buttonPanel = 2131361980;

    public static final int button_start = 2131361981;

    public static final int cancel_action = 2131361982;

    public static final int cancel_button = 2131361983;

    /**
     * center_horizontal (2131361985) and center_vertical (2131361986) follow center directly,
     * because a name sorts before every longer name that starts with it.
     */
    public static final int center = 2131361984;

    public static final int center_horizontal = 2131361985;

    public static final int center_vertical = 2131361986;

    public static final int cg_change_Pwd = 2131361987;

    public static final int cg_confirm_pwd = 2131361988;

    public static final int cg_new_pwd = 2131361989;

    public static final int cg_old_pwd = 2131361990;

    public static final int chains = 2131361991;

    public static final int chat_item_content_text = 2131361992;

    public static final int chat_item_fail = 2131361993;

    public static final int chat_item_header = 2131361994;

    public static final int chat_item_layout_content = 2131361995;

    public static final int chat_item_progress = 2131361996;

    public static final int checkbox = 2131361997;

    public static final int checked = 2131361998;

    public static final int chip = 2131361999;

    /**
     * The order runs chip (2131361999), chip1 (2131362000), chip2, chip3 (2131362002), then
     * chip_group (2131362003). Digits sort below the underscore, so the numbered names fall
     * between chip and chip_group.
     */
    public static final int chip1 = 2131362000;

    public static final int chip2 = 2131362001;

    public static final int chip3 = 2131362002;

    public static final int chip_group = 2131362003;

    public static final int chronometer = 2131362004;

    public static final int clear_text = 2131362005;

    public static final int clip_horizontal = 2131362006;

    public static final int clip_vertical = 2131362007;

    public static final int close = 2131362008;

    public static final int code = 2131362009;

    public static final int collapseActionView = 2131362010;

    public static final int column = 2131362011;

    public static final int common_toolbar = 2131362012;

    public static final int common_toolbar_back = 2131362013;

    public static final int common_toolbar_title = 2131362014;

    public static final int confirm_button = 2131362015;

    public static final int connect_state = 2131362016;

    public static final int container = 2131362017;

    public static final int container_list = 2131362018;

    public static final int content = 2131362019;

    public static final int contentPanel = 2131362020;

    public static final int content_container = 2131362021;

    public static final int content_fragment = 2131362022;

    public static final int content_frame = 2131362023;

    public static final int content_text = 2131362024;

    public static final int control_bar = 2131362025;

    public static final int controls_card = 2131362026;

    public static final int controls_card_right_panel = 2131362027;

    public static final int controls_container = 2131362028;

    public static final int controls_dock = 2131362029;

    public static final int coordinator = 2131362030;

    public static final int countryCodeHolder = 2131362031;

    public static final int country_code_picker = 2131362032;

    public static final int current_time = 2131362033;

    public static final int custom = 2131362034;

    public static final int customPanel = 2131362035;

    public static final int cut = 2131362036;

    public static final int dark = 2131362037;

    public static final int dash_line = 2131362038;

    public static final int dataBinding = 2131362039;

    public static final int date_picker_actions = 2131362040;

    public static final int decor_content_parent = 2131362041;

    public static final int default_activity_button = 2131362042;

    public static final int description = 2131362043;

    public static final int description_dock = 2131362044;

    public static final int design_bottom_sheet = 2131362045;

    public static final int design_menu_item_action_area = 2131362046;

    public static final int design_menu_item_action_area_stub = 2131362047;

    public static final int design_menu_item_text = 2131362048;

    public static final int design_navigation_view = 2131362049;

    public static final int details_background_view = 2131362050;

    public static final int details_fragment_root = 2131362051;

    public static final int details_frame = 2131362052;

    public static final int details_overview = 2131362053;

    public static final int details_overview_actions = 2131362054;

    public static final int details_overview_actions_background = 2131362055;

    public static final int details_overview_description = 2131362056;

    public static final int details_overview_image = 2131362057;

    public static final int details_overview_right_panel = 2131362058;

    public static final int details_root = 2131362059;

    public static final int details_rows_dock = 2131362060;

    /**
     * dialogConfirm (2131362061) and dialog_confirm (2131362069) are separate fields eight apart.
     * The camel-case run from dialogConfirm to dialogTitle2 precedes every dialog_ name because
     * 'C', 'M' and 'T' are all below '_'.
     */
    public static final int dialogConfirm = 2131362061;

    public static final int dialogConfirm2 = 2131362062;

    public static final int dialogMainText = 2131362063;

    public static final int dialogMainText2 = 2131362064;

    public static final int dialogTitle = 2131362065;

    public static final int dialogTitle2 = 2131362066;

    public static final int dialog_ads = 2131362067;

    public static final int dialog_button = 2131362068;

    public static final int dialog_confirm = 2131362069;

    public static final int dialog_edit = 2131362070;

    public static final int dialog_icon_button_close = 2131362071;

    public static final int dialog_icon_button_sign = 2131362072;

    public static final int dialog_icon_button_submit = 2131362073;

    public static final int dialog_icon_button_title = 2131362074;

    public static final int dialog_native_ad = 2131362075;

    public static final int dimensions = 2131362076;

    public static final int direct = 2131362077;

    public static final int disableHome = 2131362078;

    public static final int drawable_endTime = 2131362079;

    public static final int drawable_end_icon = 2131362080;

    public static final int drawable_recyclerview = 2131362081;

    public static final int drawable_start_icon = 2131362082;

    public static final int drawable_text = 2131362083;

    public static final int drawable_uid = 2131362084;

    public static final int drawable_version = 2131362085;

    public static final int drawer_layout = 2131362086;

    public static final int dropdown_menu = 2131362087;

    public static final int dummy = 2131362088;

    public static final int dwebview = 2131362089;

    /**
     * The order runs editCode (2131362090), editText_search (2131362091), edit_phone (2131362092),
     * then edit_query. Capitals sort below the underscore, so the camel-case names come first.
     */
    public static final int editCode = 2131362090;

    public static final int editText_search = 2131362091;

    public static final int edit_phone = 2131362092;

    public static final int edit_query = 2131362093;

    public static final int email_view = 2131362094;

    public static final int end = 2131362095;

    public static final int end_padder = 2131362096;

    public static final int enterAlways = 2131362097;

    public static final int enterAlwaysCollapsed = 2131362098;

    public static final int entry = 2131362099;

    public static final int error_frame = 2131362100;

    public static final int et_content = 2131362101;

    public static final int et_emoji = 2131362102;

    public static final int exitUntilCollapsed = 2131362103;

    public static final int expand_activities_button = 2131362104;

    public static final int expanded_menu = 2131362105;

    public static final int expires = 2131362106;

    public static final int extra = 2131362107;

    public static final int extra_badge = 2131362108;

    public static final int fade = 2131362109;

    public static final int fade_out_edge = 2131362110;

    public static final int fastscroll = 2131362111;

    public static final int fill = 2131362112;

    public static final int fill_horizontal = 2131362113;

    public static final int fill_vertical = 2131362114;

    public static final int filled = 2131362115;

    public static final int first = 2131362116;

    public static final int fitToContents = 2131362117;

    public static final int fixed = 2131362118;

    public static final int flClickShield = 2131362119;

    public static final int flIconContainer = 2131362120;

    public static final int fm_time = 2131362121;

    public static final int foreground_container = 2131362122;

    public static final int forever = 2131362123;

    public static final int fp_code = 2131362124;

    public static final int fp_confirm_pwd = 2131362125;

    public static final int fp_email = 2131362126;

    public static final int fp_findPassword = 2131362127;

    public static final int fp_line2 = 2131362128;

    public static final int fp_pwd = 2131362129;

    public static final int fp_send_code = 2131362130;

    public static final int fragment_container_view_tag = 2131362131;

    public static final int fragment_holder = 2131362132;

    public static final int ghost_view = 2131362133;

    public static final int ghost_view_holder = 2131362134;

    public static final int glide_custom_view_target_tag = 2131362135;

    public static final int gone = 2131362136;

    public static final int grid_frame = 2131362137;

    public static final int group_divider = 2131362138;

    public static final int groups = 2131362139;

    public static final int guidance_breadcrumb = 2131362140;

    public static final int guidance_container = 2131362141;

    public static final int guidance_description = 2131362142;

    public static final int guidance_icon = 2131362143;

    public static final int guidance_title = 2131362144;

    public static final int guidedactions_activator_item = 2131362145;

    public static final int guidedactions_content = 2131362146;

    public static final int guidedactions_content2 = 2131362147;

    public static final int guidedactions_item_checkmark = 2131362148;

    public static final int guidedactions_item_chevron = 2131362149;

    public static final int guidedactions_item_content = 2131362150;

    public static final int guidedactions_item_description = 2131362151;

    public static final int guidedactions_item_icon = 2131362152;

    public static final int guidedactions_item_title = 2131362153;

    /**
     * guidedactions_list (2131362154), guidedactions_list2 (2131362155),
     * guidedactions_list_background (2131362156) and guidedactions_list_background2 (2131362157)
     * show two rules at once. A prefix sorts before longer names, and '2' (50) sorts before '_'
     * (95).
     */
    public static final int guidedactions_list = 2131362154;

    public static final int guidedactions_list2 = 2131362155;

    public static final int guidedactions_list_background = 2131362156;

    public static final int guidedactions_list_background2 = 2131362157;

    public static final int guidedactions_root = 2131362158;

    public static final int guidedactions_root2 = 2131362159;

    public static final int guidedactions_sub_list = 2131362160;

    public static final int guidedactions_sub_list_background = 2131362161;

    public static final int guidedstep_background = 2131362162;

    public static final int guidedstep_background_view_root = 2131362163;

    public static final int guidedstep_root = 2131362164;

    public static final int hardware = 2131362165;

    public static final int hideable = 2131362166;

    public static final int home = 2131362167;

    public static final int homeAsUp = 2131362168;

    public static final int home_bar = 2131362169;

    public static final int home_bar_icon = 2131362170;

    public static final int home_bar_submit = 2131362171;

    public static final int home_bar_time = 2131362172;

    public static final int home_btn_bg = 2131362173;

    public static final int home_bullet = 2131362174;

    public static final int home_bullet_close = 2131362175;

    public static final int home_bullet_submit = 2131362176;

    public static final int home_choose_flag_bg = 2131362177;

    public static final int home_choose_right = 2131362178;

    public static final int home_emoji = 2131362179;

    public static final int home_hot_line = 2131362180;

    public static final int horizontal = 2131362181;

    public static final int hours = 2131362182;

    public static final int hovercard_panel = 2131362183;

    public static final int icon = 2131362184;

    public static final int iconService = 2131362185;

    public static final int icon_frame = 2131362186;

    public static final int icon_group = 2131362187;

    public static final int icon_only = 2131362188;

    public static final int ifRoom = 2131362189;

    public static final int image = 2131362190;

    public static final int imageView_arrow = 2131362191;

    public static final int image_flag = 2131362192;

    public static final int img_clear_query = 2131362193;

    public static final int img_dismiss = 2131362194;

    public static final int imv_back = 2131362195;

    public static final int imv_right = 2131362196;

    public static final int ind_emoji = 2131362197;

    public static final int info = 2131362198;

    public static final int infoOver = 2131362199;

    public static final int infoUnder = 2131362200;

    public static final int infoUnderWithExtra = 2131362201;

    public static final int info_field = 2131362202;

    public static final int initial = 2131362203;

    public static final int invisible = 2131362204;

    public static final int italic = 2131362205;

    /**
     * itemPayPrice (2131362206) is followed by itemPayPrice_2 (2131362207) and itemPayPrice_3
     * (2131362208). No itemPayPrice_1 is declared, so the name without a suffix starts the run.
     * itemPayTitle follows because 'T' is above 'P'.
     */
    public static final int itemPayPrice = 2131362206;

    public static final int itemPayPrice_2 = 2131362207;

    public static final int itemPayPrice_3 = 2131362208;

    public static final int itemPayTitle = 2131362209;

    public static final int itemPayWave = 2131362210;

    public static final int itemPayWaveAvgPrice = 2131362211;

    public static final int item_touch_helper_previous_elevation = 2131362212;

    public static final int item_tv_time = 2131362213;

    public static final int ivAdd = 2131362214;

    public static final int ivAudio = 2131362215;

    public static final int ivEmo = 2131362216;

    public static final int ivFile = 2131362217;

    public static final int ivIcon = 2131362218;

    public static final int ivLocation = 2131362219;

    public static final int ivPhoto = 2131362220;

    public static final int ivPlay = 2131362221;

    public static final int ivVideo = 2131362222;

    /**
     * iv_icon (2131362223) comes after ivVideo (2131362222) and every other iv name with a capital
     * third letter, because '_' is above 'V'.
     */
    public static final int iv_icon = 2131362223;

    public static final int label = 2131362224;

    public static final int labeled = 2131362225;

    public static final int largeLabel = 2131362226;

    public static final int lb_action_button = 2131362227;

    public static final int lb_control_closed_captioning = 2131362228;

    public static final int lb_control_fast_forward = 2131362229;

    public static final int lb_control_fast_rewind = 2131362230;

    public static final int lb_control_high_quality = 2131362231;

    public static final int lb_control_more_actions = 2131362232;

    public static final int lb_control_picture_in_picture = 2131362233;

    public static final int lb_control_play_pause = 2131362234;

    public static final int lb_control_repeat = 2131362235;

    public static final int lb_control_shuffle = 2131362236;

    public static final int lb_control_skip_next = 2131362237;

    public static final int lb_control_skip_previous = 2131362238;

    public static final int lb_control_thumbs_down = 2131362239;

    public static final int lb_control_thumbs_up = 2131362240;

    public static final int lb_details_description_body = 2131362241;

    public static final int lb_details_description_subtitle = 2131362242;

    public static final int lb_details_description_title = 2131362243;

    public static final int lb_focus_animator = 2131362244;

    public static final int lb_guidedstep_background = 2131362245;

    public static final int lb_parallax_source = 2131362246;

    public static final int lb_results_frame = 2131362247;

    public static final int lb_row_container_header_dock = 2131362248;

    public static final int lb_search_bar = 2131362249;

    public static final int lb_search_bar_badge = 2131362250;

    public static final int lb_search_bar_items = 2131362251;

    public static final int lb_search_bar_speech_orb = 2131362252;

    public static final int lb_search_frame = 2131362253;

    public static final int lb_search_text_editor = 2131362254;

    public static final int lb_shadow_focused = 2131362255;

    public static final int lb_shadow_impl = 2131362256;

    public static final int lb_shadow_normal = 2131362257;

    public static final int lb_slide_transition_value = 2131362258;

    /**
     * Both spellings exist for left and right: left is 2131362259 against LEFT at 2131361829, and
     * right is 2131362443 against RIGHT at 2131361851. A caller that picks the wrong case still
     * compiles and gets a valid but different id.
     */
    public static final int left = 2131362259;

    public static final int lg_country_code = 2131362260;

    public static final int lg_email = 2131362261;

    public static final int lg_email_btn = 2131362262;

    public static final int lg_email_forget = 2131362263;

    public static final int lg_email_login = 2131362264;

    public static final int lg_email_pwd = 2131362265;

    public static final int lg_google_login = 2131362266;

    public static final int lg_phone_btn = 2131362267;

    public static final int lg_phone_code = 2131362268;

    public static final int lg_phone_login = 2131362269;

    /**
     * lg_phone_mobile (2131362270) and lg_phone_mobile1 (2131362271) are adjacent because the
     * first name starts the second. The sg_ names have sg_phone_mobile1 (2131362508) with no plain
     * sg_phone_mobile before it.
     */
    public static final int lg_phone_mobile = 2131362270;

    public static final int lg_phone_mobile1 = 2131362271;

    public static final int lg_phone_send_code = 2131362272;

    public static final int lg_signUp = 2131362273;

    public static final int light = 2131362274;

    public static final int like_recycler_view = 2131362275;

    /**
     * line1 (2131362276) and line3 (2131362277) are adjacent because no line2 is declared. The
     * number in a name cannot be used to compute a value; only the sorted position fixes it.
     */
    public static final int line1 = 2131362276;

    public static final int line3 = 2131362277;

    public static final int line_freeList = 2131362278;

    public static final int line_free_up = 2131362279;

    public static final int line_vipList = 2131362280;

    public static final int line_vip_up = 2131362281;

    public static final int linear_flag_border = 2131362282;

    public static final int linear_flag_holder = 2131362283;

    public static final int list = 2131362284;

    public static final int listMode = 2131362285;

    public static final int list_item = 2131362286;

    public static final int llAdd = 2131362287;

    /**
     * All values are positive ints a little over two thousand million, so adding two of them
     * overflows int and wraps negative: ALT + ALT is -32243712. Subtracting one constant from
     * another always fits, because the whole run spans only 852.
     */
    public static final int llAlertBackground = 2131362288;

    public static final int llButtonContainer = 2131362289;

    public static final int llContent = 2131362290;

    public static final int ll_ad = 2131362291;

    public static final int ll_add = 2131362292;

    public static final int ll_control = 2131362293;

    public static final int ll_day_price = 2131362294;

    public static final int ll_emoji = 2131362295;

    public static final int ll_text_receive = 2131362296;

    public static final int ll_text_send = 2131362297;

    public static final int load_more_load_end_view = 2131362298;

    public static final int load_more_load_fail_view = 2131362299;

    public static final int load_more_loading_view = 2131362300;

    public static final int loading_progress = 2131362301;

    public static final int loading_text = 2131362302;

    public static final int logo = 2131362303;

    public static final int lottie_layer_name = 2131362304;

    public static final int main = 2131362305;

    public static final int mainOnly = 2131362306;

    public static final int main_icon = 2131362307;

    public static final int main_icon_clock = 2131362308;

    public static final int main_image = 2131362309;

    public static final int main_pay = 2131362310;

    public static final int masked = 2131362311;

    public static final int maxLines = 2131362312;

    public static final int mediaItemActionsContainer = 2131362313;

    public static final int mediaItemDetails = 2131362314;

    public static final int mediaItemDuration = 2131362315;

    public static final int mediaItemName = 2131362316;

    public static final int mediaItemNumberViewFlipper = 2131362317;

    public static final int mediaItemRow = 2131362318;

    public static final int mediaListHeader = 2131362319;

    public static final int mediaRowSelector = 2131362320;

    public static final int mediaRowSeparator = 2131362321;

    public static final int media_actions = 2131362322;

    public static final int message = 2131362323;

    public static final int middle = 2131362324;

    public static final int mini = 2131362325;

    public static final int month_grid = 2131362326;

    public static final int month_navigation_bar = 2131362327;

    public static final int month_navigation_fragment_toggle = 2131362328;

    public static final int month_navigation_next = 2131362329;

    public static final int month_navigation_previous = 2131362330;

    public static final int month_title = 2131362331;

    public static final int more_actions_dock = 2131362332;

    public static final int msg_tv_file_name = 2131362333;

    public static final int msg_tv_file_size = 2131362334;

    public static final int mtrl_calendar_day_selector_frame = 2131362335;

    public static final int mtrl_calendar_days_of_week = 2131362336;

    public static final int mtrl_calendar_frame = 2131362337;

    public static final int mtrl_calendar_main_pane = 2131362338;

    public static final int mtrl_calendar_months = 2131362339;

    public static final int mtrl_calendar_selection_frame = 2131362340;

    public static final int mtrl_calendar_text_input_frame = 2131362341;

    public static final int mtrl_calendar_year_selector_frame = 2131362342;

    public static final int mtrl_card_checked_layer_id = 2131362343;

    public static final int mtrl_child_content_container = 2131362344;

    public static final int mtrl_internal_children_alpha_tag = 2131362345;

    public static final int mtrl_picker_fullscreen = 2131362346;

    public static final int mtrl_picker_header = 2131362347;

    public static final int mtrl_picker_header_selection_text = 2131362348;

    public static final int mtrl_picker_header_title_and_selection = 2131362349;

    public static final int mtrl_picker_header_toggle = 2131362350;

    public static final int mtrl_picker_text_input_date = 2131362351;

    public static final int mtrl_picker_text_input_range_end = 2131362352;

    public static final int mtrl_picker_text_input_range_start = 2131362353;

    public static final int mtrl_picker_title_text = 2131362354;

    public static final int multiply = 2131362355;

    public static final int mv = 2131362356;

    public static final int name = 2131362357;

    public static final int nationalFlag = 2131362358;

    public static final int native_ad_container = 2131362359;

    public static final int native_ad_view = 2131362360;

    public static final int navigation_header_container = 2131362361;

    public static final int navigator_container = 2131362362;

    public static final int never = 2131362363;

    public static final int noButton = 2131362364;

    public static final int noScroll = 2131362365;

    public static final int no_sure = 2131362366;

    public static final int none = 2131362367;

    public static final int normal = 2131362368;

    public static final int notification_background = 2131362369;

    public static final int notification_main_column = 2131362370;

    public static final int notification_main_column_container = 2131362371;

    public static final int off = 2131362372;

    public static final int on = 2131362373;

    public static final int onAttachStateChangeListener = 2131362374;

    public static final int onDateChanged = 2131362375;

    public static final int onboarding_fragment_root = 2131362376;

    public static final int outline = 2131362377;

    public static final int packed = 2131362378;

    public static final int page_container = 2131362379;

    public static final int page_indicator = 2131362380;

    public static final int parallax = 2131362381;

    public static final int parent = 2131362382;

    public static final int parentPanel = 2131362383;

    public static final int parent_matrix = 2131362384;

    public static final int password_toggle = 2131362385;

    public static final int paused = 2131362386;

    public static final int pay_atmPay = 2131362387;

    public static final int pay_check_couponCode = 2131362388;

    public static final int pay_confirm = 2131362389;

    public static final int pay_couponCode = 2131362390;

    public static final int pay_googlePay = 2131362391;

    public static final int pay_ovoPay = 2131362392;

    public static final int pay_paypal = 2131362393;

    public static final int pay_recyclerview = 2131362394;

    public static final int pbProgress = 2131362395;

    public static final int peekHeight = 2131362396;

    public static final int percent = 2131362397;

    public static final int pg = 2131362398;

    public static final int phone = 2131362399;

    public static final int phone_view = 2131362400;

    public static final int picker = 2131362401;

    public static final int pin = 2131362402;

    public static final int playback_controls_dock = 2131362403;

    public static final int playback_fragment_background = 2131362404;

    public static final int playback_fragment_root = 2131362405;

    public static final int playback_progress = 2131362406;

    public static final int playing = 2131362407;

    public static final int preferenceDivider = 2131362408;

    public static final int progress_circular = 2131362409;

    public static final int progress_horizontal = 2131362410;

    public static final int question_edit1 = 2131362411;

    public static final int question_edit2 = 2131362412;

    /**
     * question_text1 to question_text5 hold 2131362413 to 2131362417, so question_text1 + 4 equals
     * question_text5. This holds because no question_text name has a two-digit suffix.
     */
    public static final int question_text1 = 2131362413;

    public static final int question_text2 = 2131362414;

    public static final int question_text3 = 2131362415;

    public static final int question_text4 = 2131362416;

    public static final int question_text5 = 2131362417;

    public static final int radio = 2131362418;

    public static final int radioGroup = 2131362419;

    /**
     * radio (2131362418) and radioGroup (2131362419) come before radio_1 (2131362420) because 'G'
     * is below '_'. radio_1 to radio_4 then run one apart up to 2131362423.
     */
    public static final int radio_1 = 2131362420;

    public static final int radio_2 = 2131362421;

    public static final int radio_3 = 2131362422;

    public static final int radio_4 = 2131362423;

    public static final int rc_audio_state_image = 2131362424;

    public static final int rc_audio_state_text = 2131362425;

    public static final int rc_message = 2131362426;

    public static final int rc_msg_canceled = 2131362427;

    public static final int rc_msg_iv_file_type_image = 2131362428;

    public static final int recharge = 2131362429;

    public static final int recycler_countryDialog = 2131362430;

    public static final int recycler_hot_line_icon = 2131362431;

    public static final int recycler_hot_line_iconBg = 2131362432;

    public static final int recycler_hot_line_name = 2131362433;

    public static final int recycler_hot_line_state = 2131362434;

    public static final int recycler_list = 2131362435;

    public static final int recycler_list_checked = 2131362436;

    public static final int recycler_list_country = 2131362437;

    public static final int recycler_list_icon = 2131362438;

    public static final int recycler_list_icons = 2131362439;

    public static final int recycler_view = 2131362440;

    public static final int restart = 2131362441;

    public static final int reverse = 2131362442;

    public static final int right = 2131362443;

    public static final int right_icon = 2131362444;

    public static final int right_side = 2131362445;

    public static final int rlAudio = 2131362446;

    public static final int rlClickConsumer = 2131362447;

    public static final int rlEmotion = 2131362448;

    public static final int rlFile = 2131362449;

    public static final int rlLocation = 2131362450;

    public static final int rlPhoto = 2131362451;

    public static final int rlVideo = 2131362452;

    public static final int rl_holder = 2131362453;

    public static final int rl_query_holder = 2131362454;

    public static final int rl_title = 2131362455;

    public static final int root = 2131362456;

    public static final int rounded = 2131362457;

    public static final int row_content = 2131362458;

    public static final int row_header = 2131362459;

    public static final int row_header_description = 2131362460;

    public static final int rv_chat_list = 2131362461;

    public static final int save_non_transition_alpha = 2131362462;

    public static final int save_overlay_view = 2131362463;

    public static final int scale = 2131362464;

    public static final int scale_frame = 2131362465;

    public static final int screen = 2131362466;

    public static final int scroll = 2131362467;

    public static final int scrollIndicatorDown = 2131362468;

    public static final int scrollIndicatorUp = 2131362469;

    public static final int scrollView = 2131362470;

    public static final int scrollable = 2131362471;

    public static final int search_badge = 2131362472;

    public static final int search_bar = 2131362473;

    public static final int search_button = 2131362474;

    public static final int search_close_btn = 2131362475;

    public static final int search_edit_frame = 2131362476;

    public static final int search_go_btn = 2131362477;

    public static final int search_mag_icon = 2131362478;

    public static final int search_orb = 2131362479;

    public static final int search_plate = 2131362480;

    public static final int search_src_text = 2131362481;

    public static final int search_voice_btn = 2131362482;

    public static final int second = 2131362483;

    public static final int secondary_controls_dock = 2131362484;

    public static final int seekbar = 2131362485;

    public static final int seekbar_value = 2131362486;

    public static final int select_dialog_listview = 2131362487;

    public static final int selected = 2131362488;

    public static final int sendCode = 2131362489;

    public static final int send_area = 2131362490;

    public static final int separate_time = 2131362491;

    public static final int separator = 2131362492;

    public static final int server_wrap = 2131362493;

    public static final int serviceButton = 2131362494;

    public static final int serviceSwitch = 2131362495;

    public static final int sg_country_code = 2131362496;

    public static final int sg_email = 2131362497;

    public static final int sg_email_btn = 2131362498;

    public static final int sg_email_confirm_pwd = 2131362499;

    public static final int sg_email_login = 2131362500;

    public static final int sg_email_pwd = 2131362501;

    public static final int sg_email_view = 2131362502;

    public static final int sg_login = 2131362503;

    public static final int sg_phone = 2131362504;

    public static final int sg_phone_btn = 2131362505;

    public static final int sg_phone_code = 2131362506;

    public static final int sg_phone_login = 2131362507;

    public static final int sg_phone_mobile1 = 2131362508;

    public static final int sg_phone_send_code = 2131362509;

    public static final int sg_phone_view = 2131362510;

    public static final int share = 2131362511;

    public static final int shield = 2131362512;

    public static final int shortcut = 2131362513;

    public static final int showCustom = 2131362514;

    public static final int showHome = 2131362515;

    public static final int showTitle = 2131362516;

    public static final int skipCollapsed = 2131362517;

    public static final int slide = 2131362518;

    public static final int smallLabel = 2131362519;

    public static final int smile = 2131362520;

    public static final int snackbar_action = 2131362521;

    public static final int snackbar_text = 2131362522;

    public static final int snap = 2131362523;

    public static final int snapMargins = 2131362524;

    public static final int software = 2131362525;

    public static final int spacer = 2131362526;

    public static final int spin_kit = 2131362527;

    public static final int spinner = 2131362528;

    public static final int split_action_bar = 2131362529;

    public static final int spread = 2131362530;

    public static final int spread_inside = 2131362531;

    public static final int src_atop = 2131362532;

    public static final int src_in = 2131362533;

    public static final int src_over = 2131362534;

    public static final int standard = 2131362535;

    public static final int start = 2131362536;

    public static final int status_bar_latest_event_content = 2131362537;

    public static final int statusbarutil_fake_status_bar_view = 2131362538;

    public static final int statusbarutil_translucent_view = 2131362539;

    public static final int stretch = 2131362540;

    public static final int submenuarrow = 2131362541;

    public static final int submit = 2131362542;

    public static final int submit_area = 2131362543;

    public static final int sure = 2131362544;

    public static final int sureConfirm2 = 2131362545;

    public static final int swipe_chat = 2131362546;

    public static final int switchWidget = 2131362547;

    public static final int switch_guide = 2131362548;

    public static final int tabMode = 2131362549;

    public static final int tab_icon = 2131362550;

    public static final int tag_accessibility_actions = 2131362551;

    public static final int tag_accessibility_clickable_spans = 2131362552;

    public static final int tag_accessibility_heading = 2131362553;

    public static final int tag_accessibility_pane_title = 2131362554;

    public static final int tag_screen_reader_focusable = 2131362555;

    public static final int tag_transition_group = 2131362556;

    public static final int tag_unhandled_key_event_manager = 2131362557;

    public static final int tag_unhandled_key_listeners = 2131362558;

    public static final int test_checkbox_android_button_tint = 2131362559;

    public static final int test_checkbox_app_button_tint = 2131362560;

    /**
     * From text (2131362561) the order goes text2, textEnd and the other camel-case text names up
     * to textWatcher (2131362572). Then come text_input_end_icon (2131362573) and
     * text_input_start_icon, and only then textinput_counter (2131362575). Digits, capitals, the
     * underscore and lower-case letters sort in that order.
     */
    public static final int text = 2131362561;

    public static final int text2 = 2131362562;

    public static final int textEnd = 2131362563;

    public static final int textSpacerNoButtons = 2131362564;

    public static final int textSpacerNoTitle = 2131362565;

    public static final int textStart = 2131362566;

    public static final int textView_code = 2131362567;

    public static final int textView_countryName = 2131362568;

    public static final int textView_noresult = 2131362569;

    public static final int textView_selectedCountry = 2131362570;

    public static final int textView_title = 2131362571;

    public static final int textWatcher = 2131362572;

    public static final int text_input_end_icon = 2131362573;

    public static final int text_input_start_icon = 2131362574;

    public static final int textinput_counter = 2131362575;

    public static final int textinput_error = 2131362576;

    public static final int textinput_helper_text = 2131362577;

    public static final int textinput_prefix_text = 2131362578;

    public static final int textinput_suffix_text = 2131362579;

    public static final int thumbs_row = 2131362580;

    public static final int time = 2131362581;

    public static final int tips_button2 = 2131362582;

    /**
     * title (2131362583) is followed by titleDividerNoCustom and titleView before title_badge
     * (2131362586), since capitals precede the underscore. The capitalised Title is far earlier,
     * at 2131361870.
     */
    public static final int title = 2131362583;

    public static final int titleDividerNoCustom = 2131362584;

    public static final int titleView = 2131362585;

    public static final int title_badge = 2131362586;

    public static final int title_bg = 2131362587;

    public static final int title_entry = 2131362588;

    public static final int title_orb = 2131362589;

    public static final int title_template = 2131362590;

    public static final int title_text = 2131362591;

    public static final int toastText = 2131362592;

    public static final int toast_icon = 2131362593;

    public static final int toast_title = 2131362594;

    public static final int tool = 2131362595;

    public static final int toolbar = 2131362596;

    public static final int toolbar_title = 2131362597;

    public static final int top = 2131362598;

    public static final int topPanel = 2131362599;

    public static final int total_time = 2131362600;

    public static final int touch_outside = 2131362601;

    /**
     * transitionPosition (2131362602) and transition_position (2131362605) differ only in the
     * separator, yet they are separate fields three apart. transition_current_scene and
     * transition_layout_save sort between them.
     */
    public static final int transitionPosition = 2131362602;

    public static final int transition_current_scene = 2131362603;

    public static final int transition_layout_save = 2131362604;

    public static final int transition_position = 2131362605;

    public static final int transition_scene_layoutid_cache = 2131362606;

    public static final int transition_transform = 2131362607;

    public static final int transport_row = 2131362608;

    public static final int triggerDelayKey = 2131362609;

    public static final int triggerLastTimeKey = 2131362610;

    /**
     * tvDuration, tvText and tvTitle (2131362611 to 2131362613) come before tv_avatar
     * (2131362614), because 'D' and 'T' are below '_'.
     */
    public static final int tvDuration = 2131362611;

    public static final int tvText = 2131362612;

    public static final int tvTitle = 2131362613;

    public static final int tv_avatar = 2131362614;

    public static final int tv_back = 2131362615;

    public static final int tv_desc = 2131362616;

    public static final int tv_header_line = 2131362617;

    public static final int tv_prompt = 2131362618;

    public static final int tv_right = 2131362619;

    public static final int tv_title = 2131362620;

    /**
     * txtServer (2131362621) follows tv_title (2131362620) because 'v' (118) is below 'x' (120) in
     * the second letter.
     */
    public static final int txtServer = 2131362621;

    public static final int unchecked = 2131362622;

    public static final int uniform = 2131362623;

    public static final int unit = 2131362624;

    public static final int unlabeled = 2131362625;

    public static final int up = 2131362626;

    /**
     * use (2131362627) directly precedes useLogo (2131362628) because it is a prefix of it.
     * vAlertContentContainer follows because 'v' is above 'u'.
     */
    public static final int use = 2131362627;

    public static final int useLogo = 2131362628;

    public static final int vAlertContentContainer = 2131362629;

    public static final int vertical = 2131362630;

    public static final int video_surface = 2131362631;

    public static final int video_surface_container = 2131362632;

    public static final int view_offset_helper = 2131362633;

    /**
     * visible (2131362634) directly precedes visible_removing_fragment_view_tag (2131362635) by
     * the prefix rule. wrap (2131362642) and wrap_content (2131362643) follow the same pattern
     * near the end.
     */
    public static final int visible = 2131362634;

    public static final int visible_removing_fragment_view_tag = 2131362635;

    public static final int voucher = 2131362636;

    public static final int vp_emoji = 2131362637;

    public static final int warning = 2131362638;

    public static final int web_view = 2131362639;

    public static final int wide = 2131362640;

    public static final int withText = 2131362641;

    public static final int wrap = 2131362642;

    public static final int wrap_content = 2131362643;

    /**
     * The highest value, 2131362644, is 852 above ALT. A new name that sorts after this one can
     * take 2131362645 without changing any existing value. A name inserted earlier, with the run
     * kept consecutive, moves every later value up by one, and classes compiled against the old
     * numbers keep those numbers until they are recompiled.
     */
    public static final int yesButton = 2131362644;
}
