/*
 * Fragment helpers. One reads the duration of a fragment's next transition animation by reflecting
 * on private AndroidX Fragment fields, and falls back to 250 ms when no animation is set or the
 * lookup fails. The other stores the drawer opening mode and the targeted catalog view mode in a
 * Bundle under fixed keys.
 */
package app.screen

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.configurator.CatalogViewMode

/**
 * Holds some static methods useful for dealing with Fragment objects.
 */
object FragmentUtils {

  /**
   * @return The duration the animation sequence,
   * expressed in milliseconds.
   *
   * @param fragment The `Fragment` to extract animation from.
   */
  fun getAnimationDuration(fragment: Fragment): Long {
    // Default duration for our animations:
    val defaultDuration: Long = 250

    try {
      // mAnimationInfo is a private field, so reflection with setAccessible is the only way the
      // code reaches it.
      val animationInfoField = Fragment::class.java.getDeclaredField("mAnimationInfo")
      animationInfoField.isAccessible = true
      // A fragment with no animation info has no pending transition, so the 250 ms default is
      // returned.
      val animationInfo = animationInfoField[fragment] ?: return defaultDuration
      val nextAnimField = animationInfo.javaClass.getDeclaredField("mNextAnim").apply {
        isAccessible = true
      }
      // mNextAnim holds the animation resource id.
      val nextAnim = nextAnimField.getInt(animationInfo)
      // An id that names no animation resource makes loadAnimation throw
      // Resources.NotFoundException, which is handled below.
      val fragmentAnimation = AnimationUtils.loadAnimation(fragment.activity, nextAnim)
      return fragmentAnimation?.duration ?: defaultDuration
    } catch (e: NoSuchFieldException) {
      // Each failure is logged at debug level and falls through to the 250 ms default at the end.
      Log.d(
        "TalrerelFragment",
        "Unable to load next animation from parent.", e
      )
    } catch (e: IllegalAccessException) {
      Log.d(
        "TalrerelFragment",
        "Unable to load next animation from parent.", e
      )
    } catch (e: Resources.NotFoundException) {
      Log.d(
        "TalrerelFragment",
        "Unable to load next animation from parent.", e
      )
    }

    return defaultDuration
  }

  /**
   * JvmStatic lets Java callers write FragmentUtils.setNavigationArguments without going through
   * INSTANCE.
   */
  @JvmStatic
  fun setNavigationArguments(
    target: Bundle,
    openingMode: DrawerMode,
    targetedController: CatalogViewMode?
  ) {
    target.run {
      putSerializable("BaseFragmentOPENING_MODE_KEY", openingMode)
      // A null targetedController is still written, as a null value under its key.
      putSerializable("BaseFragmentTARGETED_CONTROLLER_KEY", targetedController)
    }
  }
}
