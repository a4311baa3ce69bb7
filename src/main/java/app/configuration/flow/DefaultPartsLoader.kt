/*
 * Builds flows of configurations for one request, choosing the pipeline from the request's tab in
 * loadForType. The POSSIBILITIES pipeline starts from the request's configuration or a new one,
 * fills accessory locations through fillAccessories, and then fills shade zones through
 * fillShades. Both steps hand per-target choice lists to resolveParts, which expands them either
 * one target at a time or as a full cross product. The MODULES_PAIRING and ACCESSORIES pipelines
 * run a nested loader in POSSIBILITIES mode and pass each of its results to buildAccessoryFlow,
 * which shares one seen-id set across the whole run. When the creator uses batched fill, a flow is
 * collected into a list, filled in one call and re-emitted, so it emits nothing until all of its
 * work is done.
 */
package app.configuration.flow

import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.FillMode
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType
import com.talrerel.osmose.core.model.interfaces.Modifiable
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.Zone
import com.talrerel.osmose.core.model.utils.parts.PartsUtils
import configuration.CombinatoricsMode
import configuration.ConfigurationRequest
import configuration.ConfigurationTab
import configuration.ShadeOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.util2.CommonUtils
import app.util2.Pair2
import kotlin.coroutines.coroutineContext

/**
 * Builds the flows of configurations to display for a [ConfigurationRequest].
 */
class DefaultPartsLoader(val contract: ConfigurationRequest) {

    /**
     * For each accessory the creator offers at parentLocation of parent, emits a copy of order
     * holding that accessory, plus the default parts it loads when defaults are requested; returns
     * true once at least one configuration was emitted.
     */
    private suspend fun FlowCollector<Configuration>.emitAccessoryParts(
        contract: ConfigurationRequest,
        order: Configuration,
        parent: Modifiable,
        parentLocation: AssemblyLocation
    ): Boolean {
        var emitted: Boolean = false
        val parentPartInstance = PartInstance.from(order, parent, parentLocation)
        // Despite its name, location holds the accessories offered for the parent instance,
        // limited by FillMode.CONSTRUCTION_ONLY.
        val location = contract.creator.getAccessoriesForLocationNow(order, parentPartInstance, FillMode.CONSTRUCTION_ONLY)
        for (accessory in location) {
            // A fresh copy per accessory keeps each emitted configuration independent of order and
            // of the other accessories in this loop.
            val predefinedConfig = order.copy()
            predefinedConfig.storeDisplayedPart(accessory, true)
            if (contract.withDefaults) {
                val part = PartsUtils.defaultPartsOnAccessoryLoad(
                    predefinedConfig,
                    contract.creator, accessory, null, listOf<Any>(),
                    false, ModelConfiguration.isApproximativeAccessoryMatchingEnabled
                )
                part.forEach {
                    if (contract.withDefaults) {
                        if (it.partType() == ConfigurationPartType.accessory) {
                            predefinedConfig.storeDisplayedPart(it as Accessory, true)
                        }
                    }

                    // Default shades are stored here only when the request itself does not expand
                    // shades, so no shade is added twice when fillShades later runs with
                    // includeShades.
                    if (!contract.shadeOption.includeShades) {
                        if (it.partType() == ConfigurationPartType.shade) {
                            // only keep shades whose parent is part of the configuration
                            if (predefinedConfig.modifiableForInstanceId(it.relationship().location().parentId, false) != null) {
                                predefinedConfig.storeDisplayedPart(it as Shade, true)
                            }
                        }
                    }

                }
            }
            // Set before emit, so the result is true even if collection stops after the first
            // emission.
            emitted = true
            emit(predefinedConfig)
        }

        return emitted
    }

