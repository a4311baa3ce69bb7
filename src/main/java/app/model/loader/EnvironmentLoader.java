/*
 * Turns a JSON environment description into a ModelBuilder2 and reuses its lists as slots. The
 * hdri cube textures go into meshes, the lut texture into skeleton, the diffuseSH vectors into
 * materials, the directional lights into animations and the point lights into nodes. Every file
 * path gets the base path from the descriptor's EnvironmentParameters as a prefix, ending in a
 * slash. Cube textures and plain textures are read first, because the hdri section refers to them
 * by list index. The lights do not depend on the earlier sections.
 */
package app.model.loader;

import app.core.ValueUtils;
import app.descriptors.TypedDescriptor;
import app.innermodel.ModelBuilder2;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import app.lighting.DirectionalLight;
import app.lighting.PointLight;
import asset.AssetDescriptor2;
import params.AssetParameters;
import params.EnvironmentParameters;
import app.skybox.SkyboxData;
import app.skybox.SkyboxKeys;
import textures.TextureDescriptor2;
import app.geometry.Vector32;
import collection.InnerArray;

public final class EnvironmentLoader extends AssetDescriptor2 {

    /**
     * Index i pairs with SkyboxKeys.values()[i], so this order must stay aligned with the enum's
     * declaration order.
     */
    public static final String[] cubeFaceKeys = new String []{"Xneg", "Xpos", "Yneg", "Ypos", "Zneg", "Zpos"};

    public static final String[] shLayerKeys = new String[] { "layer0", "layer1", "layer2" };

    public static final String[] hdriLevelKeys = new String[] { "level0", "level1", "level2" };

    public EnvironmentLoader(Object json) {
        super(json);
    }

