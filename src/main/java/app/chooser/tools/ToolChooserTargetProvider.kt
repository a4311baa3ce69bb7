/*
 * Reads the ToolboxRequest from the container's arguments, which requireArguments demands exist,
 * and fails with IllegalStateException when the value is missing.
 */
package app.chooser.tools

import android.os.Build
import app.dialogs.BundleExtras
import app.toolbox.ToolboxRequest
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import java.io.Serializable

class ToolChooserTargetProvider( val holder :Chooser_Container ) : () -> ToolboxRequest
{
	override fun invoke(  ) :ToolboxRequest
	{
		val bundle = holder.requireArguments()
		val serializable :Serializable? =
				if( Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU )
					BundleExtras.getToolChooserTarget( bundle )
				else
					bundle.getSerializable( "ToolChooserTargetKey" ) as ToolboxRequest?
		checkNotNull( serializable ) {"Could not retrieve ToolChooserTargetKey serializable value."}
		return serializable as ToolboxRequest
	}
}
