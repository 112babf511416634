/*
 * Holds named int constants that map string keys to fixed identifier values; callers just read the
 * fields. Every value shares the upper half 0x7f11. Values rise as the names rise in
 * character-code order, with gaps between some neighbours.
 */
package app.resources;

/**
 * Being final stops subclassing, but with no private constructor the class can still be
 * instantiated; all use goes through the static fields. Each field is a compile-time constant, so
 * javac copies its value into every class that reads it. A changed value takes effect there only
 * after those classes are recompiled.
 */
public final class StringIds {
    public static final int abc_action_bar_home_description = 0x7f110018;
    public static final int abc_action_bar_up_description = 0x7f110019;
    public static final int abc_action_menu_overflow_description = 0x7f11001a;
    public static final int abc_action_mode_done = 0x7f11001b;
    public static final int abc_activity_chooser_view_see_all = 0x7f11001c;
    public static final int abc_activitychooserview_choose_application = 0x7f11001d;
    public static final int abc_capital_off = 0x7f11001e;
    public static final int abc_capital_on = 0x7f11001f;
    public static final int abc_menu_alt_shortcut_label = 0x7f110020;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110021;
    public static final int abc_menu_delete_shortcut_label = 0x7f110022;
    public static final int abc_menu_enter_shortcut_label = 0x7f110023;
    public static final int abc_menu_function_shortcut_label = 0x7f110024;
    public static final int abc_menu_meta_shortcut_label = 0x7f110025;
    public static final int abc_menu_shift_shortcut_label = 0x7f110026;
    public static final int abc_menu_space_shortcut_label = 0x7f110027;
    public static final int abc_menu_sym_shortcut_label = 0x7f110028;
    public static final int abc_prepend_shortcut_label = 0x7f110029;
    public static final int abc_search_hint = 0x7f11002a;
    public static final int abc_searchview_description_clear = 0x7f11002b;
    public static final int abc_searchview_description_query = 0x7f11002c;
    public static final int abc_searchview_description_search = 0x7f11002d;
    public static final int abc_searchview_description_submit = 0x7f11002e;
    public static final int abc_searchview_description_voice = 0x7f11002f;
    public static final int abc_shareactionprovider_share_with = 0x7f110030;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110031;
    public static final int abc_toolbar_collapse_description = 0x7f110032;
    /**
     * The values jump here from 0x7f110032 to 0x7f110037, so the ids are not contiguous and none
     * can be derived by adding an offset to another.
     */
    public static final int app_name = 0x7f110037;
    public static final int data_is_null = 0x7f110068;
    /**
     * The three load fields sort as load_end, load_failed, loading because underscore sorts before
     * lowercase letters, and their values 0x7f1100d0 to 0x7f1100d2 follow that same order.
     */
    public static final int load_end = 0x7f1100d0;
    public static final int load_failed = 0x7f1100d1;
    public static final int loading = 0x7f1100d2;
    public static final int search_menu_title = 0x7f110188;
    public static final int status_bar_notification_info_overflow = 0x7f11019e;
}
