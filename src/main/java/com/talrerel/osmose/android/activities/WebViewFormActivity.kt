/*
 * Shows a web form described by WebFormParameters taken from the intent, and the activity fails to
 * start if they are missing. onCreate wires three click listeners, told apart by index, and calls
 * loadForm. loadForm loads the main URL plus the parameters' path and registers actions for the
 * success and failure URLs. Each loading change comes back through onLoadingChanged to applyState.
 * applyState records the FormState and redraws the footer and icon buttons to match. The view
 * holder is released in onDestroy, after which applyState does nothing.
 */
package com.talrerel.osmose.android.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navigation.drawer.FormState
import app.navigation.drawer.ItemViewHolder
import app.navigation.drawer.WebFormClickListener
import app.navigation.drawer.WebFormRunnable
import app.navigation.drawer.readWebFormExtra
import app.ui3.WebFormLoadingListener
import app.ui5.AndroidViewUtils
import app.ui5.PhotoStyles
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers
import quote.WebFormParameters

/** Loads the web form screen from the website address. */
class WebViewFormActivity : AppCompatActivity(), WebFormLoadingListener {

  /**
   * This holder is non-null only between onCreate and onDestroy, and every later access goes
   * through `views?.`.
   */
  private var views: ItemViewHolder? = null

  var parameters: WebFormParameters? = null
    private set
  private var state = FormState.IDLE

  override val currentState: FormState
    get() = state

  /** A page started or ended loading: the buttons are redrawn for the current state. */
  override fun onLoadingChanged(state: FormState) = applyState(state)

  override fun onCreate(savedInstanceState: Bundle?) {
    PhotoStyles.applyTabletOrientation(this, true)
    super.onCreate(savedInstanceState)
    // Base initialization
    AndroidViewUtils.typefaceCache
    // Above API 33 the extension reader is used; older versions read the serializable extra by
    // key. A missing value throws IllegalArgumentException.
    parameters =
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        intent.readWebFormExtra()
      } else {
        intent.getSerializableExtra("WebFormParametersKey") as WebFormParameters?
      }
        ?: throw IllegalArgumentException("Parameters are not optional !")

    setContentView(R.layout.webview_form_activity)
    val container: View = findViewById(R.id.webview_background)
    val item: ItemViewHolder = ItemViewHolder(container)
    // Index 0 is the footer button, 1 is the icon button, and 2 is the area around the container.
    item.footerView.value.setOnClickListener(WebFormClickListener(this, 0))
    item.iconView.value.setOnClickListener(WebFormClickListener(this, 1))
    item.headerView.value.apply {
      setLoadingView(item.labelView.value)
      setLoadingListener(this@WebViewFormActivity)
    }
    // The body shows "title - subtitle"; for example, title "Sofa" and subtitle "Quote" give "Sofa
    // - Quote".
    item.bodyView.value.text =
      StringBuilder(parameters!!.title)
        .append(" - ")
        .append(parameters!!.subtitle)
    views = item
    (container.parent as View).setOnClickListener(WebFormClickListener(this, 2))
    loadForm()
  }

  /**
   * Loads the form from the provided parameters.
   *
   * @see WebFormParameters
   */
  fun loadForm() {
    // Each load, including a retry, starts from IDLE; the buttons are redrawn only when the next
    // loading change arrives.
    state = FormState.IDLE
    val flagged: MutableMap<String, WebFormRunnable> = mutableMapOf()
    // The success URL maps to runnable 0 and the failure URL to runnable 1; these keys are passed
    // with the form URL to loadFormUrl.
    flagged[SupportHelpers.stringFromContext(this, R.string.sender_webview_success_url)] =
      WebFormRunnable(this@WebViewFormActivity, 0)
    flagged[SupportHelpers.stringFromContext(this, R.string.sender_webview_failure_url)] =
      WebFormRunnable(this@WebViewFormActivity, 1)
    views?.apply {
      // The path is appended directly to the main URL, with no separator added.
      headerView.value.loadFormUrl(
        SupportHelpers.stringFromView(this, R.string.sender_webview_main_url) + parameters!!.path,
        flagged
      )
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // The fade replaces the default transition of the closing screen.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
  }

  /**
   * It changes the state of the form and UI wording accordingly.
   *
   * @param newState Expected state of the form. May take one of the [FormState] value.
   */
  fun applyState(newState: FormState) {
    // With no views (before setup or after onDestroy), nothing changes, not even the recorded
    // state, because the assignment sits inside apply.
    views?.apply {
      state = newState
      val isEnabled: Boolean
      val text: String
      var isAvailable: Boolean = false
      val icon: String?
      when (newState) {
        FormState.IDLE -> {
          text = SupportHelpers.stringFromView(this, android.R.string.cancel)
          isEnabled = true
          // There is no extra action in this case.
          icon = null
        }
        FormState.FAILURE -> {
          text = SupportHelpers.stringFromView(this, R.string.retry)
          isEnabled = headerView.value.config.isSubmitEnabled
          icon = SupportHelpers.stringFromView(this, android.R.string.cancel)
          isAvailable = true
        }
        FormState.SUCCESS -> {
          text = SupportHelpers.stringFromView(this, R.string.close)
          isEnabled = headerView.value.config.isSubmitEnabled
          // There is no extra action in this case.
          icon = null
        }
        else -> throw IllegalArgumentException("Unsupported state : $state")
      }
      footerView.value.text = text
      footerView.value.isEnabled = isEnabled
      ViewAnimations.create(footerView.value, TransitionType.ALPHA_IN).start()

      // isAvailable is true only for FAILURE, and a null icon text fades the icon out instead of
      // in.
      iconView.value.text = icon
      iconView.value.isEnabled = isAvailable
      ViewAnimations.create(
        iconView.value,
        if (icon == null) TransitionType.ALPHA_OUT else TransitionType.ALPHA_IN
      ).start()
    }
  }

  override fun onDestroy() {
    // The holder is dropped before destruction so that late loading callbacks reaching applyState
    // find null and do nothing.
    views = null
    super.onDestroy()
  }

  companion object
}
