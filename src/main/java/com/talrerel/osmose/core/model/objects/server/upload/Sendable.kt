package com.talrerel.osmose.core.model.objects.server.upload

/** A piece of a quote sent to the server, under an attribute name. */
interface Sendable {
    fun attributeName(): String
}

/** A piece sent as one object. */
interface SendableObject : Sendable {
    fun toSimpleMap(): Map<String, Any>
}

/** A piece sent as entries of a list, merged with the other lists of the same name. */
interface SendableList : Sendable {
    fun toSimpleMaps(): List<Map<String, Any>>
}
