/*
 * Enumerates email output formats: the MAIL_ entries only set isForMail, while the HTML entries
 * set isHtml and supply styling through either css or cssWithFont, which takes a font string.
 */
package app.mail

import app.pricing.PoldemStylesheet
import app.pricing.PriceCellFormat
import app.quote.FontStylesheet

enum class EmailStyle(
    val isForMail: Boolean = false,
    val isHtml: Boolean = false,
    val css: (() -> String)? = null,
    val cssWithFont: ((font: String) -> String)? = null
) {
    MAIL_CLASSIC(isForMail = true),
    MAIL_USER_INFO_AFTER_COURTESY(isForMail = true),
    MAIL_USER_INFO_BEFORE_COURTESY(isForMail = true),
    MAIL_USER_INFO_AFTER_INTRO(isForMail = true),
    HTML(isHtml = true, cssWithFont = FontStylesheet),
    HTML_POLDEM(isHtml = true, css = PoldemStylesheet),
    HTML_STRESSLESS(isHtml = true, css = PriceCellFormat.defaultAlignment);
}
