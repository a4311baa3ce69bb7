/*
 * Builds the home page screen and the individual shortcut views shown on it. The fragment gets the
 * HOME presenter from its host activity on attach and drops it on detach. It lazily loads its
 * HomePage through HomePageLoader, and after inflating its layout it hands a HomePageBinder to
 * runWhenReady. The static createShortcutView takes that presenter's homepage style and picks a
 * row layout and its sizes from orientation, tablet status and the shortcut count. It then
 * inflates the row and fills in the photo, title, subtitle and click handling, using Glide options
 * per photo fit style that the companion object builds once.
 */
package com.talrerel.osmose.android.activities.fragments.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView
import com.talrerel.osmose.core.model.objects.server.HomePage
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut
import app.configurator.CatalogViewMode
import app.configurator.HomeStyle
import display.ScreenUtils
import app.files.FileCache
import app.home.HomePageBinder
import app.home.HomePageLoader
import app.home.HomepageHeaderHolder
import app.home.ShortcutClickListener
import com.bumptech.glide.request.RequestOptions
import app.ui5.AndroidViewUtils
import app.ui5.PhotoStyles
import app.util2.PhotoFitStyle
import app.ui2.HomePresenter
import kotlin.math.min

class SlideHomepageFragment :
    BaseFragment<HomepageHeaderHolder>() {
    /**
     * Loaded on first access by the HomePageLoader function object, so the home page is computed
     * at most once per fragment instance.
     */
    val homePage: HomePage by lazy(HomePageLoader(this))
    /**
     * HOME presenter, held only between onAttach and onDetach and null outside that window.
     */
    private var controller_: HomePresenter? = null
    override fun onAttach(
        context: Context
    ) {
        super.onAttach(context)
        // The host controller must be a BaseActivity, and its controller for the HOME view mode is
        // assumed to be a HomePresenter; the presenter is then attached with a null view.
        controller_ = (controller!! as BaseActivity).getController(CatalogViewMode.HOME) as HomePresenter
        (
            controller_!!
            ).attachView(null)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        val view = layoutInflater.inflate(
            R.layout.fragment_homepage,
            viewGroup,
            false
        )
        bindView(
            view,
            bundle
        )
        // Binding of the home page content is not done here; it is handed to runWhenReady as a
        // HomePageBinder holding this fragment and the inflater.
        runWhenReady(
            HomePageBinder(
                this,
                layoutInflater
            )
        )
        return view
    }

    override fun onDetach() {
        // Cleared before super.onDetach, so the companion getController returns null once the
        // fragment has detached.
        controller_ = null
        super.onDetach()
    }

    /**
     * Wraps the inflated root in the header holder that the base fragment is parameterised with.
     */
    override fun createViewContent(
        root: View
    ): HomepageHeaderHolder = HomepageHeaderHolder(
        root
    )

    companion object {
        // Holds one entry per PhotoFitStyle value, filled by the companion init block below;
        // @JvmField exposes it to Java callers as a plain static field.
        @JvmField
        val GLIDE_OPTIONS: HashMap<PhotoFitStyle, RequestOptions> = HashMap()
        // Center-crop options at three quarters of the requested size, falling back to the
        // no-photo placeholder when loading fails; returned by getCenterCropOptions.
        private val centerCropOptions: RequestOptions = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.CENTER_CROP).sizeMultiplier(
            0.75f
        ).error(R.drawable.placeholder_no_photo)
        // This getter and getController below dereference the fragment with !!, so passing null
        // throws a NullPointerException.
        @JvmStatic
        fun getHomePage(
            slideHomepageFragment: SlideHomepageFragment?
        ): HomePage =
            slideHomepageFragment!!.homePage

        @JvmStatic
        fun getController(
            slideHomepageFragment: SlideHomepageFragment?
        ): HomePresenter? =
            slideHomepageFragment!!.controller_

        // Inflates one shortcut view for position index among size shortcuts. The when block only
        // chooses the layout resource and sizes, and the code after it applies them and binds the
        // shortcut data. Sizes of -2 are ViewGroup.LayoutParams.WRAP_CONTENT, and dp amounts go
        // through AdapterHelpers.toPixels. Image and title sizes left null keep whatever the
        // inflated layout defines.
        @JvmStatic
        fun createShortcutView(
            slideHomepageFragment: SlideHomepageFragment,
            homeController: HomePresenter,
            shortcut: HomePageShortcut,
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            index: Int,
            size: Int
        ): View {
            // viewGroup must be non-null, because its context is used for the dp conversions and
            // the background flag.
            val context = viewGroup!!.context
            var layoutRes: Int = R.layout.item_homepage_shortcut_image_only
            var imageWidth: Int? = null
            var imageHeight: Int? = null
            var titleWidth: Int? = null
            var underlineTitle = false
            var viewWidth: Int
            // Defaults to WRAP_CONTENT; styles that do not set a height keep this value.
            var viewHeight: Int = -2

            // The presenter is already typed as HomePresenter, so the cast changes nothing; the
            // branch depends only on its homepageStyle.
            when ((
                    homeController as HomePresenter
                    ).homepageStyle) {
                HomeStyle.CLASSIC -> {
                    // CLASSIC swaps axes with orientation: zero width and wrapped height in
                    // landscape, wrapped width and zero height in portrait.
                    viewWidth = if (slideHomepageFragment.isLandscape()) {
                        0
                    } else {
                        -2
                    }
                    viewHeight = if (slideHomepageFragment.isLandscape()) {
                        -2
                    } else {
                        0
                    }
                    // The photo shrinks to 70% when there are more than 4 shortcuts on a tablet or
                    // more than 3 on a phone. For example, a 200 px photo size with 4 shortcuts on
                    // a phone gives 140 px, while 3 shortcuts keep it at 200 px.
                    imageHeight = (slideHomepageFragment.resources.getDimensionPixelOffset(R.dimen.home_homepage_shortcut_photo_size) * (
                        if (slideHomepageFragment.isTablet() && size > 4 || !slideHomepageFragment.isTablet() && size > 3) {
                            0.7f
                        } else {
                            1.0f
                        }
                        )).toInt()
                    val wide = slideHomepageFragment.resources.getBoolean(R.bool.use_wide_home_shortcuts)
                    val shortcutWidth = slideHomepageFragment.resources.getDimensionPixelOffset(R.dimen.home_homepage_shortcut_width)
                    // Wide shortcuts get titles 1.5 times the base width, truncated to an int, so
                    // a 200 px base gives 300 px.
                    titleWidth = if (wide) {
                        (shortcutWidth * 1.5).toInt()
                    } else {
                        shortcutWidth
                    }
                    layoutRes = R.layout.item_homepage_shortcut
                    if (slideHomepageFragment.isLandscape()) {
                        // Keep all shortcuts on one row, separated by 16dp gaps
                        val screenWidth = ScreenUtils.getScreenSize(slideHomepageFragment.requireActivity()).x
                        // Caps each title so that size titles plus size + 1 gaps fit the screen
                        // width. For example, a 1920 px screen, 4 shortcuts and a gap converting
                        // to 32 px give (1920 - 5 * 32) / 4 = 440 px, so a 300 px title stays at
                        // 300. size must be at least 1 because it is the divisor.
                        titleWidth = min(
                            titleWidth,
                            (
                                screenWidth - (size + 1) * AdapterHelpers.toPixels(context, 1, 16f).toInt()
                                ) / size
                        )
                    }
                }
                HomeStyle.BOBOCHIC -> {
                    // Fixed-size cards that are 400 dp wide on tablets and 280 dp on phones, with
                    // the height half the width, giving a 2:1 box.
                    viewWidth = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isTablet()) 400 else 280).toFloat()
                    ).toInt()
                    viewHeight = viewWidth / 2
                }
                // Square shortcuts with a side of 180 dp on tablets and 140 dp on phones; MECAZZA,
                // POLDEM_NOEME and ROCHE_BOBOIS follow the same square pattern with their own
                // sizes.
                HomeStyle.CUIR_CENTER -> {
                    viewHeight = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isTablet()) 180 else 140).toFloat()
                    ).toInt()
                    viewWidth = viewHeight
                }
                // Twice as wide as tall, so 120 dp high on a phone gives 240 dp wide; HIGHPOINT
                // below does the same with 160 and 140 dp.
                HomeStyle.GAUTIER -> {
                    viewHeight = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isTablet()) 140 else 120).toFloat()
                    ).toInt()
                    viewWidth = viewHeight * 2
                }
                HomeStyle.HIGHPOINT -> {
                    viewHeight = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isTablet()) 160 else 140).toFloat()
                    ).toInt()
                    viewWidth = viewHeight * 2
                }
                // Uses its own layout with wrapped width and the default wrapped height.
                HomeStyle.LES_JARDINS -> {
                    layoutRes = R.layout.item_homepage_shortcut_lesjardins
                    viewWidth = -2
                }
                // The photo is 220 dp high in landscape and 150 dp in portrait. In landscape the
                // row has zero width and wrapped height; in portrait it is 280 dp wide with zero
                // height.
                HomeStyle.LUIS_SILVA -> {
                    imageHeight = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isLandscape()) 220 else 150).toFloat()
                    ).toInt()
                    layoutRes = R.layout.item_homepage_shortcut_luissilva
                    if (slideHomepageFragment.isLandscape()) {
                        viewWidth = 0
                    } else {
                        viewWidth = AdapterHelpers.toPixels(
                            context,
                            1,
                            280f
                        ).toInt()
                        viewHeight = 0
                    }
                }
                // Only the first shortcut (index 0) gets the big layout; every later one uses the
                // small layout with an underlined title.
                HomeStyle.MAISONS_DU_MONDE -> {
                    if (index == 0) {
                        layoutRes = R.layout.item_homepage_shortcut_maisonsdumonde_big
                    } else {
                        underlineTitle = true
                        layoutRes = R.layout.item_homepage_shortcut_maisonsdumonde_small
                    }
                    viewWidth = -2
                }
                HomeStyle.MECAZZA -> {
                    viewHeight = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isTablet()) 220 else 180).toFloat()
                    ).toInt()
                    viewWidth = viewHeight
                }
                HomeStyle.POLDEM_NOEME -> {
                    viewHeight = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isTablet()) 180 else 140).toFloat()
                    ).toInt()
                    viewWidth = viewHeight
                }
                HomeStyle.ROCHE_BOBOIS -> {
                    viewHeight = AdapterHelpers.toPixels(
                        context,
                        1,
                        (if (slideHomepageFragment.isTablet()) 180 else 140).toFloat()
                    ).toInt()
                    viewWidth = viewHeight
                }
                // The photo height comes from resources, and the wider photo width applies only in
                // portrait, so landscape keeps the layout's own width. Titles are 1.5 times the
                // base shortcut width.
                HomeStyle.STORY -> {
                    imageHeight = slideHomepageFragment.resources.getDimensionPixelOffset(R.dimen.home_homepage_shortcut_photo_size)
                    imageWidth = if (!slideHomepageFragment.isLandscape()) {
                        slideHomepageFragment.resources.getDimensionPixelOffset(R.dimen.home_homepage_shortcut_photo_size_wider)
                    } else {
                        null
                    }
                    titleWidth = (slideHomepageFragment.resources.getDimensionPixelOffset(R.dimen.home_homepage_shortcut_width) * 1.5).toInt()
                    layoutRes = R.layout.item_homepage_shortcut_no_background
                    viewWidth = -2
                    viewHeight = 0
                }
                // Uses its own layout with zero width and the default wrapped height.
                HomeStyle.STRESSLESS -> {
                    layoutRes = R.layout.item_homepage_shortcut_stressless
                    viewWidth = 0
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Inflating against viewGroup without attaching creates layout params from the parent,
            // and the computed width and height then overwrite them.
            val view: View = layoutInflater.inflate(
                layoutRes,
                viewGroup,
                false
            )
            view.layoutParams.height = viewHeight
            view.layoutParams.width = viewWidth
            // Each of these ids is optional because the layouts differ, and each part below is
            // bound only if the chosen layout contains it.
            val photoView: TalrerelImageView? = view.findViewById(
                R.id.item_homepage_shortcut_photo
            )
            val titleView: TextView? = view.findViewById(
                R.id.item_homepage_shortcut_title
            )
            val subtitleView: TextView? = view.findViewById(
                R.id.item_homepage_shortcut_subtitle
            )
            val shortcutLayout: View? = view.findViewById(
                R.id.item_homepage_shortcut_layout
            )
            // Clicks go to the inner shortcut layout when it exists and otherwise to the whole
            // view; the two listeners differ only in their last argument. The inner layout also
            // loses its background when enable_home_shortcut_background is false.
            if (shortcutLayout != null) {
                if (!context.resources.getBoolean(R.bool.enable_home_shortcut_background)) {
                    shortcutLayout.background = null
                }
                shortcutLayout.setOnClickListener(ShortcutClickListener(slideHomepageFragment, shortcut, 0))
            } else {
                view.setOnClickListener(ShortcutClickListener(slideHomepageFragment, shortcut, 1))
            }
            // Only the photo dimensions that the style set override the layout's own.
            if (photoView != null) {
                if (imageHeight != null) {
                    photoView.layoutParams.height = imageHeight
                }
                if (imageWidth != null) {
                    photoView.layoutParams.width = imageWidth
                }
                val photo = shortcut.photo()
                // A missing photo or URL hides the photo view. Otherwise Glide loads the path
                // FileCache gives for the photo's document with the options for the shortcut's
                // photo style, and the !! lookup finds an entry for any style because the init
                // block fills every PhotoFitStyle.
                if (photo?.url() != null) {
                    val requestBuilder = Glide.with(slideHomepageFragment).load(FileCache.getLocalPath(photo.asDocument())).apply(
                        GLIDE_OPTIONS[
                            shortcut.photoStyle
                        ]!!
                    )
                    photoView.set(
                        requestBuilder
                    )
                } else {
                    photoView.visibility = View.GONE
                }
            }
            if (titleView != null) {
                if (titleWidth != null) {
                    titleView.layoutParams.width = titleWidth
                }
                val stringBuilder = StringBuilder(
                    shortcut.title
                )
                // An empty title hides the title view instead of leaving a blank line.
                if (stringBuilder.length == 0) {
                    titleView.visibility = View.GONE
                } else {
                    // Underlining wraps the text in <u> and </u> tags; only MAISONS_DU_MONDE
                    // shortcuts after the first set this flag.
                    if (underlineTitle) {
                        stringBuilder.insert(
                            0,
                            "<u>"
                        )
                        stringBuilder.append(
                            "</u>"
                        )
                    }
                    titleView.text = stringBuilder.toString()
                }
            }
            if (subtitleView != null) {
                // The subtitle must be non-null whenever the layout has a subtitle view, and an
                // empty one hides that view.
                val subtitle: String = shortcut.subtitle!!
                if (subtitle.length == 0) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.text = subtitle
                }
            }
            return view
        }

        @JvmStatic
        fun getCenterCropOptions(): RequestOptions {
            return centerCropOptions
        }

        // Runs once when the companion is initialised, after GLIDE_OPTIONS exists, and builds
        // options for each PhotoFitStyle scaled by AndroidViewUtils.heapScale.
        init {
            for (value in PhotoFitStyle.values()) {
                GLIDE_OPTIONS[value] = PhotoStyles.createPhotoStyleOptions(value).sizeMultiplier(
                    AndroidViewUtils.heapScale
                )
            }
        }
    }
}
