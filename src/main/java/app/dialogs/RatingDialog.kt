/*
 * Runs a rating prompt of up to two questions inside one dialog with its own layout.
 * configureBuilder inflates the layout, caches its views, fills the cause radio group, sets the
 * first question's texts and gives the positive and negative buttons listeners carrying 0 and 1.
 * onAnswer forwards the matching cart action to the configurator presenter. After the first
 * question only, it also moves stage on, swaps the texts and reveals the causes under a delayed
 * transition. stage and the cached views are the state these calls share.
 */
package app.dialogs

import analytics2.AnalyticsFacade
import analytics2.UserAction
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.transition.TransitionManager
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.rating.ProblemType
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton
import com.talrerel.osmose.android.util.views.TalrerelTextView

/**
 * Builds all of its content in configureBuilder. newInstance sets no arguments, so the base
 * builder gets no title and, with no positive label, adds no buttons of its own.
 */
internal class RatingDialog : BaseDialogFragment() {
    //region Properties
    /** Root view, on top of which animate choices visibility. */
    private var root: ViewGroup? = null

    /** Rating choice container. */
    private var choicesContainer: View? = null

    /** Choices group. */
    private var choicesGroup: RadioGroup? = null

    /** Message view. */
    private var messageView: TalrerelTextView? = null

    /** Positive button. */
    private var positiveButton: TalrerelButton? = null

    /** Negative button. */
    private var negativeButton: TalrerelButton? = null

    /** Later button. */
    private var laterButton: TalrerelButton? = null

    /** Close button. */
    private var closeButton: TalrerelButton? = null

    /** Transition used to animate content changes. */
    private val transition by lazy(AutoTransitionFactory)

    /** The question shown: 0 whether the app is liked, 1 a store rating, 2 what went wrong. */
    private var stage = 0
    //endregion

    /**
     * The positive (0) or negative (1) answer to the question shown goes to the configurator. A
     * liked app is then asked for a store rating, a disliked one for what went wrong.
     * Sending what went wrong reports the cause checked in the choices.
     */
    internal fun onAnswer(button: Int) {
        val presenter = AppContext.presenter<ConfiguratorPresenter>()
        // Each pair holds accept at index 0 and decline at index 1, so button must be 0 or 1. Any
        // stage other than 0 and 1 uses the unhappy pair.
        val answers = when (stage) {
            0 -> arrayOf(CartAction.RATING_TEST_ACCEPT, CartAction.RATING_TEST_DECLINE)
            1 -> arrayOf(CartAction.RATING_ACTION_ACCEPT, CartAction.RATING_ACTION_DECLINE)
            else -> arrayOf(CartAction.RATING_UNHAPPY_ACCEPT, CartAction.RATING_UNHAPPY_DECLINE)
        }
        // Only sending the stage-2 question reports a cause; declining it tracks nothing here.
        if (stage == 2 && button == 0) {
            // The checked button's tag holds its ProblemType. With nothing checked the id is -1,
            // no view is found and the cause is null.
            val cause = choicesGroup?.let { it.findViewById<View>(it.checkedRadioButtonId)?.tag as ProblemType? }
            AnalyticsFacade.track(UserAction.RATING_BAD, cause?.analyticsKey)
        }
        presenter.handleInput(answers[button])
        // Only the first question changes the content; answers at stages 1 and 2 just forward
        // their action.
        if (stage == 0) {
            // For example, button 1 at stage 0 sets stage 2, the what-went-wrong question.
            stage = if (button == 0) 1 else 2
            // The transition is begun before the views change so that the change is animated.
            beginTransition()
            if (stage == 1) {
                setMessageText(R.string.sentence_rating_action)
            } else {
                setMessageText(R.string.sentence_rating_unhappy)
                setPositiveButtonText(R.string.send)
                choicesContainer?.visibility = View.VISIBLE
            }
            // The later listener is replaced so that it carries the new stage instead of 0.
            laterButton?.setOnClickListener(RatingLaterListener(stage))
        }
    }

