/*
 * Per-entity component, built by SelectionRenderer.buildComponent, that keeps one
 * SelectionGroupState per group for the entity's 3D representation. On creation each state is put
 * in the renderer's unselected set for its group. select moves a state to the selected set,
 * dispose removes it from both sets, and setEnabled adds or removes the unselected ones.
 * SelectionRenderer.end2 writes stencil masks from these sets, and SelectionBorderEffect checks
 * the selected ones.
 */
package app.render.selection;

import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.EngineComponent;
import scene.render.SceneRenderer;
import scene.render.Representation3D;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map.Entry;

public final class SelectionGroupComponent extends EngineComponent {
    /**
     * The constructor fills this for every group, so select, dispose and setEnabled always find a
     * state.
     */
    public final EnumMap statesByGroup = new EnumMap<>(SelectionGroup.class);
    public boolean enabled = true;

    public SelectionGroupComponent(final SelectionRenderer aSelectionRenderer, final ComponentContainer2 renderer2) {
        super(aSelectionRenderer, (Representation3D) renderer2.getComponent(SceneRenderer.renderKey));
        SelectionGroup[] stencilGroups;
        int length = (stencilGroups = SelectionGroup.values()).length;
        for (int idx = 0; idx < length; ++idx) {
            SelectionGroup g = stencilGroups[idx];
            SelectionGroupState state = new SelectionGroupState((Representation3D) super.component);
            statesByGroup.put(g, state);
            ((Collection) ((SelectionRenderer) super.engine).unselectedByGroup.get(g)).add(state);
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void activate() {
    }

    @Override
    public final int getTypeId() {
        // Returns the renderer's engine id, the same value as SelectionRenderer.getEngineId.
        return SelectionRenderer.overlayLayer;
    }

    /**
     * The state is moved to the selected set only on the first call; later calls just refill its
     * names. With no names, every zone of the representation is chosen, so select(g) marks the
     * whole entity and select(g, "a") marks only zone a.
     */
    public final void select(final SelectionGroup g, final String... names) {
        final SelectionGroupState state = (SelectionGroupState) statesByGroup.get(g);
        if (!state.selected) {
            final SelectionRenderer selectionRenderer = (SelectionRenderer) super.engine;
            ((Collection) selectionRenderer.unselectedByGroup.get(g)).remove(state);
            ((Collection) selectionRenderer.selectedByGroup.get(g)).add(state);
            state.selected = true;
        }
        final InnerArray selectionSet = state.selectionSet;
        // Cleared first so each call replaces the names instead of adding to them.
        selectionSet.clear();
        if (names.length > 0) {
            selectionSet.appendArray(names);
        } else {
            selectionSet.addIterable(((Representation3D) super.component).getZones());
        }
    }

    /**
     * The state is removed from both sets because it may be in either one.
     */
    @Override
    public final void dispose() {
        SelectionGroup[] stencilGroups;
        for (int idx = (stencilGroups = SelectionGroup.values()).length, i = 0; i < idx; ++i) {
            SelectionGroup g = stencilGroups[i];
            ((Collection) ((SelectionRenderer) super.engine).selectedByGroup.get(g)).remove(statesByGroup.get(g));
            ((Collection) ((SelectionRenderer) super.engine).unselectedByGroup.get(g))
                    .remove(statesByGroup.get(g));
        }
    }

    /**
     * Only states not yet selected are added or removed, so selected ones stay in the selected set
     * whatever the flag. Passing the current value changes nothing.
     */
    public final void setEnabled(final boolean value) {
        if (value != enabled) {
            Iterator<Entry<SelectionGroup, SelectionGroupState>> iterator;
            if (value) {
                iterator = statesByGroup.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Entry<SelectionGroup, SelectionGroupState> entry = iterator.next();
                    if (!entry.getValue().selected) {
                        ((Collection) ((SelectionRenderer) super.engine).unselectedByGroup
                                .get(entry.getKey())).add(entry.getValue());
                    }
                }
            } else {
                iterator = statesByGroup.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Entry<SelectionGroup, SelectionGroupState> entry = iterator.next();
                    if (!entry.getValue().selected) {
                        ((Collection) ((SelectionRenderer) super.engine).unselectedByGroup
                                .get(entry.getKey())).remove(entry.getValue());
                    }
                }
            }
        }
        this.enabled = value;
    }
}
