/*
 * Holds named int constants whose values rise in the same alphabetical order as their names. Each
 * field is a static final int set from a literal, so Java copies the value into every class that
 * reads it at compile time. Editing a number here therefore changes nothing in callers that are
 * already compiled until they are rebuilt. The values do not form one continuous sequence. They
 * fall into consecutive runs separated by gaps, and the comments below mark where each run starts,
 * so arithmetic between neighbouring names can be checked before anyone relies on it.
 */
package app.resources;

public final class DrawableResources {
  /**
   * The abc_ names form the longest unbroken run: 86 fields from 2131230732 up to abc_vector_test
   * at 2131230817. Any abc_ field's offset from this first one equals its position in the list
   * minus one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230732;

  public static final int abc_action_bar_item_background_material = 2131230733;

  public static final int abc_btn_borderless_material = 2131230734;

  public static final int abc_btn_check_material = 2131230735;

  public static final int abc_btn_check_material_anim = 2131230736;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230737;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230738;

  public static final int abc_btn_colored_material = 2131230739;

  public static final int abc_btn_default_mtrl_shape = 2131230740;

  public static final int abc_btn_radio_material = 2131230741;

  public static final int abc_btn_radio_material_anim = 2131230742;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230743;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230744;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230745;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230746;

  public static final int abc_cab_background_internal_bg = 2131230747;

  public static final int abc_cab_background_top_material = 2131230748;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230749;

  public static final int abc_control_background_material = 2131230750;

  public static final int abc_dialog_material_background = 2131230751;

  public static final int abc_edit_text_material = 2131230752;

  public static final int abc_ic_ab_back_material = 2131230753;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230754;

  public static final int abc_ic_clear_material = 2131230755;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230756;

  public static final int abc_ic_go_search_api_material = 2131230757;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230758;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230759;

  public static final int abc_ic_menu_overflow_material = 2131230760;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230761;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230762;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230763;

  public static final int abc_ic_search_api_material = 2131230764;

  public static final int abc_ic_star_black_16dp = 2131230765;

  public static final int abc_ic_star_black_36dp = 2131230766;

  public static final int abc_ic_star_black_48dp = 2131230767;

  public static final int abc_ic_star_half_black_16dp = 2131230768;

  public static final int abc_ic_star_half_black_36dp = 2131230769;

  public static final int abc_ic_star_half_black_48dp = 2131230770;

  public static final int abc_ic_voice_search_api_material = 2131230771;

  public static final int abc_item_background_holo_dark = 2131230772;

  public static final int abc_item_background_holo_light = 2131230773;

  public static final int abc_list_divider_material = 2131230774;

  public static final int abc_list_divider_mtrl_alpha = 2131230775;

  public static final int abc_list_focused_holo = 2131230776;

  public static final int abc_list_longpressed_holo = 2131230777;

  public static final int abc_list_pressed_holo_dark = 2131230778;

  public static final int abc_list_pressed_holo_light = 2131230779;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230780;

  public static final int abc_list_selector_background_transition_holo_light = 2131230781;

  public static final int abc_list_selector_disabled_holo_dark = 2131230782;

  public static final int abc_list_selector_disabled_holo_light = 2131230783;

  public static final int abc_list_selector_holo_dark = 2131230784;

  public static final int abc_list_selector_holo_light = 2131230785;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;

  public static final int abc_popup_background_mtrl_mult = 2131230787;

  public static final int abc_ratingbar_indicator_material = 2131230788;

  public static final int abc_ratingbar_material = 2131230789;

  public static final int abc_ratingbar_small_material = 2131230790;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230795;

  public static final int abc_seekbar_thumb_material = 2131230796;

  public static final int abc_seekbar_tick_mark_material = 2131230797;

  public static final int abc_seekbar_track_material = 2131230798;

  public static final int abc_spinner_mtrl_am_alpha = 2131230799;

  public static final int abc_spinner_textfield_background_material = 2131230800;

  public static final int abc_switch_thumb_material = 2131230801;

  public static final int abc_switch_track_mtrl_alpha = 2131230802;

  public static final int abc_tab_indicator_material = 2131230803;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230804;

  public static final int abc_text_cursor_material = 2131230805;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230806;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230807;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230808;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230809;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230810;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230811;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230812;

  public static final int abc_textfield_default_mtrl_alpha = 2131230813;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;

  public static final int abc_textfield_search_material = 2131230816;

  public static final int abc_vector_test = 2131230817;

  /**
   * anim_mic at 2131230824 is seven above abc_vector_test. Stepping by one from the end of the
   * abc_ run lands on values that are not listed here.
   */
  public static final int anim_mic = 2131230824;

