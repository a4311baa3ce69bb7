/*
 * Checks that CubeMapLoader turns one environment level into a CubeMapHandle. setUp installs
 * MockGL and writes six 2 by 2 PNG faces into a new temp directory. level runs EnvironmentLoader
 * on a JSON description pointing at those files and returns its first SkyboxData, which the tests
 * then decode. The loader is given FileHandle::new, so the resolved face paths are opened straight
 * from the file system.
 */
package app.modelloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.descriptors.TypedDescriptor;
import app.innermodel.ModelBuilder2;
import app.model.loader.EnvironmentLoader;
import app.skybox.SkyboxData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.eclipsesource.json.Json;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import params.EnvironmentParameters;
import textures.CubeMapHandle;

/**
 * An environment level of a .env file loads into the cube map that the PBR shader samples, with
 * the offset and coefficient its envOffsets/envCoeffs uniforms read.
 */
public class CubeMapLoaderTest {
    private GL20 previousGl;
    private Graphics previousGraphics;
    /**
     * Temporary directory holding the face images; its path is the base path of every level.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        GdxNativesLoader.load();
        previousGl = Gdx.gl20;
        previousGraphics = Gdx.graphics;
        Gdx.gl = Gdx.gl20 = MockGL.create();
        Gdx.graphics = new MockGraphics();
        dir = Files.createTempDirectory("env").toFile();
        Pixmap face = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
        for (String name : new String[] {"nx", "px", "ny", "py", "nz", "pz"}) {
            PixmapIO.writePNG(new FileHandle(new File(dir, name + ".png")), face);
        }
        // One pixmap serves all six files and is disposed only after every file is written.
        face.dispose();
    }

    @After
    public void tearDown() {
        Gdx.gl = Gdx.gl20 = previousGl;
        Gdx.graphics = previousGraphics;
    }

    /**
     * Only the Zpos face name varies, so a test can point one face at a file that doesn't exist.
     */
    private SkyboxData level(String zPositive) {
        EnvironmentParameters parameters = new EnvironmentParameters();
        parameters.basePath = dir.getPath();
        String json = "{\"cubeTextures\": [{\"Xneg\": \"nx.png\", \"Xpos\": \"px.png\", \"Yneg\": \"ny.png\","
                + " \"Ypos\": \"py.png\", \"Zneg\": \"nz.png\", \"Zpos\": \"" + zPositive + "\"}],"
                + " \"textures\": [{\"uri\": \"lut.png\"}],"
                + " \"hdri\": {\"level0\": {\"index\": 0, \"offset\": 0.5, \"coeff\": 2}}}";
        TypedDescriptor descriptor =
                new TypedDescriptor("studio.env", parameters, Json.parse(json).asObject(), Object.class, false);
        ModelBuilder2 environment = (ModelBuilder2) new EnvironmentLoader(null).load(descriptor);
        return (SkyboxData) environment.meshes.get(0);
    }

    @Test
    public void environmentLevelLoadsAsCubeMapWithItsOffsetAndCoefficient() {
        CubeMapHandle handle =
                (CubeMapHandle) new CubeMapLoader(FileHandle::new).decode(level("pz.png"), null);

        // The handle's width is that of the 2 by 2 faces; offset 0.5 and coeff 2 come straight
        // from the level0 entry.
        assertEquals(2, handle.getWidth());
        assertEquals(0.5f, handle.offset, 0f);
        assertEquals(2f, handle.coeffs, 0f);
    }

    @Test
    public void missingFaceImageFailsTheLoad() {
        CubeMapLoader loader = new CubeMapLoader(FileHandle::new);
        SkyboxData broken = level("missing.png");
        // A face file that isn't on disk makes decode throw GdxRuntimeException instead of
        // returning a handle.
        assertThrows(GdxRuntimeException.class, () -> loader.decode(broken, null));
    }
}
