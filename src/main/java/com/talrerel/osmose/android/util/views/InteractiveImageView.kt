/*
 * Shows a photo center-cropped and draws a tappable circular hotspot over it for each entry in the
 * adapter's cache, colored and iconed by whether it is pressed (startIndex) or selected
 * (endIndex). setPhoto and onSizeChanged lead to loadImages, which sends two Glide requests.
 * computeScale sets the scale and offset that rebuildShapes uses to map cache locations into
 * view-space DrawBounds. onDraw paints those shapes, and the touch handlers hit-test them.
 * Selection lives in the adapter: taps write startIndex and endIndex and tell each registered
 * HomePresenter, while onPhotoPointOfInformation sets the selection from outside. Shapes are drawn
 * only while state is LOADED.
 */
package com.talrerel.osmose.android.util.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.view.GestureDetectorCompat
import app.files.FileCache
import app.geometry.IntPoint
import app.ui3.ButtonState
import app.ui3.CacheObservable
import app.ui3.DrawBounds
import app.ui3.ImageLoadState
import app.ui3.ImageRequestListener
import app.ui3.ImageTarget
import app.ui3.PhotoListener
import app.ui3.TapListener
import app.ui3.ViewObserver
import app.ui5.AndroidViewUtils
import app.ui2.HomePresenter
import app.ui5.PhotoStyles
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.server.Photo
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation
import kotlin.math.ceil
import kotlin.math.max

class InteractiveImageView(context: Context, attrs: AttributeSet) : TalrerelImageView(context, attrs), PhotoListener {
    /**
     * Indexed by ButtonState ordinal for NORMAL, PRESSED and ACTIVATED; a null slot means that
     * state draws no icon.
     */
    private val stateDrawables: Array<Drawable?> = arrayOfNulls<Drawable?>(3)
    /**
     * Same indexing as stateDrawables; a null slot means that state draws no circle.
     */
    private val statePaints: Array<Paint?> = arrayOfNulls<Paint?>(3)
    private val dataSetObserver: ViewObserver = ViewObserver(this)
    /**
     * Maps each cache key to its view-space shapes; hit tests walk this in insertion order and
     * stop at the first match, so where circles overlap the earlier key wins.
     */
    private val shapes: LinkedHashMap<Int, DrawBounds> = LinkedHashMap()
    /**
     * Stays 0×0 until set from outside; computeScale divides by it, so it must hold the real image
     * size first.
     */
    val imageSize: IntPoint = IntPoint(0, 0)
    /**
     * Image pixels cropped away on the left (x) or top (y) by center-crop.
     */
    private val offset: IntPoint = IntPoint(0, 0)
    private var photo: Photo? = null
    /**
     * View pixels per image pixel.
     */
    private var scale = 1f
    private var adapter: CacheObservable? = null

    private val listeners: HashSet<HomePresenter> = HashSet()
    val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(getContext(), TapListener(this))
    var state: ImageLoadState?

    fun setPhoto(photo: Photo) {
        this.photo = photo
        // Old hotspots belong to the previous photo; clearing them stops taps from matching them.
        shapes.clear()
        // From LOADED or SIZED the photo is only marked PENDING and no load starts here; from any
        // other state, null included, loading starts at once.
        when (this.state) {
            ImageLoadState.LOADED, ImageLoadState.SIZED -> this.state = ImageLoadState.PENDING
            else -> {
                state = ImageLoadState.LOADING
                loadImages()
            }
        }
    }

    fun setAdapter(adapter: CacheObservable) {
        // Detaches the observer from the previous adapter so it no longer notifies this view.
        this.adapter?.unregisterObserver(this.dataSetObserver)
        this.adapter = adapter
        adapter.registerObserver(this.dataSetObserver)
        // Fires the new adapter's change notification right away, so its registered observers see
        // its current data.
        this.adapter!!.notifyChanged()
    }

    fun loadImages() {
        // The plain background shows while the photo is loading.
        setBackgroundColor(AndroidViewUtils.getCompatColor(getContext(), R.color.background))
        shapes.clear()
        // The first request only measures the photo; the second one shows it.
        Glide.with(getContext())
            .load(FileCache.getLocalPath(photo!!.asDocument()))
            .apply(noTransformOptions)
            .into(ImageTarget(this))
        // Loads at 0.75 size with a placeholder on failure; ImageRequestListener receives the
        // request's result callbacks.
        PhotoStyles.withThumbnail(
            Glide.with(getContext())
                .load(FileCache.getLocalPath(photo!!.asDocument()))
                .apply(errorOptions)
        )
            .listener(ImageRequestListener(this))
            .into(this)
    }