  /**
   * audio_animation_left_list through audio_animation_right_list are eight consecutive values,
   * 2131230827 to 2131230834. left_list sorts before the list_left_ names and right_list after the
   * list_right_ ones, so the two list fields bracket the six numbered fields.
   */
  public static final int audio_animation_left_list = 2131230827;

  /**
   * Within each side the numbered fields step by one. For example audio_animation_list_left_1 + 2
   * equals audio_animation_list_left_3 (2131230828 + 2 = 2131230830).
   */
  public static final int audio_animation_list_left_1 = 2131230828;

  public static final int audio_animation_list_left_2 = 2131230829;

  public static final int audio_animation_list_left_3 = 2131230830;

  public static final int audio_animation_list_right_1 = 2131230831;

  public static final int audio_animation_list_right_2 = 2131230832;

  public static final int audio_animation_list_right_3 = 2131230833;

  public static final int audio_animation_right_list = 2131230834;

  public static final int bg_voice_popup = 2131230850;

  /**
   * The btn_checkbox_ fields run from 2131230861 to 2131230864 and the btn_radio_ fields from
   * 2131230867 to 2131230870. The two groups are six apart, not four: btn_checkbox_checked_mtrl +
   * 6 gives btn_radio_off_mtrl.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230861;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230862;

  public static final int btn_checkbox_unchecked_mtrl = 2131230863;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230864;

  public static final int btn_radio_off_mtrl = 2131230867;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230868;

  public static final int btn_radio_on_mtrl = 2131230869;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230870;

  /**
   * From business_card_bg to dialog_permission the values are spread out (2131230873, 2131230896,
   * 2131230898, 2131230906), so none of these four is one away from another.
   */
  public static final int business_card_bg = 2131230873;

  public static final int contact_head_icon = 2131230896;

  public static final int default_img_failed = 2131230898;

  public static final int dialog_permission = 2131230906;

  /**
   * ic_add at 2131231361 is 455 above dialog_permission, the widest gap in the table, and ic_add
   * and ic_audio differ by four.
   */
  public static final int ic_add = 2131231361;

  public static final int ic_audio = 2131231365;

  /**
   * The eight ic_ctype_ fields run from 2131231375 to 2131231382. Each plain name is followed by
   * its _pre name, except that ic_ctype_loaction_pre sorts before ic_ctype_location. So for
   * location the _pre value is one below the plain one (2131231379 against 2131231380), while for
   * file, image and video it is one above.
   */
  public static final int ic_ctype_file = 2131231375;

  public static final int ic_ctype_file_pre = 2131231376;

  public static final int ic_ctype_image = 2131231377;

  public static final int ic_ctype_image_pre = 2131231378;

  public static final int ic_ctype_loaction_pre = 2131231379;

  public static final int ic_ctype_location = 2131231380;

  public static final int ic_ctype_video = 2131231381;

  public static final int ic_ctype_video_pre = 2131231382;

  public static final int ic_emoji = 2131231391;

  /**
   * ic_head_default_left, ic_head_default_right and ic_keyboard are three adjacent values,
   * 2131231396 to 2131231398.
   */
  public static final int ic_head_default_left = 2131231396;

  public static final int ic_head_default_right = 2131231397;

  public static final int ic_keyboard = 2131231398;

  public static final int ic_splash_bg = 2131231429;

  public static final int ic_title_back = 2131231436;

  public static final int ic_video_start = 2131231439;

  /**
   * ic_volume_0 to ic_volume_8 are nine consecutive values, 2131231444 to 2131231452, so
   * ic_volume_0 + n gives ic_volume_n for n from 0 to 8. n = 9 gives 2131231453, which is
   * ic_volume_cancel and not a further level, and n = 10 gives ic_volume_wraning.
   */
  public static final int ic_volume_0 = 2131231444;

  public static final int ic_volume_1 = 2131231445;

  public static final int ic_volume_2 = 2131231446;

  public static final int ic_volume_3 = 2131231447;

