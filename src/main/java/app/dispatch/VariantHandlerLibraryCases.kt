// Library cases that stood in VariantHandler.kt: media3 extractor factories, bundle creators and debug surface,
// Firebase component registrars, constraintlayout easing curves. They are merged library lambdas that no file of
// the app calls, and these libraries are neither served nor stood in for, so this file stays out of the build.
// Also here: three app lambdas of VariantHandler that no caller reaches and whose interfaces (app.functions
// ValueHandler, ValueCallback, VideoPlayerHost) and targets (FurnitureFilter.convert/matches/matchesMode,
// FilterCandidate) exist nowhere.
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
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture
import app.util2.CssClassList
import app.util2.HtmlBuilder

import app.functions.ValueCallback
import app.functions.ValueHandler
import app.functions.VideoPlayerHost

import app.filtering.FilterCandidate

import java.util.Date

/**
 * One object serves every interface it implements, and kind picks the branch in each method on its
 * own, so the same number means different things per method: kind 7 reaches
 * FirebaseSessionsRegistrar.e in create(container), Mp4Extractor in createExtractors() and
 * AdPlaybackState in fromBundle. A kind with no branch in a method takes that method's else
 * branch.
 */
private class VariantHandlerLibraryCases(val kind: Int) : ValueHandler, ValueCallback, VideoPlayerHost, Interpolator, Bundleable.Creator<Bundleable>, DebugViewProvider, ExtractorsFactory, ComponentFactory<Any> {
	/**
	 * The container is passed on unchanged to the member that kind selects. Kinds 0 to 3 go to
	 * ExecutorsRegistrar, 4 to TransportRegistrar, 5 to FirebaseInstallationsRegistrar, 6 to
	 * DefaultUserAgentPublisher, and 7 to 11 to FirebaseSessionsRegistrar. Any other kind,
	 * negative or 12 and up, also ends in FirebaseSessionsRegistrar, through its member a.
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

	/**
	 * Returns the extractor array of one container format per kind. 1 is AMR, 2 FLAC, 3 FLV, 4
	 * Matroska, 5 MP3, 6 fragmented MP4, 7 MP4, 8 Ogg, 9 AC-3, 10 AC-4, 11 ADTS, 12 MPEG-PS and 13
	 * MPEG-TS. Kind 14 and any other unlisted kind give the WAV extractors.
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
				// With no declared type here, the inferred type of Ac4Extractor.a() must still fit
				// the method's Array<Extractor> return type, or this branch does not compile.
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
	 * Rebuilds a media3 value from a Bundle. Kinds 7 to 28 each name one type, except 11, which
	 * has no branch. Kind 11, kinds below 7 and kinds above 28 all read a Player.PositionInfo. For
	 * example, kind 3 returns PositionInfo and not an extractor-related value.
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
				// StreamKey is read through its named fromBundle, while the other kinds use a
				// static reader of the class.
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
				// The exception is built through its Bundle constructor, not a static reader. It
				// is returned as a value here, not thrown.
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
	 * Kind plays no part here: width and height go on unchanged. The same call is made for every
	 * instance.
	 */
	override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView {
		return androidx.media3.common.b_2.a(width, height);
	}

	/**
	 * The input fraction goes unchanged to one of the Transition members. Kinds 0 to 5 map to c,
	 * d, a, b, g and h, in that order. Every other kind uses e.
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
	 * The when has only an else branch, so every kind takes the same path. This same object is
	 * handed on with the URI and the map, so the kind that sets the no-argument createExtractors()
	 * above travels along with it.
	 */
	override fun createExtractors(uri: Uri, map:Map<String, List<String>>): Array<Extractor> {
		return when(kind) {
			else -> androidx.media3.extractor.c_2.a(this, uri, map)
		}
	}

	override fun apply(value: Any?): Any? {
		return FurnitureFilter.convert(value as FilterCandidate)
	}

	override fun test(value: Any?): Boolean {
		return when (kind) {
			0 -> FurnitureFilter.matches(value as FilterCandidate)
			else -> FurnitureFilter.matchesMode(value as ToolboxMode)
		}
	}

	/**
	 * Kinds 0 and 1 need first to be a boxed Long and second a Date. A null or any other type in
	 * first fails at its cast. Both build a capture from the same id and date: kind 0 a white-page
	 * capture, kind 1 a user capture. Any other kind expects a String and a CssClassList and
	 * passes them to HtmlBuilder.imgTag.
	 */
	override fun create(first: Any?, second: Any?): Any? {
		return when (kind) {
			0 -> WhitePageCapture((first as Long).toLong(), second as Date)
			1 -> UserCapture((first as Long).toLong(), second as Date)
			else -> HtmlBuilder.imgTag(first as String, second as CssClassList)
		}
	}
}