    /**
     * Keeps shades whose internal reference passes the request's filters: an empty include list
     * allows every reference, and the exclude list always wins. In semi-random mode a shade is
     * kept only if it brings at least one unused category, and shades with no category share a
     * single null slot. Example: A{red}, B{red}, C{red,blue}, D{}, E{} keeps A, C and D.
     */
    private fun selectShades(list: Collection<Any>): List<Shade> {
        val usedCategories = mutableSetOf<String?>()
        val filtered = mutableListOf<Shade>()
        for (item in list) {
            // Every item must be a Shade; any other element makes this cast throw.
            item as Shade
            val ref = item.internalReference()
            val included = contract.includedShades
            val excluded = contract.excludedShades
            if (included.isNotEmpty() && !included.contains(ref)) continue
            if (excluded.contains(ref)) continue
            if (contract.shadeOption.isSemiRandom) {
                // A shade with null categories throws here in semi-random mode.
                val cats = item.categories()!!
                if (cats.isEmpty()) {
                    if (usedCategories.contains(null)) continue
                    usedCategories.add(null)
                    filtered.add(item)
                    continue
                }
                // skip the shade only when all of its categories were already used
                if (cats.all { it in usedCategories }) {
                    continue
                } else {
                    usedCategories.addAll(cats)
                    filtered.add(item)
                }
            } else {
                filtered.add(item)
            }
        }

        // Semi-random mode without combinatorics returns the kept list followed by a shuffled copy
        // of it, so each shade appears twice, for example [A,C,D] becomes [A,C,D,D,A,C].
        if (contract.shadeOption.isSemiRandom && contract.shadeOption.includesCombinatorics.not()) {
            val semiRandomized = mutableListOf<Shade>()
            semiRandomized.addAll(filtered)
            val shuffled = filtered.toMutableList()
            shuffled.shuffle()
            semiRandomized.addAll(shuffled)
            return semiRandomized
        }

        return filtered
    }

    /**
     * Prefix with null element if target allows it. Otherwise only return parts.
     */
    private fun withOptionalEmpty(
        requestedFromEverywhere: Configuration,
        target: BaseTarget,
        parts: Collection<BasePart<*, *>?>
    ): List<BasePart<*, *>?> {

        // Removable targets always get the empty choice. For other targets it is offered only when
        // the last fully loaded theme (the zone theme for zones, the assembly theme otherwise) has
        // no link to this target. A missing theme counts as no links, so it also offers the empty
        // choice.
        val isWritableBySystem = target.isRemovable
        val autoEmpty =
            if (isWritableBySystem) {
                true
            } else {
                val storedTheme = if (target.isZone) {
                    requestedFromEverywhere.themeInstance()
                } else {
                    requestedFromEverywhere.assemblyThemeInstance()
                }.lastFullyLoadedTheme()

                val storedLinks = storedTheme?.links().orEmpty()
                storedLinks.none { it.targetId() == target.id() }
            }

        val possibilities = ArrayList(parts)
        if (autoEmpty) {
            // Putting null at index 0 makes the empty branch come first in resolveParts; the
            // non-combinatoric path there skips null entries.
            possibilities.add(0, null)
        }
        return possibilities
    }

    /**
     * Explores accessories through a nested loader whose request switches to POSSIBILITIES,
     * SIMPLEST mode and defaults, with its include and exclude reference lists cleared. It then
     * expands every accessory found via buildAccessoryFlow, using this request's reference
     * filters.
     */
    private suspend fun loadAccessoryPossibilities(contract: ConfigurationRequest): Flow<Configuration> {
        val newContract = ConfigurationRequest(
            contract.id,
            contract.label,
            contract.configuration,
            ConfigurationTab.POSSIBILITIES,
            contract.creator,
            contract.filter
        )
        newContract.mode = CombinatoricsMode.SIMPLEST
        newContract.withDefaults = true
        newContract.includedRefs.clear()
        newContract.excludedRefs.clear()
        val base = (contract.configuration ?: contract.creator.createConfiguration(
            contract.id,
            contract.label,
            null,
            true
        ))
        // The base is cleared so that configurations built in emitAccessoryParts start empty,
        // holding only the accessory being shown and its defaults.
        base.clearConfig()

        // One set is shared by every flatMapMerge call, so an accessory id found in several nested
        // results is expanded only once across the whole flow.
        val seen = mutableSetOf<Long>()
        val second = DefaultPartsLoader(newContract)

        var finish = second.loadForType()
        finish = finish.flatMapMerge { buildAccessoryFlow(contract, base, it, seen) }
        return finish
    }

