/*
 * Maps a string to the same text with leading and trailing whitespace removed.
 */
package app.http.plugins

object TrimmedStringMapper : (String) -> String {
    override fun invoke(value: String): String {
        return value.trim()
    }
}
