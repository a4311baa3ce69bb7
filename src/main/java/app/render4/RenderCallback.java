/*
 * Single-method callback invoked with a shader, a camera index, the renderable being drawn and its
 * attribute state.
 */
package app.render4;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

public interface RenderCallback {
    void render(InnerBaseShader innerBaseShader, int camIndex, Renderable renderable, Attributes state);
}
