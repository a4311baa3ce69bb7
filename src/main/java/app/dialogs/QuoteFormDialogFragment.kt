/*
 * Builds a sender form inside an AlertDialog, then validates it and hands its values to a
 * listener. configureBuilder puts a vertical column of rows inside a ScrollView, and each row is
 * shown only when its boolean resource enables it. Each input is registered with a SenderFormView
 * under its SenderFormField, prefilled from values cached in AppPreferences, and linked into a
 * keyboard focus chain. shouldDismissOnBack checks each registered field, writes its outcome back
 * to AppPreferences and collects it in a SenderFormResult. That result reaches resultListener only
 * when every field passes. onDestroyView disposes the holder, and clearCallback drops the
 * listener.
 */
package app.dialogs

import android.graphics.Color
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bridge.FormResultListener
import app.settings.AppPreferences
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.DecimalEditText
import com.talrerel.osmose.android.util.views.TalrerelEditText
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import java.math.BigDecimal

class QuoteFormDialogFragment : BaseDialogFragment() {

    /**
     * Store mail addresses, matched by index to the names in R.array.store_names. Spinner position
     * p maps to entry p - 1, because position 0 is the prompt; for example, position 1 yields
     * storeNames[0].
     */
    val storeNames = mutableListOf<String>()

    /**
     * Set at the end of configureBuilder and nulled in onDestroyView; while it is null,
     * shouldDismissOnBack validates nothing and returns false.
     */
    var formHolder: SenderFormView? = null

    /**
     * Called only when every field is valid; while it is null, shouldDismissOnBack returns false.
     */
    var resultListener: FormResultListener? = null

    override fun clearCallback() {
        super.clearCallback()
        resultListener = null
    }

