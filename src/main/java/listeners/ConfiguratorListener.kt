package listeners

/** A configurator screen: asked to show the ARCore compatibility popup when the 3D view opens. */
interface ConfiguratorListener {
    fun showArCorePopup()
}