    /**
     * Like the accessory tab, but the nested request turns shades off and requires modular
     * accessories while keeping this request's reference filters. buildAccessoryFlow then expands
     * only accessories whose isModular is true.
     */
    private suspend fun loadModulePairingsFlow(contract: ConfigurationRequest): Flow<Configuration> {
        val newContract = ConfigurationRequest(
            contract.id,
            contract.label,
            contract.configuration,
            ConfigurationTab.POSSIBILITIES,
            contract.creator,
            contract.filter
        )
        newContract.shadeOption = ShadeOption.NONE
        newContract.mode = CombinatoricsMode.SIMPLEST
        newContract.requireModular = true
        newContract.withDefaults = true
        val base = (contract.configuration ?: contract.creator.createConfiguration(
            contract.id,
            contract.label,
            null,
            true
        ))
        base.clearConfig()

        val seen = mutableSetOf<Long>()
        val second = DefaultPartsLoader(newContract)

        var finish = second.loadForType()
        finish = finish.flatMapMerge { buildAccessoryFlow(contract, base, it, seen) { accessory -> accessory.isModular } }
        // When shades are included, buildAccessoryFlow has already expanded the zones, so the
        // result passes through unchanged; otherwise fillShades with this request returns a single
        // copy.
        finish = finish.flatMapMerge { if (contract.shadeOption.includeShades) flowOf(it) else fillShades(contract, it) }
        if (contract.creator.useBatchedFill()) {
            // Collecting the whole flow here runs every upstream branch before the single batched
            // fill call.
            val list = finish.toList()
            contract.creator.fillConfigurationData(list)
            finish = list.asFlow()
        }
        return finish
    }

    private suspend fun loadPossibilitiesFlow(contract: ConfigurationRequest): Flow<Configuration> {
        // Without a request configuration, a new one is created. It receives the default parts of
        // an empty configuration only when the mode excludes accessories and defaults are wanted;
        // otherwise it is cleared.
        val usable = contract.configuration ?: run {
            val wantingPartsAlso = contract.mode.includeAccessories
            if (!wantingPartsAlso && contract.withDefaults) {
                val newConfig = contract.creator.createConfiguration(
                    contract.id,
                    contract.label,
                    null,
                    true
                )

                PartsUtils.defaultPartsOfEmptyConfiguration(newConfig, contract.filter).forEach {
                    newConfig.storeDisplayedPart(
                        it,
                        true
                    )
                }
                newConfig
            } else {
                contract.creator.createConfiguration(
                    contract.id,
                    contract.label,
                    null,
                    true
                ).also { it.clearConfig() }
            }
        }

        if (contract.creator.useBatchedFill()) {
            contract.creator.fillConfigurationData(listOf(usable))
        }

        // A configuration without a structure yields no results.
        usable.structure() ?: return emptyFlow()
        // A cancelled coroutine returns an empty flow rather than starting the accessory
        // expansion.
        if (coroutineContext.isActive.not()) {
            return emptyFlow()
        }
        var results = fillAccessories(contract, usable)
        if (contract.creator.useBatchedFill()) {
            val flowed = results.toList()
            contract.creator.fillConfigurationData(flowed)
            results = flowed.asFlow()
        }
        return results
    }

    private suspend fun resolveParts(
        base: Configuration,
        level: Long,
        pairs: List<Pair2<BaseTarget, List<BasePart<*, *>?>>>,
        partsByTarget: MutableMap<BaseTarget, BasePart<*, *>> = mutableMapOf(),
        combinatoric: Boolean,
        pair: Int = 0,
        buildFilter: suspend (Configuration, MutableMap<BaseTarget, BasePart<*, *>>) -> Flow<Configuration>
    ): Flow<Configuration> {

        // The non-combinatoric path treats targets independently. Each non-null part yields one
        // copy of base holding only that part, with a choice map of just its own target. Example:
        // T1 [null,a,b] and T2 [null,c] give the three configurations a, b and c.
        if (combinatoric.not()) {
            return flow<Configuration> {
                pairs.forEach { pair ->
                    pair.second.forEach {
                        if (it != null) {
                            val clone = base.copy()
                            clone.storeDisplayedPart(it, true)

                            val nextParts = mutableMapOf<BaseTarget, BasePart<*, *>>()
                            nextParts[pair.first] = it
                            emitAll(buildFilter(clone, nextParts))
                        }
                    }
                }
            }
        }

        // The pair index must be within pairs; callers only reach this with a non-empty list, and
        // recursion stops before the last index is passed.
        val pairSelected = pairs.get(pair)
        val targetId = pairSelected.first
        val parts = pairSelected.second!!

        // An empty choice list ends the whole branch with no results, unlike a list holding only
        // null, which continues with the empty choice.
        if (parts.isEmpty()) return emptyFlow()

        var autoApply: BasePart<*, *>? = null
        // Définissez la pièce automatique selon l'application directe
        if (targetId.autoApplyEverywhere()) {
            // When an already chosen target links its auto-apply to this target, the part with the
            // same id, or else the first sharing a config choice, is reused instead of branching.
            autoApply = partsByTarget.keys.firstOrNull { it.shouldLinkAutoApplyTo(targetId).first == true }
                ?.let { partsByTarget[it] }
                ?.let { init ->
                    parts.find { it?.id() == init.id() }
                        ?: parts.find { CommonUtils.containsAny(it?.configChoices, init.configChoices) }
                }
        }
        // continues with the next target, or hands over once every target was resolved
        val nextFlow: suspend (Configuration, MutableMap<BaseTarget, BasePart<*, *>>) -> Flow<Configuration> = { config, chosen ->
            if (pair + 1 < pairs.size) {
                resolveParts(config, level, pairs, chosen, combinatoric, pair + 1, buildFilter)
            } else {
                buildFilter(config, chosen)
            }
        }
        if (autoApply != null) {
            // The auto-applied part is stored on base itself rather than on a copy, and it is not
            // added to partsByTarget.
            base.storeDisplayedPart(autoApply, true)
            return nextFlow(base, partsByTarget)
        }

        // Combinatoric path: each part, null included, gets its own copy and choice map, and
        // nextFlow recurses into the next target. Example: T1 [null,a,b] and T2 [null,c] yield 3×2
        // = 6 configurations. The copies for every branch are built while this function runs,
        // before any element is collected.
        val operation = withContext(Dispatchers.Default) {
            parts.map { part ->
                async {
                    val clone = base.copy()
                    clone.storeDisplayedPart(part, true)
                    val map = mutableMapOf<BaseTarget, BasePart<*, *>>()
                    // Copying the inherited choices keeps sibling branches from seeing each
                    // other's picks.
                    map.putAll(partsByTarget)
                    if (part != null) {
                        map[targetId] = part
                    }
                    nextFlow.invoke(clone, map)
                }
            }
        }
        // Branch flows are merged concurrently, so the order of the output across branches is not
        // fixed.
        return operation.awaitAll().merge()
    }

