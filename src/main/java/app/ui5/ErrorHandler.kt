/*
 * Passes each Throwable it receives to the AppOpeningManager, which shows the error.
 */
package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager

private class ErrorHandler(private val manager: AppOpeningManager) : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) {
    manager.showError(error)
  }
}
