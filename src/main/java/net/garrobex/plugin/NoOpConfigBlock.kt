/*
 * Engine configuration block that leaves the given EngineConfig untouched.
 */
package net.garrobex.plugin

import net.garrobex.engine.EngineConfig

internal object NoOpConfigBlock : (EngineConfig) -> Unit {
    override operator fun invoke(block: EngineConfig) {}
}
