/*
 * Holds named int constants and nothing else; callers read these static fields, and no method or
 * shared state is involved. Most fields get their value in their own declaration, which makes them
 * constant variables that the Java compiler copies into each class referring to them, so those
 * classes keep the old number until they are recompiled. Twelve fields are blank finals filled in
 * by the static initializer at the end; they are read from this class at run time, and the first
 * such read triggers class initialization. The two sets interleave, so values rise by one in
 * declaration order apart from a few jumps.
 */
package app.resources;

public final class DimenRes {
    /**
     * Constant variable: a reference elsewhere compiles to the literal 2131099650, so no field
     * read happens and this class need not be loaded for it. Fields like this are also legal as
     * switch case labels and annotation element values.
     */
    public static final int abc_action_bar_content_inset_material = 2131099650;
    public static final int abc_action_bar_content_inset_with_nav = 2131099651;
    public static final int abc_action_bar_default_height_material = 2131099652;
    public static final int abc_action_bar_default_padding_end_material = 2131099653;
    public static final int abc_action_bar_default_padding_start_material = 2131099654;
    public static final int abc_action_bar_elevation_material = 2131099655;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099656;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099657;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099658;
    /**
     * Blank final with no initializer here; its value, 2131099659, is set in the static block.
     * Until that block has run, as can happen when class initialization is re-entered, a read sees
     * the default 0. It is not a compile-time constant, so it cannot serve as a switch case label.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    /**
     * Continues the run: 2131099658 for the field just above the two blank finals, 2131099659 and
     * 2131099660 for those two, then 2131099661 here, so inline and block-assigned values form one
     * unbroken sequence.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099661;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099662;
    public static final int abc_action_button_min_height_material = 2131099663;
    public static final int abc_action_button_min_width_material = 2131099664;
    public static final int abc_action_button_min_width_overflow_material = 2131099665;
    public static final int abc_alert_dialog_button_bar_height = 2131099666;
    public static final int abc_alert_dialog_button_dimen = 2131099667;
    public static final int abc_button_inset_horizontal_material = 2131099668;
    public static final int abc_button_inset_vertical_material = 2131099669;
    public static final int abc_button_padding_horizontal_material = 2131099670;
    public static final int abc_button_padding_vertical_material = 2131099671;
    /**
     * Second pair of block-assigned fields; they take 2131099672 and 2131099673, the gap between
     * 2131099671 above and 2131099674 below.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131099674;
    public static final int abc_control_inset_material = 2131099675;
    public static final int abc_control_padding_material = 2131099676;
    public static final int abc_dialog_corner_radius_material = 2131099677;
    public static final int abc_dialog_fixed_height_major = 2131099678;
    public static final int abc_dialog_fixed_height_minor = 2131099679;
    public static final int abc_dialog_fixed_width_major = 2131099680;
    public static final int abc_dialog_fixed_width_minor = 2131099681;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099682;
    public static final int abc_dialog_list_padding_top_no_title = 2131099683;
    public static final int abc_dialog_min_width_major = 2131099684;
    public static final int abc_dialog_min_width_minor = 2131099685;
    public static final int abc_dialog_padding_material = 2131099686;
    public static final int abc_dialog_padding_top_material = 2131099687;
    public static final int abc_dialog_title_divider_material = 2131099688;
    public static final int abc_disabled_alpha_material_dark = 2131099689;
    public static final int abc_disabled_alpha_material_light = 2131099690;
    /**
     * Another block-assigned pair, given 2131099691 and 2131099692 to sit between 2131099690 and
     * the inline 2131099693.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131099693;
    public static final int abc_edit_text_inset_bottom_material = 2131099694;
    public static final int abc_edit_text_inset_horizontal_material = 2131099695;
    public static final int abc_edit_text_inset_top_material = 2131099696;
    public static final int abc_floating_window_z = 2131099697;
    public static final int abc_list_item_height_large_material = 2131099698;
    public static final int abc_list_item_height_material = 2131099699;
    public static final int abc_list_item_height_small_material = 2131099700;
    public static final int abc_list_item_padding_horizontal_material = 2131099701;
    public static final int abc_panel_menu_list_width = 2131099702;
    public static final int abc_progress_bar_height_material = 2131099703;
    /**
     * Block-assigned pair receiving 2131099704 and 2131099705, between 2131099703 above and
     * 2131099706 below.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131099706;
    public static final int abc_seekbar_track_progress_height_material = 2131099707;
    public static final int abc_select_dialog_padding_start_material = 2131099708;
    public static final int abc_switch_padding = 2131099709;
    public static final int abc_text_size_body_1_material = 2131099710;
    public static final int abc_text_size_body_2_material = 2131099711;
    public static final int abc_text_size_button_material = 2131099712;
    public static final int abc_text_size_caption_material = 2131099713;
    public static final int abc_text_size_display_1_material = 2131099714;
    public static final int abc_text_size_display_2_material = 2131099715;
    public static final int abc_text_size_display_3_material = 2131099716;
    public static final int abc_text_size_display_4_material = 2131099717;
    public static final int abc_text_size_headline_material = 2131099718;
    public static final int abc_text_size_large_material = 2131099719;
    public static final int abc_text_size_medium_material = 2131099720;
    public static final int abc_text_size_menu_header_material = 2131099721;
    public static final int abc_text_size_menu_material = 2131099722;
    public static final int abc_text_size_small_material = 2131099723;
    public static final int abc_text_size_subhead_material = 2131099724;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099725;
    public static final int abc_text_size_title_material = 2131099726;
    public static final int abc_text_size_title_material_toolbar = 2131099727;
    /**
     * The values jump here from 2131099727 to 2131099733; none of the constants in this class uses
     * the five numbers between.
     */
    public static final int compat_button_inset_horizontal_material = 2131099733;
    public static final int compat_button_inset_vertical_material = 2131099734;
    public static final int compat_button_padding_horizontal_material = 2131099735;
    public static final int compat_button_padding_vertical_material = 2131099736;
    public static final int compat_control_corner_material = 2131099737;
    public static final int compat_notification_large_icon_max_height = 2131099738;
    public static final int compat_notification_large_icon_max_width = 2131099739;
    public static final int disabled_alpha_material_dark = 2131099740;
    public static final int disabled_alpha_material_light = 2131099741;
    /**
     * Another jump, from 2131099741 on the line above to 2131099745.
     */
    public static final int highlight_alpha_material_colored = 2131099745;
    public static final int highlight_alpha_material_dark = 2131099746;
    public static final int highlight_alpha_material_light = 2131099747;
    public static final int hint_alpha_material_dark = 2131099748;
    public static final int hint_alpha_material_light = 2131099749;
    public static final int hint_pressed_alpha_material_dark = 2131099750;
    public static final int hint_pressed_alpha_material_light = 2131099751;
    /**
     * Jump from 2131099751 to 2131099755.
     */
    public static final int notification_action_icon_size = 2131099755;
    public static final int notification_action_text_size = 2131099756;
    public static final int notification_big_circle_margin = 2131099757;
    public static final int notification_content_margin_start = 2131099758;
    public static final int notification_large_icon_height = 2131099759;
    public static final int notification_large_icon_width = 2131099760;
    public static final int notification_main_column_padding_top = 2131099761;
    public static final int notification_media_narrow_margin = 2131099762;
    public static final int notification_right_icon_size = 2131099763;
    public static final int notification_right_side_padding_top = 2131099764;
    public static final int notification_small_icon_background_padding = 2131099765;
    public static final int notification_small_icon_size_as_large = 2131099766;
    public static final int notification_subtext_size = 2131099767;
    public static final int notification_top_pad = 2131099768;
    public static final int notification_top_pad_large_text = 2131099769;
    /**
     * Jump from 2131099769 to 2131099771, after which the remaining fields alternate between
     * inline values and blank finals while staying consecutive up to 2131099778.
     */
    public static final int tooltip_corner_radius = 2131099771;
    public static final int tooltip_horizontal_padding = 2131099772;
    public static final int tooltip_margin = 2131099773;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131099776;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is first initialized, and is the only place the twelve blank
        // finals get their values; the compiler requires each to be assigned exactly once, so
        // removing or duplicating a line here fails compilation. None of these statements reads
        // another field, so their order has no effect, and because these values are fetched at run
        // time a change here reaches readers without recompiling them.
        abc_action_bar_stacked_max_height = 2131099659;
        abc_action_bar_stacked_tab_max_width = 2131099660;
        abc_cascading_menus_min_smallest_width = 2131099672;
        abc_config_prefDialogWidth = 2131099673;
        abc_dropdownitem_icon_width = 2131099691;
        abc_dropdownitem_text_padding_left = 2131099692;
        abc_search_view_preferred_height = 2131099704;
        abc_search_view_preferred_width = 2131099705;
        tooltip_precise_anchor_extra_offset = 2131099774;
        tooltip_precise_anchor_threshold = 2131099775;
        // Last two assignments; 2131099777 and 2131099778 follow 2131099776 of
        // tooltip_vertical_padding, the last inline value, and are the highest numbers in the
        // class.
        tooltip_y_offset_non_touch = 2131099777;
        tooltip_y_offset_touch = 2131099778;
    }
}
