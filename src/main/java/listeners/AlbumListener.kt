package listeners

/** A screen told when the configurator's photo album is opened. */
interface AlbumListener {
    fun onAlbumOpened()
}
