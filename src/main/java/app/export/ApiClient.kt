/*
 * Sends JSON HTTP calls to an Endpoint through a shared client and reports each outcome through
 * one callback call taking a success flag, a JSON element and an optional error. request posts to
 * the endpoint URL plus a service path, and requestWithBody patches the endpoint URL with a
 * serialized body. Both pass responses through readResponse, and transport failures reach the
 * callback with an empty object. Cancellation is always rethrown. throwServiceError turns an error
 * body and cause into a thrown ServiceException.
 */
package app.export

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.contentOrNull
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import app.http.plugins.ClientHolder
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends requests to an [Endpoint] and hands the parsed JSON response to a callback.
 */
object ApiClient {
    internal fun throwServiceError(
        cause: Throwable?,
        errorBody: JsonElement
    ): Nothing {
        // A cause that is not a ServiceException, or a null one, yields status 400.
        val status = (cause as? ServiceException)?.code ?: 400
        // The message is a non-blank "error" string from the body if there is one, else the
        // cause's non-blank message, else the fixed text. errorBody must be a JSON object, since
        // jsonObject throws otherwise.
        val content = errorBody.jsonObject["error"]?.jsonPrimitive?.contentOrNull?.takeIf(String::isNotBlank)
            ?: cause?.message?.takeIf(String::isNotBlank)
            ?: "Unknwon error during service call"
        // When a cause exists, it stays attached to the new exception.
        throw cause?.let { ServiceException(cause = it, status = status, message = content) }
            ?: ServiceException(status = status, message = content)
    }

    private suspend fun <R> HttpResponse.readResponse(
        callback: JsonResponse<R>
    ): R {
        // Only 2xx counts as success, so 204 passes and 301 fails.
        val success = status.value in (200)..(299)
        if (success) {
            // A success body that is not valid JSON is handed to the callback as a failure.
            val element = try {
                Json.parseToJsonElement(body<String>())
            } catch (e: CancellationException) {
                // CancellationException is itself an Exception, so it must be caught first or
                // cancellation would turn into a callback failure.
                throw e
            } catch (e: Exception) {
                return callback(false, JsonObject(emptyMap()), e)
            }
            return callback(success, element, null)
        }
        // An unreadable error body is reported as an empty object
        val content = runCatching { Json.parseToJsonElement(body<String>()) }.getOrElse { JsonObject(emptyMap()) }
        // The error passed on is built from the numeric status and its reason phrase, for example
        // 404 with its description.
        return callback(success, content, ServiceException(status.value, status.description))
    }

    suspend fun <R> Endpoint.request(
        service: () -> String,
        callback: JsonResponse<R>
    ): R {
        // service() runs once per call, so a base "api" and a service "orders" give "api/orders".
        val urlString = "$url/${service()}"
        val response = try {
            // The POST sends only the content type and the endpoint headers, with no body.
            ClientHolder.client.post {
                url(urlString)
                contentType(ContentType.Application.Json)
                headers {
                    this@request.headers.forEach(::append)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Network and parse failures other than cancellation never escape; the callback gets an
            // empty object and the exception.
            return callback(false, JsonObject(emptyMap()), e)
        }
        // This runs outside the try, so an exception thrown by the callback reaches the caller.
        return response.readResponse(callback)
    }

    suspend fun <R> Endpoint.requestWithBody(
        body: () -> JsonElement,
        callback: JsonResponse<R>
    ): R {
        // The body is serialized to JSON text once, before the request starts.
        val bodyText = body().toString()
        // readResponse runs inside this try, so an exception from it, including one the callback
        // throws, is caught and handed to the callback as a failure.
        return try {
            ClientHolder.client.patch {
                // The PATCH goes to the endpoint URL itself, with no service path added.
                url(this@requestWithBody.url)
                contentType(ContentType.Application.Json)
                headers {
                    this@requestWithBody.headers.forEach(::append)
                }
                setBody(bodyText)
            }.readResponse(callback)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback(false, JsonObject(emptyMap()), e)
        }
    }
}
