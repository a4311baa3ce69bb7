package app.ui2

import android.content.Context
import com.talrerel.osmose.core.model.application.Model

/** Check if the app is in store mode or not. */
object StoreModeCheck : Function1<Context, Boolean> {
  /**
   * Asks the core model controller each time rather than caching the flag.
   */
  override fun invoke(it: Context): Boolean = Model.controller().isStoreModeEnabled()
}
