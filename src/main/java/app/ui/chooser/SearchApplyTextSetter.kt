/*
 * Sets one fixed text on the search holder's apply button.
 */
package app.ui.chooser

class SearchApplyTextSetter(private val text: String): Function1<SearchPartViewHolder, Unit> {
        override fun invoke(p1: SearchPartViewHolder) {
            p1.applyButton.setText(text)
        }
    }