    // Scale and offset of the image once it is center-cropped into the view
    fun computeScale() {
        val ratio = PointF(1f, 1f)
        ratio.x = width.toFloat() / imageSize.x
        ratio.y = height.toFloat() / imageSize.y
        // Example: view 1000×500, image 2000×2000 gives ratio.x 0.5, ratio.y 0.25, scale 0.5.
        scale = max(ratio.x, ratio.y)
        offset.x = 0
        offset.y = 0
        // The axis with the larger ratio fits exactly, and the other overflows and is cropped
        // equally on both sides. In the example, visibleHeight is ceil(0.25/0.5*2000) = 1000 and
        // offset.y is (2000-1000)/2 = 500.
        if (ratio.x > ratio.y) {
            val visibleHeight = ceil(ratio.y / ratio.x * imageSize.y).toInt()
            offset.y = (imageSize.y - visibleHeight) / 2
        } else {
            val visibleWidth = ceil(ratio.x / ratio.y * imageSize.x).toInt()
            offset.x = (imageSize.x - visibleWidth) / 2
        }
    }

    /**
     * Returns true whenever an adapter is set. A hit on the selected hotspot clears the selection,
     * a hit on another selects it, and a miss clears it; each case tells every listener the new
     * point or null.
     */
    fun onSingleTap(x: Float, y: Float): Boolean {
        val adapter = adapter ?: return false
        for ((key, value) in shapes) {
            if (value.bounds.contains(x.toInt(), y.toInt())) {
                if (adapter.endIndex == key) {
                    adapter.endIndex = -1
                    for (listener in listeners) {
                        listener.setPointOfInformation(this, null)
                    }
                } else {
                    // Shapes may be older than the cache, so the key is checked again; listeners
                    // then get null for a key that is gone.
                    if (adapter.cache.containsKey(key)) {
                        adapter.endIndex = key
                    } else {
                        adapter.endIndex = -1
                    }
                    for (listener in listeners) {
                        listener.setPointOfInformation(this, adapter.cache[key])
                    }
                }
                invalidate()
                return true
            }
        }
        // The tap missed every shape.
        adapter.endIndex = -1
        for (listener in listeners) {
            listener.setPointOfInformation(this, null)
        }
        return true
    }

    /**
     * Example: location (1200, 900), offset (0, 500), scale 0.5 gives centre (600, 200). A 40×30
     * icon gives radius 26.67, innerBounds (580, 185, 620, 215) and bounds (573, 173, 626, 226).
     */
    fun rebuildShapes() {
        shapes.clear()
        adapter?.let { adapter ->
            for ((key, value) in adapter.cache.entries) {
                val location: IntPoint = value.location

                val out: DrawBounds = DrawBounds()

                val imX: Int = ((location.x - offset.x) * scale).toInt()
                val imY: Int = ((location.y - offset.y) * scale).toInt()

                // Size comes from the first non-null icon in NORMAL, PRESSED, ACTIVATED order;
                // with none, a 5×5 box is used.
                var image: Drawable? = stateDrawables[ButtonState.NORMAL.ordinal]
                if (image == null) {
                    image = stateDrawables.get(ButtonState.PRESSED.ordinal)
                    if (image == null) {
                        image = stateDrawables.get(ButtonState.ACTIVATED.ordinal)
                    }
                }

                var w: Int
                var h: Int
                if (image != null) {
                    w = image.intrinsicWidth
                    h = image.intrinsicHeight
                } else {
                    w = 5
                    h = 5
                }

                val path: Path = out.path
                path.addCircle(
                    imX.toFloat(),
                    imY.toFloat(),
                    max(h, w) / 1.5f,

                    Path.Direction.CW,
                )
                path.close()

                // Halved so innerBounds is centered on the hotspot.
                w /= 2
                h /= 2

                out.innerBounds.set(imX - w, imY - h, imX + w, imY + h)
                val b: RectF = RectF()
                // Touch bounds are the circle's bounding box, so presses in its corners outside
                // the circle still hit.
                path.computeBounds(b, false)
                out.bounds.set(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())

                shapes.put(key, out)
            }
        }

        invalidate()
    }

