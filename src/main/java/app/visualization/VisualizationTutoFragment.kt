/*
 * Shows one tutorial or feedback panel at a time inside the visualization's centre view, chosen by
 * TutoStep. showContent inflates the step's layout into main and wires its views and listeners.
 * transitionToMain then fades the old child out and the new one in, and sets the container's side
 * margins. restoreState must run first, since it binds container, which showContent and its
 * helpers all use. currentContent records the step on screen: it lets showContent skip repeats,
 * lets the three simple-text steps reuse one message view, and gates update so it only touches
 * views of the AR_MARKER_INITIALIZING layout.
 */
package app.visualization

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.actions.ActionClickListener
import app.screen.ClickActionListener
import app.ui3.ConfiguratorMenu
import app.ui3.CornerShape
import app.ui3.DashedLineShape
import app.ui3.TabShape
import app.ui5.AnimatorTag
import app.ui5.ScaleAnimatorListener
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewProperty
import app.ui5.ViewUtils
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelAnimatedView
import app.support.SupportHelpers
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import tracking.DistanceState
import tracking.OrientationState

/**
 * The View argument is handed unchanged to ConfiguratorMenu.
 */
class VisualizationTutoFragment(resources: View) : ConfiguratorMenu(resources) {
    /**
     * Centre view that hosts every panel; bound only in restoreState, so showContent or showItems
     * called before it fail on the lateinit.
     */
    lateinit var container: ViewGroup
    /**
     * Layout most recently inflated by inflateLayout; while an old child fades out it may not yet
     * be inside container.
     */
    lateinit var main: View

    /* Used in transition views */
    var pendingCallback: (() -> Unit)? = null
    /**
     * Null until the first showContent, so the first call always proceeds and animateInside is
     * true; it is set only after a step's branch completes.
     */
    var currentContent: TutoStep? = null

    // Content AR_MARKER_INITIALIZING
    private lateinit var distanceLeftArrow: TalrerelAnimatedView
    /**
     * Both arrows are assigned only in the AR_MARKER_INITIALIZING branch, which is why update
     * returns early for every other step.
     */
    private lateinit var distanceRightArrow: TalrerelAnimatedView

    // Used by AR_MARKER_INITIALIZING, AR_NEEDS_FURNITURE, AR_MARKERLESS_INIT and AR_MARKERLESS_NEEDS_CLICK
    private lateinit var arTutoText: TextView

    // Content WHITEPAGE
    private lateinit var takePhotoButton: View
    /**
     * Assigned in the whitepage edition branches; each inflate rebinds them to views of the new
     * layout.
     */
    private lateinit var finalizeButton: View
    /**
     * Set by inflateLayout for each step and read by applyContainerMargins at the end of
     * transitionToMain: AR layouts pass true, whitepage layouts false.
     */
    private var sideMarginsEnabled = false
    private var sideMarginLeft = 0
    private var sideMarginRight = 0