    //region Initialization
    override fun configureBuilder(builder: AlertDialog.Builder) {
        // Inflated without a parent because the builder hosts it; the cast to ViewGroup makes it
        // the transition root.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null)
        root = view as ViewGroup
        choicesContainer = view.findViewById(R.id.dialog_rating_choices)
        choicesGroup = view.findViewById(R.id.dialog_rating_choices_group)
        messageView = view.findViewById(R.id.dialog_rating_message)
        positiveButton = view.findViewById(R.id.dialog_rating_positive)
        negativeButton = view.findViewById(R.id.dialog_rating_negative)
        laterButton = view.findViewById(R.id.dialog_rating_later)
        closeButton = view.findViewById(R.id.dialog_rating_close)
        with(choicesGroup) {
            // Without a choices group in the layout, no causes are added.
            this ?: return@with
            addChoice(this, R.string.sentence_rating_cause_download, ProblemType.DOWNLOAD_PROBLEMS)
            addChoice(this, R.string.sentence_rating_cause_missing_products, ProblemType.MISSING_PRODUCTS)
            addChoice(this, R.string.sentence_rating_cause_ar, ProblemType.AR_PROBLEMS)
            addChoice(this, R.string.sentence_rating_cause_purchase, ProblemType.MISSING_PURCHASE)
            addChoice(this, R.string.sentence_rating_cause_bug, ProblemType.BUGS)
            // Other, added last, is pre-checked, so sending without picking a cause reports OTHER.
            val selectedId = addChoice(this, R.string.sentence_rating_cause_other, ProblemType.OTHER)
            check(selectedId)
        }
        beginTransition()
        setMessageText(R.string.sentence_rating_test)
        setPositiveButtonText(R.string.yes)
        setNegativeButtonText(R.string.no)
        setLaterButtonText(R.string.next_time)
        // Null hides the close button, and nothing in this class shows it again.
        setCloseButtonText(null)
        with(choicesContainer) {
            this ?: return@with
            // The causes stay hidden until the first question is declined.
            visibility = View.GONE
        }
        with(positiveButton) {
            this ?: return@with
            // 0 here and 1 below are the positions onAnswer reads from its accept and decline
            // pairs.
            setOnClickListener(RatingClickListener(this@RatingDialog, 0))
        }
        with(negativeButton) {
            this ?: return@with
            setOnClickListener(RatingClickListener(this@RatingDialog, 1))
        }
        with(laterButton) {
            this ?: return@with
            // Starts at stage 0; onAnswer installs a new listener when the stage changes.
            setOnClickListener(RatingLaterListener(0))
        }
        builder.setView(view)
    }
    //endregion

    private fun addChoice(
        group: RadioGroup,
        @StringRes label: Int,
        problemType: ProblemType
    ): Int {
        val context = group.context
        // This is 6 dp of vertical padding converted to pixels; at a density of 2 that gives 12 px
        // above and below.
        val espace = AdapterHelpers.toPixels(context, TypedValue.COMPLEX_UNIT_DIP, 6f).toInt()
        val button = AppCompatRadioButton(this.context!!)
        button.text = getString(label)
        // onAnswer reads this tag back to find the reported cause.
        button.tag = problemType
        button.setPaddingRelative(0, espace, 0, espace)
        group.addView(button)
        // The id is read after addView, because RadioGroup gives an id to a child added without
        // one.
        return button.id
    }

    private fun beginTransition() {
        root?.let {
            TransitionManager.beginDelayedTransition(it, transition)
        }
    }

    /**
     * A null resource hides the button; otherwise the button gets the text and is shown. A missing
     * view makes the call do nothing, and the other button setters follow the same rule.
     */
    private fun setCloseButtonText(@StringRes text: Int?) {
        with(closeButton) {
            this ?: return@with
            when (text) {
                null -> {
                    visibility = View.GONE
                }
                else -> {
                    setText(text)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setLaterButtonText(@StringRes text: Int?) {
        with(laterButton) {
            this ?: return@with
            when (text) {
                null -> {
                    visibility = View.GONE
                }
                else -> {
                    setText(text)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setMessageText(@StringRes text: Int) {
        messageView?.setText(text)
    }

    private fun setNegativeButtonText(@StringRes text: Int?) {
        with(negativeButton) {
            this ?: return@with
            when (text) {
                null -> {
                    visibility = View.GONE
                }
                else -> {
                    setText(text)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setPositiveButtonText(@StringRes text: Int?) {
        with(positiveButton) {
            this ?: return@with
            when (text) {
                null -> {
                    visibility = View.GONE
                }
                else -> {
                    setText(text)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /** A rating prompt that back and outside touches close only when [cancelable]. */
        fun newInstance(cancelable: Boolean): RatingDialog = RatingDialog().apply { isCancelable = cancelable }
    }
}