    @Override
    public Object load(TypedDescriptor descriptor) {
        final ModelBuilder2 model = new ModelBuilder2(descriptor);
        final AssetParameters parameters = (EnvironmentParameters) descriptor.provider;
        final JsonObject json = (JsonObject) descriptor.extra;
        // Example: basePath "env" gives "env/", and "env/" stays as it is. An empty basePath
        // becomes "/", since the empty string does not end with a slash.
        final String path = parameters.basePath + (parameters.basePath.endsWith("/") ? "" : "/");

        final InnerArray cubeTextures = new InnerArray();

        JsonValue cubeTexturesNode = json.get("cubeTextures");
        if (cubeTexturesNode != null) {
            for (JsonValue value: cubeTexturesNode.asArray()) {

                final JsonObject source = value.asObject();
                final SkyboxData cubeTexture = new SkyboxData(descriptor);
                for (int i = 0; i < 6; i++) {

                    final JsonValue faceNode = source.get(cubeFaceKeys[i]);
                    // A missing face key leaves the bare directory path rather than skipping the
                    // face, so every SkyboxData gets all six keys. A missing "uri" is handled the
                    // same way below.
                    final String texture = path + (faceNode != null ? faceNode.asString() : "");
                    final SkyboxKeys key = SkyboxKeys.values()[i];
                    cubeTexture.paths.put(key, texture);
                }

                cubeTextures.add(cubeTexture);
            }
        }

        final InnerArray textures = new InnerArray();

        JsonValue texturesNode = json.get("textures");
        if (texturesNode != null) {

            for (JsonValue value: texturesNode.asArray()) {

                final TextureDescriptor2 texture = new TextureDescriptor2();
                final JsonValue uriNode = value.asObject().get("uri");
                texture.path = path + (uriNode != null ? uriNode.asString() : "");

                textures.add(texture);
            }
        }

        // Must come after both lists are filled, since the levels and lut are indices into
        // cubeTextures and textures.
        JsonValue hdri = json.get("hdri");
        if (hdri != null) {
            for (int i = 0; i < 3; ++i) {
                final String hdriLevelKey = hdriLevelKeys[i];

                final JsonValue hdriValue = hdri.asObject().get(hdriLevelKey);

                // Absent levels are skipped, so meshes may hold fewer than three entries, still in
                // level order.
                if (hdriValue == null)
                    continue;

                SkyboxData levelTexture;

                // a level is either a bare cube texture index or an object with index, offset and coeff
                if (hdriValue instanceof JsonObject) {
                    final JsonValue indexNode = hdriValue.asObject().get("index");
                    final SkyboxData cubeTexture = (SkyboxData) cubeTextures.get(indexNode != null ? indexNode.asInt() : 0);
                    final JsonValue offsetNode = hdriValue.asObject().get("offset");
                    // offset and coeff are written onto the SkyboxData stored in the list. Two
                    // levels naming the same index therefore share one object, and the later
                    // level's values win. The defaults are 0 and 1.
                    cubeTexture.offset = offsetNode != null ? offsetNode.asFloat() : 0.0F;
                    final JsonValue coeffNode = hdriValue.asObject().get("coeff");
                    cubeTexture.coeff = coeffNode != null ? coeffNode.asFloat() : 1.0F;

                    levelTexture = cubeTexture;
                }
                else {
                    levelTexture = (SkyboxData) cubeTextures.get(hdriValue.asInt());
                }

                model.meshes.add(levelTexture);
            }

            final JsonValue lutNode = hdri.asObject().get("lut");
            // lut defaults to index 0 of the textures list and is required whenever hdri exists.
            final TextureDescriptor2 texture = (TextureDescriptor2) textures.get(lutNode != null ? lutNode.asInt() : 0);
            model.skeleton = texture;

            final JsonValue diffuseSH = hdri.asObject().get("diffuseSH");
            if (diffuseSH != null) {
                for (int i = 0; i < 3; ++i) {
                    String layerName = shLayerKeys[i];

                    // Once diffuseSH exists, each of the three layers must be present. The vectors
                    // are appended layer by layer, so materials holds layer0's vectors first.
                    for (JsonValue v: diffuseSH.asObject().get(layerName).asArray()) {

                        final Vector32 vector = new Vector32(
                                ValueUtils.readFloatAt(v, 0),
                                ValueUtils.readFloatAt(v, 1),
                                ValueUtils.readFloatAt(v, 2)
                        );

                        model.materials.add(vector);
                    }
                }
            }
        }

        final InnerArray directionals = new InnerArray();

        JsonValue directionalsNode = json.get("directionals");
        if (directionalsNode != null && directionalsNode instanceof JsonArray) {

            for (JsonValue value: directionalsNode.asArray()) {

                final DirectionalLight light = new DirectionalLight();

                JsonValue directionNode = value.asObject().get("direction");
                if (directionNode != null) {
                    float x = ValueUtils.readFloatAt(directionNode, 0);
                    float y = ValueUtils.readFloatAt(directionNode, 1);
                    float z = ValueUtils.readFloatAt(directionNode, 2);

                    light.direction.set(x, y, z);
                }

                final JsonValue colorNode = value.asObject().get("color");
                if (colorNode != null) {
                    float r = ValueUtils.readFloatAt(colorNode, 0);
                    float g = ValueUtils.readFloatAt(colorNode, 1);
                    float b = ValueUtils.readFloatAt(colorNode, 2);

                    light.color.set(r, g, b, 1);
                }

                JsonValue followCameraNode = value.asObject().get("followCamera");
                // followCamera sets the enabled flag and defaults to false. When a color is given,
                // alpha is fixed at 1.
                light.enabled = followCameraNode != null ? followCameraNode.asBoolean() : false;

                directionals.add(light);
            }
        }

        model.animations.addIterable(directionals);

        final InnerArray points = new InnerArray();

        // Point lights are read from the "ponctuals" key. Their position and color must also be
        // arrays to be read, while directionals only check for null.
        JsonValue pointsNode = json.get("ponctuals");
        if (pointsNode != null && pointsNode instanceof JsonArray) {

            for (JsonValue value: pointsNode.asArray()) {

                JsonObject jsonObject = value.asObject();

                final PointLight light = new PointLight();

                JsonValue positionNode = jsonObject.get("position");
                if (positionNode != null && positionNode instanceof JsonArray) {
                    float x = ValueUtils.readFloatAt(positionNode, 0);
                    float y = ValueUtils.readFloatAt(positionNode, 1);
                    float z = ValueUtils.readFloatAt(positionNode, 2);

                    light.position.set(x, y, z);
                }

                JsonValue colorNode = jsonObject.get("color");
                if (colorNode != null && colorNode instanceof JsonArray) {
                    float r = ValueUtils.readFloatAt(colorNode, 0);
                    float g = ValueUtils.readFloatAt(colorNode, 1);
                    float b = ValueUtils.readFloatAt(colorNode, 2);

                    light.color.set(r, g, b, 1);
                }

                JsonValue followCameraNode = jsonObject.get("followCamera");
                light.enabled = followCameraNode != null ? followCameraNode.asBoolean() : false;

                points.add(light);
            }
        }

        // Appended after the directionals were added to animations. The two lists stay separate.
        model.nodes.addIterable(points);

        return model;
    }
}
