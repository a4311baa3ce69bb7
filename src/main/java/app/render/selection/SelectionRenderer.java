/*
 * Renderable engine component that keeps, for every selection group, a set of selected and a set
 * of unselected group states. It creates a SelectionGroupComponent for each container and owns the
 * overlay holder. In end2 it runs every StencilEffect in declaration order. Then it gives each
 * registered state's shader its group key as mask, with the key as value when selected and 0
 * otherwise. Finally it restores the color mask and disables stencil. Every static getRenderer
 * helper returns the same environmentCache drawer, and every getGeometry helper returns a
 * representation's renderable.
 */
package app.render.selection;

import app.poi.ComponentFactory2;
import camera.FovAdjustable;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.mesh.MeshBuffer;
import scene.render.Representation3D;
import scene.render.RenderableComponent;
import pipeline.SceneDrawer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Rendu à l'ecran des entités sélectionnées.
 */
public final class SelectionRenderer extends RenderableComponent {
    /**
     * Registered once when the class loads. getEngineId and SelectionGroupComponent.getTypeId both
     * return it.
     */
    public static final int overlayLayer = ComponentManager.registerFactory(new ComponentFactory2(14));
    /**
     * Map rentités à partir de leurs groupe sélection.
     */
    public final EnumMap selectedByGroup;
    /**
     * SelectionGroupComponent moves a state from here to selectedByGroup on select. Both maps hold
     * HashSets, so a state is in at most one of the two for its group.
     */
    public final EnumMap unselectedByGroup;
    /**
     * Entité surbrillance à appliquer sur l'interface.
     */
    public final OverlayEntityHolder overlayHolder;

    public SelectionRenderer() {
        selectedByGroup = new EnumMap<>(SelectionGroup.class);
        unselectedByGroup = new EnumMap<>(SelectionGroup.class);
        int length = SelectionGroup.values().length;
        // Building the holder creates the overlay quad container right away.
        this.overlayHolder = new OverlayEntityHolder();

        // Every group gets both sets before any component is built, because components add to them
        // without a null check.
        for (int idx = 0; idx < length; ++idx) {
            SelectionGroup g = SelectionGroup.values()[idx];
            selectedByGroup.put(g, new HashSet());
            unselectedByGroup.put(g, new HashSet());
        }
    }


    public static SceneDrawer getRendererA(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static MeshBuffer getGeometryB(Representation3D m) {
        return m.renderable;
    }

    public static SceneDrawer getRendererC(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererD(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererE(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static OverlayEntityHolder getOverlayHolder(SelectionRenderer r) {
        return r.overlayHolder;
    }

    public static SceneDrawer getRendererG(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererJ(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererK(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static MeshBuffer getGeometryM(Representation3D m) {
        return m.renderable;
    }


    public static SceneDrawer getRendererO(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererQ(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererR(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static MeshBuffer getGeometryS(Representation3D m) {
        return m.renderable;
    }


    public static SceneDrawer getRendererT(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererU(SelectionRenderer r) {
        return r.environmentCache;
    }

    public static SceneDrawer getRendererX(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererV(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererW(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererX2(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererY(SelectionRenderer r) {
        return r.environmentCache;
    }


    public static SceneDrawer getRendererZ(SelectionRenderer r) {
        return r.environmentCache;
    }


    /**
     * Removes the overlay container's engines and drops the reference, so a second call does
     * nothing.
     */
    public final void release() {
        final OverlayEntityHolder overlayHolder = this.overlayHolder;
        if (overlayHolder.overlayEntity != null) {
            ComponentManager.removeAllEngines(overlayHolder.overlayEntity);
            overlayHolder.overlayEntity = null;
        }
    }

    @Override
    public final int getEngineId() {
        return overlayLayer;
    }

    @Override
    public Component buildComponent(final ComponentContainer2 aContainer, final ComponentKey key) {
        // The key is ignored, and every container gets a new group component.
        return new SelectionGroupComponent(this, aContainer);
    }

    /**
     * Effects draw first; afterwards every state, selected or not, gets its group bit set for
     * writing.
     * A selected state writes the bit as 1, an unselected one as 0.
     */
    @Override
    public final void end2(FovAdjustable camera) {

        // While a captured pose is shown, both the effects and the mask updates are skipped.
        if (app.support.AppHelpers.capturedPoseShown) {
            return;
        }

        // Runs WRITE_STENCIL, then RENDER_COLORED_BORDER, then OVERLAY.
        StencilEffect[] effects = StencilEffect.values();
        for (int i = 0; i < effects.length; ++i) {
            StencilEffect stencilEffect = effects[i];
            stencilEffect.render(camera, this);
        }

        int length = SelectionGroup.values().length;
        for (int idx = 0; idx < length; ++idx) {
            SelectionGroup g = SelectionGroup.values()[length - 1 - idx];

            Iterator<SelectionGroupState> iterator = ((Collection<SelectionGroupState>) this.selectedByGroup.get(g)).iterator();

            while (iterator.hasNext()) {
                SelectionGroupState state = iterator.next();
                // For a group whose key is 2, a selected state gets setMask(2, 2) and an
                // unselected one gets setMask(2, 0).
                state.entity.shaderDescription.setMask(g.getStencilKey(), g.getStencilKey());
            }

            iterator = ((Collection<SelectionGroupState>) this.unselectedByGroup.get(g)).iterator();

            while (iterator.hasNext()) {
                SelectionGroupState state = iterator.next();
                state.entity.shaderDescription.setMask(g.getStencilKey(), 0);
            }
        }

        app.render.SceneRenderer r = (app.render.SceneRenderer) this.environmentCache;
        // After the pass, color writes are left fully on and stencil is off.
        r.setColorMask(true, true, true, true);
        r.disableStencil();

    }

    @Override
    public final void begin2(final FovAdjustable camera) {
    }
}