    /**
     * Unlike onSingleTap, this changes only the selection and does not call the listeners.
     */
    override fun onPhotoPointOfInformation(information: PhotoPointOfInformation?) {
        adapter?.run {
            if (information != null) {
                val key = information.id
                if (cache.containsKey(key)) {
                    endIndex = key
                } else {
                    endIndex = -1
                }
            } else {
                endIndex = -1
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val adapter = adapter ?: return
        when (state) {
            ImageLoadState.LOADED -> for ((key, value) in shapes) {
                var state = ButtonState.NORMAL
                // startIndex is checked first, so a hotspot being pressed shows as pressed even
                // when it is also selected.
                if (key == adapter.startIndex) {
                    state = ButtonState.PRESSED
                } else if (key == adapter.endIndex) {
                    state = ButtonState.ACTIVATED
                }

                val paint: Paint? = statePaints.get(state.ordinal)
                if (paint != null) {
                    // The circle is painted first and the icon on top of it.
                    canvas.drawPath(value.path, paint)
                }

                val image: Drawable? = stateDrawables.get(state.ordinal)
                if (image != null) {
                    image.bounds = value.innerBounds
                    image.draw(canvas)
                }
            }

            else -> {}
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Any size change reloads the photo, which also clears the shapes, unless no photo has
        // been set up yet (INIT).
        if (state !== ImageLoadState.INIT) {
            loadImages()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the gesture detector before the press handling below.
        gestureDetector.onTouchEvent(event)

        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                val x: Float = event.getX()
                val y: Float = event.getY()

                adapter?.run {
                    for ((key, value) in shapes) {
                        val mask: Rect = value.bounds
                        // Highlights the first shape under the finger; a miss leaves startIndex
                        // unchanged.
                        if (mask.contains(x.toInt(), y.toInt())) {
                            startIndex = key
                            invalidate()
                            break
                        }
                    }
                }
                // Returning true from ACTION_DOWN keeps the later events of this gesture coming to
                // this view.
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                adapter?.run {
                    // Release or cancel clears only the press highlight; selection changes come
                    // from taps.
                    startIndex = -1
                    invalidate()
                }
                return true
            }

            else -> {}
        }

        return super.onTouchEvent(event)
    }

    /** The presenter told when a point is chosen or cleared on this photo. */
    fun addPicturesDetailsListener(listener: HomePresenter) {
        listeners.add(listener)
    }

    /** The icons of a point in its normal, pressed and selected states. */
    fun setHotspotButton(drawable: Drawable?, pressedDrawable: Drawable?, selectedDrawable: Drawable?) {
        stateDrawables[ButtonState.NORMAL.ordinal] = drawable
        stateDrawables[ButtonState.PRESSED.ordinal] = pressedDrawable
        stateDrawables[ButtonState.ACTIVATED.ordinal] = selectedDrawable
        rebuildShapes()
    }

    companion object {
        /**
         * Used for the displayed request: scaled to 0.75 and falling back to a placeholder.
         */
        private val errorOptions = RequestOptions()
            .sizeMultiplier(0.75f)
            .error(R.drawable.placeholder_no_photo)
        /**
         * Used for the request that measures the photo, with no transformation applied.
         */
        private val noTransformOptions = RequestOptions()
            .dontTransform()
    }

    init {
        isClickable = true
        // CENTER_CROP matches the math in computeScale, so hotspots line up with the shown image.
        scaleType = ImageView.ScaleType.CENTER_CROP

        statePaints[ButtonState.NORMAL.ordinal] = Paint().apply {
            color = AndroidViewUtils.getCompatColor(getContext(), R.color.icons_trend_poi)
            isAntiAlias = true
        }

        statePaints[ButtonState.PRESSED.ordinal] = Paint().apply {
            color = AndroidViewUtils.getCompatColor(getContext(), R.color.icons_trend_poi_pressed)
            isAntiAlias = true
        }

        statePaints[ButtonState.ACTIVATED.ordinal] = Paint().apply {
            color = AndroidViewUtils.getCompatColor(getContext(), R.color.icons_trend_poi_activated)
            isAntiAlias = true
        }

        setBackgroundColor(AndroidViewUtils.getCompatColor(getContext(), R.color.background))

        // With no size yet, the state records whether a photo is waiting; once sized, a set photo
        // is loaded at once.
        if (getWidth() == 0 || getHeight() == 0) {
            state = if (photo != null) ImageLoadState.PENDING else ImageLoadState.INIT
        } else {
            state = ImageLoadState.SIZED
            photo?.let { loadImages() }
        }
    }
}
