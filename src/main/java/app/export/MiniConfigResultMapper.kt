package app.export

import app.datalayer.factory.DataLayer
import app.dispatch.DateAndUrlUtils
import app.markup.j0_2
import app.markup.k_2
import app.markup.l_2
import tj.d_2
import tj.s_2

public object MiniConfigResultMapper : (Boolean, k_2, Throwable?) -> String {
    override fun invoke(
        success: Boolean,
        json: k_2,
        failure: Throwable?
    ): String {
        val primitive: j0_2?
        val productReference: String
        if (!success) {
            // A failed call becomes a service error here and nothing below runs.
            return ApiClient.throwServiceError(failure, json)
        }
        primitive = l_2.d(json).get("catalog_id")?.let {
            l_2.e(it)
        }
        // An unparsable catalog_id counts as missing instead of escaping as its own exception.
        val catalogId = try {
            primitive?.let { s_2(it.e()).h() }
        } catch (exception: d_2) {
            null
        }
        if (catalogId == null) {
            throw IllegalArgumentException("No catalog url for mini config.")
        }
        productReference =
            DateAndUrlUtils.getStringOrNull("product_reference", json) ?: throw IllegalArgumentException(
                "No product reference for mini config."
            )
        // Falls back to the product reference when no configuration_id is given.
        val miniConfigReference = DateAndUrlUtils.getStringOrNull("configuration_id", json) ?: productReference
        // The current catalog changes only after both required fields were found.
        DataLayer.getCatalogData().setCurrentCatalogId(catalogId)
        return miniConfigReference
    }
}
