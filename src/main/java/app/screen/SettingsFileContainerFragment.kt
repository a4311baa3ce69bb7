/*
 * Drives a settings file panel that fades in and out beside a settings recycler. restoreState
 * binds the views and must run before setFileVisible, because fileContainer is lateinit. The panel
 * starts hidden, and a tap on its first child hides it.
 */
package app.screen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ConfiguratorMenu
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.monsieurmeuble.R

class SettingsFileContainerFragment(view: View) : ConfiguratorMenu(view) {
  lateinit var recyclerView: RecyclerView
  internal var fileVisible = false
  lateinit var fileText: TextView
  private lateinit var fileContainer: ViewGroup

  override fun restoreState(bundle: Bundle?) {
    containerView.run {
      recyclerView = findViewById(R.id.fragment_settings_recycler)
      fileContainer = findViewById<ViewGroup>(R.id.fragment_settings_file_container).apply {
        // Visibility is set directly, without animation, so the panel starts hidden and
        // fileVisible matches it.
        visibility = View.GONE
        fileVisible = false
        getChildAt(0).setOnClickListener {
          setFileVisible(false)
        }
      }
      fileText = findViewById(R.id.fragment_settings_file_text)
    }
  }

  fun setFileVisible(value: Boolean) {
    // A repeated value returns early, so the same fade is never started twice in a row.
    if (value == fileVisible) {
      return
    }
    fileVisible = value
    ViewAnimations.createAnimation(fileContainer, if (value) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT).start()
  }
}
