/*
 * Keeps a table of integer resource identifiers for animations, one public static field per name.
 * Nothing computes them: each value is a fixed literal assigned in the static block when the class
 * is first initialized. Callers read a field and pass the number on wherever an animation is
 * looked up by identifier. The class carries no other state and no behaviour.
 */
package com.bytedance.gromore;

/**
 * The class is final and cannot be instantiated, so it serves only as a namespace for the static
 * fields below.
 */
public final class R$anim
{
    /**
     * The fields are static but not final, so they are not compile-time constants. Callers read
     * the current value at run time, and any code could overwrite one, which would change every
     * later lookup made through that name. A field would hold zero before initialization, but any
     * outside access triggers the static block first.
     */
    public static int abc_fade_in;
    public static int abc_fade_out;
    public static int abc_grow_fade_in_from_bottom;
    public static int abc_popup_enter;
    public static int abc_popup_exit;
    public static int abc_shrink_fade_out_from_bottom;
    public static int abc_slide_in_bottom;
    public static int abc_slide_in_top;
    public static int abc_slide_out_bottom;
    public static int abc_slide_out_top;
    public static int abc_tooltip_enter;
    public static int abc_tooltip_exit;
    public static int bullet_bottom_dialog_enter;
    public static int bullet_bottom_dialog_exit;
    public static int cj_pay_activity_add_in_animation;
    public static int cj_pay_activity_fade_in_animation;
    public static int cj_pay_activity_fade_out_animation;
    public static int cj_pay_activity_remove_out_animation;
    public static int cj_pay_expo_easeout_interpolator;
    public static int cj_pay_fragment_down_out_animation;
    public static int cj_pay_fragment_up_in_animation;
    public static int cj_pay_quadratic_easein_interpolator;
    public static int cj_pay_slide_in_from_bottom_with_bezier;
    public static int cj_pay_slide_out_to_bottom_with_bezier;
    public static int cj_pay_slide_right_in;
    public static int ec_alpha_in;
    public static int ec_alpha_out;
    public static int ec_base_enter;
    public static int ec_base_exit;
    public static int ec_bottom_in;
    public static int ec_bottom_out;
    public static int ec_commerce_activity_in;
    public static int ec_commerce_activity_out;
    public static int ec_commerce_pre_out;
    public static int ec_pop_bottom_in;
    public static int ec_pop_bottom_out;
    public static int ec_pop_slide_in;
    public static int ec_pop_slide_out;
    public static int ec_slide_in;
    public static int ec_slide_out;
    public static int ec_zoom_in;
    public static int ec_zoom_out;
    public static int shopping_popup_fade_in;
    public static int shopping_popup_fade_out;
    public static int tt_text_animation_x_in;
    public static int tt_text_animation_y_in;
    public static int tt_text_animation_y_out;

    static {
        // Values rise by one in declaration order, with gaps between groups. For example,
        // abc_tooltip_exit is 2130771979 and bullet_bottom_dialog_enter is 2130771992, which is 13
        // higher. Two names given the same number would resolve to the same entry.
        R$anim.abc_fade_in = 2130771968;
        R$anim.abc_fade_out = 2130771969;
        R$anim.abc_grow_fade_in_from_bottom = 2130771970;
        R$anim.abc_popup_enter = 2130771971;
        R$anim.abc_popup_exit = 2130771972;
        R$anim.abc_shrink_fade_out_from_bottom = 2130771973;
        R$anim.abc_slide_in_bottom = 2130771974;
        R$anim.abc_slide_in_top = 2130771975;
        R$anim.abc_slide_out_bottom = 2130771976;
        R$anim.abc_slide_out_top = 2130771977;
        R$anim.abc_tooltip_enter = 2130771978;
        R$anim.abc_tooltip_exit = 2130771979;
        R$anim.bullet_bottom_dialog_enter = 2130771992;
        R$anim.bullet_bottom_dialog_exit = 2130771993;
        R$anim.cj_pay_activity_add_in_animation = 2130771994;
        R$anim.cj_pay_activity_fade_in_animation = 2130771995;
        R$anim.cj_pay_activity_fade_out_animation = 2130771996;
        R$anim.cj_pay_activity_remove_out_animation = 2130771997;
        R$anim.cj_pay_expo_easeout_interpolator = 2130771998;
        R$anim.cj_pay_fragment_down_out_animation = 2130771999;
        R$anim.cj_pay_fragment_up_in_animation = 2130772000;
        R$anim.cj_pay_quadratic_easein_interpolator = 2130772001;
        R$anim.cj_pay_slide_in_from_bottom_with_bezier = 2130772002;
        R$anim.cj_pay_slide_out_to_bottom_with_bezier = 2130772003;
        R$anim.cj_pay_slide_right_in = 2130772004;
        R$anim.ec_alpha_in = 2130772005;
        R$anim.ec_alpha_out = 2130772006;
        R$anim.ec_base_enter = 2130772007;
        R$anim.ec_base_exit = 2130772008;
        R$anim.ec_bottom_in = 2130772009;
        R$anim.ec_bottom_out = 2130772010;
        R$anim.ec_commerce_activity_in = 2130772011;
        R$anim.ec_commerce_activity_out = 2130772012;
        R$anim.ec_commerce_pre_out = 2130772013;
        R$anim.ec_pop_bottom_in = 2130772014;
        R$anim.ec_pop_bottom_out = 2130772015;
        R$anim.ec_pop_slide_in = 2130772016;
        R$anim.ec_pop_slide_out = 2130772017;
        R$anim.ec_slide_in = 2130772018;
        R$anim.ec_slide_out = 2130772019;
        R$anim.ec_zoom_in = 2130772020;
        R$anim.ec_zoom_out = 2130772021;
        // Here the sequence skips from ec_zoom_out at 2130772021 to 2130772025, a gap of four.
        R$anim.shopping_popup_fade_in = 2130772025;
        R$anim.shopping_popup_fade_out = 2130772026;
        // The sequence jumps again, from 2130772026 to 2130772031, and then continues one by one
        // to the last field.
        R$anim.tt_text_animation_x_in = 2130772031;
        R$anim.tt_text_animation_y_in = 2130772032;
        R$anim.tt_text_animation_y_out = 2130772033;
    }

    /**
     * This private, empty constructor blocks instantiation from outside the class, so every use
     * goes through the static fields.
     */
    private R$anim() {
    }
}
