/*
 * Decodes a JSON string from descriptor.extra into an AnchorFile holding anchor points and points
 * of interest. load reads the "anchor" object into male connectors and female items, and the "poi"
 * object into information and configuration entries. Most entries get their position and rotation
 * from applyTransform, and anchors get their location strings from readStringList. applyTransform
 * corrects coordinates with two shared static quaternions that are fixed once in the static
 * initializer. If "anchor" is absent, node.anchors is left null. If "poi" is absent, the POI
 * holder is stored with nothing added.
 */
package app.model.loader;

import app.support.MergedListHolder;
import app.scene.MergedSceneHolder;
import app.anchor.Anchor;
import app.anchor.AnchorFile;
import app.anchor.AnchorSet;
import app.avatar.NodeTransform;
import app.core.ValueUtils;
import app.descriptors.TypedDescriptor;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonValue;
import asset.AssetDescriptor2;
import poidata.PoiAnchorData;
import app.poi.PoiInformation;
import app.resolution.AssetResolutionContext;
import app.geometry.Quaternion2;
import app.geometry.Vector32;
import collection.InnerArray;

public final class AvatarDecoder extends AssetDescriptor2 {

    /**
     * Shared by every applyTransform call. Its components are the right-hand factor of each
     * decoded rotation, and they are read after the static block has conjugated it once.
     */
    public final static Quaternion2 baseRotation = new Quaternion2(Vector32.UNIT_X, -90);

    /**
     * Rotates every decoded position. It is built from the same axis and angle that baseRotation
     * started from, but it is never conjugated.
     */
    public final static Quaternion2 flippedRotation;

    static {
        // Runs before any decode, so applyTransform always sees baseRotation in its conjugated
        // form. flippedRotation is a separate instance and is not changed by this call.
        baseRotation.conjugate();

        flippedRotation = new Quaternion2(Vector32.UNIT_X, -90);
    }

    /**
     * Returns the given node unchanged through passThrough. The context is accepted but never
     * consulted.
     */
    public static AnchorFile wrapNode(final AnchorFile node, final MergedSceneHolder context) {
        return passThrough(node, context);
    }

    private static AnchorFile passThrough(final AnchorFile node, final AssetResolutionContext context) {
        return node;
    }

    public AvatarDecoder(Object json) {
        super(json);
    }

    /**
     * Collects the strings of the node's "location" array in order. An absent key gives an empty
     * list, while a non-array value or a non-string element makes the minimal-json accessors
     * throw.
     */
    public static InnerArray readStringList(final JsonObject node) {
        final InnerArray list = new InnerArray();
        JsonValue location = node.get("location");
        if (location != null) {
            for (JsonValue value: location.asArray()) {
                list.add(value.asString());
            }
        }
        return list;
    }

    /**
     * Needs POSITION with at least three numbers and ROTATION with at least four. A missing key
     * makes get return null, and the asArray call that follows fails. The position is set and then
     * rotated by flippedRotation. The rotation is set from the four values in array order and then
     * multiplied by baseRotation's components.
     */
    public static void applyTransform(final JsonObject jsonObject, final NodeTransform transform) {
        final JsonArray position = jsonObject.get("POSITION").asArray();
        float x = position.get(0).asFloat();
        float y = position.get(1).asFloat();
        float z = position.get(2).asFloat();

        transform.position.set(x, y, z);
        transform.position.rotate(flippedRotation);

        final JsonArray rotation = jsonObject.get("ROTATION").asArray();
        float r1 = rotation.get(0).asFloat();
        float r2 = rotation.get(1).asFloat();
        float r3 = rotation.get(2).asFloat();
        float r4 = rotation.get(3).asFloat();

        transform.rotation.set(r1, r2, r3, r4);
        transform.rotation.multiply(baseRotation.x, baseRotation.y, baseRotation.z, baseRotation.w);
    }

