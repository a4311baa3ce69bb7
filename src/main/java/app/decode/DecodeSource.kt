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
import app.descriptors.ClassifierDescriptor
import app.dispatch.DateAndUrlUtils
import app.gesture.ClickGesture
import app.gesture.PanGesture
import app.gesture.ScaleGesture
import app.image.ImageTypeParser
import app.pool.ArrayPool
import app.project.ProjectStore
import app.reflect.ArgumentRange
import app.scene3.ViewFinderMode
import app.settings.AppPreferences
import app.target.TargetMonitor
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.p_2
import com.bumptech.glide.load.data.r_2
import com.talrerel.osmose.android.monsieurmeuble.R
import io.branch.referral.m_2
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import app.support.k_2
import org.json.JSONException
import util.ByteBufferHelper
import util.ByteBufferStream
import util.StreamSource

/** Holds up to three values whose meaning depends on [kind]. */
class DecodeSource {
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        when (kind) {
            0 -> {
                // Decodes from a rewound view, so a buffer that has already been read still
                // decodes from its start.
                val rewound = ByteBufferHelper.rewound(first as ByteBuffer)
                val stream = ByteBufferStream(rewound)
                return BitmapFactory.decodeStream(stream, null, options)
            }
            1 -> {
                val stream = (first as p_2).a
                // The stream is reset before each read, so decodeBitmap and parseImageType can
                // both run on the same source.
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            else -> {
                return BitmapFactory.decodeFileDescriptor((first as r_2).c().fileDescriptor, null, options)
            }
        }
    }

    @Throws(IOException::class)
    fun parseImageType(): ImageType {
        when (kind) {
            0 -> {
                return DateAndUrlUtils.parseFromBuffer(second as MutableList<ImageTypeParser>?, ByteBufferHelper.rewound(first as ByteBuffer))
            }
            1 -> {
                val stream = (first as p_2).a
                // Reset before parsing so the parsers see the header bytes even after an earlier
                // decode.
                stream.reset()
                return DateAndUrlUtils.parseFromStream(third as ArrayPool?, stream, second as MutableList<ImageTypeParser>?)
            }
            else -> {
                val list = second as MutableList<ImageTypeParser>?
                val rewindableDescriptor = first as r_2
                val pool = third as ArrayPool?
                val size = list!!.size
                var index = 0
                // Each parser reads from a fresh stream over the rewound descriptor.
                while (index < size) {
                    val imageTypeParser = list[index]
                    // A new stream per parser, so each one starts reading from the beginning of
                    // the file.
                    var streamVar: ProjectOpenErrorHandler? = null
                    try {
                        streamVar = ProjectOpenErrorHandler(FileInputStream(rewindableDescriptor.c().fileDescriptor), pool)
                        val type = imageTypeParser.getType(streamVar)
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                    } finally {
                        streamVar?.release()
                        // Rewinds the descriptor in both cases, so the next parser or caller
                        // starts at offset zero.
                        rewindableDescriptor.c()
                    }
                    index++
                }
                return ImageType.UNKNOWN
            }
        }
    }

    /**
     * Synchronized so two callers never refresh or fetch the token at the same time.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun getToken(): String {
        val credentials = third as CachedToken?
        if (credentials != null) {
            // A token whose expiry time has been reached is refreshed with the stored request and
            // replaces the cached one.
            if (System.currentTimeMillis() >= credentials.expiresAt) {
                third = (third as CachedToken).refresh(second as LoginRequest)
            }
        } else {
            // No cached token yet: log in with the saved credentials and keep the request for
            // later refreshes.
            val login = AppPreferences.getLogin()
            val password = AppPreferences.getPassword()
            // A missing login or password fails here with a localized message before any request
            // is made.
            if (login == null || password == null) {
                throw LoginException(k_2.j(first as Context?, R.string.sentence_fail_login), 0)
            }
            val request = LoginRequest(login, password)
            second = request
            third = request.fetch()
        }
        return (third as CachedToken).value
    }

    fun isFlagSet(key: Enum<*>?): Boolean {
        // A value stored in second takes precedence over one in first, even when it is false.
        if ((second as HashMap<*, *>).containsKey(key)) {
            return (second as HashMap<*, *>)[key] as Boolean
        }
        // A key found in neither map reads as false.
        return ((first as HashMap<*, *>).containsKey(key) && ((first as HashMap<*, *>).get(key) as Boolean))
    }

    fun setFlagValue(key: Enum<*>?, value: Boolean) {
        (first as HashMap<Enum<*>?, Boolean?>)[key] = value
    }

    fun updateFlagSet(key: Enum<*>?, enabled: Boolean) {
        if (enabled) {
            (this.third as HashSet<Enum<*>?>).add(key)
        } else {
            (this.third as HashSet<Enum<*>?>).remove(key)
        }
    }

    constructor(projectStore: ProjectStore?, canvasController: CanvasController?) {
        this.kind = 8
        this.third = null
        this.first = projectStore
        this.second = canvasController
        // Listeners hold this instance, so it stays reachable through the gesture dispatchers.
        PanGesture.dispatcher.addListener(GestureHandler(this, 0))
        PanGesture.dispatcher.addListener(GestureHandler(this, 1))
        ScaleGesture.dispatcher.addListener(GestureHandler(this, 2))
        ClickGesture.dispatcher.addListener(GestureHandler(this, 3))
    }

    constructor(i: Int) {
        kind = i
        // Kind 6 uses insertion-ordered collections and kind 7 leaves all three slots null.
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
        // Only kind 9 gets the map and the m_2 helper; every other kind stores just the context.
        if (i != 9) {
            first = appContext
            return
        }
        this.third = ConcurrentHashMap<Any?, Any?>()
        this.second = appContext
        // Assigned last, so second and third are already set when m_2 receives this instance.
        this.first = m_2(this)
    }

    constructor(viewFinderMode: ViewFinderMode?) {
        this.kind = 7
        this.first = viewFinderMode
    }

    constructor(arrayPool: ArrayPool?, streamSource: StreamSource?, list: List<ImageTypeParser?>?) {
        kind = 1
        // Each argument is checked and stored in turn, so a null list throws with the pool already
        // stored.
        if (arrayPool == null) {
            throw NullPointerException("Argument must not be null")
        }
        third = arrayPool
        if (list == null) {
            throw NullPointerException("Argument must not be null")
        }
        second = list
        first = p_2(streamSource, arrayPool)
    }

    constructor(parcelFileDescriptor: ParcelFileDescriptor?, list: List<ImageTypeParser?>?, pool: ArrayPool?) {
        kind = 2
        if (pool == null) {
            throw NullPointerException("Argument must not be null")
        }
        this.third = pool
        if (list == null) {
            throw NullPointerException("Argument must not be null")
        }
        this.second = list
        // The descriptor is wrapped in r_2 so that parseImageType can rewind it between parsers.
        first = r_2(parcelFileDescriptor)
    }

    constructor(targetMonitor: TargetMonitor?) {
        this.kind = 3
        this.third = targetMonitor
        this.first = LinkedHashSet<Any?>()
        this.second = LinkedHashSet<Any?>()
    }

    constructor(argumentRange: ArgumentRange, array: Array<List<*>?>?, method: Method?) {
        kind = 11
        first = argumentRange
        second = array
        third = method
    }

    constructor(classifierDescriptor: ClassifierDescriptor, arguments: List<*>, invocableDescriptor: DecodeSource?) {
        kind = 12
        this.first = classifierDescriptor
        this.second = arguments
        this.third = invocableDescriptor
    }
}