    /**
     * Try ALL possibilities
     */
    private suspend fun fillAccessories(
        contract: ConfigurationRequest,
        current: Configuration,
        possibilitiesCache: MutableMap<Long, List<BasePart<*, *>?>> = LinkedHashMap(),
        seen: MutableSet<Long> = LinkedHashSet(),
        partsByTarget: MutableMap<BaseTarget, BasePart<*, *>> = LinkedHashMap(),
        autoChoiceOnNullEnabled: Boolean = false,
        level: Long = 0L
    ): Flow<Configuration> {

        // When modular accessories are required and the configuration already has one, no further
        // locations are explored; with defaults, only the missing accessories are added.
        val modularAccsMustExclude =
            contract.requireModular && current.accessories().values.any { it.isModular }
        // a non negative max level stops the descent once it is reached
        val levelAllowed = contract.maxLevel < 0L || contract.maxLevel > level

        // Example: a maxLevel of 2 allows levels 0 and 1, and any negative maxLevel places no
        // limit.
        val accessoryResults: Flow<Configuration> = if (modularAccsMustExclude.not() && levelAllowed) {
            if (contract.mode.includeAccessories) {
                val allLocations = ArrayList<Pair2<BaseTarget, List<BasePart<*, *>?>>>()

                // A furniture without an assembly id contributes no locations and yields one
                // unchanged copy.
                val locationValue = current.furniture().assemblyId()
                if (locationValue != null) {
                    // -1 marks the locations of the structure itself
                    val addLocation: (AssemblyLocation, Long) -> Unit = { location, parentInstanceId ->
                        val parent: Modifiable? = if (parentInstanceId == -1L) {
                            current.structure()
                        } else {
                            current.modifiableForInstanceId(parentInstanceId, false)
                        }
                        if (parent != null) {
                            val available = contract.creator.getAccessoriesForLocationNow(
                                current,
                                PartInstance.from(current, parent, location),
                                FillMode.CONSTRUCTION_ONLY
                            )
                            // The cache stores the reference-filtered accessories per location id,
                            // but the empty choice is recomputed for each configuration through
                            // withOptionalEmpty.
                            val possibilities = possibilitiesCache.getOrPut(location.id()) { filterAccessories(available) }
                            allLocations.add(Pair2(location, withOptionalEmpty(current, location, possibilities)))
                        }
                    }

                    // Level 0 uses the structure's own accessory locations; deeper levels use the
                    // locations of accessories sitting at exactly that level.
                    if (level == 0L) {
                        val locations: List<AssemblyLocation?> =
                            current.structure().allTargets<AssemblyLocation>(Modifiable.ModifiableType.ACCESSORIES).toList()
                        for (location in locations) {
                            // The location list is assumed to hold no null entries; a null one
                            // throws here.
                            addLocation(location!!, -1L)
                        }
                    } else {
                        for (accessory in current.accessories().values) {
                            if (accessory.relationship().location().level == level) {
                                val locations: List<AssemblyLocation?> =
                                    accessory.allTargets<AssemblyLocation>(Modifiable.ModifiableType.ACCESSORIES).toList()
                                for (location in locations) {
                                    addLocation(location!!, accessory.relationship().id())
                                }
                            }
                        }
                    }
                }

                if (allLocations.isEmpty()) {
                    flowOf(current.copy())
                } else {
                    // Only COMBINATORICS mode builds the cross product; any other mode shows each
                    // part on its own.
                    val combinatoric = contract.mode == CombinatoricsMode.COMBINATORICS
                    // The final step returns the configuration unchanged, ignoring the chosen-part
                    // map.
                    resolveParts(current, level, allLocations, partsByTarget, combinatoric, 0) { config, _ ->
                        flowOf(config)
                    }
                }
            } else {
                flowOf(current.copy())
            }
        } else {
            val completed = current.copy()
            if (contract.withDefaults) {
                for (part in PartsUtils.missingAccessories(current, contract.creator)) {
                    completed.storeDisplayedPart(part, true)
                }
            }
            flowOf(completed)
        }

        // Every accessory result is expanded through fillShades with fresh caches, since this call
        // does not pass possibilitiesCache, seen or partsByTarget.
        return accessoryResults.flatMapMerge {
            fillShades(contract, it, autoChoiceOnNullEnabled = autoChoiceOnNullEnabled)
        }
    }

