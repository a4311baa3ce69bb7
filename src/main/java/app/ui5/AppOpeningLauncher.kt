package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager
import io.reactivex.rxjava3.core.Single

private class AppOpeningLauncher(
    private val disposable: Single,
    private val manager: AppOpeningManager
) : Function0<Any> {

  /**
   * Hands the configuration step and the failure handler to the disposable, and returns its result
   * unchanged.
   */
  override fun invoke(): Any {
    return disposable
        .f(ConfigurationBuilder(manager), OpeningFailureHandler(manager))
  }
}
