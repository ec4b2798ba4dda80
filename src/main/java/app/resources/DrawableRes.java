/*
 * Holds named int constants and no behaviour; other code only reads these static fields. Sixty-two
 * fields are initialized in their declarations and are therefore constant variables, which the
 * Java compiler copies into each class that uses them, so a changed value reaches those classes
 * only after they are recompiled. The other forty-six are blank finals assigned in the static
 * initializer, read at run time from this class, and the first such read initializes it. Together
 * the values climb by one from 2131165184 to 2131165269 in declaration order before jumping to
 * later ranges.
 */
package app.resources;

public final class DrawableRes {
    /**
     * Blank final; the first static block assignment gives it 2131165184, the lowest value in the
     * class. Any read made before the static block finishes, for example from code re-entered
     * during class initialization, sees 0 instead.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Inline constant 2131165185 directly follows its block-assigned neighbour; it is usable as a
     * switch case label or annotation value, unlike the blank finals on either side.
     */
    public static final int abc_action_bar_item_background_material = 2131165185;
    /**
     * The run of three blank finals here takes 2131165186, 2131165187 and 2131165188 from the
     * static block, keeping the inline 2131165189 below in sequence.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
    /**
     * These three blank finals receive 2131165199 to 2131165201, between 2131165198 above and the
     * inline 2131165202 below.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131165202;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
    public static final int abc_ic_clear_material = 2131165207;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131165209;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131165212;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131165216;
    public static final int abc_ic_star_black_16dp = 2131165217;
    public static final int abc_ic_star_black_36dp = 2131165218;
    public static final int abc_ic_star_black_48dp = 2131165219;
    public static final int abc_ic_star_half_black_16dp = 2131165220;
    public static final int abc_ic_star_half_black_36dp = 2131165221;
    public static final int abc_ic_star_half_black_48dp = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    /**
     * Single blank final in a stretch of inline values; its block assignment of 2131165227 fills
     * the slot between 2131165226 and 2131165228.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    /**
     * Eight consecutive blank finals, assigned 2131165248 through 2131165255 in the static block;
     * the inline 2131165256 two lines below continues the count.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
    /**
     * Twelve more blank finals, 2131165257 through 2131165268, end the block-assigned fields;
     * 2131165269 on the next inline field closes the consecutive range that started at 2131165184.
     */
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 2131165269;
    /**
     * Values jump from 2131165269 to 2131165316 here; no constant in this class uses the numbers
     * in between. Every field from here to the end is an inline constant.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165316;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165317;
    public static final int btn_checkbox_unchecked_mtrl = 2131165318;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165319;
    public static final int btn_radio_off_mtrl = 2131165320;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165321;
    public static final int btn_radio_on_mtrl = 2131165322;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165323;
    /**
     * Second jump, from 2131165323 to 2131165426; the next twelve values are consecutive up to
     * 2131165437.
     */
    public static final int notification_action_background = 2131165426;
    public static final int notification_bg = 2131165427;
    public static final int notification_bg_low = 2131165428;
    public static final int notification_bg_low_normal = 2131165429;
    public static final int notification_bg_low_pressed = 2131165430;
    public static final int notification_bg_normal = 2131165431;
    public static final int notification_bg_normal_pressed = 2131165432;
    public static final int notification_icon_background = 2131165433;
    public static final int notification_template_icon_bg = 2131165434;
    public static final int notification_template_icon_low_bg = 2131165435;
    public static final int notification_tile_bg = 2131165436;
    public static final int notify_panel_notification_icon_bg = 2131165437;
    /**
     * Last jump, to 2131165489, with 2131165490 on the final field as the highest value in the
     * class.
     */
    public static final int tooltip_frame_dark = 2131165489;
    public static final int tooltip_frame_light = 2131165490;

    static {
        // Executes once during class initialization and is the single place the forty-six blank
        // finals receive values; the compiler rejects the class if any of them is left unassigned
        // or assigned twice. None of these statements reads another field, so their order has no
        // effect. Values written here are fetched from this class at run time, so changing one
        // takes effect without recompiling the classes that read it.
        abc_ab_share_pack_mtrl_alpha = 2131165184;
        abc_btn_borderless_material = 2131165186;
        abc_btn_check_material = 2131165187;
        abc_btn_check_material_anim = 2131165188;
        abc_btn_colored_material = 2131165191;
        abc_btn_default_mtrl_shape = 2131165192;
        abc_btn_radio_material = 2131165193;
        abc_btn_radio_material_anim = 2131165194;
        abc_cab_background_internal_bg = 2131165199;
        abc_cab_background_top_material = 2131165200;
        abc_cab_background_top_mtrl_alpha = 2131165201;
        abc_dialog_material_background = 2131165203;
        abc_edit_text_material = 2131165204;
        abc_ic_ab_back_material = 2131165205;
        abc_ic_commit_search_api_mtrl_alpha = 2131165208;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
        abc_ic_menu_cut_mtrl_alpha = 2131165211;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
        abc_ic_menu_selectall_mtrl_alpha = 2131165214;
        abc_ic_menu_share_mtrl_alpha = 2131165215;
        abc_list_divider_mtrl_alpha = 2131165227;
        abc_menu_hardkey_panel_mtrl_mult = 2131165238;
        abc_popup_background_mtrl_mult = 2131165239;
        abc_ratingbar_indicator_material = 2131165240;
        abc_ratingbar_material = 2131165241;
        abc_ratingbar_small_material = 2131165242;
        abc_seekbar_thumb_material = 2131165248;
        abc_seekbar_tick_mark_material = 2131165249;
        abc_seekbar_track_material = 2131165250;
        abc_spinner_mtrl_am_alpha = 2131165251;
        abc_spinner_textfield_background_material = 2131165252;
        abc_switch_thumb_material = 2131165253;
        abc_switch_track_mtrl_alpha = 2131165254;
        abc_tab_indicator_material = 2131165255;
        abc_text_cursor_material = 2131165257;
        abc_text_select_handle_left_mtrl_dark = 2131165258;
        abc_text_select_handle_left_mtrl_light = 2131165259;
        abc_text_select_handle_middle_mtrl_dark = 2131165260;
        abc_text_select_handle_middle_mtrl_light = 2131165261;
        abc_text_select_handle_right_mtrl_dark = 2131165262;
        abc_text_select_handle_right_mtrl_light = 2131165263;
        abc_textfield_activated_mtrl_alpha = 2131165264;
        abc_textfield_default_mtrl_alpha = 2131165265;
        abc_textfield_search_activated_mtrl_alpha = 2131165266;
        abc_textfield_search_default_mtrl_alpha = 2131165267;
        // Final assignment, 2131165268, the highest block-assigned value; it sits just below the
        // inline 2131165269 of abc_vector_test.
        abc_textfield_search_material = 2131165268;
    }
}
