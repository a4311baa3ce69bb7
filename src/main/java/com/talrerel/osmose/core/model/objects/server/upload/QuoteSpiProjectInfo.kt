/*
 * Builds a quote's "project" object from the sender form: client last and first name, email and
 * project name, each as an empty string when missing. A base64 photo is added when one is given.
 * All four contact-consent flags are always sent as false, whatever the form holds.
 */
package com.talrerel.osmose.core.model.objects.server.upload

import com.talrerel.osmose.core.model.enums.cart.SenderFormField
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult

class QuoteSpiProjectInfo(
    private val formResult: SenderFormResult,
    private val base64ProjectPhoto: String?,
) : SendableObject {
    override fun attributeName(): String = "project"

    override fun toSimpleMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = mutableMapOf()
        // The photo key is left out entirely when there is no encoded photo.
        base64ProjectPhoto?.let { map["photo_base64"] = it }
        map["client_last_name"] = formResult.stringValueOf(SenderFormField.LAST_NAME) ?: ""
        map["client_first_name"] =
            formResult.stringValueOf(SenderFormField.FIRST_NAME) ?: ""
        map["client_email"] = formResult.stringValueOf(SenderFormField.EMAIL) ?: ""
        map["project_name"] = formResult.stringValueOf(SenderFormField.PROJECT_NAME) ?: ""
        map["allow_email_usage"] = false
        map["allow_sms_usage"] = false
        map["allow_phone_usage"] = false
        map["allow_mail_usage"] = false
        return map
    }
}