    @Override
    public Object load(TypedDescriptor descriptor) {
        // descriptor.extra must be a JSON string whose top level is an object. Anything else fails
        // in parse or asObject.
        final JsonObject input = Json.parse((String) descriptor.extra).asObject();
        final AnchorFile node = new AnchorFile(descriptor);

        JsonValue anchorNode = input.get("anchor");
        // Stays null when there is no "anchor" object, and node.anchors receives that null below.
        AnchorSet anchorSet = null;
        if (anchorNode != null && anchorNode instanceof JsonObject) {
            anchorSet = new AnchorSet();

            final JsonValue maleNode = anchorNode.asObject().get("male");
            if (maleNode != null) {
                final boolean isArray = maleNode instanceof JsonArray;
                // Each entry of a male array gets a full transform and an optional offset. A
                // single male object only gets its location list, so its transform keeps whatever
                // the Anchor constructor set.
                if (isArray) {
                    for (final JsonValue anchorPointNode: maleNode.asArray()) {
                        final Anchor anchorPoint = new Anchor(
                                "male",
                                "male",
                                readStringList(anchorPointNode.asObject())
                        );

                        applyTransform(anchorPointNode.asObject(), anchorPoint);

                        // Only a null check is made here, while the female branch also requires an
                        // array. The three components become the anchor's offset.
                        final JsonValue symmetryNode = anchorPointNode.asObject().get("SYMMETRY");
                        if (symmetryNode != null) {
                            float x = ValueUtils.readFloatAt(symmetryNode, 0);
                            float y = ValueUtils.readFloatAt(symmetryNode, 1);
                            float z = ValueUtils.readFloatAt(symmetryNode, 2);

                            anchorPoint.offset.set(x, y, z);
                        }

                        anchorSet.connectors.add(anchorPoint);
                    }
                } else if (maleNode instanceof JsonObject) {
                    anchorSet.connectors.add(new Anchor(
                            "male",
                            "male",
                            readStringList(maleNode.asObject())));
                }
            }

            final JsonValue femaleNode = anchorNode.asObject().get("female");
            // Female anchors must be an array. Each entry needs string "id" and "name" keys,
            // otherwise get returns null and asString fails.
            if (femaleNode != null && femaleNode instanceof JsonArray) {
                for (final JsonValue anchorPointNode: femaleNode.asArray()) {
                    final JsonObject anchorPointJsonObject = anchorPointNode.asObject();
                    final Anchor anchorPoint = new Anchor(
                            anchorPointJsonObject.get("id").asString(),
                            anchorPointJsonObject.get("name").asString(),
                            readStringList(anchorPointJsonObject)
                    );

                    applyTransform(anchorPointJsonObject, anchorPoint);

                    final JsonValue symmetryNode = anchorPointJsonObject.get("SYMMETRY");
                    if (symmetryNode != null && symmetryNode instanceof JsonArray) {
                        float x = ValueUtils.readFloatAt(symmetryNode, 0);
                        float y = ValueUtils.readFloatAt(symmetryNode, 1);
                        float z = ValueUtils.readFloatAt(symmetryNode, 2);

                        anchorPoint.offset.set(x, y, z);
                    }

                    anchorSet.items.add(anchorPoint);
                }
            }
        }

        node.anchors = anchorSet;

        // b collects the information entries, c the configuration entries
        final MergedListHolder poiCollection = new MergedListHolder(28);

        final JsonValue poiNode = input.get("poi");
        if (poiNode != null && poiNode instanceof JsonObject) {
            JsonValue informationsNode = poiNode.asObject().get("information");
            if (informationsNode != null && informationsNode instanceof JsonArray) {
                for (final JsonValue informationNode: informationsNode.asArray()) {
                    final JsonObject jsonObject = informationNode.asObject();

                    final PoiInformation poiInformation = new PoiInformation(
                            jsonObject.get("id").asString(),
                            jsonObject.get("name").asString()
                    );

                    // Information entries carry only id, name and transform. No location list is
                    // read for them.
                    applyTransform(jsonObject, poiInformation);

                    ((InnerArray) poiCollection.heldValue).add(poiInformation);
                }
            }

            JsonValue configurationsNode = poiNode.asObject().get("configuration");
            if (configurationsNode != null && configurationsNode instanceof JsonArray) {
                for (final JsonValue configurationNode: configurationsNode.asArray()) {
                    final JsonObject jsonObject = configurationNode.asObject();

                    final InnerArray anchors = new InnerArray();

                    JsonValue anchorIds = jsonObject.get("anchor_id");
                    // A single string anchor_id is wrapped as a one-element list. If the key is
                    // missing, get returns null and asString throws, so only an explicit empty
                    // array leaves the list empty.
                    if (anchorIds instanceof JsonArray) {
                        for (final JsonValue anchorIdNode: jsonObject.get("anchor_id").asArray()) {
                            anchors.add(anchorIdNode.asString());
                        }
                    } else {
                        anchors.add(jsonObject.get("anchor_id").asString());
                    }

                    // a configuration without anchors is treated as a shade POI
                    JsonValue isShadePoiNode = jsonObject.get("isShadePoi");
                    // Example: "anchor_id": [] with no isShadePoi gives true through the isEmpty
                    // test, while "anchor_id": "a1" with "isShadePoi": false gives false.
                    final boolean isShadePoi = (isShadePoiNode != null && isShadePoiNode.asBoolean()) || anchors.isEmpty();

                    final PoiAnchorData poiConfig = new PoiAnchorData(
                            jsonObject.get("id").asString(),
                            jsonObject.get("name").asString(),
                            isShadePoi,
                            false
                    );

                    applyTransform(jsonObject, poiConfig);

                    // The ids are copied in JSON order, after the transform has been applied.
                    poiConfig.anchorIds.addIterable(anchors);

                    ((InnerArray) poiCollection.heldItems).add(poiConfig);
                }
            }

        }

        // Assigned even when no "poi" object exists, so callers get a holder rather than null.
        node.poi = poiCollection;

        return node;
    }
}
