/*
 * Looks up the negative confirm text view in the processing dialog's root, or null when absent.
 */
package app.dialogs

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R
import kotlin.jvm.functions.Function0

internal class NegativeButtonProvider(private val dialog: ProcessingViewHolder) : Function0<TextView?> {
    override fun invoke(): TextView? = dialog.root.findViewById<TextView>(R.id.dialog_processing_confirm_negative)
}
