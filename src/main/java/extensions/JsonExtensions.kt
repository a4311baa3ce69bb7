package extensions

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonUnquotedLiteral
import java.math.BigDecimal

/** Puts the decimal as a JSON number written exactly (e.g. 12.50), or null. */
@OptIn(ExperimentalSerializationApi::class)
fun JsonObjectBuilder.putDecimal(key: String, value: BigDecimal?): JsonElement? =
    put(key, value?.let { JsonUnquotedLiteral(it.toPlainString()) } ?: JsonNull)
