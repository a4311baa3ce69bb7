/*
 * Supplies a newly constructed AttributeMap on every call, so no instance is shared.
 */
package net.garrobex.plugin

import net.garrobex.util.AttributeMap

internal object DefaultAttributesProvider : () -> AttributeMap {
    override operator fun invoke() = AttributeMap()
}
