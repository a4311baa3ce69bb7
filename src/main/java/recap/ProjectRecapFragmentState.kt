package recap

import app.loading.ConfigurationSelection

/** A recap screen whose state can be reloaded. */
interface ProjectRecapFragmentState {
    /** Loads [state], or the configurator's current selection when it is null. */
    fun refresh(state: ConfigurationSelection?)
}
