/*
 * Declares the catalog server's calls for Retrofit with RxJava 3 return types, each call taking
 * its full URL as an argument instead of a path relative to a base URL. Calls that yield one
 * answer return a Single, and list calls return a Flowable. Answers arrive as untyped maps and
 * lists for the callers to read.
 */
package com.talrerel.osmose.android.api;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The catalog server's calls; each URL comes from the endpoint's ApiCall.
 */
public interface ApiService {
    @GET
    Flowable<List<Map<String, Object>>> objects(@Url String url, @QueryMap Map<String, Object> parameters);

    @GET
    Single<Map<String, Object>> object(@Url String url, @QueryMap Map<String, Object> parameters);

    /**
     * Headers are given per call, and the body is sent as given.
     */
    @POST
    Single<Map<String, Object>> objectPost(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    Flowable<List<Map<String, Object>>> objectsPost(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Of ids, those the server no longer holds: {"ids": [...]}.
     */
    @POST
    Flowable<Map<String, Object>> toRemove(@Url String url, @Query("ids") List<Long> ids, @Query("since") long lastUpdateDate,
                                         @Query("application") String applicationId);

    /**
     * The partial flag and the application id go out as query parameters.
     */
    @GET
    Single<Map<String, Object>> version(@Url String url, @Query("partial") boolean partial, @Query("application") String applicationId);

    /**
     * Only the HTTP status and headers are kept, since the answer body is typed Void.
     */
    @POST
    Single<Response<Void>> downloadCompleteEvent(@Url String url, @Query("application") String applicationId);
}
