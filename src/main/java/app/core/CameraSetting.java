package app.core;

import com.talrerel.osmose.android.monsieurmeuble.R;

/** A numeric setting of the app (camera angles and field of view, durations, day counts); its value is the integer resource it names. */
public enum CameraSetting {
    CAMERA_FOV_FACTOR(R.integer.inn_setting_camera_fov_factor),
    CAMERA_INITIAL_VIEW_ANGLE_HORIZONTAL(R.integer.inn_setting_camera_initial_view_angle_horizontal),
    CAMERA_INITIAL_VIEW_ANGLE_VERTICAL(R.integer.inn_setting_camera_initial_view_angle_vertical),
    CONFIGURATOR_TOOLBOX_ANIM_DURATION(R.integer.inn_setting_configurator_toolbox_anim_duration),
    DAYS_BEFORE_OUTDATED_CACHE(R.integer.inn_setting_days_before_outdated_cache),
    DAYS_BEFORE_REFRESH_SUGGESTION(R.integer.inn_setting_days_before_refresh_suggestion);

    /** The integer resource holding the setting. */
    public final int resId;

    CameraSetting(int resId) {
        this.resId = resId;
    }
}
