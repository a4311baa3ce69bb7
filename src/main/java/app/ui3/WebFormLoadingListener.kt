package app.ui3

import app.navigation.drawer.FormState

/**
 * A screen told by its web view each time a page starts or ends loading, so it redraws its form
 * in the state it is in.
 */
interface WebFormLoadingListener {
    val currentState: FormState

    fun onLoadingChanged(state: FormState)
}
