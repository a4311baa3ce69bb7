/*
 * Turns a mini-config id into a full Configuration. After checking connectivity and that the id is
 * not blank, it calls the MINI_CONFIG endpoint, with MiniConfigUrlProvider building the path and
 * MiniConfigResultMapper pulling out the configuration reference. That reference is then loaded by
 * id on the Default dispatcher.
 */
package app.export

import app.core3.ArModeConfiguration
import app.error.MessageException
import app.network.NetworkUtils
import app.context.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public object MiniConfigRetriever {
    public suspend fun retrieveMiniConfig(miniConfigId: String): com.talrerel.osmose.core.model.objects.runtime.Configuration {
        val settingsStore = AppContext.getSettingsStore() as ArModeConfiguration
        // Connectivity is checked first, so a blank id while offline gets the MessageException
        // rather than the blank-id error.
        if (!NetworkUtils.isOnline(settingsStore.context)) {
            throw MessageException("No connection during mini config retreiving.")
        }
        if (!miniConfigId.isBlank()) {
            val id = with(ApiClient) { Endpoint.MINI_CONFIG.request(
                MiniConfigUrlProvider(
                    miniConfigId = miniConfigId
                ),
                MiniConfigResultMapper
            ) } as String
            return withContext(
                Dispatchers.Default) {
                // The result of invokeSuspend is cast directly, so any value other than a
                // Configuration fails with a ClassCastException.
                LoadConfigurationById(
                    id, null
                ).invokeSuspend(Unit) as com.talrerel.osmose.core.model.objects.runtime.Configuration
            }
        }
        throw IllegalArgumentException("Cannot retrieve a mini config from a blank id.")
    }
}