    private suspend fun fillShades(
        contract: ConfigurationRequest,
        current: Configuration,
        possibilitiesCache: MutableMap<Long, List<BasePart<*, *>?>> = LinkedHashMap(),
        seen: MutableSet<Long> = LinkedHashSet(),
        partsByTarget: MutableMap<BaseTarget, BasePart<*, *>> = LinkedHashMap(),
        autoChoiceOnNullEnabled: Boolean = false,
        level: Long = 0L
    ): Flow<Configuration> {
        // Shades are only expanded at level 0; deeper calls return a plain copy.
        if (level > 0L) {
            return flowOf(current.copy())
        }
        if (contract.shadeOption.includeShades) {
            val allZones = ArrayList<Pair2<BaseTarget, List<BasePart<*, *>?>>>()

            // Without a dressing id no zones are collected, and the configuration comes back as a
            // single copy.
            val dressingId = current.furniture().dressingId()
            if (dressingId != null) {
                val addZone: (Zone, Modifiable) -> Unit = { zone, modifiable ->
                    val available = contract.creator.getShadesForZoneNow(current, modifiable, zone, dressingId)
                    val possibilities = possibilitiesCache.getOrPut(zone.id()) { selectShades(available) }
                    allZones.add(Pair2(zone, withOptionalEmpty(current, zone, possibilities)))
                }
                // Zones are gathered from every modifiable in the configuration, each paired with
                // the shades the creator offers for it, filtered by selectShades and cached by
                // zone id.
                for (modifiable in current.allModifiables()) {
                    val zones: List<Zone?> = modifiable.allTargets<Zone>(Modifiable.ModifiableType.SHADES).toList()
                    for (zone in zones) {
                        addZone(zone!!, modifiable)
                    }
                }
            }

            if (allZones.isEmpty()) {
                return flowOf(current.copy())
            }
            // The shade option's includesCombinatorics flag chooses between the cross product and
            // one shade at a time.
            return resolveParts(
                current,
                level,
                allZones,
                partsByTarget,
                contract.shadeOption.includesCombinatorics,
                0
            ) { config, _ ->
                flowOf(config)
            }
        }
        // Requests without shades skip zone expansion and return one copy.
        return flowOf(current.copy())
    }

    /**
     * Of the four tabs, only THEMES builds its configuration lazily inside the flow; the other
     * tabs do part of their work when this method is called.
     */
    suspend fun loadForType(): Flow<Configuration> {
        val llR = when (contract.tab) {
            ConfigurationTab.POSSIBILITIES -> loadPossibilitiesFlow(contract)
            ConfigurationTab.MODULES_PAIRING -> loadModulePairingsFlow(contract)
            ConfigurationTab.ACCESSORIES -> loadAccessoryPossibilities(contract)
            ConfigurationTab.THEMES -> flow<Configuration> {
                val configuration = contract.configuration ?: contract.creator.createConfiguration(
                    contract.id,
                    contract.label,
                    null,
                    true
                )
                // A copy is emitted so that collectors never hold the request's own configuration.
                emit(configuration.copy())
            }
        }
        return llR
    }

