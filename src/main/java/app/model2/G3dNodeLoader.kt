/*
 * Loads scene JSON in two layouts chosen by kind. When kind is 0, nodes are identified by "uuid",
 * and geometries, vertex buffers and index buffers are objects keyed by string ids; otherwise
 * nodes use "name" and those tables are arrays indexed by integers. For each "Model3D" node,
 * buildParts follows the geometry to its vertex buffer, derives uv offsets, adjusts the material,
 * then reads and appends vertices. It then adds one part per index buffer, or a single part over
 * all vertices, and finally adds the mesh to the model.
 */
package app.model2

import params.BinaryBuffers
import collection.InnerArray
import app.material.MaterialFactory
import com.eclipsesource.json.JsonObject
import app.support.SupportHelpers
import app.innermodel.InnerModel
import app.innermodel.MeshData
import app.innermodel.ModelNode

internal open class G3dNodeLoader(
    helpers: MaterialFactory,
    assets: BinaryBuffers,
    data: JsonObject,
    private val kind: Int
) : AbstractModelLoader(helpers, assets, data) {
    /**
     * The base loader builds the node and its children first, so nodeId is set only afterwards. A
     * missing uuid gives an empty id and a missing name gives "NoName".
     */
    override fun loadNode(json: JsonObject, model: InnerModel): ModelNode {
        return super.loadNode(json, model).apply {
            if (kind == 0) {
                nodeId = json["uuid"]?.asString() ?: ""
            } else {
                nodeId = json["name"]?.asString() ?: "NoName"
            }
        }
    }

    override fun buildParts(model: InnerModel, json: JsonObject, node: ModelNode) {
        val data = data as JsonObject
        if (kind == 0) {
            val geometryId = json["geometry"]?.asString() ?: ""
            // Every lookup in this chain is required, so a missing table or id throws a
            // NullPointerException.
            val geometry = data["geometries"]!!.asObject()!![geometryId]!!.asObject()!!

            val mesh = MeshData().apply { meshId = geometryId; vertices = FloatArray(0) }
            val materialId = json["material"]?.asString() ?: ""

            val vertexBufferId = geometry["vertexBuffer"]?.asString() ?: ""
            val vertexBuffer = data["vertexBuffers"]!!.asObject()!![vertexBufferId]!!.asObject()!!
            val formatInt = vertexBuffer["format"]?.asInt() ?: 0
            // translate the format bits into vertex attribute flags
            var formatFlag = 0
            if (formatInt and 16 == 16) {
                formatFlag = formatFlag or 1
            }
            if (formatInt and 4 == 4) {
                formatFlag = formatFlag or 2
            }
            if (formatInt and 2 == 2) {
                formatFlag = formatFlag or 4
            }
            if (formatInt and 1 == 1) {
                formatFlag = formatFlag or 8
            }
            val map = mapAttributes(formatFlag, mesh)
            mesh.attributes = SupportHelpers.vertexAttributesOfFlags(formatFlag)
            applyMaterial(materialId, model, map)

            // The !! turns a failed buffer read, which readVertexData reports as null, into an
            // exception that stops loading, whereas a failed index read only skips its part.
            val vertices = readVertexData(
                vertexBuffer,
                map[Vertex.UV0_INDEX]!!,
                map[Vertex.UV1_INDEX]!!,
                map[Vertex.NUM_COMPONENT]!!
            )!!
            appendVertices(vertices, mesh)

            val indexBuffers = geometry["indexBuffers"]

            if (indexBuffers == null) { // if no index buffer exists
                // The material id serves as both material and name base here, so the part is named
                // after the material.
                addMeshPart(mesh, node, materialId, materialId, model, map[Vertex.NUM_COMPONENT]!!)
            } else {
                val currentBuffers = indexBuffers.asArray()
                // Parts are sized for one per listed index buffer, but a buffer whose read fails
                // adds no part.
                mesh.parts = InnerArray(currentBuffers.size())
                for (currentBuffer in currentBuffers) {
                    val indexBufferID = currentBuffer.asString()!!
                    val indexBuffer = data["indexBuffers"]!!.asObject()!![indexBufferID]!!.asObject()!!
                    addIndexedPart(mesh, node, indexBuffer, materialId, materialId, model)
                }
            }
            model.addMesh(mesh)
        } else {
            val geometryID = json["geometry"]?.asInt() ?: 0
            val materialID = json["material"]?.asInt() ?: 0
            val geometry = data["geometries"]!!.asArray()[geometryID].asObject()!!
            val mesh = MeshData().apply { meshId = "mesh-$geometryID"; vertices = FloatArray(0) }

            val vertexBufferID = geometry["vertexBuffer"]?.asInt() ?: 0
            val vertexBuffer = data["vertexBuffers"]!!.asArray()[vertexBufferID].asObject()!!
            val formatInt = vertexBuffer["format"]?.asInt() ?: 0
            // In this layout the format goes through as attribute flags without remapping, and the
            // material is referenced as "material-N" built from the integer id.
            val map = mapAttributes(formatInt, mesh)
            applyMaterial("material-$materialID", model, map)

            val vertices = readVertexData(
                vertexBuffer,
                map[Vertex.UV0_INDEX]!!,
                map[Vertex.UV1_INDEX]!!,
                map[Vertex.NUM_COMPONENT]!!
            )!!
            appendVertices(vertices, mesh)

            val indexBuffers = geometry["indexBuffers"]

            if (indexBuffers == null) { // if no index buffer exists
                // With material 2 the part is named "meshpart-2", or "meshpart-2-1" if one such
                // part already exists in the model's meshes.
                addMeshPart(
                    mesh,
                    node,
                    "material-$materialID",
                    "meshpart-$materialID",
                    model,
                    map[Vertex.NUM_COMPONENT]!!
                )
            } else {
                val currentBuffers = indexBuffers.asArray()
                mesh.parts = InnerArray(currentBuffers.size())
                // Each entry of the geometry's list is an integer position in the top-level
                // "indexBuffers" array.
                for (currentBufferID in 0 until currentBuffers.size()) {
                    val indexBuffer = data["indexBuffers"]!!.asArray()[
                        currentBuffers[currentBufferID].asInt()
                    ].asObject()!!
                    addIndexedPart(
                        mesh,
                        node,
                        indexBuffer,
                        "material-$materialID",
                        "meshpart-$materialID",
                        model
                    )
                }
            }
            model.addMesh(mesh)
        }
    }
}
