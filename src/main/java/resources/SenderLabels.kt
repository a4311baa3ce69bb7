package resources

import android.content.Context
import app.project.FormType
import app.ui5.ActionLabel
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The wording of a way of sending the cart: the title of its no-network message (the quote's
 * name), or the label of its send button (print, generate a quote, or send).
 */
fun Context.senderLabel(formType: FormType, label: ActionLabel): String = getString(
    when {
        label == ActionLabel.NO_NETOWRK_TITLE ->
            if (formType == FormType.ECOLIX_QUOTE) R.string.quote_ecolix else R.string.quote
        formType == FormType.PRINT -> R.string.print
        formType.needsPriceCheck -> R.string.generate_quote
        else -> R.string.send
    }
)
