/*
 * Builds LibGDX models from the program's shape definitions (plain quads, raw mesh data and
 * textured quads) and checks their bounds, node names and material attributes. Each test runs
 * against MockGL and MockGraphics, installed in mockGl and undone in restoreGl, so no real GL
 * context is needed and later tests get the previous Gdx globals back. build places a single adder
 * call between ModelBuilder.begin and end, the order ModelBuilder requires, and returns the
 * finished Model.
 */
package app.model4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.geometry.Color2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxNativesLoader;
import definitions.ComponentFlags;
import definitions.MeshData;
import definitions.QuadDefinition;
import definitions.TexturedDefinition;
import app.descriptors.Descriptor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import textures.TextureHandle;
import textures.TextureInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Shape definitions (overlay quads, point meshes) become LibGDX models of the 3D view. */
public class ShapeModelTest {
    /**
     * The GL and graphics objects that were in Gdx before the mocks, kept so restoreGl can put
     * them back.
     */
    private GL20 previousGl;
    private Graphics previousGraphics;

    @Before
    public void mockGl() {
        // Native libraries are loaded first because Pixmap, Texture and vertex buffers use native
        // code even under MockGL.
        GdxNativesLoader.load();
        previousGl = Gdx.gl20;
        previousGraphics = Gdx.graphics;
        // Gdx.gl and Gdx.gl20 are set to the same mock so code reading either one reaches it.
        Gdx.gl = Gdx.gl20 = MockGL.create();
        Gdx.graphics = new MockGraphics();
    }

    @After
    public void restoreGl() {
        Gdx.gl = Gdx.gl20 = previousGl;
        Gdx.graphics = previousGraphics;
    }

    /**
     * A 2 by 1 quad lying on the y = 0 plane with a corner at the origin, coloured opaque red.
     */
    private static QuadDefinition floorQuad() {
        QuadDefinition quad = new QuadDefinition();
        quad.name = "floor";
        quad.positions[0].set(0f, 0f, 0f);
        quad.positions[1].set(2f, 0f, 0f);
        quad.positions[2].set(2f, 0f, 1f);
        quad.positions[3].set(0f, 0f, 1f);
        quad.color.set(1f, 0f, 0f, 1f);
        return quad;
    }

    private static Model build(FormModelAdderCall call) {
        ModelBuilder builder = new ModelBuilder();
        builder.begin();
        call.add(builder);
        return builder.end();
    }

    /**
     * Lets each test pass its adder as a lambda that receives the open ModelBuilder.
     */
    private interface FormModelAdderCall {
        void add(ModelBuilder builder);
    }

    @Test
    public void quadBecomesAModelSpanningItsCornersInItsColour() {
        QuadDefinition quad = floorQuad();
        Model model = build(b -> new QuadModelBuilder().addToBuilder(quad, b));

        BoundingBox bounds = model.calculateBoundingBox(new BoundingBox());
        // The bounds come from the corners: x spans 0 to 2, y stays 0, and z spans 0 to 1.
        assertEquals(new Vector3(0f, 0f, 0f), bounds.min);
        assertEquals(new Vector3(2f, 0f, 1f), bounds.max);
        assertEquals("floor", model.nodes.first().id);
        Material material = model.nodes.first().parts.first().material;
        assertEquals(Color.RED, ((ColorAttribute) material.get(ColorAttribute.Diffuse)).color);
        // With depthTest left at its default, the material carries a GL_LEQUAL depth test.
        assertEquals(GL20.GL_LEQUAL, ((DepthTestAttribute) material.get(DepthTestAttribute.Type)).depthFunc);
    }

    @Test
    public void vertexColoursReplaceTheDiffuseColourAndDepthTestCanBeOff() {
        QuadDefinition quad = floorQuad();
        quad.useVertexColors = true;
        quad.depthTest = false;
        Model model = build(b -> new QuadModelBuilder().addToBuilder(quad, b));

        Material material = model.nodes.first().parts.first().material;
        // With vertex colours on, no diffuse colour attribute is added; depthTest false still
        // leaves a DepthTestAttribute, whose function is 0.
        assertNull(material.get(ColorAttribute.Diffuse));
        assertEquals(0, ((DepthTestAttribute) material.get(DepthTestAttribute.Type)).depthFunc);
    }

    @Test
    public void meshDataKeepsItsPointsAndTheAttributesItsFlagsAsk() {
        float[] points = {0f, 0f, 0f, 1f, 2f, 3f, -1f, 0f, 4f};
        short[] indices = {0, 1, 2};
        // Nine floats with only the position component flagged give three vertices of three floats
        // each: (0,0,0), (1,2,3) and (-1,0,4).
        MeshData data = new MeshData(points, indices, ComponentFlags.COMPONENT_POSITION.value, Color2.DEFAULT);
        Model model = build(b -> new MeshModelBuilder().addToBuilder(data, b));

        BoundingBox bounds = model.calculateBoundingBox(new BoundingBox());
        // Minimum and maximum per axis over those points: x from -1 to 1, y from 0 to 2, and z
        // from 0 to 4.
        assertEquals(new Vector3(-1f, 0f, 0f), bounds.min);
        assertEquals(new Vector3(1f, 2f, 4f), bounds.max);
        assertEquals(3, model.meshes.first().getNumVertices());
        // No normal attribute is built because the flags ask only for positions.
        assertNull(model.meshes.first().getVertexAttribute(com.badlogic.gdx.graphics.VertexAttributes.Usage.Normal));
    }

    @Test
    public void texturedQuadShowsItsPartOfTheTextureBlendedAndOwnsTheTexture() {
        Texture texture = new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888));
        TexturedDefinition quad = new TexturedDefinition();
        quad.name = "plane_shadow";
        quad.positions[1].set(1f, 0f, 0f);
        quad.positions[2].set(1f, 0f, 1f);
        quad.positions[3].set(0f, 0f, 1f);
        quad.textureInfo = new TextureInfo(new TextureHandle(new Descriptor(Texture.class, "shadow.png", false), texture));
        // The quad shows the texture region running from (0.25, 0.5) to (0.75, 1).
        quad.textureInfo.uvStart.set(0.25f, 0.5f);
        quad.textureInfo.uvEnd.set(0.75f, 1f);
        quad.blended = true;
        quad.opacity = 0.6f;
        quad.manageTexture = true;
        Model model = build(b -> new TexturedQuadModelBuilder().addToBuilder(quad, b));

        Material material = model.nodes.first().parts.first().material;
        TextureAttribute diffuse = (TextureAttribute) material.get(TextureAttribute.Diffuse);
        assertEquals(0.25f, diffuse.offsetU, 1e-6f);
        assertEquals(0.5f, diffuse.offsetV, 1e-6f);
        assertEquals(0.5f, diffuse.scaleU, 1e-6f);
        // The region maps to the attribute as offset = uvStart and scale = uvEnd - uvStart: 0.75 -
        // 0.25 = 0.5 in U, and 1 - 0.5 = 0.5 in V.
        assertEquals(0.5f, diffuse.scaleV, 1e-6f);
        assertEquals(0.6f, ((BlendingAttribute) material.get(BlendingAttribute.Type)).opacity, 0f);
        model.dispose();
        // With manageTexture true the model owns the texture, so disposing the model disposes the
        // texture too and its GL handle drops to 0.
        assertEquals(0, texture.getTextureObjectHandle());
    }
}
