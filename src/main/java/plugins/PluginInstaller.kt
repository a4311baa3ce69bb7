/*
 * Builds a DrawerBehavior from a configured DrawerHost and installs it into a plugin scope.
 * Installing adds a RequestValidationStep to the subscriptions' before phase. It also ensures a
 * BeforeReceive phase exists in the pipeline with a CartController attached, and adds a
 * CloseToolboxAction hook to the required SubscriptionAdapter.
 */
package plugins

internal class PluginInstaller : ProjectOpenErrorHandler<DrawerHost> {

    override fun create(configure: DrawerHost.() -> Unit): Plugin =
        DrawerHost()
            .apply(configure)
            .run { DrawerBehavior(navigationHolder.reversed(), classicShortcuts.reversed(), visibleShortcuts) }

    override fun install(plugin: Plugin, scope: PluginScope) {
        (plugin as DrawerBehavior).run {
            scope.subscriptions.attach(CollectionsPhases.beforePhase, RequestValidationStep(this))

            // The custom phase is placed right before the receive phase, once per pipeline
            val phaseName = PhaseName("BeforeReceive")
            val host = ProjectPhases.receivePhase
            scope.pipeline.also { pipeline ->
                if (!pipeline.has(phaseName)) {
                    // If the receive phase is missing (index -1), install throws PipelineException
                    // instead of adding the phase.
                    pipeline.indexOf(host).takeIf { it != -1 }
                        ?.let { hostIndex ->
                            pipeline.phases.add(hostIndex, PhaseHandler(phaseName, PhaseRelation(null)))
                        } ?: throw PipelineException("Phase $host was not registered for this pipeline")
                }
                pipeline.attach(phaseName, CartController(this))
            }

            (scope.requirePlugin(SubscriptionAdapter.installer) as SubscriptionAdapter).apply {
                // this@run is the DrawerBehavior, since inside apply plain this is the
                // SubscriptionAdapter.
                this.hooks.add(CloseToolboxAction(this@run))
            }
        }
    }

    override fun getKey(): PluginKey<DrawerBehavior> = DrawerBehavior.key()
}
