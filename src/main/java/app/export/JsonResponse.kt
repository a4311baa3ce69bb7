package app.export

import kotlinx.serialization.json.JsonElement

/**
 * Reads a service answer: whether it succeeded, its JSON body and the failure, if any.
 */
typealias JsonResponse<R> = (Boolean, JsonElement, Throwable?) -> R
