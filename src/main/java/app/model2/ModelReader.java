/*
 * Builds an InnerModel from one of two inputs, picked by format. Format 0 reads a binary
 * DataInputStream in a fixed order: discarded header strings, a packed version, materials through
 * MaterialFactory, meshes with their vertex floats and index arrays, mesh parts that point back to
 * meshes by position, and a zero-terminated node list whose parents are found with findNode. Any
 * other format parses OBJ-style text. Shared position, texture and normal lists fill up while face
 * lines append zero-based indices from parseIndex to per-group FaceGroup records obtained through
 * get. After parsing, each group is expanded into an unindexed triangle mesh with one node, node
 * part and mesh part.
 */
package app.model2;

import collection.InnerArray;
import app.geometry.Color2;
import app.material.MaterialFactory;
import cupboard.ModelException;
import app.geometry.Vec2;
import app.innermodel.InnerModel;
import app.innermodel.MeshData;
import app.innermodel.MeshPart2;
import app.innermodel.ModelNode;
import app.innermodel.NodePart2;
import app.innermodel.PrimitiveType;
import app.innermodel.VertexAttribute2;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Collection;
import java.util.HashMap;
import shading.ColorAttribute2;
import material.types.Key;
import shading.Material2;
import shading.MaterialType;
import params.AssetParameters;
import params.ObjParameters;
import com.badlogic.gdx.Gdx;
import params.ValueProvider;
import text.Alphabet;

