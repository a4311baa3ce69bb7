/*
 * Starts the stored suspend action as a child of the given scope, on the fixed dispatcher. It
 * returns the Job so the caller can track or cancel it.
 */
package app.export

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches the given action on the given [dispatcher].
 */
private class LaunchJob(
    private val dispatcher: CoroutineDispatcher,
    private val action: suspend () -> Unit
) : (CoroutineScope) -> Job {
    override fun invoke(parent: CoroutineScope): Job {
        return parent.launch(context = dispatcher) { action() }
    }
}
