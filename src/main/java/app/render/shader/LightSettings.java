package app.render.shader;

import app.geometry.Vector32;

import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

/**
 * Lighting shared by the scene shaders: the reflection map used when a material has none, and the
 * fixed luminosity offset that shade versions 30 and above add to their colours.
 */
public final class LightSettings {
    public static TextureAttribute defaultReflection;
    public static final Vector32 luminosity = new Vector32();

    private LightSettings() {
    }
}
