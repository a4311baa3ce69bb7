/*
 * Reads a glTF document's accessors into accessorData, keyed by accessor index. Draco-compressed
 * primitives are decoded natively, and every other accessor is read from buffer views. The
 * constructor first makes the binary chunk the only loaded buffer and checks each buffer view
 * against it. It then walks every mesh primitive, decodes the Draco extension's attributes and
 * indices into DracoAccessor values, frees native decoder memory, and finally fills any accessor
 * index still absent. The top-level buffers, bufferViews, meshes and accessors arrays are
 * dereferenced directly, so each must be present; out-of-range indices end construction with an
 * IllegalArgumentException from checkIndex.
 */
package app.navigation.drawer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import collection.InnerArray;

import params.BinaryBuffer;

import gltf.BufferView;
import gltf.DracoAccessor;
import gltf.DracoDecoder;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public final class DracoMeshLoader {

    /**
     * Maps an accessor index, as a boxed Integer, to its DracoAccessor. A Draco attribute or index
     * list that decodes to nothing is stored as null, and that key still counts as present.
     */
    public final HashMap accessorData;

    public DracoMeshLoader(JsonObject jsonObject, BinaryBuffer binaryBuffer) {
        accessorData = new HashMap();
        int bufferCount = jsonObject.get("buffers").asArray().size();
        InnerArray buffers = new InnerArray(bufferCount);
        // Only the binary chunk is loaded, read little-endian as glTF requires; the list is sized
        // to the declared buffer count but holds just this one buffer.
        ByteBuffer byteBuffer = ByteBuffer.wrap(binaryBuffer.bytes).order(ByteOrder.LITTLE_ENDIAN);
        buffers.add(byteBuffer);
        // Buffer indices are checked against this count, not the declared count, so a view that
        // names any buffer other than 0 is rejected.
        int loadedBufferCount = 1;
        JsonArray bufferViewObjects = jsonObject.get("bufferViews").asArray();
        int bufferViewCount = bufferViewObjects.size();
        InnerArray bufferViews = new InnerArray(bufferViewCount);
        Iterator viewIterator = bufferViewObjects.iterator();
        while (viewIterator.hasNext()) {
            JsonObject view = ((JsonValue) viewIterator.next()).asObject();
            BufferView bufferView = new BufferView();
            JsonValue componentValue = view.get("buffer");
            // A missing buffer, byteOffset, byteLength or byteStride field reads as 0.
            bufferView.buffer = (ByteBuffer) buffers.get(checkIndex(componentValue != null ? componentValue.asInt() : 0, loadedBufferCount, "buffer"));
            componentValue = view.get("byteOffset");
            bufferView.offset = componentValue != null ? componentValue.asInt() : 0;
            componentValue = view.get("byteLength");
            bufferView.length = componentValue != null ? componentValue.asInt() : 0;
            componentValue = view.get("byteStride");
            bufferView.stride = componentValue != null ? componentValue.asInt() : 0;
            // The sum is taken as a long so that a large offset plus length cannot wrap to a
            // negative int and pass. For example, 2000000000 + 500000000 would wrap as an int but
            // here compares as 2500000000 against the capacity.
            if (bufferView.offset < 0 || bufferView.length < 0 || bufferView.stride < 0
                    || (long) bufferView.offset + bufferView.length > bufferView.buffer.capacity()) {
                throw new IllegalArgumentException("Buffer view exceeds buffer bounds");
            }
            bufferViews.add(bufferView);
        }
        // Draco-compressed primitives are decoded natively, one decoder per buffer view
        HashMap dracoData = new HashMap();
        JsonArray meshArray = jsonObject.get("meshes").asArray();
        JsonArray accessorArray = jsonObject.get("accessors").asArray();
        Iterator meshIterator = meshArray.iterator();
        try {
        while (meshIterator.hasNext()) {
            Iterator primitiveIterator = ((JsonValue) meshIterator.next()).asObject().get("primitives").asArray().iterator();
            while (primitiveIterator.hasNext()) {
                JsonValue primitive = (JsonValue) primitiveIterator.next();
                JsonValue extensions = primitive.asObject().get("extensions");
                if (extensions != null) {
                    JsonValue draco = extensions.asObject().get("KHR_draco_mesh_compression");
                    if (draco != null) {
                        JsonValue val = draco.asObject().get("bufferView");
                        int bufferViewIndex;
                        if (val != null) {
                            bufferViewIndex = val.asInt();
                        } else {
                            bufferViewIndex = 0;
                        }
                        // A missing bufferView reads as index 0; either way it must fall inside
                        // the parsed views.
                        checkIndex(bufferViewIndex, bufferViewCount, "bufferView");
                        DracoDecoder decoder;
                        // Primitives that name the same buffer view share one decoder, so its
                        // native data is decoded once and freed once in the finally block.
                        if (dracoData.containsKey(bufferViewIndex)) {
                            decoder = (DracoDecoder) dracoData.get(bufferViewIndex);
                        } else {
                            BufferView bufferView = (BufferView) bufferViews.get(bufferViewIndex);
                            decoder = new DracoDecoder(bufferView);
                            dracoData.put(bufferViewIndex, decoder);
                        }
                        // The extension's attributes object maps each attribute name to a Draco
                        // attribute id; names and ids are copied into two parallel arrays in the
                        // object's order.
                        JsonObject attributesDraco = draco.asObject().get("attributes").asObject();
                        int attributeCount = attributesDraco.names().size();
                        int[] attributeIndices = new int[attributeCount];
                        List attrNames = attributesDraco.names();
                        InnerArray attrArray = new InnerArray(attrNames.size());
                        for (int attr = 0; attr < attrNames.size(); ++attr) {
                            String attrName = (String) Collections.unmodifiableList(attrNames).get(attr);
                            JsonValue value = attributesDraco.get(attrName);
                            attributeIndices[attr] = value != null ? value.asInt() : 0;
                            attrArray.add(attrName);
                        }
                        JsonValue attributes = primitive.asObject().get("attributes");
                        for (int attr = 0; attr < attributeCount; ++attr) {
                            // The same attribute name is looked up in the primitive's own
                            // attributes to find the glTF accessor to fill; a name absent there
                            // gives -1, which checkIndex rejects.
                            JsonValue entryDraco = attributes.asObject().get((String) attrArray.get(attr));
                            int dracoIndex;
                            if (entryDraco != null) {
                                dracoIndex = entryDraco.asInt();
                            } else {
                                dracoIndex = -1;
                            }
                            JsonObject accessor = accessorArray.get(checkIndex(dracoIndex, accessorArray.size(), "accessor")).asObject();
                            int attributeId = attributeIndices[attr];
                            JsonValue count = accessor.get("count");
                            if (count != null) {
                                count.asInt();
                            }
                            JsonValue typeValue = accessor.get("type");
                            String type;
                            if (typeValue != null) {
                                type = typeValue.asString();
                            } else {
                                type = "";
                            }
                            // The accessor type sets the number of components per element; for
                            // example, VEC3 gives 3, while a missing, SCALAR or unrecognised type
                            // counts as 1.
                            int components;
                            switch (type) {
                                case "VEC2":
                                    components = 2;
                                    break;
                                case "VEC3":
                                    components = 3;
                                    break;
                                case "VEC4":
                                    components = 4;
                                    break;
                                case "SCALAR":
                                default:
                                    components = 1;
                                    break;
                            }
                            // A negative Draco attribute id skips decoding and stores a null
                            // accessor for this index.
                            float[] vertexData = attributeId >= 0 ? DracoDecoder.decoder.getVertexData(decoder.meshId, attributeId) : null;
                            DracoAccessor attributeAccessor;
                            if (vertexData != null) {
                                // Each float is boxed into the list, so the accessor holds Float
                                // objects, not a primitive array.
                                InnerArray values = new InnerArray(vertexData.length);
                                for (float f : vertexData) {
                                    values.add(Float.valueOf(f));
                                }
                                attributeAccessor = new DracoAccessor(components, values);
                            } else {
                                attributeAccessor = null;
                            }
                            // A later primitive that refers to the same accessor index replaces
                            // this entry.
                            accessorData.put(dracoIndex, attributeAccessor);
                        }
                        JsonValue indicesDraco = primitive.asObject().get("indices");
                        int indicesIndex;
                        if (indicesDraco != null) {
                            indicesIndex = indicesDraco.asInt();
                        } else {
                            indicesIndex = -1;
                        }
                        // The primitive must name an indices accessor; without one, -1 is rejected
                        // and construction stops.
                        JsonObject indicesAccessor = accessorArray.get(checkIndex(indicesIndex, accessorArray.size(), "accessor")).asObject();
                        JsonValue indicesCount = indicesAccessor.get("count");
                        if (indicesCount != null) {
                            indicesCount.asInt();
                        }
                        // Indices come from the shared decoder's mesh and are stored as a
                        // one-component accessor of boxed Integer values; null data stores null.
                        int[] indicesData = DracoDecoder.decoder.getIndicesData(decoder.meshId);
                        DracoAccessor indicesAccessorData;
                        if (indicesData != null) {
                            InnerArray values = new InnerArray(indicesData.length);
                            for (int i : indicesData) {
                                values.add(Integer.valueOf(i));
                            }
                            indicesAccessorData = new DracoAccessor(1, values);
                        } else {
                            indicesAccessorData = null;
                        }
                        accessorData.put(indicesIndex, indicesAccessorData);
                    }
                }
            }
        }

        } finally {
        // Native decoder memory is freed once reading ends, even when it fails; decoders must
        // not be used after this.
        for (DracoDecoder decoder : (Collection<DracoDecoder>) dracoData.values()) {
            DracoDecoder.decoder.deleteDracoData(decoder.meshId);
        }
        }

        // Accessors not covered by Draco are read from the plain buffer views
        for (int i = 0; i < accessorArray.size(); ++i) {
            // An index that is present with a null value is skipped, so accessors touched by Draco
            // are never read again from the raw buffer views.
            if (!accessorData.containsKey(i)) {
                DracoAccessor accessor = new DracoAccessor(accessorArray.get(i).asObject(), bufferViews);
                accessorData.put(i, accessor);
            }
        }
    }

    /**
     * Builds a loader with an empty accessorData map and reads nothing.
     */
    public DracoMeshLoader() {
        accessorData = new HashMap();
    }

    /**
     * Returns the index unchanged when 0 <= index < size, so it can be used inline; for example,
     * size 3 with index 3 throws "accessor index out of range: 3".
     */
    private static int checkIndex(int index, int size, String name) {
        if (index < 0 || index >= size) {
            throw new IllegalArgumentException(name + " index out of range: " + index);
        }
        return index;
    }
}
