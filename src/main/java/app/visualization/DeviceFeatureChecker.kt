/*
 * Reports whether the device declares OpenGL ES 3 or later, judged from the system features the
 * package manager lists.
 */
package app.visualization

import android.content.Context
import android.content.pm.FeatureInfo

object DeviceFeatureChecker {
  // Reads the OpenGL ES version declared by the feature without a name
  fun supportsOpenGlEs3(context: Context): Boolean {
    val systemAvailableFeatures = context.packageManager.systemAvailableFeatures
    if (systemAvailableFeatures.isNotEmpty()) {
      for (featureInfo in systemAvailableFeatures) {
        // Only the first unnamed feature decides the result. The major version sits in the upper
        // 16 bits, so 0x00030002 gives 3 and passes.
        if (featureInfo.name == null) {
          return (
            featureInfo.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED &&
              (
                featureInfo.reqGlEsVersion and 0xffff0000.toInt()
                ) shr 16 >= 3
            )
        }
      }
    }
    return false
  }
}
