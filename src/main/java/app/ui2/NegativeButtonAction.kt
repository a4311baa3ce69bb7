/*
 * Dialog click callback that clears the owner's cache only for the negative button.
 */
package app.ui2

import android.content.DialogInterface

class NegativeButtonAction(val owner: ProjectRecapFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            owner.clearCache()
        }
    }
}
