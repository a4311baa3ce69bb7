/*
 * Builds a quote's upload body by merging its sendables into one map, keyed by each sendable's
 * attribute name. List sendables that share a name are joined into a single list, while an object
 * sendable replaces any earlier object with the same name. Any other sendable type throws
 * IllegalArgumentException, and subclasses may override to wrap the result.
 */
package com.talrerel.osmose.core.model.objects.server.upload

abstract class Quote(sendables: List<Sendable>) {

    private val sendables: List<Sendable> = sendables

    open fun toSimpleMap(): Map<String, Any> {
        val map: MutableMap<String, Any> = mutableMapOf()
        val attributeNameToObject: MutableMap<String, Any> = mutableMapOf()
        val attributeNameToList: MutableMap<String, MutableList<Any>> = mutableMapOf()

        sendables.forEach { sendable ->
            when (sendable) {
                is SendableList -> {
                    val attributeName: String = sendable.attributeName()
                    // Two configuration sendables both named "products" end up as one "products"
                    // list holding both maps.
                    var list: MutableList<Any>? = attributeNameToList[attributeName]
                    if (list == null) {
                        list = mutableListOf()
                        attributeNameToList[attributeName] = list
                    }
                    list.addAll(sendable.toSimpleMaps())
                }
                is SendableObject -> {
                    attributeNameToObject[sendable.attributeName()] = sendable.toSimpleMap()
                }
                else -> {
                    throw IllegalArgumentException("Unsupported sendable class")
                }
            }
        }

        // Lists go in first, so an object that shares a name with a list overwrites it.
        map.putAll(attributeNameToList)
        map.putAll(attributeNameToObject)

        return map
    }
}
