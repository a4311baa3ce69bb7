/*
 * Builds an InnerModel from a JSON scene description plus binary buffers. loadModel parses
 * materials first, then loads the tree under "root" through loadNode, which reads each node's
 * matrix into translation, rotation and scale and recurses through "Node3D" children. For
 * "Model3D" nodes, buildParts is left to subclasses. They use the shared helpers to map attribute
 * flags to uv offsets, decode little-endian vertex floats and index buffers from the first binary
 * stream, append vertices to a mesh and attach uniquely named parts to the node. Each read rewinds
 * that shared stream with reset before skipping to its offset.
 */
package app.model2

import params.AssetParameters
import params.BinaryBuffers
import shading.BooleanAttribute
import material.types.Key
import shading.TextureAttribute2
import textures.TextureDescriptor2
import collection.InnerArray
import app.material.MaterialFactory
import java.io.ByteArrayInputStream
import java.io.IOException
import com.eclipsesource.json.JsonArray
import com.eclipsesource.json.JsonObject
import app.support.SupportHelpers
import app.geometry2.Matrix42
import app.innermodel.InnerModel
import app.innermodel.MeshData
import app.innermodel.MeshPart2
import app.innermodel.ModelNode
import app.innermodel.NodePart2
import app.innermodel.PrimitiveType
import app.geometry.Quaternion2
import app.geometry.Vector32

