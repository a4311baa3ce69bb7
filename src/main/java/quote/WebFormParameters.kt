package quote

import java.io.Serializable

/**
 * What the web form screen opens: the query appended to the form's URL, and the product name and
 * shade names shown as its title and subtitle.
 */
data class WebFormParameters(
    val path: String,
    val title: String,
    val subtitle: String,
) : Serializable
