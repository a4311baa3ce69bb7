/*
 * Describes one group of part instances tied to a target: its id, instances, name, guidance and
 * primary, enabled and editable flags. The secondary constructors lead into the full one. They
 * wrap a single instance in a list and read name and guidance from a BaseTarget. Ordering compares
 * id, then name, guidance and primary. Equality and hash use only the id and the instance list.
 */
package app.configurator4

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance
import com.talrerel.osmose.core.model.objects.server.BaseTarget
import app.util2.CommonUtils
import java.io.Serializable

class TargetGroup : Comparable<TargetGroup>, Serializable {
    @JvmField val groupId: Long
    @JvmField
    val instances: List<PartInstance>
    val name: String?
    val guidance: String?
    @JvmField val primary: Boolean
    val enabled: Boolean
    val editable: Boolean

    /**
     * Single-instance form: the instance becomes a one-element list.
     */
    constructor(groupId: Long, instance: PartInstance, target: BaseTarget,
                primary: Boolean, enabled: Boolean, editable: Boolean) :
            this(groupId, listOf(instance), target, primary, enabled, editable)

    /**
     * Name and guidance are copied from the target once, at construction.
     */
    constructor(groupId: Long, instances: List<PartInstance>, target: BaseTarget,
                primary: Boolean, enabled: Boolean, editable: Boolean) : this(groupId,
        instances, target.name(), target.guidance(), primary, enabled, editable)

    constructor(groupId: Long, instances: List<PartInstance>, name: String?, guidance: String?,
                primary: Boolean, enabled: Boolean, editable: Boolean) {
        this.groupId = groupId
        this.instances = instances
        this.name = name
        this.guidance = guidance
        this.primary = primary
        this.enabled = enabled
        this.editable = editable
    }

    /**
     * compareValues puts null before any string, and false sorts before true for primary. For
     * example, two groups with id 4 named null and "A" order the null one first.
     */
    override fun compareTo(other: TargetGroup): Int {
        var cmp = groupId.compareTo(other.groupId)
        if (cmp == 0) {
            cmp = compareValues(name, other.name)
        }
        if (cmp == 0) {
            cmp = compareValues(guidance, other.guidance)
        }
        if (cmp == 0) {
            cmp = primary.compareTo(other.primary)
        }
        return cmp
    }

    /**
     * The instance lists are compared element by element, so the same instances in another order
     * make two groups unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TargetGroup) {
            return false
        }
        val tg = other
        if (groupId != tg.groupId) {
            return false
        }
        if (instances != tg.instances) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash is built from the id, then the instance list, the same two fields that equals
        // checks.
        return CommonUtils.combineHash(CommonUtils.combineHash(0, groupId), instances)
    }

    companion object {
        /**
         * The group of one zone of the configuration: search is offered (primary) when several
         * shades are in play, auto-apply and reset follow the zone's own flags.
         */
        @JvmStatic
        fun createEntry(groupId: Long, instance: PartInstance, configuration: com.talrerel.osmose.core.model.objects.runtime.Configuration,
                        target: BaseTarget, severalShades: Boolean): TargetGroup =
            TargetGroup(groupId, instance, target, severalShades, target.autoApplyEverywhere(), target.isRemovable)
    }
}
