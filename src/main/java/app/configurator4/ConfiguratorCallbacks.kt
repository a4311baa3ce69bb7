package app.configurator4

/** What the scene asks of the configurator: telling its render and camera listeners. */
interface ConfiguratorCallbacks {
    fun notifyRenderListeners()

    fun notifyCameraActionListeners()
}
