package com.talrerel.osmose.android.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The quote partner's authentication service (base URL: the spi_base_url resource + "RESTWS/").
 */
interface SpiAuthentication {
    @POST("authentication")
    suspend fun authentication(@Body body: RequestBody): Map<String, Any?>
}
