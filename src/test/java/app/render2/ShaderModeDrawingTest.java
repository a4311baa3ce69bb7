/*
 * Drives MultiModeShader on a headless GL and records each glDrawElements call, checking that a
 * mode draws only the renderable's mesh part, at that part's byte offset. installGl wraps MockGL
 * in a dynamic proxy that logs draw calls into draws and then forwards every call. It sets the
 * proxy as all three Gdx GL handles, with stub graphics and application objects. secondTriangle
 * builds a six-index mesh whose renderable covers indices 3 to 5, and draw runs one begin, render
 * and end pass.
 */
package app.render2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.geometry.Vector32;
import app.material2.TextureUsageAttribute;
import app.render.SceneState;
import app.scene8.PlacedObj;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.DefaultTextureBinder;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import shader.ShaderType;

/** A mode of the overlay and background shader draws the part of the mesh it is given, with the program it was built with. */
public class ShaderModeDrawingTest {
    /** Each glDrawElements: primitive type, index count, byte offset. */
    private final List<int[]> draws = new ArrayList<>();

    @Before
    public void installGl() {
        // Libgdx natives are loaded before any Mesh or buffer is created.
        GdxNativesLoader.load();
        GL30 mock = MockGL.create();
        GL30 gl = (GL30) Proxy.newProxyInstance(GL30.class.getClassLoader(), new Class<?>[] {GL30.class}, (proxy, method, args) -> {
            // Only the offset form of glDrawElements, with an Integer as its fourth argument, is
            // recorded; a call with a Buffer passes through unrecorded.
            if (method.getName().equals("glDrawElements") && args[3] instanceof Integer) {
                draws.add(new int[] {(Integer) args[0], (Integer) args[1], (Integer) args[3]});
            }
            // Recorded or not, every call goes on to the mock, which supplies the return value.
            return method.invoke(mock, args);
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.gl30 = gl;
        Gdx.graphics = new MockGraphics();
        // The application stub answers hashCode with the proxy's identity hash and returns null
        // for any other call.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null);
    }

    /** Two triangles in one mesh; the renderable is the second one's part. */
    private static Renderable secondTriangle() {
        // Six vertices of position (3 floats) and unpacked colour (4 floats) make 6 × 7 floats,
        // all zero; only the indices matter here.
        Mesh mesh = new Mesh(true, 6, 6, VertexAttribute.Position(), VertexAttribute.ColorUnpacked());
        mesh.setVertices(new float[6 * 7]);
        mesh.setIndices(new short[] {0, 1, 2, 3, 4, 5});
        Renderable renderable = new Renderable();
        // Offset 3 and count 3 select the second triangle; indices are shorts, so the expected
        // byte offset is 3 × 2 = 6.
        renderable.meshPart.set("second", mesh, 3, 3, GL20.GL_TRIANGLES);
        renderable.material = new Material();
        return renderable;
    }

    private void draw(MultiModeShader shader, Renderable renderable) {
        // Each draw gets a new camera and a round-robin texture binder; render runs between begin
        // and end.
        shader.begin(new PerspectiveCamera(), new RenderContext(new DefaultTextureBinder(DefaultTextureBinder.ROUNDROBIN)));
        shader.render(renderable);
        shader.end();
    }

    @Test
    public void vertexColourModeDrawsOnlyItsPartOfASharedMesh() {
        draw(new MultiModeShader(1), secondTriangle());
        // Exactly one draw call: drawing the whole mesh, or drawing twice, would fail here.
        assertEquals(1, draws.size());
        assertArrayEquals(new int[] {GL20.GL_TRIANGLES, 3, 3 * 2}, draws.get(0));
    }

    /** A mode other than 0, 1 and 2 is built as the halo of mode 0, and drawn as it. */
    @Test
    public void unlistedModeDrawsTheHaloItIsBuiltAs() {
        Renderable renderable = secondTriangle();
        // The renderable is given an overlay-typed placed object (identity transform, scale 1) as
        // SceneState userData, and a 1×1 diffuse texture.
        PlacedObj placed = new PlacedObj(ShaderType.OVERLAY_SHADER);
        placed.transform = new Vector32();
        placed.scale = 1f;
        renderable.userData = new SceneState(placed, null);
        renderable.material.set(new TextureUsageAttribute(TextureAttribute.Diffuse, new Texture(1, 1, Pixmap.Format.RGBA8888)));

        // Mode 3 is none of 0, 1 and 2, so it is built as mode 0's halo, yet it must still draw
        // only the same mesh part.
        draw(new MultiModeShader(3), renderable);

        assertEquals(1, draws.size());
        assertArrayEquals(new int[] {GL20.GL_TRIANGLES, 3, 3 * 2}, draws.get(0));
    }
}
