/*
 * Emits one configuration per dressing theme of the request's furniture. It starts from the
 * request's configuration or one built by its creator, and emits nothing when the furniture has no
 * dressing id.
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.utils.parts.PartsUtils
import configuration.ConfigurationRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class ThemeDressingFlow(
    private val request: ConfigurationRequest,
) {
    suspend fun FlowCollector<Configuration>.emitThemes() {
        val configuration = request.configuration
            ?: request.creator.createConfiguration(request.id, request.furnitureId, null, true)
        if (configuration.furniture().dressingId() == null) {
            return
        }
        for (dressing in request.creator.dressingThemes(configuration)) {
            // Checking cancellation between themes lets a cancelled collector stop the loop before
            // the next copy is built.
            if (!coroutineContext.isActive) return
            // Each theme works on its own copy, so dressings and shades never leak between emitted
            // configurations.
            val theme = configuration.copy()
            theme.themeInstance().loadFrom(dressing)
            for (shade in PartsUtils.allShadesFromTheme(theme, request.creator)) {
                theme.storeDisplayedPart(shade, true)
            }
            request.creator.onConfigurationReady(theme)
            emit(theme)
        }
    }
}
