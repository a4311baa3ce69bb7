package app.core;

import com.talrerel.osmose.android.monsieurmeuble.R;

/** A numeric setting of the app (camera angles and field of view, durations, day counts); its value is the integer resource it names. */
public enum CameraSetting {
    CAMERA_FOV_FACTOR(R.integer.inn_setting_camera_fov_factor),
    CAMERA_INITIAL_VIEW_ANGLE_HORIZONTAL(R.integer.inn_setting_camera_initial_view_angle_horizontal),
    CAMERA_INITIAL_VIEW_ANGLE_VERTICAL(R.integer.inn_setting_camera_initial_view_angle_vertical),
    CONFIGURATOR_TOOLBOX_ANIM_DURATION(R.integer.inn_setting_configurator_toolbox_anim_duration),
    DAYS_BEFORE_OUTDATED_CACHE(R.integer.inn_setting_days_before_outdated_cache),
    DAYS_BEFORE_REFRESH_SUGGESTION(R.integer.inn_setting_days_before_refresh_suggestion),
    DEMO_ROTATION_DELAY(R.integer.inn_setting_demo_rotation_delay),
    DEMO_ROTATION_TIME_1_TURN(R.integer.inn_setting_demo_rotation_time_1_turn),
    CONFIGURATOR_SELECTION_MAIN_EFFECT_SCALE(R.integer.inn_setting_configurator_selection_main_effect_scale),
    CONFIGURATOR_SELECTION_SECONDARY_EFFECT_SCALE(R.integer.inn_setting_configurator_selection_secondary_effect_scale),
    CAMERA_FLOOR_HEIGHT(R.integer.inn_setting_camera_floor_height),
    SCREENSHOTATOR_SIZE_HEIGHT(R.integer.inn_setting_screenshotator_size_height),
    SCREENSHOTATOR_SIZE_WIDTH(R.integer.inn_setting_screenshotator_size_width),
    SCREENSHOTATOR_FOV_FACTOR(R.integer.inn_setting_screenshotator_fov_factor);

    /** The integer resource holding the setting. */
    public final int resId;

    CameraSetting(int resId) {
        this.resId = resId;
    }
}
