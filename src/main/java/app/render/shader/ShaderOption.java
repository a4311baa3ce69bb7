package app.render.shader;

/**
 * Selects which material shader draws a material type (ShaderVariant).
 */
public interface ShaderOption {
}
