package com.talrerel.osmose.android.api

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The quote partner's project service, at the URL its authentication answer gives.
 */
interface SpiService {
    @POST("projects")
    suspend fun createProject(@Body parameters: Map<String, @JvmSuppressWildcards Any?>): Map<String, Any?>
}
