/*
 * Marks the Named types that carry GLSL function sources, such as BasicShaderFunction and
 * BrdfShaderFunction.
 */
package app.shader3;

public interface ShaderFunction extends Named {
}