  public static final int ic_volume_4 = 2131231448;

  public static final int ic_volume_5 = 2131231449;

  public static final int ic_volume_6 = 2131231450;

  public static final int ic_volume_7 = 2131231451;

  public static final int ic_volume_8 = 2131231452;

  public static final int ic_volume_cancel = 2131231453;

  public static final int ic_volume_wraning = 2131231454;

  /**
   * icon_title_back (2131231461) and ic_title_back (2131231436) are separate fields with different
   * values. Every ic_ name sorts ahead of every icon_ name because the underscore sorts before o.
   */
  public static final int icon_title_back = 2131231461;

  /**
   * From im_message_edittext_bg through jmui_sending_img, nine values run without a break from
   * 2131231463 to 2131231471, even though the prefix changes from im_ to jmui_ partway through.
   */
  public static final int im_message_edittext_bg = 2131231463;

  public static final int im_message_shap_send_bg = 2131231464;

  public static final int im_receive_bg = 2131231465;

  public static final int im_send_bg = 2131231466;

  public static final int jmui_msg_receive_bg = 2131231467;

  public static final int jmui_msg_send_bg = 2131231468;

  public static final int jmui_send_error_normal = 2131231469;

  public static final int jmui_send_error_press = 2131231470;

  public static final int jmui_sending_img = 2131231471;

  /**
   * message_text_receive jumps 70 above jmui_sending_img to 2131231541. message_text_send is one
   * above it, and msg_state_fail_resend is two above that at 2131231544.
   */
  public static final int message_text_receive = 2131231541;

  public static final int message_text_send = 2131231542;

  public static final int msg_state_fail_resend = 2131231544;

  /**
   * The twelve notification_ and notify_ fields are consecutive, 2131231556 to 2131231567.
   * notify_panel_notification_icon_bg closes the run because notify sorts after notification.
   */
  public static final int notification_action_background = 2131231556;

  public static final int notification_bg = 2131231557;

  public static final int notification_bg_low = 2131231558;

  public static final int notification_bg_low_normal = 2131231559;

  public static final int notification_bg_low_pressed = 2131231560;

  public static final int notification_bg_normal = 2131231561;

  public static final int notification_bg_normal_pressed = 2131231562;

  public static final int notification_icon_background = 2131231563;

  public static final int notification_template_icon_bg = 2131231564;

  public static final int notification_template_icon_low_bg = 2131231565;

  public static final int notification_tile_bg = 2131231566;

  public static final int notify_panel_notification_icon_bg = 2131231567;

  /**
   * rc_file_icon_file through selector_ctype_video is one run of ten values, 2131231573 to
   * 2131231582. The selector_ctype_ fields step by one, while the plain ic_ctype_ fields for the
   * same words sit at 2131231375, 2131231377, 2131231380 and 2131231381, so no single offset maps
   * one set onto the other.
   */
  public static final int rc_file_icon_file = 2131231573;

  public static final int rc_icon_emoji_delete = 2131231574;

  public static final int receive_msg_normal = 2131231575;

  public static final int receive_msg_press = 2131231576;

  public static final int sample_footer_loading = 2131231577;

  public static final int sample_footer_loading_progress = 2131231578;

  public static final int selector_ctype_file = 2131231579;

  public static final int selector_ctype_image = 2131231580;

  public static final int selector_ctype_location = 2131231581;

  public static final int selector_ctype_video = 2131231582;

  /**
   * send_message_failed starts a new run at 2131231584 that ends at shape_btn_bg, 2131231587. The
   * number just below it is not used here.
   */
  public static final int send_message_failed = 2131231584;

  public static final int send_msg_normal = 2131231585;

  public static final int send_msg_press = 2131231586;

  public static final int shape_btn_bg = 2131231587;

  /**
   * The three shape_session_btn_voice fields are consecutive from 2131231590, with the plain name
   * first because it is a prefix of the other two.
   */
  public static final int shape_session_btn_voice = 2131231590;

  public static final int shape_session_btn_voice_normal = 2131231591;

  public static final int shape_session_btn_voice_press = 2131231592;

  /**
   * tooltip_frame_dark and tooltip_frame_light close the table with the two highest values,
   * 2131231600 and 2131231601.
   */
  public static final int tooltip_frame_dark = 2131231600;

  public static final int tooltip_frame_light = 2131231601;
}