    /**
     * Only binds container; it must run before showContent or showItems, whose paths reach
     * container.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        container = root.findViewById(R.id.fragment_visualization_centerview)
    }

    /**
     * Returns without doing anything when content equals currentContent, so repeated calls with
     * the same step keep the panel and its listeners as they are.
     */
    fun showContent(activity: Activity, content: TutoStep) {
        if (content != currentContent) {
            // Every step except EMPTY inflates or reuses a layout; EMPTY falls to the else arm,
            // which fades out any child and clears pendingCallback.
            when (content) {
                TutoStep.AR_MARKER_INITIALIZING -> {
                    // true gives this AR layout the container's side margins; applyFeedbackMargins
                    // must follow the inflate because it reads main.
                    inflateLayout(activity, R.layout.fragment_visualization_tuto_ar_initializing, true)
                    applyFeedbackMargins()
                    distanceLeftArrow =
                        main.findViewById(R.id.fragment_visualization_tuto_ar_arrow_left)
                    distanceRightArrow =
                        main.findViewById(R.id.fragment_visualization_tuto_ar_arrow_right)
                    arTutoText = main.findViewById(R.id.fragment_visualization_tuto_ar_text)
                    // One TabShape instance paints both arrows, sized by the arrow thickness
                    // dimension.
                    val arrowShape = TabShape(
                        resources.getDimensionPixelSize(R.dimen.visualization_feedback_arrow_thickness)
                    )
                    distanceLeftArrow.setPainter(arrowShape)
                    distanceRightArrow.setPainter(arrowShape)

                    transitionToMain()
                }
                TutoStep.AR_MARKER_SEARCH -> {
                    inflateLayout(activity, R.layout.fragment_visualization_tuto_ar_search, true)
                    applyFeedbackMargins()
                    // The search sight is painted as corners from two dimensions, the sight size
                    // and its line thickness.
                    main.findViewById<TalrerelAnimatedView>(R.id.fragment_visualization_tuto_ar_search_sight)
                        .setPainter(
                            CornerShape(
                                activity.resources.getDimensionPixelSize(R.dimen.visualization_feedback_search_marker_sight_size),
                                activity.resources.getDimensionPixelSize(R.dimen.visualization_feedback_search_marker_sight_thickness)
                            )
                        )
                    // Configure markerActions
                    val markerActions =
                        main.findViewById<View>(R.id.fragment_visualization_tuto_marker_actions)
                    // The actions panel is moved with TO_THE_BOTTOM at once, and the animation
                    // waits for layout before it runs.
                    ViewAnimations.createAnimation(markerActions, TransitionType.TO_THE_BOTTOM).apply {
                        setAnimType(ScrollMode.INSTANT)
                        waitForLayout = true
                    }.start()
                    // One MarkerActions instance is shared by the marker button and back button
                    // listeners.
                    val markerActionsVisible = MarkerActions(markerActions, this)
                    main.findViewById<View>(R.id.fragment_visualization_tuto_marker_button)
                        .setOnClickListener(ClickActionListener(2, markerActions, this, markerActionsVisible))
                    // Fully qualified because the imported ClickActionListener from app.screen has
                    // the same simple name.
                    markerActions.findViewById<View>(R.id.fragment_visualization_tuto_back)
                        .setOnClickListener(app.visualization.ClickActionListener(markerActionsVisible, 0))
                    // Mail and print both act on the current activity through OsmoseShareSaver.
                    markerActions.findViewById<View>(R.id.fragment_visualization_tuto_mail)
                        .setOnClickListener { OsmoseShareSaver.emailAllResources(activity) }
                    markerActions.findViewById<View>(R.id.fragment_visualization_tuto_print)
                        .setOnClickListener { OsmoseShareSaver.printAllResources(activity) }

                    transitionToMain()
                }
                // Example: going from AR_NEEDS_FURNITURE to AR_MARKERLESS_INIT finds
                // isSimpleTextView true on the previous step, so animateInside is false: nothing
                // is inflated, no painter is set, the text changes through ViewUtils.setText and
                // no transition runs. Coming from AR_MARKER_SEARCH or from null, animateInside is
                // true and the message layout is inflated and faded in. All three steps here must
                // share that message layout, because the reuse path looks up views in main.
                TutoStep.AR_NEEDS_FURNITURE, TutoStep.AR_MARKERLESS_INIT, TutoStep.AR_MARKERLESS_NEEDS_CLICK ->                     // ARNeedsFurniture
                    // ARMarkerlessInit
                    // ARMarkerlessNeedsClick
                {
                    // A simple text step keeps the message view already shown
                    val animateInside = currentContent?.isSimpleTextView != true
                    if (animateInside) {
                        inflateLayout(activity, R.layout.fragment_visualization_tuto_ar_message, true)
                    }
                    // Looked up on both paths; when reusing, main must still be the message layout
                    // from the earlier simple-text step.
                    val sightView = main.findViewById<TalrerelAnimatedView>(R.id.fragment_visualization_tuto_ar_sight)
                    if (animateInside) {
                        sightView.setPainter(
                            CornerShape(
                                activity.resources.getDimensionPixelSize(R.dimen.visualization_ar_tuto_sight_corner_size),
                                activity.resources.getDimensionPixelSize(R.dimen.visualization_ar_tuto_sight_thickness)
                            )
                        )
                    }
                    arTutoText = main.findViewById(R.id.fragment_visualization_tuto_ar_text)
                    val textId: Int = when (content) {
                        TutoStep.AR_NEEDS_FURNITURE -> R.string.sentence_ar_searching
                        TutoStep.AR_MARKERLESS_INIT -> R.string.sentence_ar_needs_click
                        TutoStep.AR_MARKERLESS_NEEDS_CLICK -> R.string.choose_product
                        else -> throw IllegalArgumentException("Unsupported content $content")
                    }
                    val text = SupportHelpers.stringFromContext(activity, textId)
                    // A freshly inflated view gets its text directly before it fades in; a reused,
                    // visible view goes through ViewUtils.setText instead.
                    if (animateInside) {
                        arTutoText.text = text
                    } else {
                        ViewUtils.setText(arTutoText, text)
                    }
                    // Each step sets listener, clickability and sight visibility together, because
                    // a reused view keeps whatever the previous simple-text step left on it.
                    when (content) {
                        TutoStep.AR_NEEDS_FURNITURE -> {
                            // Clickable with no listener, so taps are consumed by the text rather
                            // than passed to views beneath it.
                            arTutoText.setOnClickListener(null)
                            arTutoText.isClickable = true
                            arTutoText.isFocusable = true
                            sightView.visibility = View.VISIBLE
                        }
                        TutoStep.AR_MARKERLESS_INIT -> {
                            arTutoText.setOnClickListener(null)
                            arTutoText.isClickable = false
                            arTutoText.isFocusable = false
                            sightView.visibility = View.GONE
                        }
                        TutoStep.AR_MARKERLESS_NEEDS_CLICK -> {
                            arTutoText.setOnClickListener(ActionClickListener(13))
                            arTutoText.isClickable = true
                            arTutoText.isFocusable = true
                            sightView.visibility = View.GONE
                        }
                        else -> throw IllegalArgumentException("Unsupported content $content")
                    }
                    // A reused view is already on screen, so it is not faded in again.
                    if (animateInside) {
                        transitionToMain()
                    }
                }
                // Whitepage layouts pass false, so applyContainerMargins resets the container's
                // side margins to 0; they also skip applyFeedbackMargins.
                TutoStep.WHITEPAGE_CAMERA -> {
                    // HelpBox
                    inflateLayout(activity, R.layout.fragment_visualization_tuto_whitepage_camera, false)

                    // Change Feedback
                    val cameraWhitepageSight =
                        main.findViewById<TalrerelAnimatedView>(R.id.fragment_visualization_whitepage_camera_sight)
                    cameraWhitepageSight.setPainter(
                        DashedLineShape(
                            activity.resources.getDimensionPixelSize(R.dimen.visualization_whitepage_tuto_sight_thickness)
                        )
                    )

                    transitionToMain()
                }
                TutoStep.WHITEPAGE_EDITION_STEP1 -> {
                    // HelpBox
                    inflateLayout(activity, R.layout.fragment_visualization_tuto_whitepage_edition_step1, false)

                    // Take Photo Button
                    takePhotoButton = main.findViewById(R.id.fragment_visualization_whitepage_take_photo)

                    // Take photo button - OnClickListener
                    takePhotoButton.setOnClickListener(ActionClickListener(12))

                    transitionToMain()
                }
                // Step 2 rebinds takePhotoButton from its own layout with a different action than
                // step 1, and adds finalizeButton.
                TutoStep.WHITEPAGE_EDITION_STEP2 -> {
                    // HelpBox
                    inflateLayout(activity, R.layout.fragment_visualization_tuto_whitepage_edition_step2, false)

                    // Finalize Button
                    finalizeButton = main.findViewById(R.id.fragment_visualization_whitepage_finalize)
                    finalizeButton.setOnClickListener(ActionClickListener(14))

                    // Take Photo Button
                    takePhotoButton = main.findViewById(R.id.fragment_visualization_whitepage_take_photo)

                    // Take photo button - OnClickListener
                    takePhotoButton.setOnClickListener(ActionClickListener(15))

                    transitionToMain()
                }
                else -> clearContainer(true)
            }
            // Recorded after the branch, so a step whose branch throws is not remembered and will
            // be tried again on the next call.
            currentContent = content
        }
    }

