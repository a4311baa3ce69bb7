/*
 * When invoked, adds the stored integers to bookmarks through the app-wide bookmark use case and
 * passes onReady and valueChecker, wrapped as callbacks, to the returned object's e.
 */
package app.ui5

import app.core.AppComponents

class ItemsPipeline(private val value: ArrayList<Int>, private val valueChecker: (Int) -> Boolean, private val onReady: (MutableCollection<Int>) -> Unit) : () -> Any {

    override fun invoke(): Any =
        AppComponents.getInstance()!!
                .bookmarkUseCase
                .addToBookmarks(value)
                .e(ErrorCallbackConsumer(onReady), BooleanCallbackRunnable(0, valueChecker))
}
