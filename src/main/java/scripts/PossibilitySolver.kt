/*
 * Builds a POSSIBILITIES configuration request for one furniture item and launches it. The flags
 * and driver lists sit in shared Ref boxes, so each invocation reads their values at call time,
 * not at construction. The location and solver modes come from those flags, the executor then adds
 * driver options, and the launch result is returned.
 */
package scripts

import app.pricing.PricingSource
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.server.Furniture
import configuration.ConfigurationLauncher
import configuration.ConfigurationRequest
import configuration.ConfigurationTab
import configuration.LocationMode
import configuration.SolverMode
import kotlin.jvm.internal.Ref

/**
 * Lance le solveur Possibilités (LocationMode + SolverMode).
 */
internal class PossibilitySolver(
    private val includeAll: Ref.BooleanRef,
    private val simplestMode: Ref.BooleanRef,
    private val allLocations: Ref.BooleanRef,
    private val combinatoricsEnabled: Ref.BooleanRef,
    private val combinatoricsFlag: Ref.BooleanRef,
    private val repository: ScriptExecutor,
    private val driverValues: Ref.ObjectRef<List<Any>>,
    private val firstDriverFlag: Ref.BooleanRef,
    private val secondDriverFlag: Ref.BooleanRef,
    private val firstDriverList: Ref.ObjectRef<List<Any>>,
    private val secondDriverList: Ref.ObjectRef<List<Any>>,
    private val thirdDriverList: Ref.ObjectRef<List<Any>>,
) {
    suspend operator fun invoke(
        inventory: Configuration,
        meuble: Furniture,
    ): Any {
        // The catalog id and internal reference come from the furniture, and the two pricing
        // values come from PricingSource.
        val request = ConfigurationRequest(
            meuble.catalog().id,
            meuble.internalReference(),
            inventory,
            ConfigurationTab.POSSIBILITIES,
            PricingSource.first(),
            PricingSource.second(),
        )
        // The first matching branch wins, so with includeAll and simplestMode both true the mode
        // is SIMPLEST whatever allLocations holds; for example, includeAll true, simplestMode
        // false and allLocations false gives ALL_LOCATIONS, and includeAll false always gives
        // NONE.
        request.locationMode = when {
            includeAll.element && simplestMode.element -> LocationMode.SIMPLEST
            includeAll.element && allLocations.element -> LocationMode.COMBINATORICS
            includeAll.element && !allLocations.element -> LocationMode.ALL_LOCATIONS
            else -> LocationMode.NONE
        }
        // Without combinatoricsEnabled the solver mode is NONE; otherwise combinatoricsFlag alone
        // chooses between COMBINATORICS and SIMPLEST.
        request.solverMode = when {
            combinatoricsEnabled.element && combinatoricsFlag.element -> SolverMode.COMBINATORICS
            combinatoricsEnabled.element && !combinatoricsFlag.element -> SolverMode.SIMPLEST
            else -> SolverMode.NONE
        }
        // Hands the current contents of the driver Refs to the executor, which applies them to the
        // request before launch.
        repository.applyDriverOptions(
            request,
            driverValues.element,
            firstDriverFlag.element,
            secondDriverFlag.element,
            firstDriverList.element,
            secondDriverList.element,
            thirdDriverList.element,
        )
        return ConfigurationLauncher.launch(request)
    }
}