    /**
     * Feedback of the AR initialising step: the arrows show while the camera is too close to the
     * floor, and the text asks first to step back, then to hold the device upright. Other steps
     * ignore it.
     */
    /** In AR, a project without furniture asks for some (AR_NEEDS_FURNITURE). */
    fun showItems(items: List<*>) {
        // Only an empty list in AR mode changes the step; a non-empty list leaves the panel as it
        // is. Example: an empty list in AR shows AR_NEEDS_FURNITURE, and a second such call is
        // skipped by showContent since the step is unchanged.
        if (items.isEmpty() && AppContext.presenter<ConfiguratorPresenter>().projectStateStore.mode == Mode3d.AR) {
            // Requires root's context to be an Activity, otherwise the cast throws
            // ClassCastException.
            showContent(root.context as Activity, TutoStep.AR_NEEDS_FURNITURE)
        }
    }

    fun update(distance: DistanceState, view: VisualizationView, orientation: OrientationState) {
        // The guard also protects the lateinit arrows, which are assigned only when that step's
        // layout is inflated.
        if (currentContent != TutoStep.AR_MARKER_INITIALIZING) {
            return
        }
        val tooClose = distance == DistanceState.DISTANCE_NOT_ENOUGH
        distanceLeftArrow.visibility = if (tooClose) View.VISIBLE else View.INVISIBLE
        distanceRightArrow.visibility = if (tooClose) View.VISIBLE else View.INVISIBLE
        // Example: DISTANCE_NOT_ENOUGH together with ORIENTATION_NOT_ENOUGH gives the distance
        // sentence and visible arrows; any other distance with the orientation problem hides the
        // arrows and shows the orientation sentence; neither problem gives sentence_ar_searching.
        val textId = when {
            tooClose -> R.string.sentence_ar_distance_not_enough
            orientation == OrientationState.ORIENTATION_NOT_ENOUGH -> R.string.sentence_ar_orientation_not_enough
            else -> R.string.sentence_ar_searching
        }
        ViewUtils.setText(arTutoText, SupportHelpers.stringFromContext(view.context, textId))
    }

