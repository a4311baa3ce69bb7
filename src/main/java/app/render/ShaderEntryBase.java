package app.render;

/**
 * A background pass that BackgroundRenderer draws a mesh with, by background shader type
 * (ShaderEntry).
 */
public interface ShaderEntryBase {
}
