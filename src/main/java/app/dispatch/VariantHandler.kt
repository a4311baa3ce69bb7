package app.dispatch

import android.net.Uri
import android.os.Bundle
import android.view.SurfaceView

import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AudioAttributes
import androidx.media3.common.Bundleable
import androidx.media3.common.ColorInfo
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.HeartRating
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PercentageRating
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.amr.AmrExtractor
import androidx.media3.extractor.flac.FlacExtractor
import androidx.media3.extractor.flv.FlvExtractor
import androidx.media3.extractor.mkv.MatroskaExtractor
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.ts.Ac3Extractor
import androidx.media3.extractor.ts.Ac4Extractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.wav.WavExtractor

import app.collections.CollectionSizes

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Zone

import app.message.CameraHolder
import app.message.ErrorMapper

import app.callbacks.Callback2
import app.callbacks.Combiner
import app.commands.ErrorHandler
import app.configurator4.ErrorReportAction2
import app.model.loader.AvatarDecoder
import app.model.loader.Decoder
import app.util2.CssClassList
import app.util2.HtmlBuilder

import io.reactivex.rxjava3.functions.Consumer
import app.functions.ValueCallback
import app.functions.ValueHandler
import app.functions.VideoPlayerHost

import app.filtering.FilterCandidate
import frustum.Frustum
import app.source.NodeSource

import json.JsonWriter2

import app.context.AppContext

import app.assets.AssetResolutionContext

import app.assets.api.LoadResult

import java.util.ArrayList
import java.util.Date

/**
 * One class serves many single-method interfaces; kind picks the branch inside each method, so the
 * same kind number can mean unrelated things in different methods. A caller must pass the kind
 * that matches the interface it uses the instance through.
 */
class VariantHandler(val kind: Int): ValueHandler, ValueCallback, VideoPlayerHost, Decoder, Interpolator, Bundleable.Creator<Bundleable>, DebugViewProvider, ExtractorsFactory, ComponentFactory<Any>, Combiner, Consumer<Any?>, ErrorHandler, Callback2 {

