/*
 * Checks that Google Play services are usable and shows the platform's error dialog when they are
 * not. It then gives the fragment's current camera source to the holder's preview and asks the
 * preview to start. If an IOException escapes, the source read at the start is released and
 * cleared from the fragment.
 */
package app.screen

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.talrerel.osmose.android.activities.fragments.BarCodeFragment
import java.io.IOException

class BarCodeCameraStarter(private val fragment: BarCodeFragment) : (DualLazyViewHolder) -> Unit {
  override fun invoke(holder: DualLazyViewHolder) {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val code = googleApiAvailability.isGooglePlayServicesAvailable(holder.context.applicationContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
    // Any result other than SUCCESS only shows a dialog, and the camera setup below still runs;
    // getErrorDialog may return null, and then no dialog is shown.
    if (code != ConnectionResult.SUCCESS) {
      googleApiAvailability.getErrorDialog(fragment.requireActivity(), code, 9001, null)?.show()
    }
    val cameraSource = fragment.cameraSource
    if (cameraSource != null) {
      try {
        holder.cameraSourcePreview {
          val source = fragment.cameraSource
          if (source == null) {
            // With no source, the old one is stopped and the preview size is reset.
            it.cameraSource?.stop()
            it.previewSize = null
          }
          it.cameraSource = source
          if (source != null) {
            it.startRequested = true
            it.startCameraIfReady()
          }
        }
      } catch (exception: IOException) {
        cameraSource.release()
        fragment.cameraSource = null
      }
    }
  }
}
