/*
 * A callback taking a Configuration that forwards it, with the controller captured at
 * construction, to CatalogParametricController.loadConfiguration.
 */
package app.ui2

import com.talrerel.osmose.core.model.objects.runtime.Configuration

class ConfigurationCallback( owner: CatalogParametricController ) : ( Configuration ) -> Unit {
	val owner: CatalogParametricController = owner

	override fun invoke( finalConfiguration: Configuration ) {
		CatalogParametricController.loadConfiguration( owner, finalConfiguration )
	}
}
