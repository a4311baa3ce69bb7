/*
 * A text node that keeps a fixed string, taken from the body's toString when it is built, and can
 * HTML-escape it when rendered. getText always returns the raw string, while toString escapes it
 * through HtmlEscaper only when escapeHtml is set. Equality and hashing use the escape flag and
 * the text; the optional inline style is checked but never stored.
 */
package app.markup

import app.descriptors.InlineStyle
import app.text.HtmlEscaper

internal class MarkupText(
    body: Any,
    private val escapeHtml: Boolean,
    inlineStyle: InlineStyle? = null
) : TextNode(null) {
    private val text = body.toString()

    /**
     * The style may be left out, but a style that is given must be inline, or require throws
     * IllegalArgumentException.
     */
    init {
        if (inlineStyle != null) {
            require(inlineStyle.isInline())
        }
    }

    override fun getText(): String {
        return this.text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // The classes must match exactly, so an instance of a subclass never equals a MarkupText.
        if (other == null || MarkupText::class.java != other.javaClass) {
            return false
        }

        val that = other as MarkupText
        if (this.escapeHtml != that.escapeHtml) {
            return false
        }

        if (this.text != that.text) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the hash codes Java's Boolean uses for true and false; for example,
        // escapeHtml true with text "a" gives 31 * 1231 + 97 = 38258.
        var result = if (this.escapeHtml) (1231) else (1237)
        result = 31 * result + this.text.hashCode()
        return result
    }

    override fun toString(): String {
        var result = this.text
        if (this.escapeHtml) {
            val stringBuilder = StringBuilder()
            HtmlEscaper.escape(stringBuilder, this.text)
            result = stringBuilder.toString()
        }
        return result
    }
}
