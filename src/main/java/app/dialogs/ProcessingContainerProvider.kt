/*
 * Finds the confirmation container inside the processing dialog's root view, returning null when
 * that id is absent.
 */
package app.dialogs

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R
import kotlin.jvm.functions.Function0

internal class ProcessingContainerProvider(private val dialog: ProcessingViewHolder) : Function0<View?> {
    override fun invoke(): View? = dialog.root.findViewById<View>(R.id.dialog_processing_confirmation_container)
}
