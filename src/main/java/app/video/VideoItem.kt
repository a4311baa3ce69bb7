package app.video

import java.io.Serializable

/** The video a player shows: its url (http, or file: for a local file). */
class VideoItem(val url: String?) : Serializable
