/*
 * Callback that opens or closes the holder's tools panel according to isAutoOpenTools.
 */
package app.chooser.tools

internal class ChooserToolsAutoOpener
(
	val holder :ChooserViewHolder
) : () -> Unit
{
	override fun invoke()
	{
		holder.updateExpanded( holder.isAutoOpenTools )
	}
}
