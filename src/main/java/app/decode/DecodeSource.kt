/*
 * Holds three untyped slots whose meaning is set by kind, and each constructor fixes both the kind
 * and what goes in each slot. Kinds 0 to 2 hold an image source (a byte buffer, a rewindable
 * stream or a rewindable file descriptor) together with header parsers and an array pool, which
 * decodeBitmap and parseImageType read. Other kinds hold login state for getToken, or two flag
 * maps and a set for isFlagSet, setFlagValue and updateFlagSet. No method checks kind before
 * casting its slots, so each method may only be called on an instance whose constructor filled
 * those slots as it expects.
 */
package app.decode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import app.auth.LoginException
import app.canvas.GestureHandler
import app.svg2.CanvasController
import app.credentials.CachedToken
import app.credentials.LoginRequest
import app.dispatch.DateAndUrlUtils
import app.gesture.ClickGesture
import app.gesture.PanGesture
import app.gesture.ScaleGesture
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import app.tools.ProjectStore
import app.scene3.ViewFinderMode
import app.settings.AppPreferences
import app.navigation.ManagerProvider
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.InputStreamRewinder
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ByteBufferUtil
import com.talrerel.osmose.android.monsieurmeuble.R
import java.io.FileInputStream
import java.io.InputStream
import java.io.IOException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import app.support.SupportHelpers
import org.json.JSONException

