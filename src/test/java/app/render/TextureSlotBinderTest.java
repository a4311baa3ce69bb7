/*
 * Checks that TextureSlotBinder hands out texture units in order, from 0 up to the count that GL
 * reports, and then wraps to 0. MockGL is installed in @BeforeClass because the binder reads the
 * unit count when its class loads. The texture is a minimal anonymous GLTexture of size 1×1.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextureSlotBinderTest {
    @BeforeClass
    public static void installGl() {
        // The binder reads the number of texture units from GL when its class loads.
        MockGL.install();
    }

    @Test
    public void eachBindTakesTheNextTextureUnitAndWrapsAfterTheLast() {
        TextureSlotBinder binder = new TextureSlotBinder();
        GLTexture texture = new GLTexture(GL20.GL_TEXTURE_2D) {
            @Override public int getWidth() { return 1; }
            @Override public int getHeight() { return 1; }
            @Override public int getDepth() { return 0; }
            @Override public boolean isManaged() { return false; }
            @Override protected void reload() { }
        };
        assertEquals(MockGL.TEXTURE_UNITS, TextureSlotBinder.maxUnits);
        for (int unit = 0; unit < MockGL.TEXTURE_UNITS; unit++) {
            // Binding the same texture again still moves to the next unit.
            assertEquals(unit, binder.bind(texture));
        }
        // After the last unit, MockGL.TEXTURE_UNITS - 1, the next bind wraps to 0.
        assertEquals(0, binder.bind(texture));
    }
}
