/*
 * Defines the selection groups, each with its own color copy, a scale and one stencil bit taken
 * from a shared counter.
 */
package app.render.selection;

import app.geometry.Color2;
import scene.render.SceneRenderer;
import scene.render.UniformKey;

public enum SelectionGroup {
    SELECTION_GROUP_1(SelectionStyles.getDefaultColor(), 2.0F),

    SELECTION_GROUP_2(SelectionStyles.getDefaultColor(), 2.0F);

    private final Color2 color;
    private float scale;
    private final int stencilKey;

    SelectionGroup(Color2 color, float scale) {
        // Each constant takes the next value of the shared counter as its bit index. Starting from
        // 0, the first group gets key 1 and the second gets key 2. Construction throws once the
        // counter exceeds 8.
        if (SceneRenderer.releaseResources > 8) {
            throw new UniformKey("[SceneRenderer]: This program need to many stencil key", null);
        } else {
            byte key = SceneRenderer.releaseResources;
            SceneRenderer.releaseResources += 1;
            stencilKey = 1 << key;
            this.color = new Color2();
            // The color is copied, so setColor changes only this group and not the shared default
            // color.
            this.color.set(color);
            this.scale = scale;
        }
    }

    public Color2 getColor() {
        return this.color;
    }

    public void setColor(Color2 color) {
        this.color.set(color);
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getStencilKey() {
        return stencilKey;
    }
}
