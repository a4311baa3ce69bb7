/*
 * Stencil info for a shader type, extended with a transform, position, scale and visibility flag,
 * all left at their defaults.
 */
package app.scene8;

import app.geometry.Vec2;
import shader.ShaderType;
import shader.StencilInfo;
import app.geometry.Vector32;

public final class PlacedObj extends StencilInfo {

    public Vector32 transform;
    public Vec2 position;
    public float scale;
    public boolean visible;

    public PlacedObj(ShaderType shaderType) {
        super(shaderType);
    }
}
