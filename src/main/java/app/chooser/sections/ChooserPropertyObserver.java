/*
 * One ObservableProperty subclass serves several unrelated properties: the classId given at
 * construction picks, in b and c, how the target object reacts. Each branch casts target to the
 * type its id expects, so an id paired with the wrong target fails with ClassCastException. Ids
 * without a branch only check that the property is non-null.
 */
package app.chooser.sections;

import app.command.ToggleCommand;
import app.toolbox.ToolboxPresenter;
import state.copy.DescriptorRendererOptionsImpl;
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode;
import og.ObservableProperty;
import sg.KProperty;
import kotlin.jvm.internal.Intrinsics;
public final class ChooserPropertyObserver extends ObservableProperty {
    public final int $r8$classId;
    public final Object target;

    public ChooserPropertyObserver(Object initialValue, Object target, int classId) {
        super(initialValue);
        this.$r8$classId = classId;
        this.target = target;
    }

    @Override
    public final void b(KProperty property, Object oldValue, Object newValue) {
        Object target;
        // Id 0 ignores the old and new values and refreshes the ChooserAdapter target on every
        // call, even when the value did not change.
        switch (this.$r8$classId) {
            case 0:
                Intrinsics.checkNotNullParameter(property, "property");
                Integer newInteger = (Integer) ((Integer) newValue);
                Integer oldInteger = (Integer) ((Integer) oldValue);
                target = this.target;
                ((ChooserAdapter) target).refresh();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(property, "property");
                // Id 1 acts only when the mode differs; it then reads the mode back through the
                // presenter's delegate rather than from newValue, and enqueues ToggleCommand(10)
                // enabled by autoApplies(false).
                if (((AutoApplyMode) oldValue) != ((AutoApplyMode) newValue)) {
                    ToolboxPresenter toolboxPresenter = (ToolboxPresenter) this.target;
                    toolboxPresenter.getClass();
                    boolean autoApplies = ((AutoApplyMode) toolboxPresenter.autoApplyMode$delegate.getValue(toolboxPresenter, ToolboxPresenter.$$delegatedProperties[0])).autoApplies(false);
                    ToggleCommand toggleCommand = new ToggleCommand(10);
                    toggleCommand.enabled = autoApplies;
                    toggleCommand.enqueue();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                return;
        }
    }

    @Override
    public final void c(KProperty property) {
        switch (this.$r8$classId) {
            case 2:
                Intrinsics.checkNotNullParameter(property, "property");
                // Id 2 throws IllegalStateException when the target's flag a is true; otherwise it
                // returns normally.
                if (((DescriptorRendererOptionsImpl) this.target).a) {
                    throw new IllegalStateException("Cannot modify readonly DescriptorRendererOptions");
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(property, "property");
                return;
        }
    }
}
