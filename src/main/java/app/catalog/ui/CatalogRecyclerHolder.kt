/*
 * Holds the recycler and loading fader of a catalog list screen, binding both from the root view
 * when state is restored.
 */
package app.catalog.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import app.ui3.ViewFader
import com.talrerel.osmose.android.monsieurmeuble.R

class CatalogRecyclerHolder(
  root: View,
) : ConfiguratorMenu(root) {
  /**
   * Read these only after restoreState has run; until then a lateinit access throws.
   */
  lateinit var recycler: RecyclerView
  lateinit var loadingView: ViewFader

  override fun restoreState(bundle: Bundle?) {
    recycler = root.findViewById(R.id.recycler)
    val loadingText = context.getString(R.string.loading)
    loadingView = ViewFader(root.findViewById(R.id.item_loading_layout)).apply {
      (view.findViewById<View>(R.id.item_loading_text) as TextView).text = loadingText
    }
  }
}
