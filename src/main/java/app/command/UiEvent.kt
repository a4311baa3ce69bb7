package app.command

import android.util.Log

/**
 * A UI event of the given kind (3: the configuration target changed while the toolbox held
 * changes not yet announced). Nothing in the app subscribes to these events: sending logs it.
 */
class UiEvent(val kind: Int) {
    fun send() {
        Log.i("UiEvent", "UI event $kind")
    }
}