/** Holds up to three values whose meaning depends on [kind]. */
class DecodeSource {
    /**
     * Fixed at construction; decodeBitmap and parseImageType branch on it.
     */
    @JvmField
    val kind: Int
    /**
     * The slots are mutable because getToken replaces the request and the token after
     * construction.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Accepts any kind. It is the only constructor that can build kind 0, with a ByteBuffer in
     * first and the parser list in second.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Every branch rewinds its source before reading, so repeated decodes, or a decode after
     * parseImageType, start from the beginning.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (kind) {
            0 -> {
                val rewound = ByteBufferUtil.rewind(first as ByteBuffer)
                val stream = ByteBufferUtil.toStream(rewound)
                return BitmapFactory.decodeStream(stream, null, options)
            }
            1 -> {
                val stream = (first as InputStreamRewinder).rewindAndGet()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            else -> {
                // This branch covers every kind other than 0 and 1, not only kind 2.
                return BitmapFactory.decodeFileDescriptor((first as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options)
            }
        }
    }

    /**
     * Asks the parsers in second to identify the format, reading from the source held in first.
     */
    @Throws(IOException::class)
    fun parseImageType(): ImageType {
        when (kind) {
            0 -> {
                // Kind 0 reads straight from the rewound buffer and needs no pool.
                return ImageHeaderParserUtils.getType(second as MutableList<ImageHeaderParser>, ByteBufferUtil.rewind(first as ByteBuffer))
            }
            1 -> {
                val stream = (first as InputStreamRewinder).rewindAndGet()
                return ImageHeaderParserUtils.getType(second as MutableList<ImageHeaderParser>, stream, third as ArrayPool)
            }
            else -> {
                val list = second as MutableList<ImageHeaderParser>?
                val rewindableDescriptor = first as ParcelFileDescriptorRewinder
                val pool = third as ArrayPool
                // The kind 2 constructor already rejects a null list, so this !! can only fail on
                // instances built through another constructor.
                val size = list!!.size
                var index = 0
                // Each parser reads from a fresh stream over the rewound descriptor.
                while (index < size) {
                    val imageTypeParser = list[index]
                    var streamVar: RecyclableBufferedInputStream? = null
                    try {
                        streamVar = RecyclableBufferedInputStream(FileInputStream(rewindableDescriptor.rewindAndGet().fileDescriptor), pool)
                        val type = imageTypeParser.getType(streamVar)
                        // The first parser that recognises the data wins. UNKNOWN moves on to the
                        // next parser.
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                    } finally {
                        // Releasing returns the buffer to the pool. Rewinding again leaves the
                        // descriptor at its start for the next parser or a later decode.
                        streamVar?.release()
                        rewindableDescriptor.rewindAndGet()
                    }
                    index++
                }
                // Also the result for an empty parser list.
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Synchronized so concurrent callers never log in or refresh at the same time. Slot first
     * holds the context, second holds the LoginRequest and third holds the CachedToken.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun getToken(): String {
        val credentials = third as CachedToken?
        if (credentials != null) {
            // A token is treated as expired from the exact millisecond of expiresAt onward.
            if (System.currentTimeMillis() >= credentials.expiresAt) {
                third = (third as CachedToken).refresh(second as LoginRequest)
            }
        } else {
            val login = AppPreferences.getLogin()
            val password = AppPreferences.getPassword()
            if (login == null || password == null) {
                // A missing login or password stops here with error code 0 before any request is
                // made.
                throw LoginException(SupportHelpers.stringFromContext(first as Context?, R.string.sentence_fail_login), 0)
            }
            val request = LoginRequest(login, password)
            // The request is kept so that later refreshes can reuse it.
            second = request
            third = request.fetch()
        }
        return (third as CachedToken).value
    }

    /**
     * An entry in the second map overrides the first map. An absent key, or a false value, gives
     * false. For example, first {A: true} and second {A: false} gives false.
     */
    fun isFlagSet(key: Enum<*>?): Boolean {
        if ((second as HashMap<*, *>).containsKey(key)) {
            return (second as HashMap<*, *>)[key] as Boolean
        }
        return ((first as HashMap<*, *>).containsKey(key) && ((first as HashMap<*, *>).get(key) as Boolean))
    }

    /**
     * Writes only the first map, so any entry for the same key in the second map still wins in
     * isFlagSet.
     */
    fun setFlagValue(key: Enum<*>?, value: Boolean) {
        (first as HashMap<Enum<*>?, Boolean?>)[key] = value
    }

    /**
     * Adds or removes the key in the set held in third. Removing a key that is absent does
     * nothing.
     */
    fun updateFlagSet(key: Enum<*>?, enabled: Boolean) {
        if (enabled) {
            (this.third as HashSet<Enum<*>?>).add(key)
        } else {
            (this.third as HashSet<Enum<*>?>).remove(key)
        }
    }

    /**
     * Builds kind 8 and registers four listeners bound to this instance, with codes 0 and 1 on
     * pan, 2 on scale and 3 on click. Registration happens as soon as the object exists.
     */
    constructor(projectStore: ProjectStore?, canvasController: CanvasController?) {
        this.kind = 8
        this.third = null
        this.first = projectStore
        this.second = canvasController
        PanGesture.dispatcher.addListener(GestureHandler(this, 0))
        PanGesture.dispatcher.addListener(GestureHandler(this, 1))
        ScaleGesture.dispatcher.addListener(GestureHandler(this, 2))
        ClickGesture.dispatcher.addListener(GestureHandler(this, 3))
    }

    /**
     * Kind 6 gets insertion-ordered collections and kind 7 leaves every slot null. Every other
     * kind gets two hash maps and a hash set, the layout the flag methods cast to.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            6 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashSet<Any?>()
                third = LinkedHashSet<Any?>()
            }
            7 -> {
            }
            else -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                third = HashSet<Any?>()
            }
        }
    }

    constructor(appContext: Context, i: Int) {
        kind = i
        // Only kind 9 gets the map; every other kind stores just the context. (Kind 9's first slot held a
        // helper of the Branch SDK, which the Branch stand-in does not have; no caller makes kind 9.)
        if (i != 9) {
            first = appContext
            return
        }
        // For kind 9 the context goes into second and first stays null.
        this.third = ConcurrentHashMap<Any?, Any?>()
        this.second = appContext
    }

    /**
     * Builds kind 7 with only first set.
     */
    constructor(viewFinderMode: ViewFinderMode?) {
        this.kind = 7
        this.first = viewFinderMode
    }

    /**
     * Builds kind 1. The pool and the list are checked before they are stored, and the stream
     * rewinder is built last, from the same pool that parseImageType later reads.
     */
    constructor(arrayPool: ArrayPool?, streamSource: InputStream?, list: List<ImageHeaderParser?>?) {
        kind = 1
        if (arrayPool == null) {
            throw NullPointerException("Argument must not be null")
        }
        third = arrayPool
        if (list == null) {
            throw NullPointerException("Argument must not be null")
        }
        second = list
        first = InputStreamRewinder(streamSource, arrayPool)
    }

    /**
     * Builds kind 2. Here the list comes before the pool, the reverse of the kind 1 constructor,
     * and the null checks match.
     */
    constructor(parcelFileDescriptor: ParcelFileDescriptor?, list: List<ImageHeaderParser?>?, pool: ArrayPool?) {
        kind = 2
        if (pool == null) {
            throw NullPointerException("Argument must not be null")
        }
        this.third = pool
        if (list == null) {
            throw NullPointerException("Argument must not be null")
        }
        this.second = list
        first = ParcelFileDescriptorRewinder(parcelFileDescriptor)
    }

    /**
     * Builds kind 3 with the provider in third and two empty, insertion-ordered sets.
     */
    constructor(targetMonitor: ManagerProvider?) {
        this.kind = 3
        this.third = targetMonitor
        this.first = LinkedHashSet<Any?>()
        this.second = LinkedHashSet<Any?>()
    }

    /**
     * Builds kind 11 and stores its three arguments unchanged.
     */
    constructor(argumentRange: Any, array: Array<List<*>?>?, method: Method?) {
        kind = 11
        first = argumentRange
        second = array
        third = method
    }

    /**
     * Builds kind 12. Its third slot may chain another DecodeSource.
     */
    constructor(classifierDescriptor: Any, arguments: List<*>, invocableDescriptor: DecodeSource?) {
        kind = 12
        this.first = classifierDescriptor
        this.second = arguments
        this.third = invocableDescriptor
    }
}
