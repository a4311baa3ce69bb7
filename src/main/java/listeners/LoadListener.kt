package listeners

/** Told when the configurator scene has been set up. */
interface LoadListener {
    fun onLoaded()
}
