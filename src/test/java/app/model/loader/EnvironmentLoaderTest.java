/*
 * Feeds JSON environment descriptions to EnvironmentLoader and checks the ModelBuilder2 it
 * returns. Its lists are reused for environment parts: meshes hold one SkyboxData per hdri level,
 * skeleton the lookup texture, materials the diffuse SH vectors, animations the directional lights
 * and nodes the point lights. load wraps the JSON in a TypedDescriptor whose EnvironmentParameters
 * carry the base path that file names are resolved against.
 */
package app.model.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.descriptors.TypedDescriptor;
import app.geometry.Color2;
import app.geometry.Vector32;
import app.innermodel.ModelBuilder2;
import app.lighting.DirectionalLight;
import app.lighting.PointLight;
import app.skybox.SkyboxData;
import app.skybox.SkyboxKeys;
import com.eclipsesource.json.Json;
import org.junit.Test;
import params.EnvironmentParameters;
import textures.TextureDescriptor2;

/** An environment file (.env) of the 3D view gives its sky cube maps, lighting tables and lights. */
public class EnvironmentLoaderTest {
    /**
     * Two cube textures, the second naming only Xneg; level0 points at that second one by index,
     * level1 is the bare index 0, and the three SH layers hold 1, 2 and 0 vectors.
     */
    private static final String STUDIO_ENV = "{"
            + "\"cubeTextures\": [{\"Xneg\": \"nx.jpg\", \"Xpos\": \"px.jpg\", \"Yneg\": \"ny.jpg\","
            + " \"Ypos\": \"py.jpg\", \"Zneg\": \"nz.jpg\", \"Zpos\": \"pz.jpg\"},"
            + " {\"Xneg\": \"b_nx.jpg\"}],"
            + "\"textures\": [{\"uri\": \"lut.png\"}],"
            + "\"hdri\": {\"level0\": {\"index\": 1, \"offset\": 0.5, \"coeff\": 2}, \"level1\": 0, \"lut\": 0,"
            + " \"diffuseSH\": {\"layer0\": [[1, 2, 3]], \"layer1\": [[4, 5, 6], [7, 8, 9]], \"layer2\": []}},"
            + "\"directionals\": [{\"direction\": [0, -1, 0], \"color\": [1, 0.5, 0.25], \"followCamera\": true}],"
            + "\"ponctuals\": [{\"position\": [10, 20, 30]}]"
            + "}";

    private static ModelBuilder2 load(String json, String basePath) {
        EnvironmentParameters parameters = new EnvironmentParameters();
        parameters.basePath = basePath;
        TypedDescriptor descriptor = new TypedDescriptor("studio.env", parameters, Json.parse(json).asObject(), Object.class, false);
        return (ModelBuilder2) new EnvironmentLoader(null).load(descriptor);
    }

    @Test
    public void environmentFileGivesSkyLightingTablesAndLights() {
        ModelBuilder2 environment = load(STUDIO_ENV, "3d/env");

        assertEquals(2, environment.meshes.size);
        SkyboxData level0 = (SkyboxData) environment.meshes.get(0);
        assertEquals("3d/env/b_nx.jpg", level0.face(SkyboxKeys.X_NEGATIF));
        // A face the cube texture doesn't name resolves to the base path alone, and a base path
        // without a trailing slash gains one: 3d/env with b_nx.jpg gives 3d/env/b_nx.jpg.
        assertEquals("3d/env/", level0.face(SkyboxKeys.Z_POSITIF));
        assertEquals(0.5f, level0.offset, 0f);
        assertEquals(2f, level0.coeff, 0f);
        SkyboxData level1 = (SkyboxData) environment.meshes.get(1);
        assertEquals("3d/env/pz.jpg", level1.face(SkyboxKeys.Z_POSITIF));
        // A level given as a bare index has no coeff of its own and reads 1.
        assertEquals(1f, level1.coeff, 0f);

        assertEquals("3d/env/lut.png", ((TextureDescriptor2) environment.skeleton).path);
        assertEquals(3, environment.materials.size);
        // The SH layers are flattened in order: 1 vector from layer0, 2 from layer1 and none from
        // layer2 make 3, so index 2 is layer1's second vector (7, 8, 9).
        assertEquals(new Vector32(7f, 8f, 9f), environment.materials.get(2));

        DirectionalLight sun = (DirectionalLight) environment.animations.get(0);
        assertEquals(new Vector32(0f, -1f, 0f), sun.direction);
        assertEquals(0.25f, sun.color.blue, 0f);
        // With followCamera true the directional light is enabled; the point light has neither
        // followCamera nor color, so it is disabled and takes Color2.DEFAULT.
        assertTrue(sun.enabled);
        PointLight lamp = (PointLight) environment.nodes.get(0);
        assertEquals(new Vector32(10f, 20f, 30f), lamp.position);
        assertEquals(Color2.DEFAULT.red, lamp.color.red, 0f);
        assertFalse(lamp.enabled);
    }

    @Test
    public void levelGivenAsIndexSharesItsCubeMapAndAFileWithoutHdriHasNoLightingTables() {
        // The base path env/ already ends in a slash and stays as is; both levels name index 0, so
        // the same SkyboxData object fills both mesh entries.
        ModelBuilder2 shared = load("{\"cubeTextures\": [{}], \"textures\": [{}], \"hdri\": {\"level0\": 0, \"level2\": 0}}", "env/");
        assertSame(shared.meshes.get(0), shared.meshes.get(1));
        assertEquals("env/", ((SkyboxData) shared.meshes.get(0)).face(SkyboxKeys.Y_POSITIF));

        // directionals given as an object rather than an array yields no light, and without hdri
        // there is no sky level and no lookup texture.
        ModelBuilder2 plain = load("{\"directionals\": {}}", "");
        assertEquals(0, plain.meshes.size);
        assertEquals(0, plain.animations.size);
        assertEquals(null, plain.skeleton);
    }
}
