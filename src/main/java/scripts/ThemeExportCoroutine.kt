/*
 * Suspending call that fetches the themes tab of a configuration from the repository, building the
 * request from the furniture's catalog id and internal reference with primary and secondary
 * request options.
 */
package scripts

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.Furniture
import configuration.ConfigurationRepository
import configuration.ConfigurationRequest
import configuration.ConfigurationTab
import request.RequestOption

private class ThemeExportCoroutine {
    suspend operator fun invoke(configuration: Configuration, furniture: Furniture) =
        ConfigurationRepository.fetch(
            ConfigurationRequest(
                furniture.catalog().id, furniture.internalReference(), configuration,
                ConfigurationTab.THEMES,
                RequestOption.primary(),
                RequestOption.secondary()
            )
        )
}