	/**
	 * Kind 0 writes a project recap view; kind 1 writes an accessory part; any other kind writes a
	 * shade part. Target must be a JsonWriter2 and value the matching type, or the casts throw.
	 */
	override fun accept(target: Any?, value: Any?) {
		when (kind) {
			0 -> {
				val writer = target as JsonWriter2
				val view = value as ProjectRecapView
				writer.writeString("reference", view.configuration.reference())
				writer.writeInt(view.quantity, "quantity")
				val items = view.items
				val accessoryItems = ArrayList<ConfigurationViewItem>()
				var iterator = items.iterator()
				var next: ConfigurationViewItem?
				var it: ConfigurationViewItem?
				while (iterator.hasNext()) {
					it = iterator.next()
					// Only ACCESSORY items go into the accessories array; items of any other type
					// are left out of this list.
					if (it.type == ConfigurationViewType.ACCESSORY) {
						accessoryItems.add(it)
					}
				}
				// The capacity comes from CollectionSizes.sizeOrDefault, with 10 as the fallback.
				val accessories = ArrayList<ConfigurationViewPart>(
					CollectionSizes.sizeOrDefault(accessoryItems, 10)
				)
				iterator = accessoryItems.iterator()
				while (iterator.hasNext()) {
					next = iterator.next()
					// Each kept item is cast to ConfigurationViewPart; an item of that type that
					// is not a part throws ClassCastException here.
					accessories.add(next as ConfigurationViewPart)
				}
				// The full item list is walked a second time, so an item is only written under the
				// array whose type it matches.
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
					CollectionSizes.sizeOrDefault(shadeItems, 10)
				)
				iterator = shadeItems.iterator()
				while (iterator.hasNext()) {
					next = iterator.next()
					shades.add(next as ConfigurationViewPart)
				}
				// The nested handlers must be kind 1 and kind 2, so accessories are written with
				// an assembly location target and shades with a zone target.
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
				// The parent target is cast to AssemblyLocation; a null parent yields an empty
				// "target" string rather than an omitted key.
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
				// The "description" key is filled from name() in this branch, unlike the kind 1
				// branch, which uses description().
				writer.writeString("description", basePart.name())
				writer.writeInt(part.displayedQuantity(), "quantity")
				// For shades the parent target is cast to Zone; a parent of another type throws
				// ClassCastException.
				val zone = basePart.parentTarget() as Zone?
				var targetName: String? = null
				if (zone != null) {
					targetName = zone.name()
				}
				// A missing zone still writes the key, with an empty string, so the field is
				// always present.
				writer.writeString("target", targetName ?: "")
				return Unit
			}
		}
	}

	/**
	 * Every kind does the same thing: map the throwable through ErrorMapper and report its message
	 * to the holder from AppContext. Value must be a Throwable.
	 */
	override fun accept(value: Any?) {
		when (kind) {
			0 -> {
				val error = value as Throwable
				val holder: CameraHolder = AppContext.holder()
				holder.report(ErrorMapper.fromThrowable(error).message)
				return
			}
			1 -> {
				val error = value as Throwable
				val holder: CameraHolder = AppContext.holder()
				holder.report(ErrorMapper.fromThrowable(error).message)
				return
			}
			2 -> {
				val error = value as Throwable
				val holder: CameraHolder = AppContext.holder()
				holder.report(ErrorMapper.fromThrowable(error).message)
				return
			}
			3 -> {
				val error = value as Throwable
				val holder: CameraHolder = AppContext.holder()
				holder.report(ErrorMapper.fromThrowable(error).message)
				return
			}
			else -> {
				val error = value as Throwable
				val holder: CameraHolder = AppContext.holder()
				holder.report(ErrorMapper.fromThrowable(error).message)
				return
			}
		}
	}

	override fun apply(value: Any?): Any? {
		return FurnitureFilter.convert(value as FilterCandidate)
	}

	/**
	 * Kinds 0 to 11 each select a distinct registrar factory; every kind above 11 falls through to
	 * FirebaseSessionsRegistrar.a.
	 */
	override fun create(container: ComponentContainer): Any? {
		return when (kind) {
			0 -> ExecutorsRegistrar.h(container)
			1 -> ExecutorsRegistrar.a(container)
			2 -> ExecutorsRegistrar.f(container)
			3 -> ExecutorsRegistrar.e(container)
			4 -> TransportRegistrar.a(container)
			5 -> FirebaseInstallationsRegistrar.a(container)
			6 -> DefaultUserAgentPublisher.b(container)
			7 -> FirebaseSessionsRegistrar.e(container)
			8 -> FirebaseSessionsRegistrar.b(container)
			9 -> FirebaseSessionsRegistrar.d(container)
			10 -> FirebaseSessionsRegistrar.f(container)
			11 -> FirebaseSessionsRegistrar.c(container)
			else -> FirebaseSessionsRegistrar.a(container)
		}
	}
	override fun merge(first: Any?, second: Any?): Any? {
		val frustum = first as Frustum
		frustum.mergeWith(second as Frustum)
		return frustum
	}

	/**
	 * Kinds 0 to 13 map to one container format each; every kind from 14 up, and any negative
	 * kind, returns the WAV extractors.
	 */
	override fun createExtractors(): Array<Extractor> {
		return when (kind){
			0 -> {androidx.media3.extractor.c_2.b()}
			1 -> {
				val amrExtractors: Array<Extractor> = AmrExtractor.a();
				amrExtractors
			}
			2 -> {
				val flacExtractors: Array<Extractor> = FlacExtractor.a();
				flacExtractors
			}
			3 -> {
				val flvExtractors: Array<Extractor> = FlvExtractor.a();
				flvExtractors
			}
			4 -> {
				val matroskaExtractors: Array<Extractor> = MatroskaExtractor.a()
				matroskaExtractors
			}
			5 -> {
				val mp3Extractors: Array<Extractor> = Mp3Extractor.a();
				mp3Extractors
			}
			6 -> {
				val fragmentedMp4Extractors: Array<Extractor> = FragmentedMp4Extractor.a();
				fragmentedMp4Extractors
			}
			7 -> {
				val mp4Extractors: Array<Extractor> = Mp4Extractor.a();
				mp4Extractors
			}
			8 -> {
				val oggExtractors: Array<Extractor> = OggExtractor.a()
				oggExtractors
			}
			9 -> {
				val ac3Extractors: Array<Extractor> = Ac3Extractor.a();
				ac3Extractors
			}
			10 -> {
				val ac4Extractors = Ac4Extractor.a();
				ac4Extractors
			}
			11 -> {
				val adtsExtractors: Array<Extractor> = AdtsExtractor.a();
				adtsExtractors
			}
			12 -> {
				val psExtractors: Array<Extractor> = PsExtractor.a();
				psExtractors
			}
			13 -> {
				val tsExtractors: Array<Extractor> = TsExtractor.a();
				tsExtractors
			}
			else -> {
				val wavExtractors: Array<Extractor> = WavExtractor.a()
				wavExtractors
			}
		}
	}

	/**
	 * The context parameter is cast to a narrower type before it reaches the decoder, so only that
	 * context type is accepted.
	 */
	override fun decode(source: Any?, context: AssetResolutionContext): LoadResult {
		return AvatarDecoder.wrapNode(source as NodeSource, context as android.support.v4.media.session.g)
	}

	/**
	 * Both branches invoke the same report action with the exception, so kind does not change the
	 * result.
	 */
	override fun handleError(exception: Exception) {
		val action =  ErrorReportAction2
		return when (kind) {
			0 -> {
				action.invoke(exception)
			}
			else -> {
				action.invoke(exception)
			}
		}
	}

	/**
	 * Only kinds 7 to 10 and 12 to 28 have a named type; kind 11, kinds below 7 and kinds above 28
	 * all restore a Player.PositionInfo.
	 */
	override fun fromBundle(bundle: Bundle): Bundleable? {
		return when (kind) {
			7 -> {
				val adPlaybackState = AdPlaybackState.a(bundle);
				adPlaybackState
			}
			8 -> {
				val adGroup = AdPlaybackState.AdGroup.a(bundle);
				adGroup
			}
			9 -> {
				val audioAttributes = AudioAttributes.a(bundle);
				audioAttributes
			}
			10 -> {
				val colorInfo = ColorInfo.a(bundle);
				colorInfo
			}
			12 -> {
				val deviceInfo = DeviceInfo.a(bundle);
				deviceInfo
			}
			13 -> {
				val format = Format.a(bundle);
				format
			}
			14 -> {
				val heartRating = HeartRating.b(bundle);
				heartRating
			}
			15 -> {
				val mediaItem = MediaItem.a(bundle);
				mediaItem
			}
			16 -> {
				val adsConfiguration = MediaItem.AdsConfiguration.a(bundle);
				adsConfiguration
			}
			17 -> {
				val clippingConfiguration = MediaItem.ClippingConfiguration.a(bundle);
				clippingConfiguration
			}
			18 -> {
				val drmConfiguration = MediaItem.DrmConfiguration.a(bundle);
				drmConfiguration
			}
			19 -> {
				val liveConfiguration = MediaItem.LiveConfiguration.a(bundle);
				liveConfiguration
			}
			20 -> {
				val localConfiguration = MediaItem.LocalConfiguration.a(bundle);
				localConfiguration
			}
			21 -> {
				val streamKey = StreamKey.fromBundle(bundle);
				streamKey
			}
			22 -> {
				val requestMetadata = MediaItem.RequestMetadata.a(bundle)
				requestMetadata
			}
			23 -> {
				val subtitleConfiguration = MediaItem.SubtitleConfiguration.a(bundle)
				subtitleConfiguration
			}
			24 -> {
				val mediaMetadata = MediaMetadata.a(bundle);
				mediaMetadata
			}
			25 -> {
				val percentageRating = PercentageRating.b(bundle);
				percentageRating
			}
			26 -> {
				// PlaybackException is built with its bundle constructor instead of a static
				// factory like the other types.
				val playbackException = PlaybackException(bundle);
				playbackException
			}
			27 -> {
				val playbackParameters = PlaybackParameters.a(bundle);
				playbackParameters
			}
			28 -> {
				val commands = Player.Commands.a(bundle);
				commands
			}
			else -> {
				val positionInfo = Player.PositionInfo.a(bundle);
				positionInfo
			}
		}
	}

	/**
	 * Kind 0 tests a FilterCandidate; any other kind expects a ToolboxMode, so the value type must
	 * match the kind.
	 */
	override fun test(value: Any?): Boolean {
		return when (kind) {
			0 -> FurnitureFilter.matches(value as FilterCandidate)
			else -> FurnitureFilter.matchesMode(value as ToolboxMode)
		}
	}

	override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView {
		return androidx.media3.common.b_2.a(width, height);
	}

	/**
	 * Kinds 0 to 5 each pick one Transition curve; every other kind uses Transition.e.
	 */
	override fun getInterpolation(input: Float): Float {
		return when (kind) {
			0 -> Transition.c(input)
			1 -> Transition.d(input)
			2 -> Transition.a(input)
			3 -> Transition.b(input)
			4 -> Transition.g(input)
			5 -> Transition.h(input)
			else -> Transition.e(input)
		}
	}

	/**
	 * Every kind takes the same path, passing this factory along with the uri and response
	 * headers.
	 */
	override fun createExtractors(uri: Uri, map:Map<String, List<String>>): Array<Extractor> {
		return when(kind) {
			else -> androidx.media3.extractor.c_2.a(this, uri, map)
		}
	}

	/**
	 * Kinds 0 and 1 build captures from a Long and a Date; any other kind builds an image tag from
	 * a String and a CssClassList.
	 */
	override fun create(first: Any?, second: Any?): Any? {
		return when (kind) {
			0 -> WhitePageCapture((first as Long).toLong(), second as Date)
			1 -> UserCapture((first as Long).toLong(), second as Date)
			else -> HtmlBuilder.imgTag(first as String, second as CssClassList)
		}
	}

}