public final class ModelReader extends AbstractLoader
{
    /**
     * Depth-first, pre-order search through nodes and their children; it returns the first node
     * whose nodeId equals id, or null when none matches. A node is tested before its children, so
     * a parent shadows a descendant with the same id.
     */
    public static ModelNode findNode(String id, InnerArray nodes)
    {
        for (ModelNode node : (Iterable<ModelNode>) nodes)
        {
            if (id.equals(node.nodeId)) return node;

            if (node.children.isEmpty()) continue;
            ModelNode found = findNode(id, node.children);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Turns a one-based face reference into a zero-based list index; negative values count back
     * from size, the number of elements read so far. For example, "3" gives 2, "-1" with size 10
     * gives 9, and null or empty gives 0. A non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    public static int parseIndex(String index, int size)
    {
        if (index == null || index.isEmpty()) return 0;

        int d = Integer.parseInt(index);
        if (d < 0) return size + d;
        else return d-1;
    }

    /**
     * Maps the stored primitive codes 0 to 6 onto PrimitiveType in the listed order; any other
     * code throws IllegalStateException, which the binary loader's IOException handlers do not
     * catch.
     */
    public static PrimitiveType toPrimitiveType(int value)
    {
        switch (value)
        {
            case 0:
                return PrimitiveType.POINT;
            case 1:
                return PrimitiveType.LINE;
            case 2:
                return PrimitiveType.LINE_LOOP;
            case 3:
                return PrimitiveType.LINE_STRIP;
            case 4:
                return PrimitiveType.TRIANGLE;
            case 5:
                return PrimitiveType.TRIANGLE_STRIP;
            case 6:
                return PrimitiveType.TRIANGLE_FAN;
            default:
                throw new IllegalStateException("Unknow Primitive Type :"+value);
        }
    }

    /**
     * Selects the loading path in loadModel: 0 means a binary DataInputStream, and every other
     * value means the data is OBJ text held in a String.
     */
    public final int format;

    /**
     * Reads an element count and rejects negatives and counts whose total byte size, count times
     * elementSize, would not fit in an int. With elementSize 4 the largest accepted count is
     * 536870911; with elementSize 1 only negative counts fail.
     */
    private static int readCount(DataInputStream in, int elementSize) throws IOException
    {
        int count = in.readInt();
        if (count < 0 || count > Integer.MAX_VALUE / elementSize) throw new IOException("Invalid count: " + count);
        return count;
    }

    public ModelReader(MaterialFactory helpers, AssetParameters assetParameters, Object dataSource, int format)
    {
        super(helpers, assetParameters, dataSource);
        this.format = format;
    }

    /**
     * Returns the group stored under key, or creates, registers and returns an empty one if
     * absent, so repeated calls with one key share one FaceGroup. The map is raw and its values
     * are cast to FaceGroup.
     */
    public static FaceGroup get(String key, HashMap groups)
    {
        FaceGroup n = (FaceGroup) groups.get(key);
        if (n != null) return n;

        n = new FaceGroup();
        n.name = key;
        n.faceIndices = new InnerArray();
        n.indices = new InnerArray();
        n.faceCount = 0;
        groups.put(key, n);
        return n;
    }

    /**
     * Fills model from the data source according to format; read failures in the header,
     * materials, meshes and parts are rethrown as ModelException.
     */
    public final void loadModel(InnerModel model)
    {
        MaterialFactory helpers = this.helpers;
        AssetParameters params = this.assets;
        Object source = this.data;

        switch (this.format)
        {
            case 0:
            {
                // The binary path casts the data to DataInputStream, so any other object type
                // causes ClassCastException.
                DataInputStream stream = (DataInputStream) source;
                try
                {
                    // A leading list of UTF strings is read and discarded to reach the version.
                    int num = stream.readInt();
                    for (int i = 0; i < num; i++) stream.readUTF();
                }
                catch (IOException e) { throw new ModelException(ModelReader.class, "Error while reading file.", e);}
                try
                {
                    int version = stream.readInt();
                    // The version packs major and minor as major*100+minor, so 205 gives major 2
                    // and minor 5.
                    model.majorVersion = version / 100;
                    model.minorVersion = version % 100;
                } catch (IOException e) { throw new ModelException(ModelReader.class, "Error while reading file.", e); }
                // Materials are parsed after the version because the parser is given majorVersion.
                model.addMaterials(helpers.parseMaterials(stream, (ValueProvider) params, model.majorVersion));

                try
                {
                // Mesh count; with element size 1, only a negative value is rejected.
                int readInt = readCount((DataInputStream) source, 1);
                // Holds each mesh's index array in mesh order, so mesh parts can later fetch
                // indices by mesh number.
                InnerArray names = new InnerArray(readInt);
                int index;
                int count;
                int byteCount;
                for (int meshIndex = 0; meshIndex < readInt; meshIndex++)
                {
                    int readInt2 = readCount((DataInputStream) source, 1);
                    VertexAttribute2[] attributes = new VertexAttribute2[readInt2];
                    int counter = 0;
                    int componentCount = 0;
                    for (index = 0; index < readInt2; index++)
                    {
                        // Each attribute is a flag code. Codes 16 to 25 all become texture
                        // coordinates numbered 0, 1, 2 in the order they appear, and an unknown
                        // code aborts with IOException.
                        int setBitInt = ((DataInputStream) source).readInt();
                        switch (setBitInt)
                        {
                            default:
                                throw new IOException("Unknown vertex attribute: " + setBitInt);

                            case 0x1:
                                attributes[index] = VertexAttribute2.createPosition();
                                break;
                            case 0x2:
                                attributes[index] = new VertexAttribute2(2, 4, 0);
                                break;
                            case 0x4:
                                attributes[index] = new VertexAttribute2(4, 4, 0);
                                break;
                            case 0x8:
                                attributes[index] = VertexAttribute2.createNormal();
                                break;
                            case 0x80:
                                attributes[index] = new VertexAttribute2(128, 3, 0);
                                break;
                            case 0x100:
                                attributes[index] = new VertexAttribute2(256, 3, 0);
                                break;
                            case 16:     case 17:
                            case 18:     case 19:
                            case 20:     case 21:
                            case 22:     case 23:
                            case 24:     case 25:
                                attributes[index] = VertexAttribute2.createTexCoord(counter++);
                        }
                        // componentCount sums the floats per vertex and is used below to derive
                        // the vertex count from the float count.
                        componentCount += attributes[index].components;
                    }
                    // Vertex floats are read as one byte block and converted through a FloatBuffer
                    // view; ByteBuffer.wrap defaults to big-endian order, matching
                    // DataInputStream.
                    int floatCount = readCount((DataInputStream) source, 4);
                    float[] vertices = new float[floatCount];
                    DataInputStream is = (DataInputStream) source;
                    byteCount = floatCount * 4;
                    byte[] bytes = new byte[byteCount];
                    FloatBuffer floatBuffer = ByteBuffer.wrap(bytes).asFloatBuffer();
                    is.readFully(bytes, 0, byteCount);
                    floatBuffer.get(vertices, 0, floatCount);

                    // meshes in this format carry no id, so a random one is made up
                    MeshData mesh = new MeshData();
                    // Ten characters are drawn uniformly at random from Alphabet.CHARS and
                    // lower-cased, so the id differs on every load.
                    count = 10;
                    char[] chars = Alphabet.CHARS;
                    char[] id = new char[count];
                    int charCount = chars.length;
                    if (charCount > chars.length) throw new IllegalArgumentException();
                    for (index = 0; index < count; index++) id[index] = chars[(int) (charCount * Math.random())];
                    mesh.meshId = new String(id).toLowerCase();
                    mesh.attributes = attributes;
                    mesh.vertices = vertices;
                    mesh.parts = new InnerArray();

                    // The index count is bounded with element size 4, which also keeps the later
                    // indexCount*2 and indexCount*4 byte sizes within int range.
                    int indexCount = readCount((DataInputStream) source, 4);
                    int[] indices = new int[indexCount];
                    // indices are stored as ints only when the vertex count exceeds the short range
                    if (componentCount > 0 && floatCount / componentCount > 32767)
                    {
                        // For example, with 8 floats per vertex and 400000 floats there are 50000
                        // vertices, above 32767, so each index takes four bytes; otherwise each
                        // takes two.
                        DataInputStream is2 = (DataInputStream) source;
                        byteCount = indexCount * 4;
                        byte[] bytes2 = new byte[byteCount];
                        IntBuffer intBuffer = ByteBuffer.wrap(bytes2).asIntBuffer();
                        is2.readFully(bytes2, 0, byteCount);
                        intBuffer.get(indices, 0, indexCount);
                    }
                    else
                    {
                        // Short indices are sign-extended when widened to int, so only values up
                        // to 32767 survive unchanged; this branch is taken only when the vertex
                        // count fits that range.
                        DataInputStream is3 = (DataInputStream) source;
                        byteCount = indexCount * 2;
                        byte[] bytes3 = new byte[byteCount];
                        ShortBuffer shortBuffer = ByteBuffer.wrap(bytes3).asShortBuffer();
                        is3.readFully(bytes3, 0, byteCount);
                        short[] shorts = new short[indexCount];
                        shortBuffer.get(shorts, 0, indexCount);
                        for (count = 0; count < indexCount; count++) indices[count] = shorts[count];
                    }
                    // names and the model's meshes are filled in the same order, one entry per
                    // mesh.
                    names.add(indices);
                    model.addMesh(mesh);
                }
                // Mesh parts follow all meshes, and each refers back to a mesh by its position in
                // that order.
                int readInt4 = ((DataInputStream) source).readInt();
                for (index = 0; index < readInt4; index++)
                {
                    MeshPart2 part = new MeshPart2();
                    part.name = ((DataInputStream) source).readUTF();
                    // After the primitive code, two ints are read and discarded.
                    part.primitiveType = toPrimitiveType(((DataInputStream) source).readInt());
                    ((DataInputStream) source).readInt();
                    ((DataInputStream) source).readInt();
                    // A flag int equal to 1 is followed by two floats stored as part.material; any
                    // other value means no floats follow.
                    if (((DataInputStream) source).readInt() == 1) part.material = new Vec2(((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat());
                    int readInt5 = ((DataInputStream) source).readInt();
                    // The mesh index must lie within the meshes read above. The part shares that
                    // mesh's index array and is appended to model.meshes at the same position,
                    // relying on model.meshes listing meshes in the order addMesh received them.
                    if (readInt5 < 0 || readInt5 >= names.size) throw new IOException("Invalid mesh index: " + readInt5);
                    part.indices = (int[]) names.get(readInt5);
                    ((MeshData) model.meshes.get(readInt5)).parts.add(part);
                }
                } catch (IOException e) { throw new ModelException(ModelReader.class, "Error while reading file.", e); }

                try
                {
                // Nodes follow until a zero byte; each nonzero byte announces one more node
                // record.
                while (((DataInputStream) source).readByte() != 0)
                {
                    ModelNode node = new ModelNode();
                    node.nodeId = ((DataInputStream) source).readUTF();
                    // Each node part names a material id and then a mesh id.
                    int readInt6 = ((DataInputStream) source).readInt();
                    for (int index = 0; index < readInt6; ++index)
                    {
                        NodePart2 nodePart = new NodePart2();
                        nodePart.materialId = ((DataInputStream) source).readUTF();
                        nodePart.meshId = ((DataInputStream) source).readUTF();
                        node.parts.add(nodePart);
                    }
                    // A parent flag of 1 is followed by the parent's id, searched through all
                    // nodes added so far, so a parent must precede its children in the stream.
                    boolean hasParent = ((DataInputStream) source).readByte() == 1;
                    if (hasParent)
                    {
                        final ModelNode parent = findNode(((DataInputStream) source).readUTF(), model.nodes);
                        // When no parent is found, the node is attached nowhere, but its transform
                        // below is still read so the stream stays aligned for the next record.
                        if (parent != null) parent.children.add(node);
                    }
                    else
                        model.addNode(node);

                    // Transform order is rotation as four floats, then scale and translation as
                    // three floats each.
                    node.rotation.set(((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat());
                    node.scale.set(((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat());
                    node.translation.set(((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat(), ((DataInputStream) source).readFloat());
                }
                } catch (IOException e) { e.printStackTrace(); }
                break;
            }
            default:
            {

                // Text path: positions (3 floats each), texture coordinates (2) and normals (3)
                // are shared by all groups, while faces are collected per group in map.
                InnerArray positions = new InnerArray();
                InnerArray texCoords = new InnerArray();
                InnerArray normals = new InnerArray();
                HashMap map = new HashMap();
                FaceGroup group = null;

                int lineEnd = 0;
                // lineEnd holds the index of the previous newline, or -1 once the last line has
                // been handled, which ends the loop.
                while (lineEnd >= 0) {
                    String str = (String) source;
                    int lineStart = lineEnd + 1;
                    final int nextLineEnd = str.indexOf("\n", lineStart);
                    // Stops when the text ends right after a newline.
                    if (lineStart >= str.length()) break;

                    // the first line starts at 0, every later one right after its newline
                    if (lineEnd == 0) lineStart = lineEnd;
                    // Each line is split on runs of whitespace; a line starting with whitespace
                    // yields an empty first token, which the "" case handles.
                    String[] strings = str.substring(lineStart, nextLineEnd == -1 ? str.length() : nextLineEnd).split("\\s+");
                    lineEnd = nextLineEnd;
                    if (strings.length < 1) continue;
                    // For g and o, a bare keyword only ensures a default group exists. A named one
                    // renames the current group if it has no faces yet, and otherwise switches to
                    // the group with that name, creating it if needed.
                    switch (strings[0]) { case "g": case "o":
                        if (strings.length <= 1) { if (group == null) group = get("default", map); }
                        else if (group != null && group.faceIndices.isEmpty()) group.name = strings[1];
                        else group = get(strings[1], map); break; case "usemtl":
                        if (group == null) group = get("default", map);
                        // usemtl without a name sets material "default". Otherwise dots become
                        // underscores, a "Material__" prefix is added if missing, and any name
                        // containing "shadow" in any case becomes "Material__Shadow"; for example,
                        // wood.01 becomes Material__wood_01.
                        if (strings.length == 1) group.material = "default";
                        else {
                            group.material = strings[1].replace('.', '_');
                            if (!group.material.contains("Material__")) group.material = "Material__" + group.material;
                            if (group.material.toLowerCase().contains("shadow")) group.material = "Material__Shadow";
                        } break;
                        case "": case "#":
                            // A comment or indented line of the form "# object NAME" switches to
                            // the group NAME, and it needs a third token.
                            if (strings.length > 1 && "object".equals(strings[1])) group = get(strings[2], map); break;
                        // The material library path is resolved against the parameters' basePath
                        // and read whole; params must be ObjParameters here.
                        case "mtllib":  model.addMaterials(helpers.parseMaterials(Gdx.files.absolute(params.basePath + "/" + strings[1]).readString(), (ObjParameters)params, model.majorVersion)); break;
                        case "vn":
                            normals.add(Float.parseFloat(strings[1])); normals.add(Float.parseFloat(strings[2]));  normals.add(Float.parseFloat(strings[3])); break;
                        case "vt":
                            // The V coordinate is flipped, so 0.25 is stored as 0.75.
                            texCoords.add(Float.parseFloat(strings[1])); texCoords.add(1.0f - Float.parseFloat(strings[2])); break;
                        case "v":
                            // A vertex line guarantees a group exists, so later face lines have
                            // one to add to.
                            if (group == null) group = get("default", map);
                            positions.add(Float.parseFloat(strings[1])); positions.add(Float.parseFloat(strings[2])); positions.add(Float.parseFloat(strings[3]));break;
                        // temp collects three vertex tokens per triangle, and faceCount grows by
                        // one per triangle; for "f a b c d" the triangles are a b c and a c d, so
                        // faceCount grows by 2.
                        case "f": InnerArray temp = new InnerArray(strings.length - 1);
                            // polygons are split into a fan of triangles around the first vertex
                            if (strings.length > 4) for (int i = 2; i < strings.length-1;) { temp.add(strings[1]); temp.add(strings[i++]);  temp.add(strings[i]); ++group.faceCount; }
                            else { temp.add(strings[1]); temp.add(strings[2]); temp.add(strings[3]); ++group.faceCount; }
                            // Each vertex token pos/tex/norm adds its position index, then a
                            // normal index if three parts exist, then a texture index if the
                            // middle part is present. So 1/2/3 adds 0,2,1, 1//3 adds 0,2, and 1/2
                            // adds 0,1. Negative references are resolved against the counts read
                            // so far.
                            for (int i = 0; i < temp.size; ++i) {
                                final Object o = temp.get(i);
                                final String[] split = ((String) o).split("/");
                                group.faceIndices.add(Integer.valueOf(parseIndex(split[0], positions.size / 3)));
                                // The attribute flags follow the second vertex token of each face,
                                // and a later face can set them but never clear them.
                                if (split.length > 2) {
                                    if (i == 1) group.hasNormals = true;
                                    group.faceIndices.add(parseIndex(split[2], normals.size / 3));
                                }
                                if (split.length == 2) {
                                    if (i == 1) group.hasTexCoords = true;
                                    group.faceIndices.add(parseIndex(split[1], texCoords.size / 2));
                                }
                                else if (split.length > 1 && !split[1].isEmpty()) {
                                    if (i == 1) group.hasTexCoords = true;
                                    group.faceIndices.add(parseIndex(split[1], texCoords.size / 2));
                                } } break; } }
                // Each group becomes its own node, mesh and part; HashMap iteration order decides
                // the order in which they are added.
                for (final FaceGroup faceGroup : (Collection<FaceGroup>) map.values()) {
                    final boolean hasNormals = faceGroup.hasNormals;
                    final boolean hasTexCoords = faceGroup.hasTexCoords;
                    // interleaved vertex: position, then normal, then texture coordinate
                    int stride;
                    // Stride counts the floats per vertex: 3 for position, plus 3 for a normal and
                    // 2 for a texture coordinate when present.
                    if (hasNormals && hasTexCoords) stride = 8;
                    else if (hasNormals) stride = 6;
                    else if (hasTexCoords) stride = 5;
                    else stride = 3;
                    // Every triangle gets three fresh vertices, so vertices are never shared or
                    // deduplicated.
                    final float[] vertices = new float[faceGroup.faceCount * 3 * stride];
                    // extra is how many indices beyond the position each vertex consumes in
                    // faceIndices, for example 2 when both normals and texture coordinates are
                    // used.
                    int extra;
                    if (hasNormals && hasTexCoords) extra = 2;
                    else if (hasNormals || hasTexCoords) extra = 1;
                    else extra = 0;
                    // position walks faceIndices and offset walks vertices; each pass copies one
                    // vertex and advances position by extra+1.
                    int position = 0;
                    int offset = 0;
                    while (position < faceGroup.faceIndices.size - extra) { final int intValue = ((Integer)faceGroup.faceIndices.get(position)) * 3;
                        // Indices are scaled by the element width, 3 floats per position, to reach
                        // the first float in the flat list.
                        vertices[offset] = (Float) positions.get(intValue);
                        vertices[offset+1] =(Float) positions.get(intValue + 1);
                        vertices[offset+2] = (Float)positions.get(intValue + 2);
                        int next = offset + 3;
                        if (hasNormals) { final int intValue2 = ((Integer) faceGroup.faceIndices.get(position+1)) * 3;
                            vertices[next] = (Float) normals.get(intValue2);
                            vertices[next+1] = (Float) normals.get(intValue2 + 1);
                            vertices[next+2] = (Float) normals.get(intValue2 + 2);
                            // The texture index sits after the normal index when normals exist,
                            // and otherwise right after the position.
                            next += 3; } if (hasTexCoords) { final int intValue3 = ((Integer)
                            faceGroup.faceIndices.get(hasNormals ? (position + 2) : (position+1))) * 2;
                            vertices[next++] = (Float) texCoords.get(intValue3); vertices[next++] = (Float) texCoords.get(intValue3 + 1); }
                        offset = next; position += extra + 1; }
                    // Indices simply count from 0 to vertexCount-1, since each vertex is used
                    // once.
                    for (int vertexCount = vertices.length / stride, v = 0; v < vertexCount; ++v) faceGroup.indices.add(Integer.valueOf(v));
                    // Attribute order matches the interleaving written above: position, normal,
                    // texture coordinate.
                    final InnerArray attributes = new InnerArray(); attributes.add(VertexAttribute2.createPosition());
                    if (hasNormals) attributes.add(VertexAttribute2.createNormal());
                    if (hasTexCoords) attributes.add(VertexAttribute2.createTexCoord(0));
                    // The group named default gets the fixed ids node, mesh and part; any other
                    // group uses its own name for all three.
                    final String nodeId = "default".equals(faceGroup.name) ? "node" : faceGroup.name;
                    final String meshId = "default".equals(faceGroup.name) ? "mesh" : faceGroup.name;
                    final String name = "default".equals(faceGroup.name) ? "part" : faceGroup.name;
                    final ModelNode node = new ModelNode();
                    node.nodeId = nodeId;
                    final NodePart2 nodePart = new NodePart2();
                    nodePart.meshId = name;
                    final String material = faceGroup.material;
                    // A group without a material gets a new default material keyed by the group's
                    // name, with diffuse 0.8, ambient and specular 1, and emissive 0. The group
                    // then refers to it by that name.
                    if (material == null || material.isEmpty()) { final Material2 defaultMaterial = new Material2(MaterialType.DEFAULT);
                        defaultMaterial.ids.add(faceGroup.name);
                        defaultMaterial.attributes.put(Key.DIFFUSE_USAGE, new ColorAttribute2(new Color2(0.8f)));
                        defaultMaterial.attributes.put(Key.AMBIENT_USAGE, new ColorAttribute2(new Color2(1.0f)));
                        defaultMaterial.attributes.put(Key.SPECULAR_USAGE, new ColorAttribute2(new Color2(1.0f)));
                        defaultMaterial.attributes.put(Key.EMISSIVE_USAGE, new ColorAttribute2(new Color2((float)0)));
                        model.materials.add(defaultMaterial);
                        faceGroup.material = faceGroup.name;
                    }
                    nodePart.materialId = faceGroup.material;
                    node.parts.add(nodePart);
                    final MeshPart2 part = new MeshPart2();
                    part.name = name;
                    // Boxed indices from the group are unboxed into the part's int array.
                    part.indices = new int[faceGroup.indices.size];
                    for (int i = 0; i < faceGroup.indices.size; ++i) part.indices[i] = (Integer) faceGroup.indices.get(i);
                    part.primitiveType = PrimitiveType.TRIANGLE;
                    final MeshData mesh = new MeshData();
                    mesh.meshId = meshId;
                    attributes.toArray(mesh.attributes = new VertexAttribute2[attributes.size]);
                    mesh.vertices = vertices;
                    (mesh.parts = new InnerArray()).add(part);
                    model.addNode(node);
                    model.addMesh(mesh); }

                break;
            }
        }
    }
}
