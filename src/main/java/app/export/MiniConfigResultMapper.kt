/*
 * Turns a mini-config service response into the reference of the configuration to load, and stores
 * the catalog id along the way. Failed calls go to ApiClient.throwServiceError. A successful body
 * needs a numeric catalog_id and a product_reference; configuration_id is used when present, and
 * the product reference otherwise.
 */
package app.export

import app.datalayer.factory.DataLayer
import app.dispatch.DateAndUrlUtils
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

public object MiniConfigResultMapper : (Boolean, JsonElement, Throwable?) -> String {
    override fun invoke(
        success: Boolean,
        json: JsonElement,
        failure: Throwable?
    ): String {
        val primitive: JsonPrimitive?
        val productReference: String
        if (!success) {
            return ApiClient.throwServiceError(failure, json)
        }
        // jsonObject throws when the body is not an object, and jsonPrimitive throws when
        // catalog_id is an object or an array.
        primitive = json.jsonObject.get("catalog_id")?.let {
            it.jsonPrimitive
        }
        // A value that cannot be parsed, such as "abc" or a JSON null, throws
        // NumberFormatException. It is turned into null here and reported as the missing-catalog
        // error.
        val catalogId = try {
            primitive?.let { it.long }
        } catch (exception: NumberFormatException) {
            null
        }
        if (catalogId == null) {
            throw IllegalArgumentException("No catalog url for mini config.")
        }
        productReference =
            DateAndUrlUtils.getStringOrNull("product_reference", json) ?: throw IllegalArgumentException(
                "No product reference for mini config."
            )
        val miniConfigReference = DateAndUrlUtils.getStringOrNull("configuration_id", json) ?: productReference
        // The catalog id is stored only after both references are found, so a rejected response
        // leaves the current catalog unchanged.
        DataLayer.catalogData.setCurrentCatalogId(catalogId)
        return miniConfigReference
    }
}
