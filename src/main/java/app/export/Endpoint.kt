package app.export

import app.network.ApiHost

/**
 * The catalog server's services that the app calls through [ApiClient], under the API base URL.
 */
enum class Endpoint(private val path: String) {
    /** POST get/ID: the configuration saved under a short code. */
    MINI_CONFIG("mini-config"),

    /** PATCH a photo as JSON: answers its file_url. */
    PHOTO_UPLOAD("photos"),

    /** PATCH a quote request (the form's answers and the cart's configurations): answers a QuoteResponse. */
    QUOTE("quotes"),

    /** PATCH a list of analytics records. */
    ANALYTICS("analytics");

    val url: String
        get() = ApiHost.baseUrl() + path

    val headers: Map<String, String>
        get() = mapOf("Accept" to "application/json")
}