import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D
internal abstract class AbstractModelLoader(
    helpers: MaterialFactory, assets: AssetParameters, data: Any
) : AbstractLoader(helpers, assets, data) {
    /**
     * Materials are parsed before any node is loaded, because applyMaterial looks them up by id
     * while subclasses build parts. parseMaterials still sees the incoming majorVersion, which is
     * overwritten with 255 only after the whole tree has been loaded.
     */
    override fun loadModel(model: InnerModel) {
        val data = data as JsonObject
        val assets = assets as BinaryBuffers
        model.addMaterials(helpers.parseMaterials(data, assets, model.majorVersion))
        loadRoot(model)
        model.majorVersion = 255
    }

    /**
     * Only the "root" entry is loaded, so without it the model gets no nodes. The root gets an
     * extra -90 degree turn about the X axis after its own matrix has been applied, and its
     * children hang below it.
     */
    private fun loadRoot(model: InnerModel) {
        val data = data as JsonObject
        val rootJson = data["root"]?.asObject()
        if (rootJson != null) {
            val root = loadNode(rootJson, model)
            root.rotation.rotate(Quaternion2(Vector32.UNIT_X, -90f))
            model.addNode(root)
        }
    }

    /**
     * Loads a node and its children recursively.
     */
    protected open fun loadNode(json: JsonObject, model: InnerModel): ModelNode {
        // Every node, whatever its type, takes its transform from the "matrix" entry, which
        // applyNodeTransform dereferences with !!.
        return ModelNode().apply {
            applyNodeTransform(this, json)
            // A missing type becomes an empty string and, like any unknown type, yields a node
            // with a transform but no children or parts. Only "Node3D" recurses, and only
            // "Model3D" hands off to buildParts.
            when (json["type"]?.asString() ?: "") {
                "Node3D" -> {
                    val children = json["children"]
                    if (children != null) {
                        for (i in children.asArray()) {
                            this.children.add(loadNode(i.asObject()!!, model))
                        }
                    }
                }
                "Model3D" -> {
                    // no children
                    buildParts(model, json, this)
                }
                else -> {}
            }
        }
    }

    /**
     * Subclasses fill node with parts and add the meshes they build to model. It is called once
     * per "Model3D" node with that node's JSON.
     */
    protected abstract fun buildParts(model: InnerModel, json: JsonObject, node: ModelNode)

    /**
     * Builds one indexed part from an index buffer description. The type picks the primitive,
     * falling back to triangles for missing or unknown values, and offset and size, both
     * defaulting to 0, give the byte range in the first binary stream.
     */
    protected fun addIndexedPart(
        mesh: MeshData, node: ModelNode, part: JsonObject, materialID: String,
        meshID: String, model: InnerModel
    ) {
        val meshPart = MeshPart2()
        // The name comes from meshID and the parts already in model.meshes; parts of a mesh not
        // yet added to the model are not counted.
        meshPart.name = uniquePartId(meshID, model)
        meshPart.primitiveType = when (part["type"]?.asString() ?: "") {
            "triangleStrip" -> PrimitiveType.TRIANGLE_STRIP
            "triangleFan" -> PrimitiveType.TRIANGLE_FAN
            else -> PrimitiveType.TRIANGLE
        }
        val offset = part["offset"]?.asInt() ?: 0
        val size = part["size"]?.asInt() ?: 0
        try {
            assets as BinaryBuffers
            meshPart.indices = readIndices(assets.streams[0], offset, size, part)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        mesh.parts.add(meshPart)
        val nodePart = NodePart2()
        nodePart.materialId = materialID
        nodePart.meshId = meshPart.name
        node.parts.add(nodePart)
    }

    /**
     * Reads little-endian floats; the component after each uv index is flipped.
     */
    @Throws(IOException::class)
    private fun readVertices(
        stream: ByteArrayInputStream, offset: Int, byteSize: Int,
        uv0Index: Int, uv1Index: Int, numComponent: Int, currentUnit: LengthUnit?
    ): FloatArray {
        // reset returns to the stream's mark, so offset is measured from the same place no matter
        // what earlier reads consumed. The check then rejects negative values and ranges running
        // past the end.
        stream.reset()
        if (offset < 0 || byteSize < 0 ||
            stream.skip(offset.toLong()) < offset.toLong() || byteSize > stream.available()
        ) throw IOException("file is too short")

        val bytes = ByteArray(byteSize)
        val tmp = stream.read(bytes, 0, byteSize)

        if (tmp == -1) throw IOException("file is too short")

        // Closing a ByteArrayInputStream does not stop later reset and read calls, so the same
        // stream can serve every buffer.
        stream.close()

        // Bytes past the last multiple of four are ignored: 10 bytes give 2 floats.
        val vertices = FloatArray(byteSize / 4)
        var componentIndex = 0
        var i = 0
        while (i < vertices.size) {
            // Bytes are assembled low byte first: 00 00 80 3F become bits 0x3F800000, which is
            // 1.0f.
            vertices[i] = Float.fromBits(
                bytes[i * 4].toInt() and 0xff
                        or (bytes[i * 4 + 1].toInt() and 0xff shl 8)
                        or (bytes[i * 4 + 2].toInt() and 0xff shl 16)
                        or (bytes[i * 4 + 3].toInt() and 0xff shl 24)
            )
            // i - numComponent * componentIndex is the position inside the current vertex. With
            // numComponent 8 and uv0Index 6, i = 15 gives 15 - 8 = 7, so that component is
            // negated, while the matching component of the second uv set is replaced by 1 minus
            // itself.
            if (uv0Index >= 0 && i - numComponent * componentIndex == uv0Index + 1)
                vertices[i] *= -1f
            if (uv1Index >= 0 && i - numComponent * componentIndex == uv1Index + 1)
                vertices[i] = 1f - vertices[i]
            // A non-null unit scales every component, uv values included, by 1000 for meters or
            // 25.4 for inches, which turns lengths into millimeters.
            when (currentUnit) {
                LengthUnit.METER -> vertices[i] *= 1000f
                LengthUnit.INCH -> vertices[i] *= 25.4f
                else -> {}
            }
            // componentIndex counts finished vertices, and numComponent must be positive because
            // it is the divisor here.
            if (++i % numComponent == 0)
                componentIndex++
        }
        return vertices
    }


    /**
     * Reads the vertex buffer described by the given JSON, or returns null on a read error.
     */
    @JvmName("readVertexData")
    protected fun readVertexData(
        json: JsonObject, uv0Index: Int, uv1Index: Int, numComponent: Int
    ): FloatArray? {
        // Missing size or offset default to 0. The data always comes from the first binary stream
        // and is never rescaled, because the unit argument is null.
        val size = json["size"]?.asInt() ?: 0
        val offset = json["offset"]?.asInt() ?: 0
        return try {
            assets as BinaryBuffers
            readVertices(assets.streams[0], offset, size, uv0Index, uv1Index, numComponent, null)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * These are the keys of the map built by mapAttributes and read back by applyMaterial and
     * subclasses.
     */
    protected object Vertex {
        const val NUM_COMPONENT = "numComponent"
        const val UV0_INDEX = "uv0Index"
        const val UV1_INDEX = "uv1Index"
    }

    companion object {
        /**
         * return map of `Vertex.xxxIndex` to `index`
         */
        @JvmStatic
        protected fun mapAttributes(formatFlag: Int, mesh: MeshData): HashMap<String, Int> {
            // beforeGap sums every attribute except unit-0 texture coordinates, and afterGap every
            // attribute except other-unit ones, so each uv index is that set's offset inside a
            // vertex whatever their order, as long as each unit appears once. Position 3, normal
            // 3, uv unit 0 with 2 and uv unit 1 with 2 give uv0Index 6, uv1Index 8 and
            // numComponent 10. An index stays -1 when its set is absent, and the attribute list is
            // also stored on mesh.
            val vertexAttributes = SupportHelpers.vertexAttributesOfFlags(formatFlag)
            mesh.attributes = vertexAttributes
            var beforeGap = 0
            var afterGap = 0
            var uv0Index = -1
            var uv1Index = -1
            var numComponent = 0
            for (current in vertexAttributes) {
                val type = current.type
                val componentCount = current.components
                // type 16 marks texture coordinates; the unit selects uv0 or uv1
                if (type != 16) {
                    afterGap += componentCount
                    beforeGap += componentCount
                } else {
                    if (current.unit == 0) {
                        afterGap += componentCount
                        uv0Index = beforeGap
                    } else {
                        beforeGap += componentCount
                        uv1Index = afterGap
                    }
                }
                numComponent += componentCount
            }
            val map = HashMap<String, Int>()
            map[Vertex.UV0_INDEX] = uv0Index
            map[Vertex.UV1_INDEX] = uv1Index
            map[Vertex.NUM_COMPONENT] = numComponent
            return map
        }

        /**
         * Load transformation matrix to given node.
         *
         * @param json node to read from
         */
        private fun applyNodeTransform(node: ModelNode, json: JsonObject) {
            // node.scale is set from the matrix's x, y and z properties, and the translation is
            // copied out before any mirror handling.
            val matrix = readMatrix(json["matrix"]!!.asArray())

            val scaleX = matrix.x
            val scaleY = matrix.y
            val scaleZ = matrix.z
            val scale = node.scale.set(scaleX, scaleY, scaleZ)
            matrix.getTranslation(node.translation)
            // for a mirrored matrix, move an axis pointing the opposite way into the scale
            if (0.999f >= matrix.determinant3x3()) {
                val matVals: FloatArray? = matrix.values
                val scaleXVec = matrix.getRowProduct(0, Vector32())
                if (scaleXVec.x > -Vector32.UNIT_X.x - 0.001f && scaleXVec.x < -Vector32.UNIT_X.x + 0.001f) {
                    scale.x = -scale.x
                    matVals!![0] = -matVals[0]
                }
                val scaleYVec = matrix.getRowProduct(1, Vector32())
                if (scaleYVec.y > -Vector32.UNIT_Y.y - 0.001f && scaleYVec.y < -Vector32.UNIT_Y.y + 0.001f) {
                    scale.y = -scale.y
                    matVals!![5] = -matVals[5]
                }
                val scaleZVec = matrix.getRowProduct(2, Vector32())
                if (scaleZVec.z > -Vector32.UNIT_Z.z - 0.001f && scaleZVec.z < -Vector32.UNIT_Z.z + 0.001f) {
                    scale.z = -scale.z
                    matVals!![10] = -matVals[10]
                }
            }
            matrix.toQuaternion(node.rotation, true)
        }

        /**
         * Adds one non-indexed triangle part covering every vertex. mesh.parts is replaced,
         * dropping earlier parts, and indices run from 0 to n - 1 with n = vertices.size /
         * numComponent, so 24 floats with 8 components give indices 0, 1 and 2, one triangle. A
         * trailing partial vertex is left out by the integer division.
         */
        @JvmStatic
        protected fun addMeshPart(
            mesh: MeshData, node: ModelNode, materialID: String, meshID: String,
            model: InnerModel, numComponent: Int
        ) {
            mesh.parts = InnerArray()
            val part = MeshPart2().apply {
                this.name = uniquePartId(meshID, model)
                primitiveType = PrimitiveType.TRIANGLE
                indices = IntArray(
                    mesh.vertices.size / numComponent
                )
            }
            for (i in 0 until mesh.vertices.size / numComponent) {
                part.indices[i] = i
            }
            mesh.parts.add(part)
            val nodePart = NodePart2()
            nodePart.materialId = materialID
            nodePart.meshId = part.name
            node.parts.add(nodePart)
        }

        /**
         * Appends vertices to given mesh.
         */
        @JvmStatic
        protected fun appendVertices(vertices: FloatArray, mesh: MeshData) {
            // Builds a new array rather than growing in place: 6 old floats plus 3 new give 9,
            // with the new ones at 6 to 8. mesh.vertices is read first, so it has to be set
            // beforehand, as G3dNodeLoader does with an empty array.
            val oldVerticesLen = mesh.vertices.size
            val merge = FloatArray(oldVerticesLen + vertices.size)
            mesh.vertices.copyInto(
                destination = merge,
                startIndex = 0,
                endIndex = minOf(oldVerticesLen, merge.size)
            )
            mesh.vertices = merge
            vertices.copyInto(
                destination = mesh.vertices,
                destinationOffset = oldVerticesLen,
                startIndex = 0,
                endIndex = vertices.size
            )
        }

        /**
         * Read matrix from JSON data or set to an identity matrix
         *
         * @param data JSON data
         * @return matrix
         */
        @JvmStatic
        fun readMatrix(data: JsonArray?): Matrix42 {
            // When present, the array needs at least 16 numbers, copied in order into values 0 to
            // 15; further entries are ignored.
            val matrix = Matrix42()
            if (data != null) {
                val values = FloatArray(16)
                values[0] = data[0].asFloat()
                values[1] = data[1].asFloat()
                values[2] = data[2].asFloat()
                values[3] = data[3].asFloat()
                values[4] = data[4].asFloat()
                values[5] = data[5].asFloat()
                values[6] = data[6].asFloat()
                values[7] = data[7].asFloat()
                values[8] = data[8].asFloat()
                values[9] = data[9].asFloat()
                values[10] = data[10].asFloat()
                values[11] = data[11].asFloat()
                values[12] = data[12].asFloat()
                values[13] = data[13].asFloat()
                values[14] = data[14].asFloat()
                values[15] = data[15].asFloat()
                matrix.setValues(values)
            }
            return matrix
        }

        /**
         * Makes a part id unique by appending the number of existing parts whose id contains it.
         *
         * @param id id of part
         * @param model model to generate unique id
         * @return correct unique id
         */
        @Suppress("NAME_SHADOWING")
        private fun uniquePartId(id: String, model: InnerModel): String {
            // Matching is by substring, so every part whose name contains id counts. With parts
            // "mat" and "mat-1" present, "mat" becomes "mat-2", and a part named "format" would
            // also count toward "mat".
            var id = id
            var matchingIds = 0
            for (mesh in model.meshes) {
                for (part in mesh.parts) {
                    if (part.name.contains(id)) matchingIds++
                }
            }
            if (matchingIds > 0) {
                id = id + '-' + matchingIds
            }
            return id
        }

        private fun readIndices(
            stream: ByteArrayInputStream, offset: Int, size: Int, json: JsonObject
        ): IntArray {
            // The same rewind and bounds check as in readVertices, with offset measured from the
            // stream's mark.
            stream.reset()
            if (offset < 0 || size < 0 ||
                stream.skip(offset.toLong()) < offset.toLong() || size > stream.available()
            ) throw IOException("file is too short")
            val bytes = ByteArray(size)
            val tmp = stream.read(bytes, 0, size)
            if (tmp == -1) throw IOException("file is too short")
            stream.close()
            val indices: IntArray
            // The string form is read only when the entry is a JSON string, so a numeric format
            // leaves this empty and falls through to the asInt comparison.
            val format = json["format"]?.takeIf { it.isString }?.asString() ?: ""
            // 16-bit little-endian indices, otherwise one byte per index
            if ("UNSIGNED_SHORT" == format || 16 == json["format"]?.asInt()) {
                // An odd size leaves its last byte unused; bytes 0x34 then 0x12 give 0x1234, which
                // is 4660.
                indices = IntArray(size shr 1)
                var i = 0
                while (i < indices.size) {
                    indices[i] =
                        (bytes[i * 2].toInt() and 0xff) or ((bytes[i * 2 + 1].toInt() and 0xff) shl 8)
                    i++
                }
            } else {
                indices = IntArray(size)
                for (i in indices.indices) {
                    // The byte is read unsigned, so values from 128 up stay positive.
                    indices[i] = bytes[i].toInt() and 0xff
                }
            }
            return indices
        }

        /**
         * Turns off double-sided rendering of the material and resets the uv index
         * of its ambient texture when there is no second uv set.
         */
        @JvmStatic
        protected fun applyMaterial(
            materialID: String, model: InnerModel, map: HashMap<String, Int>
        ) {
            // Only the first id of each material is compared, and the material has to exist or the
            // !! throws, which is why loadModel parses materials before loading nodes. map must
            // hold the UV1_INDEX key, as mapAttributes always sets it.
            val material = model.materials.firstOrNull { it.ids[0] == materialID }!!
            material.attributes[Key.DOUBLE_SIDED_USAGE] = BooleanAttribute(false)
            if (map[Vertex.UV1_INDEX]!! < 0) {
                // has no uv1, so set it to 0
                val value =
                    (material.attributes[Key.AMBIENT_TEXTURE_USAGE] as TextureAttribute2?)?.descriptor as TextureDescriptor2?
                value?.texCoord = 0
            }
        }
    }
}
