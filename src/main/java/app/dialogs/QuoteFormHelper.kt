package app.dialogs

import android.content.Context
import android.os.Bundle
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.cart.SenderFormCategory
import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import java.io.Serializable

/**
 * Utility to build quote forms.
 */
object QuoteFormHelper {

    /**
     * @param field only supported for some fields.
     * @return Key of the last saved form value, only for fields that can benefit to be auto-filled.
     */
    fun getLastFieldKey(field: SenderFormField): String? = when (field) {
        // Each key must stay distinct and unchanged, or values saved under the old key are no
        // longer found for auto-fill.
        SenderFormField.CITY -> "LAST_ADDRESS_CITY"
        SenderFormField.ZIPCODE -> "LAST_ADDRESS_ZIPCODE"
        SenderFormField.STREET -> "LAST_ADDRESS_STREET"
        SenderFormField.STORE -> "LAST_SELECTED_STORE"
        SenderFormField.EMAIL -> "LAST_EMAIL"
        SenderFormField.PHONE -> "LAST_PHONE_NUMBER"
        SenderFormField.ROOM_SURFACE -> "LAST_ROOM_SURFACE"
        SenderFormField.LAST_NAME -> "LAST_LAST_NAME"
        SenderFormField.FIRST_NAME -> "LAST_FIRST_NAME"
        SenderFormField.STORE_NAME -> "LAST_STORE_NAME"
        SenderFormField.STORE_MANAGER_NAME -> "LAST_STORE_MANAGER_NAME"
        else -> null
    }

    /**
     * To load form config from boolean resources.
     *
     * @param context Android context.
     * @param field Form field.
     * @return Whether the form make it mandatory to fill the field.
     */
    fun isMandatory(context: Context, field: SenderFormField): Boolean {
        val resources = context.resources
        // The when covers every category, so a new category will not compile until it is given a
        // rule here.
        return when (field.category) {
            SenderFormCategory.ADDRESS -> resources.getBoolean(R.bool.quote_form_address_mandatory)
            SenderFormCategory.NAME -> resources.getBoolean(R.bool.quote_form_name_mandatory)
            SenderFormCategory.EMAIL -> resources.getBoolean(R.bool.quote_form_email_mandatory)
            SenderFormCategory.PHONE -> resources.getBoolean(R.bool.quote_form_phone_number_mandatory)
            SenderFormCategory.ROOM -> resources.getBoolean(R.bool.quote_form_room_mandatory)
            SenderFormCategory.PROJECT -> resources.getBoolean(R.bool.quote_form_project_name_mandatory)
            // Store fields other than the store name and manager name are always mandatory.
            SenderFormCategory.STORE -> when (field) {
                SenderFormField.STORE_NAME -> resources.getBoolean(R.bool.quote_form_store_name_mandatory)
                SenderFormField.STORE_MANAGER_NAME -> resources.getBoolean(R.bool.quote_form_store_manager_name_mandatory)
                else -> true
            }
        }
    }

    /**
     * @param key dialog key.
     * @param titleRef dialog title.
     * @param ok "Ok" button message.
     * @return new quote form dialog.
     */
    internal fun newConfirmationDialog(key: Serializable, titleRef: String?, ok: String?) =
        QuoteFormDialogFragment().apply {
            // The key strings must match the ones BaseDialogFragment reads; a null title or button text
            // is stored as null.
            arguments = Bundle().apply {
                putSerializable("DialogKey", key)
                putBoolean("DestructiveModeKey", false)
                putString("TitleKey", titleRef)
                putString("PositiveTextKey", ok)
            }
        }
}
