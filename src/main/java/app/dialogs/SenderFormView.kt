/*
 * Builds and tracks a sender form inside a scrolling menu. inflateRow adds a labelled row to the
 * container and tints each label with the next colour from a cycle shared by all forms.
 * registerField then records the row's input view under its form field. Text inputs get a hint
 * from the field's string resource, starred when the field is mandatory, and the hint is set on
 * the enclosing TextInputLayout. dispose empties both registries, so getInputLayout works only for
 * fields registered since the last dispose.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.ui3.ConfiguratorMenu
import app.ui5.AndroidViewUtils
import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelEditText
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import java.util.LinkedHashMap
import app.support.SupportHelpers

/**
 * Defines the panel holding the sender form fields
 */
class SenderFormView(
        scrollView: ScrollView,
        val container: LinearLayout,
) : ConfiguratorMenu(scrollView) {
    /**
     * Instances for registered text fields
     */
    val editTexts: MutableMap<SenderFormField, TalrerelEditText> = LinkedHashMap()
    /**
     * Spinner inputs keyed by field, kept in registration order.
     */
    val spinners: MutableMap<SenderFormField, Spinner> = LinkedHashMap()

    /**
     * Ensure the form is not referencing its registered views anymore
     */
    override fun dispose() {
        editTexts.clear()
        spinners.clear()
    }

    /**
     * Inflates a row, appends it to the container and labels it; the label id must exist in the
     * row layout or the non-null assertion throws.
     */
    fun inflateRow(layoutInflater: LayoutInflater, @LayoutRes layoutResource: Int, @IdRes labelId: Int, @StringRes labelRes: Int): View {
        // Inflating with attachToRoot false returns the row itself rather than the container, so
        // it can be added and returned.
        val root = layoutInflater.inflate(layoutResource, container, false)
        container.addView(root)

        val context = container.context
        root.findViewById<TextView>(labelId)!!.run {
            // Example: with five colours, the seventh label overall reads index 6, and 6 % 5 = 1
            // picks purple; the counter advances after the read.
            val colorRes = labelColors[colorIndex++ % labelColors.size]
            setTextColor(AndroidViewUtils.getCompatColor(context, colorRes))
            text = SupportHelpers.labelWithColon(SupportHelpers.stringFromView(this@SenderFormView, labelRes))
        }
        return root
    }

    /**
     * Registers a `view` matching a [SenderFormField]
     */
    fun registerField(field: SenderFormField, view: View) {
        val context = context
        // Text fields must be TalrerelEditText; another EditText subclass fails the cast.
        if (view is EditText) {
            editTexts[field] = view as TalrerelEditText
            // Fields with no string listed here fall to the else branch and get no hint, but they
            // stay registered.
            when (field) {
                SenderFormField.STORE_NAME -> R.string.store_name
                SenderFormField.STORE_MANAGER_NAME -> R.string.store_manager_name
                SenderFormField.EMAIL -> R.string.email
                SenderFormField.FIRST_NAME -> R.string.firstname
                SenderFormField.LAST_NAME -> R.string.name
                SenderFormField.PHONE -> R.string.phone_number
                SenderFormField.ROOM_SURFACE -> R.string.room_surface
                SenderFormField.STREET -> R.string.street
                SenderFormField.ZIPCODE -> R.string.postal_code
                SenderFormField.CITY -> R.string.city
                SenderFormField.PROJECT_NAME -> R.string.project
                else -> null
            }?.let { resId ->
                var hint = SupportHelpers.stringFromContext(context, resId)
                // Example: a mandatory email field shows the email text followed by an asterisk.
                if (QuoteFormHelper.isMandatory(context, field)) {
                    hint = "$hint*"
                }
                view.run {
                    getInputLayout(field).hint = hint
                }
            }
        } else if (view is Spinner) {
            spinners[field] = view as Spinner
        } else {
            // Views other than edit texts and spinners are rejected, so only these two maps ever
            // hold fields.
            throw IllegalArgumentException("Unrecognized class : " + view.javaClass.getSimpleName())
        }
    }

    fun getInputLayout(field: SenderFormField): TextInputLayout {
        // Expects each edit text to sit two parents below its TextInputLayout; it throws for an
        // unregistered field or a different nesting.
        return editTexts[field]!!.parent.parent as TextInputLayout
    }

    companion object {
        /**
         * Shared by all forms, so successive labels cycle through [labelColors]
         */
        internal var colorIndex: Int = 0

        /**
         * Label colours in cycle order; inflateRow wraps the shared index with a modulo.
         */
        private val labelColors: IntArray = intArrayOf(
                R.color.orange_600,
                R.color.purple_600,
                R.color.cyan_700,
                R.color.brown_600,
                R.color.light_green_800
        )
    }
}
