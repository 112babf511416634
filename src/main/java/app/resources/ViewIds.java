/*
 * Maps names to fixed int identifiers in one flat table, with no methods or state; code elsewhere
 * reads the fields directly. All values share the upper half 0x7f0a. They increase strictly as the
 * names increase in character-code order, so names starting with an uppercase letter come first
 * and no two fields share a value.
 */
package app.resources;

/**
 * Every field is a compile-time constant, so it can serve as a switch case label. Its value is
 * also copied into each reading class at compile time, so editing a value here means recompiling
 * those readers.
 */
public final class ViewIds {
    /**
     * The four BaseQuickAdapter entries come before all lowercase names because uppercase letters
     * have lower character codes. Their values, 0x7f0a0005 to 0x7f0a0008, are the lowest in the
     * class.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f0a0005;
    public static final int BaseQuickAdapter_dragging_support = 0x7f0a0006;
    public static final int BaseQuickAdapter_swiping_support = 0x7f0a0007;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0008;
    public static final int accessibility_action_clickable_span = 0x7f0a0056;
    /**
     * The 32 custom action ids, 0 to 31, run in text order, not numeric order: _0 is 0x7f0a0057,
     * _1 is 0x7f0a0058, then come _10 through _19, then _2 at 0x7f0a0063. Adding 2 to the _0 value
     * gives 0x7f0a0059, which is _10, so look an index up by its field name rather than by offset.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0057;
    public static final int accessibility_custom_action_1 = 0x7f0a0058;
    public static final int accessibility_custom_action_10 = 0x7f0a0059;
    public static final int accessibility_custom_action_11 = 0x7f0a005a;
    public static final int accessibility_custom_action_12 = 0x7f0a005b;
    public static final int accessibility_custom_action_13 = 0x7f0a005c;
    public static final int accessibility_custom_action_14 = 0x7f0a005d;
    public static final int accessibility_custom_action_15 = 0x7f0a005e;
    public static final int accessibility_custom_action_16 = 0x7f0a005f;
    public static final int accessibility_custom_action_17 = 0x7f0a0060;
    public static final int accessibility_custom_action_18 = 0x7f0a0061;
    public static final int accessibility_custom_action_19 = 0x7f0a0062;
    public static final int accessibility_custom_action_2 = 0x7f0a0063;
    public static final int accessibility_custom_action_20 = 0x7f0a0064;
    public static final int accessibility_custom_action_21 = 0x7f0a0065;
    public static final int accessibility_custom_action_22 = 0x7f0a0066;
    public static final int accessibility_custom_action_23 = 0x7f0a0067;
    public static final int accessibility_custom_action_24 = 0x7f0a0068;
    public static final int accessibility_custom_action_25 = 0x7f0a0069;
    public static final int accessibility_custom_action_26 = 0x7f0a006a;
    public static final int accessibility_custom_action_27 = 0x7f0a006b;
    public static final int accessibility_custom_action_28 = 0x7f0a006c;
    public static final int accessibility_custom_action_29 = 0x7f0a006d;
    public static final int accessibility_custom_action_3 = 0x7f0a006e;
    public static final int accessibility_custom_action_30 = 0x7f0a006f;
    public static final int accessibility_custom_action_31 = 0x7f0a0070;
    public static final int accessibility_custom_action_4 = 0x7f0a0071;
    public static final int accessibility_custom_action_5 = 0x7f0a0072;
    public static final int accessibility_custom_action_6 = 0x7f0a0073;
    public static final int accessibility_custom_action_7 = 0x7f0a0074;
    public static final int accessibility_custom_action_8 = 0x7f0a0075;
    public static final int accessibility_custom_action_9 = 0x7f0a0076;
    /**
     * After custom action 9 the values skip 0x7f0a0077 and 0x7f0a0078. Further gaps follow, such
     * as 0x7f0a0083 to 0x7f0a0085 before action_image.
     */
    public static final int action_bar = 0x7f0a0079;
    public static final int action_bar_activity_content = 0x7f0a007a;
    public static final int action_bar_container = 0x7f0a007b;
    public static final int action_bar_root = 0x7f0a007c;
    public static final int action_bar_spinner = 0x7f0a007d;
    public static final int action_bar_subtitle = 0x7f0a007e;
    public static final int action_bar_title = 0x7f0a007f;
    public static final int action_container = 0x7f0a0080;
    public static final int action_context_bar = 0x7f0a0081;
    public static final int action_divider = 0x7f0a0082;
    public static final int action_image = 0x7f0a0086;
    public static final int action_menu_divider = 0x7f0a0087;
    public static final int action_menu_presenter = 0x7f0a0088;
    public static final int action_mode_bar = 0x7f0a0089;
    public static final int action_mode_bar_stub = 0x7f0a008a;
    public static final int action_mode_close_button = 0x7f0a008b;
    public static final int action_text = 0x7f0a008c;
    public static final int actions = 0x7f0a008d;
    public static final int activity_chooser_view_content = 0x7f0a008f;
    public static final int add = 0x7f0a0091;
    public static final int alertTitle = 0x7f0a0094;
    public static final int async = 0x7f0a009a;
    public static final int bivPic = 0x7f0a00a6;
    public static final int blocking = 0x7f0a00a7;
    public static final int bottom = 0x7f0a00a8;
    public static final int bottom_layout = 0x7f0a00a9;
    /**
     * btnAudio sorts before btn_send because uppercase A has a lower code than underscore, which
     * is why it holds the smaller value 0x7f0a00b9.
     */
    public static final int btnAudio = 0x7f0a00b9;
    public static final int btn_send = 0x7f0a00ba;
    public static final int buttonPanel = 0x7f0a00bc;
    public static final int chat_item_content_text = 0x7f0a00c8;
    public static final int chat_item_fail = 0x7f0a00c9;
    public static final int chat_item_header = 0x7f0a00ca;
    public static final int chat_item_layout_content = 0x7f0a00cb;
    public static final int chat_item_progress = 0x7f0a00cc;
    public static final int checkbox = 0x7f0a00cd;
    public static final int checked = 0x7f0a00ce;
    public static final int chronometer = 0x7f0a00d4;
    public static final int common_toolbar = 0x7f0a00dc;
    public static final int common_toolbar_back = 0x7f0a00dd;
    public static final int common_toolbar_title = 0x7f0a00de;
    public static final int content = 0x7f0a00e3;
    public static final int contentPanel = 0x7f0a00e4;
    public static final int custom = 0x7f0a00f2;
    public static final int customPanel = 0x7f0a00f3;
    public static final int dataBinding = 0x7f0a00f7;
    public static final int decor_content_parent = 0x7f0a00f9;
    public static final int default_activity_button = 0x7f0a00fa;
    /**
     * dialog_button jumps to 0x7f0a0114 from the 0x7f0a00fa of the field before it, another spot
     * where neighbouring names do not have neighbouring values.
     */
    public static final int dialog_button = 0x7f0a0114;
    public static final int edit_query = 0x7f0a012d;
    public static final int end = 0x7f0a012f;
    public static final int et_content = 0x7f0a0135;
    public static final int et_emoji = 0x7f0a0136;
    public static final int expand_activities_button = 0x7f0a0138;
    public static final int expanded_menu = 0x7f0a0139;
    public static final int forever = 0x7f0a014b;
    public static final int fragment_container_view_tag = 0x7f0a0153;
    public static final int group_divider = 0x7f0a015a;
    public static final int home = 0x7f0a0177;
    public static final int home_emoji = 0x7f0a0183;
    public static final int icon = 0x7f0a0188;
    public static final int icon_group = 0x7f0a018b;
    public static final int image = 0x7f0a018e;
    public static final int imv_back = 0x7f0a0193;
    public static final int ind_emoji = 0x7f0a0195;
    public static final int info = 0x7f0a0196;
    public static final int italic = 0x7f0a019d;
    public static final int item_touch_helper_previous_elevation = 0x7f0a01a4;
    public static final int item_tv_time = 0x7f0a01a5;
    /**
     * The iv-prefixed fields skip 0x7f0a01aa between ivFile and ivLocation, so even a run sharing
     * one prefix can have holes.
     */
    public static final int ivAdd = 0x7f0a01a6;
    public static final int ivAudio = 0x7f0a01a7;
    public static final int ivEmo = 0x7f0a01a8;
    public static final int ivFile = 0x7f0a01a9;
    public static final int ivLocation = 0x7f0a01ab;
    public static final int ivPhoto = 0x7f0a01ac;
    public static final int ivPlay = 0x7f0a01ad;
    public static final int ivVideo = 0x7f0a01ae;
    public static final int left = 0x7f0a01d3;
    public static final int line1 = 0x7f0a01e4;
    public static final int line3 = 0x7f0a01e5;
    /**
     * listMode precedes list_item because uppercase M sorts before underscore. In the same way
     * llAdd and llContent precede ll_add.
     */
    public static final int listMode = 0x7f0a01ed;
    public static final int list_item = 0x7f0a01ee;
    public static final int llAdd = 0x7f0a01ef;
    public static final int llContent = 0x7f0a01f2;
    public static final int ll_add = 0x7f0a01f4;
    public static final int ll_emoji = 0x7f0a01f7;
    public static final int ll_text_receive = 0x7f0a01f8;
    public static final int ll_text_send = 0x7f0a01f9;
    /**
     * The three load_more fields and the two loading fields form one unbroken run from 0x7f0a01fa
     * to 0x7f0a01fe.
     */
    public static final int load_more_load_end_view = 0x7f0a01fa;
    public static final int load_more_load_fail_view = 0x7f0a01fb;
    public static final int load_more_loading_view = 0x7f0a01fc;
    public static final int loading_progress = 0x7f0a01fd;
    public static final int loading_text = 0x7f0a01fe;
    public static final int message = 0x7f0a0213;
    public static final int msg_tv_file_name = 0x7f0a021d;
    public static final int msg_tv_file_size = 0x7f0a021e;
    public static final int multiply = 0x7f0a0233;
    /**
     * The nine fields from none through onDateChanged fill the unbroken run 0x7f0a023f to
     * 0x7f0a0247.
     */
    public static final int none = 0x7f0a023f;
    public static final int normal = 0x7f0a0240;
    public static final int notification_background = 0x7f0a0241;
    public static final int notification_main_column = 0x7f0a0242;
    public static final int notification_main_column_container = 0x7f0a0243;
    public static final int off = 0x7f0a0244;
    public static final int on = 0x7f0a0245;
    public static final int onAttachStateChangeListener = 0x7f0a0246;
    public static final int onDateChanged = 0x7f0a0247;
    public static final int parentPanel = 0x7f0a024f;
    public static final int progress_circular = 0x7f0a0269;
    public static final int progress_horizontal = 0x7f0a026a;
    public static final int radio = 0x7f0a0272;
    public static final int rc_audio_state_image = 0x7f0a0278;
    public static final int rc_audio_state_text = 0x7f0a0279;
    public static final int rc_message = 0x7f0a027a;
    public static final int rc_msg_canceled = 0x7f0a027b;
    public static final int rc_msg_iv_file_type_image = 0x7f0a027c;
    public static final int right = 0x7f0a028b;
    public static final int right_icon = 0x7f0a028c;
    public static final int right_side = 0x7f0a028d;
    /**
     * rlAudio is 0x7f0a028e and rlEmotion skips to 0x7f0a0290. rlFile through rlVideo then run
     * without gaps up to 0x7f0a0294.
     */
    public static final int rlAudio = 0x7f0a028e;
    public static final int rlEmotion = 0x7f0a0290;
    public static final int rlFile = 0x7f0a0291;
    public static final int rlLocation = 0x7f0a0292;
    public static final int rlPhoto = 0x7f0a0293;
    public static final int rlVideo = 0x7f0a0294;
    public static final int rv_chat_list = 0x7f0a029d;
    public static final int screen = 0x7f0a02a2;
    public static final int scrollIndicatorDown = 0x7f0a02a4;
    public static final int scrollIndicatorUp = 0x7f0a02a5;
    public static final int scrollView = 0x7f0a02a6;
    public static final int search_badge = 0x7f0a02a8;
    public static final int search_bar = 0x7f0a02a9;
    public static final int search_button = 0x7f0a02aa;
    public static final int search_close_btn = 0x7f0a02ab;
    public static final int search_edit_frame = 0x7f0a02ac;
    public static final int search_go_btn = 0x7f0a02ad;
    public static final int search_mag_icon = 0x7f0a02ae;
    /**
     * search_plate jumps from 0x7f0a02ae to 0x7f0a02b0, skipping one value inside the search
     * group.
     */
    public static final int search_plate = 0x7f0a02b0;
    public static final int search_src_text = 0x7f0a02b1;
    public static final int search_voice_btn = 0x7f0a02b2;
    public static final int select_dialog_listview = 0x7f0a02b7;
    public static final int send_area = 0x7f0a02ba;
    public static final int shortcut = 0x7f0a02d1;
    public static final int spacer = 0x7f0a02de;
    public static final int split_action_bar = 0x7f0a02e1;
    public static final int src_atop = 0x7f0a02e4;
    public static final int src_in = 0x7f0a02e5;
    public static final int src_over = 0x7f0a02e6;
    public static final int start = 0x7f0a02e8;
    public static final int submenuarrow = 0x7f0a02ed;
    public static final int submit_area = 0x7f0a02ef;
    public static final int swipe_chat = 0x7f0a02f2;
    public static final int tabMode = 0x7f0a02f5;
    /**
     * The eight tag_ fields fill 0x7f0a02f7 through 0x7f0a02fe with no gap.
     */
    public static final int tag_accessibility_actions = 0x7f0a02f7;
    public static final int tag_accessibility_clickable_spans = 0x7f0a02f8;
    public static final int tag_accessibility_heading = 0x7f0a02f9;
    public static final int tag_accessibility_pane_title = 0x7f0a02fa;
    public static final int tag_screen_reader_focusable = 0x7f0a02fb;
    public static final int tag_transition_group = 0x7f0a02fc;
    public static final int tag_unhandled_key_event_manager = 0x7f0a02fd;
    public static final int tag_unhandled_key_listeners = 0x7f0a02fe;
    public static final int text = 0x7f0a0301;
    public static final int text2 = 0x7f0a0302;
    public static final int textSpacerNoButtons = 0x7f0a0304;
    public static final int textSpacerNoTitle = 0x7f0a0305;
    public static final int textWatcher = 0x7f0a030c;
    public static final int time = 0x7f0a0315;
    public static final int title = 0x7f0a0317;
    public static final int titleDividerNoCustom = 0x7f0a0318;
    public static final int titleView = 0x7f0a0319;
    public static final int title_template = 0x7f0a031e;
    public static final int top = 0x7f0a0326;
    public static final int topPanel = 0x7f0a0327;
    /**
     * triggerDelayKey, triggerLastTimeKey and tvDuration are consecutive at 0x7f0a0331 to
     * 0x7f0a0333 despite their different prefixes, because a field's position follows sort order
     * alone.
     */
    public static final int triggerDelayKey = 0x7f0a0331;
    public static final int triggerLastTimeKey = 0x7f0a0332;
    public static final int tvDuration = 0x7f0a0333;
    public static final int tv_prompt = 0x7f0a033a;
    public static final int unchecked = 0x7f0a033e;
    public static final int uniform = 0x7f0a033f;
    public static final int up = 0x7f0a0342;
    public static final int visible_removing_fragment_view_tag = 0x7f0a034b;
    public static final int vp_emoji = 0x7f0a034d;
    /**
     * wrap_content sorts last and holds the highest value, 0x7f0a0353, which closes the ascending
     * sequence.
     */
    public static final int wrap_content = 0x7f0a0353;
}
