/*
 * Dispatches several callback interfaces through one class whose integer kind picks the behaviour.
 * With a JSON writer as target, kind 0 serializes a project recap view. It filters the view's
 * items into accessory and shade parts and writes each array through new handlers of kind 1 and 2,
 * which write one part each. The single-argument accept and handleError turn exceptions into
 * mapped messages. apply merges two frustums, and decode wraps an anchor file with the avatar
 * decoder.
 */
package app.dispatch

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Zone

import app.message.ErrorMapper
import app.startup.Navigator

import app.callbacks.Callback2
import app.callbacks.Combiner
import app.commands.ErrorHandler
import app.model.loader.AvatarDecoder
import app.model.loader.Decoder

import io.reactivex.rxjava3.functions.Consumer

import frustum.Frustum
import app.anchor.AnchorFile

import json.JsonWriter2

import app.context.AppContext

import app.resolution.AssetResolutionContext

import app.assets.api.LoadResult

import java.util.ArrayList
import java.util.Date

/**
 * kind is fixed at construction and selects the branch in both accept overloads and handleError;
 * apply and decode never read it.
 */
class VariantHandler(val kind: Int): Decoder, Combiner, Consumer<Any>, ErrorHandler, Callback2 {

	/**
	 * target must be a JsonWriter2 and value must match the kind (a recap view for 0, a part
	 * otherwise), or the casts throw ClassCastException.
	 */
	override fun accept(target: Any?, value: Any?) {
		when (kind) {
			0 -> {
				val writer = target as JsonWriter2
				val view = value as ProjectRecapView
				writer.writeString("reference", view.configuration.reference())
				// writeInt takes the value before the key, the reverse of writeString's
				// key-then-value order.
				writer.writeInt(view.quantity, "quantity")
				val items = view.items
				val accessoryItems = ArrayList<ConfigurationViewItem>()
				// Two passes: the first keeps only ACCESSORY items in their original order, the
				// second casts each one to ConfigurationViewPart, which throws if an accessory
				// item is not a part.
				var iterator = items.iterator()
				var next: ConfigurationViewItem?
				var it: ConfigurationViewItem?
				while (iterator.hasNext()) {
					it = iterator.next()
					if (it.type == ConfigurationViewType.ACCESSORY) {
						accessoryItems.add(it)
					}
				}
				val accessories = ArrayList<ConfigurationViewPart>(
					accessoryItems.size
				)
				iterator = accessoryItems.iterator()
				while (iterator.hasNext()) {
					next = iterator.next()
					accessories.add(next as ConfigurationViewPart)
				}
				// The same filter-then-cast pair for SHADE items; items of any other type are
				// written to neither array.
				val allItems = view.items
				val shadeItems = ArrayList<ConfigurationViewItem>()
				iterator = allItems.iterator()
				while (iterator.hasNext()) {
					next = iterator.next()
					if (next.type == ConfigurationViewType.SHADE) {
						shadeItems.add(next)
					}
				}
				val shades = ArrayList<ConfigurationViewPart>(
					shadeItems.size
				)
				iterator = shadeItems.iterator()
				while (iterator.hasNext()) {
					next = iterator.next()
					shades.add(next as ConfigurationViewPart)
				}
				// A fresh handler serializes each element; kind 1 resolves the part's target as an
				// AssemblyLocation and kind 2 as a Zone, so swapping them would break the casts.
				writer.writeArray("accessories", accessories, VariantHandler(1))
				writer.writeArray("shades", shades, VariantHandler(2))
				return Unit
			}
			1 -> {
				val writer = target as JsonWriter2
				val part = value as ConfigurationViewPart
				val basePart: BasePart<*, *> = part.part
				writer.writeString("reference", basePart.reference())
				writer.writeString("name", basePart.name())
				writer.writeString("description", basePart.description())
				writer.writeInt(part.displayedQuantity(), "quantity")
				// A null parent gives an empty "target" string, while a non-null parent that is
				// not an AssemblyLocation throws ClassCastException.
				val location = basePart.parentTarget() as AssemblyLocation?
				var targetName: String? = null
				if (location != null) {
					targetName = location.name()
				}
				writer.writeString("target", targetName ?: "")
				return Unit
			}
			else -> {
				val writer = target as JsonWriter2
				val part = value as ConfigurationViewPart
				val basePart: BasePart<*, *> = part.part
				writer.writeString("reference", basePart.reference())
				writer.writeString("name", basePart.name())
				// The "description" key is filled from description() in this branch, as in the
				// kind 1 branch.
				writer.writeString("description", basePart.description())
				writer.writeInt(part.displayedQuantity(), "quantity")
				// Same null handling as in kind 1, but the parent must be a Zone.
				val zone = basePart.parentTarget() as Zone?
				var targetName: String? = null
				if (zone != null) {
					targetName = zone.name()
				}
				writer.writeString("target", targetName ?: "")
				return Unit
			}
		}
	}

	/**
	 * All branches are identical: the value is cast to Throwable, mapped, and its message is sent
	 * to the navigator's error event.
	 */
	override fun accept(value: Any) {
		when (kind) {
			0 -> {
				val error = value as Throwable
				val holder: Navigator = AppContext.navigator()
				holder.onErrorEvent(ErrorMapper.map(error).message)
				return
			}
			1 -> {
				val error = value as Throwable
				val holder: Navigator = AppContext.navigator()
				holder.onErrorEvent(ErrorMapper.map(error).message)
				return
			}
			2 -> {
				val error = value as Throwable
				val holder: Navigator = AppContext.navigator()
				holder.onErrorEvent(ErrorMapper.map(error).message)
				return
			}
			3 -> {
				val error = value as Throwable
				val holder: Navigator = AppContext.navigator()
				holder.onErrorEvent(ErrorMapper.map(error).message)
				return
			}
			else -> {
				val error = value as Throwable
				val holder: Navigator = AppContext.navigator()
				holder.onErrorEvent(ErrorMapper.map(error).message)
				return
			}
		}
	}

	/**
	 * mergeWith is called on first, and that same instance is returned rather than a new frustum.
	 */
	override fun apply(first: Any?, second: Any?): Any? {
		val frustum = first as Frustum
		frustum.mergeWith(second as Frustum)
		return frustum
	}

	override fun decode(source: Any?, context: AssetResolutionContext): LoadResult {
		// context is declared as AssetResolutionContext but must actually be a MergedSceneHolder,
		// otherwise the cast throws.
		return AvatarDecoder.wrapNode(source as AnchorFile, context as app.scene.MergedSceneHolder)
	}

	/**
	 * Both branches report the mapped message, and the exception is not rethrown.
	 */
	override fun handleError(exception: Exception) {
		return when (kind) {
			0 -> {
				ErrorMapper.map(exception).message.report()
			}
			else -> {
				ErrorMapper.map(exception).message.report()
			}
		}
	}

}
