package mail

import java.io.File

/**
 * A cart mail as CartEmailBuilder makes it: its subject, its text, its HTML form (null for a
 * plain-text style) and the files to attach.
 */
class MailContent(
    val subject: String,
    val body: String,
    htmlBody: String?,
    val attachments: List<File>,
) {
    /** The HTML form of the mail, printed or turned into a PDF; null for a plain-text style. */
    val html: String? = htmlBody
}
