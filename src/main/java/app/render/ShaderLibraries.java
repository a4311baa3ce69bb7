package app.render;

import java.util.Map;

/**
 * The shader libraries of the scene shader cache, by material type (ShaderResolver's cache, kind 25).
 */
public final class ShaderLibraries {
    public final Map<Object, Object> librariesByType;

    public ShaderLibraries(Map<Object, Object> librariesByType) {
        this.librariesByType = librariesByType;
    }
}
