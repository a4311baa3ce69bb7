/*
 * Lists the selection effects in the order SelectionRenderer.end2 runs them, each passing render
 * on to the Effect it wraps.
 */
package app.render.selection;

import camera.FovAdjustable;

public enum StencilEffect implements Effect {
    WRITE_STENCIL(new app.core.SelectionRenderer(24)), RENDER_COLORED_BORDER(new effects.ColoredBorderEffect()), OVERLAY(new SelectionBorderEffect());

    private final Effect effect;

    private StencilEffect(Effect effect) {
        this.effect = effect;
    }

    @Override
    public void render(FovAdjustable camera, SelectionRenderer r) {
        this.effect.render(camera, r);
    }
}
