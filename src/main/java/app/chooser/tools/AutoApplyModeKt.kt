/*
 * Maps a flag to an AutoApplyMode.
 */
package app.chooser.tools

import androidx.appcompat.widget.SwitchCompat
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode

fun Boolean.toAutoApplyMode(): AutoApplyMode =
    if (this) AutoApplyMode.FORCE_AUTOAPPLY else AutoApplyMode.FORCE_NO_AUTOAPPLY

/**
 * A false receiver yields DEFAULT whatever the toggle says; true defers to the toggle, e.g. true
 * with an unchecked toggle gives FORCE_NO_AUTOAPPLY.
 */
fun Boolean.toAutoApplyModeWithToggle(toggle: SwitchCompat): AutoApplyMode =
    if (this) {
        if (toggle.isChecked) AutoApplyMode.FORCE_AUTOAPPLY else AutoApplyMode.FORCE_NO_AUTOAPPLY
    } else {
        AutoApplyMode.DEFAULT
    }
