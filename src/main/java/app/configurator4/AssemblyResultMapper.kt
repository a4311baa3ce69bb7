package app.configurator4

import io.reactivex.rxjava3.functions.Function

/** The accessories chooser's filter of a placement: its accessory location groups, no search text. */
internal class AssemblyResultMapper(private val request: PlacementState) : Function<List<Any>, SearchFilter> {
    override fun apply(groups: List<Any>): SearchFilter =
        SearchFilter.filterSections(ConfiguratorSectionType.ACCESSORIES, request, groups.filterIsInstance<TargetGroup>())
}