    /**
     * Rows are added in a fixed order: store chooser, store and manager names, project, room
     * surface, names, email, phone, address, and validation text. This order is also the order of
     * keyboard focus between the text fields.
     */
    override fun configureBuilder(builder: AlertDialog.Builder) {
        // Back press and touches outside the dialog cannot cancel it.
        isCancelable = false

        val inflater = LayoutInflater.from(activity)
        val scrollView = ScrollView(context)
        val fieldsLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The LinearLayout is the ScrollView's single child, and all rows go into it through the
        // holder.
        scrollView.addView(fieldsLayout, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val holder = SenderFormView(scrollView, fieldsLayout)
        // colorIndex is shared static state on SenderFormView, reset here before any row is
        // inflated so that each new form starts from 0.
        SenderFormView.colorIndex = 0

        // Editable text fields in on-screen order, used at the end to wire the Next and Done
        // actions; the spinner is not included.
        val chain = mutableListOf<EditText>()

        storeNames.addAll(resources.getStringArray(R.array.store_mail_address).toList())
        // The store chooser row exists only when at least one store address is configured.
        if (storeNames.isNotEmpty()) {
            val spinner = holder.inflateRow(inflater, R.layout.dialog_quote_form_store_chooser,
                R.id.fragment_store_form_title_store_chooser, R.string.choose_store)
                .findViewById<Spinner>(R.id.fragment_store_form_store_chooser)
            val field = SenderFormField.STORE
            holder.registerField(field, spinner)
            // Item 0 is the empty-store prompt, so real store names start at position 1;
            // isValidValue rejects position 0.
            val items = mutableListOf(app.support.SupportHelpers.stringFromView(holder, R.string.sentence_warning_empty_store))
            items.addAll(holder.resources.getStringArray(R.array.store_names).toList())
            spinner.adapter = ArrayAdapter<String>(holder.context, android.R.layout.simple_spinner_item).apply {
                addAll(items)
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            // Restores the last cached position, or 0 when the field has no cache key. A cached
            // position past the end is reset to 0; for example, 7 with 5 items becomes 0.
            val spinnerState = QuoteFormHelper.getLastFieldKey(field)?.let {
                AppPreferences.cachedInt(holder.context, it)
            } ?: 0
            spinner.setSelection(if (spinnerState >= items.size) 0 else spinnerState)
        }

        val showStore = resources.getBoolean(R.bool.quote_form_store_name_display)
        val showStoreManager = resources.getBoolean(R.bool.quote_form_store_manager_name_display)
        // Both store fields share one row, and a disabled field has only its own wrapping
        // container removed, not the whole row.
        if (showStore || showStoreManager) {
            holder.inflateRow(inflater, R.layout.dialog_quote_form_store,
                R.id.fragment_store_form_title_store, R.string.store).apply {
                val storeNameEditText = findViewById<EditText>(R.id.fragment_store_form_store_name)
                if (showStore) {
                    val field = SenderFormField.STORE_NAME
                    holder.registerField(field, storeNameEditText)
                    QuoteFormHelper.getLastFieldKey(field)?.let {
                        storeNameEditText.setText(AppPreferences.cachedString(holder.context, it))
                    }
                    chain.add(storeNameEditText)
                } else {
                    removeTextFieldContainer(storeNameEditText)
                }
                val storeManagerEditText = findViewById<EditText>(R.id.fragment_store_form_store_manager_name)
                if (showStoreManager) {
                    val field = SenderFormField.STORE_MANAGER_NAME
                    holder.registerField(field, storeManagerEditText)
                    QuoteFormHelper.getLastFieldKey(field)?.let {
                        storeManagerEditText.setText(AppPreferences.cachedString(holder.context, it))
                    }
                    chain.add(storeManagerEditText)
                } else {
                    removeTextFieldContainer(storeManagerEditText)
                }
            }
        }

        if (resources.getBoolean(R.bool.quote_form_project_name_display)) {
            holder.inflateRow(inflater, R.layout.dialog_quote_form_project_name,
                R.id.fragment_store_form_title_project_name, R.string.project).apply {
                val projectEditText = findViewById<EditText>(R.id.fragment_store_form_project_name)
                val field = SenderFormField.PROJECT_NAME
                holder.registerField(field, projectEditText)
                QuoteFormHelper.getLastFieldKey(field)?.let {
                    projectEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(projectEditText)
            }
        }

        if (resources.getBoolean(R.bool.quote_form_room_display)) {
            holder.inflateRow(inflater, R.layout.dialog_quote_form_room,
                R.id.fragment_store_form_title_room_surface, R.string.room_surface).apply {
                // Numeric input, so the entered value is later read with getNumber rather than as
                // text.
                val roomEditText = findViewById<DecimalEditText>(R.id.fragment_store_form_room_surface)
                val field = SenderFormField.ROOM_SURFACE
                holder.registerField(field, roomEditText)
                QuoteFormHelper.getLastFieldKey(field)?.let {
                    // Converting through the string keeps the short decimal form: 0.1f becomes
                    // 0.1, not the long binary expansion that BigDecimal gives for the float's
                    // exact value.
                    roomEditText.value = BigDecimal(AppPreferences.cachedFloat(holder.context, it).toString())
                }
                chain.add(roomEditText)
            }
        }

        if (resources.getBoolean(R.bool.quote_form_name_display)) {
            holder.inflateRow(inflater, R.layout.dialog_quote_form_name,
                R.id.fragment_store_form_title_name, R.string.name).apply {
                // First and last name share one row but are registered and cached as separate
                // fields.
                val firstEditText = findViewById<EditText>(R.id.fragment_store_form_first_name)
                holder.registerField(SenderFormField.FIRST_NAME, firstEditText)
                QuoteFormHelper.getLastFieldKey(SenderFormField.FIRST_NAME)?.let {
                    firstEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(firstEditText)
                val lastEditText = findViewById<EditText>(R.id.fragment_store_form_last_name)
                holder.registerField(SenderFormField.LAST_NAME, lastEditText)
                QuoteFormHelper.getLastFieldKey(SenderFormField.LAST_NAME)?.let {
                    lastEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(lastEditText)
            }
        }

        if (resources.getBoolean(R.bool.quote_form_email_display)) {
            holder.inflateRow(inflater, R.layout.dialog_quote_form_email,
                R.id.fragment_store_form_title_email, R.string.email).apply {
                val emailEditText = findViewById<EditText>(R.id.fragment_store_form_email)
                val field = SenderFormField.EMAIL
                holder.registerField(field, emailEditText)
                QuoteFormHelper.getLastFieldKey(field)?.let {
                    emailEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(emailEditText)
            }
        }

        if (resources.getBoolean(R.bool.quote_form_phone_number_display)) {
            holder.inflateRow(inflater, R.layout.dialog_quote_form_phone,
                R.id.fragment_store_form_title_phone, R.string.phone_number).apply {
                val phoneEditText = findViewById<EditText>(R.id.fragment_store_form_phone)
                val field = SenderFormField.PHONE
                holder.registerField(field, phoneEditText)
                QuoteFormHelper.getLastFieldKey(field)?.let {
                    phoneEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(phoneEditText)
            }
        }

        if (resources.getBoolean(R.bool.quote_form_address_display)) {
            holder.inflateRow(inflater, R.layout.dialog_quote_form_address,
                R.id.fragment_store_form_title_address, R.string.address).apply {
                // Street, zipcode and city share the address row, and each has its own cache key
                // and place in the focus chain.
                val streetEditText = findViewById<EditText>(R.id.fragment_store_form_address_street)
                val streetField = SenderFormField.STREET
                holder.registerField(streetField, streetEditText)
                QuoteFormHelper.getLastFieldKey(streetField)?.let {
                    streetEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(streetEditText)
                val zipcodeEditText = findViewById<EditText>(R.id.fragment_store_form_address_zipcode)
                val zipcodeField = SenderFormField.ZIPCODE
                holder.registerField(zipcodeField, zipcodeEditText)
                QuoteFormHelper.getLastFieldKey(zipcodeField)?.let {
                    zipcodeEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(zipcodeEditText)
                val cityEditText = findViewById<EditText>(R.id.fragment_store_form_address_city)
                val cityField = SenderFormField.CITY
                holder.registerField(cityField, cityEditText)
                QuoteFormHelper.getLastFieldKey(cityField)?.let {
                    cityEditText.setText(AppPreferences.cachedString(holder.context, it))
                }
                chain.add(cityEditText)
            }
        }

        if (resources.getBoolean(R.bool.cart_store_form_display_validation_text)) {
            // inflate with a root attaches the layout and returns that root, so the title is found
            // by searching holder.container; the text is not registered as a field.
            inflater.inflate(R.layout.dialog_quote_form_validation_text, holder.container)
                .findViewById<TextView>(R.id.fragment_store_form_title_validation)
                .setText(R.string.cart_phone_and_store_validation)
        }

        // Each field sends focus down to the next one and shows Next, and the last field shows
        // Done. For example, [email, phone] gives email → phone, with Done on phone. An empty
        // chain does nothing.
        chain.forEachIndexed { index, _ ->
            if (index >= chain.lastIndex) {
                chain[index].imeOptions = EditorInfo.IME_ACTION_DONE
            } else {
                chain[index].nextFocusDownId = chain[index + 1].id
                chain[index].imeOptions = EditorInfo.IME_ACTION_NEXT
            }
        }

        // Kept for validation in shouldDismissOnBack and for disposal in onDestroyView.
        formHolder = holder

        builder.setView(scrollView)
    }

    // Removes the row that wraps an edit text which is not displayed
    private fun removeTextFieldContainer(editText: EditText) {
        // The edit text's direct parent is treated as the row container and detached from its own
        // parent; if either level is null, nothing is removed.
        val container = editText.parent as View?
        val group = container?.parent as ViewGroup?
        if (container != null && group != null) {
            group.removeView(container)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference afterwards makes later validation calls return false instead of
        // reading views of a destroyed dialog.
        formHolder?.run { dispose() }
        formHolder = null
    }

    /**
     * Returns true only if a listener and a holder both exist and every registered field passes.
     * Fields are checked in SenderFormField declaration order, and each field's value is cached in
     * AppPreferences whether or not it is valid.
     */
    override fun shouldDismissOnBack(): Boolean {
        var isFormValid = false
        // A local copy lets the null check smart-cast and guarantees that the listener called at
        // the end is the one checked here.
        val resultListener = resultListener
        if (resultListener != null && formHolder != null) {
            val result = SenderFormResult()
            formHolder?.run {
                // Starts true and is only ever set to false, so one bad field fails the form while
                // the remaining fields are still checked and flagged.
                isFormValid = true
                SenderFormField.values().forEach { field ->
                    if (editTexts.containsKey(field) || spinners.containsKey(field)) {
                        var error: String? = null
                        var newResult = ""
                        // Spinner-backed field. For example, position 3 is valid and yields
                        // storeNames[2]; position 0 fails, its shown text turns red and the result
                        // gets an empty string.
                        if (field.isPredefinedList) {
                            val spinner = spinners[field] as Spinner
                            val selectedPosition = spinner.selectedItemPosition
                            if (isValidValue(field, BigDecimal.valueOf(selectedPosition.toLong()))) {
                                newResult = storeNames[selectedPosition - 1]
                            } else {
                                val selectedTextView = spinner.selectedView as TextView
                                selectedTextView.error = ""
                                selectedTextView.setTextColor(Color.RED)
                                isFormValid = false
                            }
                            // The selected position is cached even when it is invalid, so the
                            // prompt is restored next time.
                            QuoteFormHelper.getLastFieldKey(field)?.let {
                                AppPreferences.setInt(requireContext(), selectedPosition, it)
                            }
                            result.save(field, newResult)
                        } else {
                            // Non-list fields must be TalrerelEditText. DecimalEditText values are
                            // checked as numbers, and all others are checked as text.
                            val editText = editTexts[field] as TalrerelEditText
                            val inputView = getInputLayout(field)
                            var decimalResult: BigDecimal? = null
                            if (editText is DecimalEditText) {
                                decimalResult = editText.getNumber(true)
                                // A null or non-positive surface sets the warning and drops the
                                // value, so nothing is cached or saved for this field.
                                if (!isValidValue(field, decimalResult)) {
                                    error = emptyFieldWarning(field)
                                    isFormValid = false
                                    decimalResult = null
                                }
                                decimalResult?.let { decimal ->
                                    QuoteFormHelper.getLastFieldKey(field)?.let {
                                        AppPreferences.setFloat(requireContext(), it, decimal.toFloat())
                                    }
                                    result.save(field, decimal)
                                }
                            } else {
                                // A null text is treated as empty.
                                val text: CharSequence = editText.text ?: ""
                                // An empty optional field is accepted as it is
                                if (text.isBlank() && !QuoteFormHelper.isMandatory(requireContext(), field)) {
                                    newResult = editText.text.toString()
                                } else {
                                    // Per-field rules: phone needs exactly 10 characters that also
                                    // match Patterns.PHONE. Zipcode needs exactly 5 characters
                                    // with no other check, and email must match
                                    // Patterns.EMAIL_ADDRESS. The name, address and store fields
                                    // only need to be non-blank. Any other field throws.
                                    val isValid = when (field) {
                                        SenderFormField.CITY, SenderFormField.FIRST_NAME,
                                        SenderFormField.LAST_NAME, SenderFormField.STREET -> !text.isBlank()
                                        SenderFormField.EMAIL ->
                                            !text.isBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
                                        SenderFormField.PHONE ->
                                            !text.isBlank() && text.length == 10 && Patterns.PHONE.matcher(text).matches()
                                        SenderFormField.PROJECT_NAME, SenderFormField.STORE_NAME,
                                        SenderFormField.STORE_MANAGER_NAME -> !text.isBlank()
                                        SenderFormField.ZIPCODE -> text.length == 5
                                        else -> throw IllegalArgumentException("Unsupported field : ${field.name}")
                                    }
                                    if (isValid) {
                                        newResult = editText.text.toString()
                                    } else {
                                        error = emptyFieldWarning(field)
                                        isFormValid = false
                                    }
                                }
                                // newResult is empty for an invalid value, so the cached entry is
                                // overwritten with an empty string.
                                QuoteFormHelper.getLastFieldKey(field)?.let {
                                    AppPreferences.setString(requireContext(), it, newResult)
                                }
                                result.save(field, newResult)
                            }
                            // error stays null for a valid field, so the assignment replaces any
                            // message left by an earlier failed attempt.
                            inputView.error = error
                        }
                    }
                }
            }
            if (isFormValid) {
                // dialogData must be non-null by this point, or !! throws.
                resultListener.onFormResult(dialogData!!, result)
            }
        }
        return isFormValid
    }

    /**
     * Only ROOM_SURFACE and STORE are checked numerically. The surface must exceed 0.0, so 0.5
     * passes and 0 fails. The store position must be at least 1 after truncation to Int. Null
     * fails both, and any other field throws.
     */
    fun isValidValue(field: SenderFormField, value: BigDecimal?): Boolean =
        when (field) {
            SenderFormField.ROOM_SURFACE -> value != null && value.toDouble() > 0.0
            SenderFormField.STORE -> value != null && value.toInt() > 0
            else -> throw IllegalArgumentException("Unsupported field : ${field.name}")
        }

    /**
     * The three address fields share one message, and the two store-person fields share another.
     * STORE has no message and would throw, but the spinner branch never calls this method.
     */
    fun emptyFieldWarning(field: SenderFormField): String =
        when (field) {
            SenderFormField.CITY, SenderFormField.STREET, SenderFormField.ZIPCODE ->
                app.support.SupportHelpers.stringFromFragment(this, R.string.sentence_warning_empty_address)
            SenderFormField.FIRST_NAME -> app.support.SupportHelpers.stringFromFragment(this, R.string.sentence_warning_empty_fname)
            SenderFormField.LAST_NAME -> app.support.SupportHelpers.stringFromFragment(this, R.string.sentence_warning_empty_lname)
            SenderFormField.EMAIL -> app.support.SupportHelpers.stringFromFragment(this, R.string.error_bad_email)
            SenderFormField.PHONE -> app.support.SupportHelpers.stringFromFragment(this, R.string.sentence_warning_empty_phone)
            SenderFormField.PROJECT_NAME -> app.support.SupportHelpers.stringFromFragment(this, R.string.sentence_warning_empty_project_name)
            SenderFormField.STORE_NAME, SenderFormField.STORE_MANAGER_NAME ->
                app.support.SupportHelpers.stringFromFragment(this, R.string.sentence_warning_empty_name)
            SenderFormField.ROOM_SURFACE -> app.support.SupportHelpers.stringFromFragment(this, R.string.sentence_warning_empty_room_surface)
            else -> throw IllegalArgumentException("Unsupported field : ${field.name}")
        }

}
