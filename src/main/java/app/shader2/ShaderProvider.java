package app.shader2;

/**
 * Gives the shader programs of a material type, per rendering quality (ShaderLibrary).
 */
public interface ShaderProvider {
}
