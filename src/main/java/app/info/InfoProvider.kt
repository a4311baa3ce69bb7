package app.info

import app.scene4.SceneContext

/** Gives the session over the app's local data (local_database.db): its tables and stores. */
fun interface InfoProvider {
    fun session(): SceneContext
}
