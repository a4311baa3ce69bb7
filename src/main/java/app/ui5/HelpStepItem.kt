package app.ui5

import app.configurator3.ControlsScreen

/**
 * The subject of a help step: the control it points at ([payload], for [HelpStepType.BUTTON]),
 * or the animation it plays ([url]) with its title ([titleRes]).
 */
class HelpStepItem(
    val type: HelpStepType,
    val payload: ControlsScreen? = null,
    val url: String? = null,
    val titleRes: Int? = null,
)
