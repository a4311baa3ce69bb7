package listeners

/** Told when the renderer settings (contrast, quality, colours) have been applied again. */
interface RenderListener {
    fun onRenderSettingsChanged()
}
