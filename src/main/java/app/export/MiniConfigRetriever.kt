package app.export

import app.core3.ArModeConfiguration
import app.error.MessageException
import app.network.NetworkUtils
import app.context.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public object MiniConfigRetriever {
    public suspend fun retrieveMiniConfig(miniConfigId: String): String {
        val settingsStore = AppContext.getSettingsStore() as ArModeConfiguration
        // Fails fast when offline, before any request is made.
        if (!NetworkUtils.isOnline(settingsStore.context)) {
            throw MessageException("No connection during mini config retreiving.")
        }
        // Empty and whitespace-only ids are rejected, but only after the connectivity check.
        if (!miniConfigId.isBlank()) {
            val id = ApiClient.request(
                Endpoint.MINI_CONFIG,
                MiniConfigUrlProvider(
                    miniConfigId = miniConfigId
                ),
                MiniConfigResultMapper
            ) as String
            // Loads the configuration for the id the service returned, in a switched context.
            return withContext(
                Dispatchers.Default,
                LoadConfigurationById(
                    id
                )
            )
        }
        throw IllegalArgumentException("Cannot retrieve a mini config from a blank id.")
    }
}
