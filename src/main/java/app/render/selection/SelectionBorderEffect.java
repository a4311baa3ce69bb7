/*
 * Draws the overlay quad for each selection group that currently has selected states, giving the
 * overlay shader that group's stencil key. Nothing is drawn until the static enabled flag is set.
 * It runs as the OVERLAY step of StencilEffect, called from SelectionRenderer.end2.
 */
package app.render.selection;

import camera.FovAdjustable;
import app.render.selection.SelectionStyle;
import app.geometry.Color2;
import scene.render.SceneRenderer;
import scene.render.Representation3D;
import pipeline.SceneDrawer;

import java.util.Collection;

public final class SelectionBorderEffect implements Effect {
    public static boolean enabled = false;
    public static final Color2 overlayColor = new Color2(1.0F, 1.0F, 1.0F, 0.5F).premultiplyAlpha();

    @Override
    public final void render(FovAdjustable camera, SelectionRenderer renderer) {
        if (!enabled) {
            return;
        }

        SelectionGroup[] stencilGroups;
        int count = (stencilGroups = SelectionGroup.values()).length;
        for (int i = 0; i < count; ++i) {
            // Groups are visited from last to first, the same order SelectionRenderer.end2 uses
            // for masks.
            SelectionGroup g = stencilGroups[count - 1 - i];
            SelectionStyle shader3 = SelectionStyles.GROUP_1_STYLE;
            shader3.styleValue = g;
            // A group with no selected state draws nothing.
            if (!((Collection) renderer.selectedByGroup.get(g)).isEmpty()) {
                ((app.render.SceneRenderer) SelectionRenderer.getRendererE(renderer)).setColorMask(true, true, true, true);
                // The group's key is set as the overlay shader's mask and as its function value
                // before the quad is drawn. A group whose key is 2 gets setMask(2, 0) and
                // setFunc(0, 2).
                SelectionRenderer.getOverlayHolder(renderer).overlayShader
                        .setMask(g.getStencilKey(), 0);
                SelectionRenderer.getOverlayHolder(renderer).overlayShader
                        .setFunc(0, g.getStencilKey());

                OverlayEntityHolder holder = SelectionRenderer.getOverlayHolder(renderer);
                SceneDrawer c = SelectionRenderer.getRendererG(renderer);
                if (holder.overlayEntity == null) {
                    // OVERLAY ENTITY NULL
                } else {
                    app.render.SceneRenderer r = (app.render.SceneRenderer) c;

                    // Depth writes are off only while the quad is drawn and come back on after
                    // endScene.
                    r.beginCamera(OverlayEntityHolder.CAMERA_PROVIDER);
                    r.disableDepthWrite();

                    r.setColorMask(true, true, true, true);
                    r.render2(((Representation3D) holder.overlayEntity.getComponent(SceneRenderer.renderKey)).renderable, holder.overlayShader);

                    r.endScene();
                    r.enableDepthWrite();
                }
            }
        }

    }
}
