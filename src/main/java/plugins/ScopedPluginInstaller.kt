/*
 * Creates a SubscriptionAdapter plugin with the value 20. On install, it attaches a
 * SendInterceptor bound to that adapter and the scope to the subscriptions' send phase.
 */
package plugins

import config.SendSettings

class ScopedPluginInstaller : ProjectOpenErrorHandler<SendSettings> {
    override fun create(configure: SendSettings.() -> Unit): Plugin =
        SendSettings(0, 0)
            .apply { limit = 20 }
            .apply(configure)
            .run { SubscriptionAdapter(20) }

    /**
     * The plugin must be a SubscriptionAdapter, or this cast throws ClassCastException.
     */
    override fun install(plugin: Plugin, scope: PluginScope) = (plugin as SubscriptionAdapter).run {
        scope.subscriptions.attach(CollectionsPhases.sendPhase, SendInterceptor(this, scope))
    }

    override fun getKey(): PluginKey<SubscriptionAdapter> = SubscriptionAdapter.key()
}
