/*
 * Maps the throwable with ErrorMapper, registers the furniture there, and then shows the mapped
 * message.
 */
package app.ui2

import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.core.model.objects.server.Furniture
import app.message.ErrorMapper

/**
 * Reports a furniture error and shows it in the owner's activity.
 */
class ErrorHandler(
	owner: CatalogParametricController,
	furniture: Furniture
) : ( Throwable ) -> Unit {
	val owner: CatalogParametricController = owner
	val furniture: Furniture = furniture

	override fun invoke( error: Throwable ) {
		// The !! throws if the controller has no activity when the error arrives.
		val activity: BaseActivity = owner.activity!!
		val details = ErrorMapper.map( error )
		ErrorMapper.register( furniture )
		activity.showError( details.message )
	}
}
