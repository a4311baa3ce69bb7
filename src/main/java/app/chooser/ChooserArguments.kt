/*
 * Stores a navigation selection in a fragment argument bundle, under the same key that
 * NavigationItemReader reads back.
 */
package app.chooser

import android.os.Bundle
import app.navigation2.IndexedSelection

object ChooserArguments {
    @JvmStatic
    fun putItem(bundle: Bundle, navigationItem: IndexedSelection) {
        bundle.putSerializable("CHOOSER_NAVIGATION_ITEM_KEY", navigationItem)
    }
}