    // ####################################################################################################
    // # Transitions.
    // ####################################################################################################
    private fun transitionToMain() {
        // Cancels running animations on container and its current first child first, so an earlier
        // fade does not keep running against the ones started here.
        ViewUtils.cancelAnimation(container)
        if (container.animation != null) {
            container.animation.cancel()
        }
        container.animate().cancel()
        try {
            val childView = container.getChildAt(0)
            if (childView != null) {
                childView.animate().cancel()
                val child = container.getChildAt(0)
                child?.animate()?.cancel()
            }
        } catch (ignored: ClassCastException) {
            // Do nothing
        }
        // With no child (first show or after clearing), main starts at alpha 0, is added and fades
        // to 1 over 200 ms. With a child, that child fades to 0 in 100 ms (200L / 2) and
        // ScaleAnimatorListener receives container and main; on that path main is not added in
        // this method.
        val childView = container.getChildAt(0)
        if (childView == null) {
            container.removeAllViews()
            main.alpha = 0f
            container.addView(main)
            AnimatorTag.animate(main, ViewProperty.ALPHA, main.alpha, 1f).setDuration(200L)
                .start()
        } else {
            val animator: ObjectAnimator = AnimatorTag.animate(childView, ViewProperty.ALPHA, childView.alpha, 0f)
                .setDuration(200L / 2)
            animator.addListener(
                ScaleAnimatorListener(
                    animator,
                    container,
                    main
                )
            )
            animator.start()
        }

        // The container's own ALPHA_IN runs on both paths, on top of the per-child alpha
        // animators.
        ViewAnimations.createAnimation(container, TransitionType.ALPHA_IN).start()
        // Side margins follow sideMarginsEnabled as set by the latest inflateLayout.
        applyContainerMargins()
    }

    // ####################################################################################################
    // # Layouts.
    // ####################################################################################################
    private fun inflateLayout(context: Context, resId: Int, hasSideMargins: Boolean) {
        // clearContainer(false) only clears pendingCallback and cancels container animations; the
        // old child stays in container so transitionToMain can fade it out.
        clearContainer(false)
        sideMarginsEnabled = hasSideMargins

        val inflater = LayoutInflater.from(context)
        // Passing container as parent with attachToRoot false gives main layout params from
        // container without adding it, and applyFeedbackMargins casts those params to
        // MarginLayoutParams.
        main = inflater.inflate(resId, container, false)
    }

    /**
     * Must run after inflateLayout, on a layout that contains the feedback background view; the
     * first two rounding flags are always true and the last two follow bottomUi.
     */
    private fun applyFeedbackMargins() {
        val feedbackBackground =
            main.findViewById<View>(R.id.fragment_visualization_feedback_background)
        val radius = resources.getDimensionPixelOffset(R.dimen.button_rounded_radius).toFloat()
        ViewUtils.applyRoundedCorners(
            feedbackBackground,
            radius,
            true,
            true,
            bottomUi,
            bottomUi
        )
        val layoutParam = main.layoutParams as ViewGroup.MarginLayoutParams
        // Example: with bottomUi on a tablet the margin is 100, on a phone 80, both converted to
        // pixels; without bottomUi it is 0.
        val extraMargin = if (bottomUi) if (isTablet) 100 else 80 else 0
        layoutParam.bottomMargin = AdapterHelpers.toPixels(context, 1, extraMargin.toFloat())
            .toInt()
    }

    /**
     * Always drops pendingCallback. Animated clearing fades the container out only when it has
     * children, and ClearEmptyContainer runs when that fade ends; with no children nothing else
     * happens. Non-animated clearing just cancels container animations.
     */
    private fun clearContainer(animate: Boolean) {
        pendingCallback = null
        if (animate) {
            if (container.childCount > 0) {
                ViewAnimations.createAnimation(container, TransitionType.ALPHA_OUT).apply {
                    onEnd = ClearEmptyContainer(this@VisualizationTutoFragment)
                }.start()
            }
        } else {
            ViewUtils.cancelAnimation(container)
        }
    }

    /**
     * Only changes the existing layout params object; no layout request is issued here, so the
     * margins apply on the next layout pass.
     */
    private fun applyContainerMargins() {
        val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        if (sideMarginsEnabled) {
            layoutParams.leftMargin = sideMarginLeft
            layoutParams.rightMargin = sideMarginRight
        } else {
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
        }
    }
}
