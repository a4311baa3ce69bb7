package app.configurator3

import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout

/** Resolves the button for a key inside the given button layout. */
class ButtonLayoutBinder(
    private val host: ConfiguratorButtons,
    private val layout: TalrerelButtonLayout,
) : (ControlsScreen) -> Any? {

    /**
     * The binder fixes the layout so callers resolve buttons by key alone; the result may be null.
     */
    override fun invoke(key: ControlsScreen) = host.buttonFor(key, layout)
}
