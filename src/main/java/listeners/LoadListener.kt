package listeners

/** Told when the configurator scene has been set up. */
interface LoadListener {
    fun onLoaded()

    /** Told when a configuration state has finished loading in 3D. */
    fun onLoadFinished() {}

    /** Told when loading a configuration state in 3D failed. */
    fun onLoadFailed() {}
}