    private fun buildAccessoryFlow(
        contract: ConfigurationRequest,
        base: Configuration,
        current: Configuration,
        seen: MutableSet<Long>,
        accessoryFilter: ((Accessory) -> Boolean)? = null
    ): Flow<Configuration> {
        // Accessories are read from current, but configurations are emitted from base, with the
        // parent taken from current.
        val baseAccs = current.accessories().values

        val options = filterAccessories(baseAccs)

        val results = options.filter {
                // The id is recorded before the filter runs, so an accessory rejected by
                // accessoryFilter is also skipped for every later configuration that shares this
                // set.
                if (seen.contains(it.id())) return@filter false
                seen.add(it.id())
                val include = accessoryFilter?.invoke(it) ?: true
                include
            }
            .map { accessory ->
                val parent = accessory.relationship().location().parentId.let { parentId ->
                    current.modifiableForInstanceId(parentId, false)!!
                }
                // Every accessory's parent must exist in current; otherwise the non-null assertion
                // above throws.
                parent to accessory
            }
            .asFlow()
            .transform<Pair<Modifiable, Accessory>, Configuration> { (parent, accessory) ->
                val parentLocations: List<AssemblyLocation> =
                    parent.allTargets<AssemblyLocation>(Modifiable.ModifiableType.ACCESSORIES).toList()
                // Every compatible location on the parent is expanded; the Boolean returned by
                // emitAccessoryParts is not used.
                for (parentLocation in accessory.allCompatibleLocations(parentLocations)) {
                    emitAccessoryParts(contract, base, parent, parentLocation)
                }
            }

        return if (contract.shadeOption.includeShades) {
            results.flatMapMerge { fillShades(contract, it) }
        } else {
            results
        }
    }

    /**
     * Applies the request's reference filters, where an empty include list allows all. When
     * accessoryChild is given, it also drops accessories that some parent location in that child's
     * chain already accepts, as reported by creator.isPartAvailable.
     */
    private fun filterAccessories(
        accessories: Collection<Accessory>, accessoryChild: Accessory? = null
    ): ArrayList<Accessory> {
        val filtered = ArrayList<Accessory>()
        val satisfyingFlters = accessories.filter {
            val ref = it.internalReference()
            val included = contract.includedRefs
            val excluded = contract.excludedRefs
            if (included.isNotEmpty() && !included.contains(ref))
                false
            else if (excluded.contains(ref))
                false
            else true
        }
        for (accessory in satisfyingFlters) {
            if (accessoryChild != null) {
                val accessoryParentLocationsSet = LinkedHashSet<Pair2<Long, AssemblyLocation>>()
                // The cast lets parentLocationChain fill the typed set with pairs of parent
                // instance id and location.
                accessoryChild.parentLocationChain(accessoryParentLocationsSet as MutableSet<Pair2<*, *>>)

                // Only chain entries where this accessory has a compatible location are checked
                // for availability.
                val validParents = accessoryParentLocationsSet.filterNot {
                    val children = accessory.allCompatibleLocations(listOf(it.second))
                    children.isEmpty()
                }


                if (validParents.isNotEmpty()) {
                    // skipped as soon as one parent already accepts this accessory
                    val hasAcceptingParent = validParents.any { parentPair ->
                        val parentId = parentPair.first
                        val parentLocation = parentPair.second
                        // Each parent id in the chain must be non-null; a parent not found in the
                        // accessory's configuration counts as not accepting.
                        val parentModifiable = accessory.configuration()?.modifiableForInstanceId(parentId!!, false)
                        if (parentModifiable == null) return@any false
                        val configuration = accessory.configuration()
                        val parentParts = PartInstance.from(accessory.configuration(), parentModifiable, parentLocation)
                        val part = PartToDisplay.fromId(
                            Modifiable.ModifiableType.ACCESSORIES,
                            parentParts,
                            parentModifiable,
                            accessory.id()
                        )

                        val validPart = contract.creator.isPartAvailable(configuration, part)
                        validPart

                    }
                    if (hasAcceptingParent) {
                        continue
                    }
                }
            }

            filtered.add(accessory)
        }
        return filtered
    }

}
