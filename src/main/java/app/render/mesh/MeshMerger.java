/*
 * Flattens a node tree into per-material lists of mesh parts and bakes a range of one list into a
 * single new mesh. collectParts walks the tree depth-first, giving each node part the node's
 * global transform premultiplied by the given root transform. Materials that match by name,
 * attribute count and every non-texture attribute share one list. merge copies each instance's
 * vertices with its transform applied, concatenates them and shifts the indices into one static
 * mesh. Both methods write to the shared static tempMatrix.
 */
package app.render.mesh;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import app.materials.NamedMaterial;
import collection.InnerArray;
import merging.ModelMerger;

import java.util.HashMap;

/**
 * Collects the mesh parts of a node hierarchy grouped by material and merges them into single meshes.
 */
public final class MeshMerger implements ModelMerger {

  /**
   * Recursively collect all parts from a hierarchy of nodes
   */
  public static void collectParts(final Node node, final Matrix4 transform, HashMap<NamedMaterial, InnerArray<MeshInstance>> parts) {

    // The instance constructor copies tempMatrix, so the recursion below can overwrite it without
    // changing instances already made.
    tempMatrix.set(node.globalTransform).mulLeft(transform);
    for (NodePart part : node.parts) {
      MeshInstance inst = new MeshInstance(part.meshPart, tempMatrix);
      NamedMaterial mat = (NamedMaterial) part.material;

      // Find material match, ignoring texture attributes
      NamedMaterial foundmat = null;
      // Every key is checked; if more than one matches, the last one wins.
      for (final NamedMaterial m : parts.keySet()) {
        // Equal size is required because the loop below only checks m's attributes against mat, so
        // an extra attribute in mat would otherwise go unnoticed.
        if (m.name.equals(mat.name) && m.size() == mat.size()) {
          boolean equal = true;
          for (final Attribute a : m) {
            if (!TextureAttribute.is(a.type)) {
              // Texture attributes are skipped, so parts that differ only in textures join the
              // list of the first such material seen.
              equal = equal
                  & a.equals(mat.get(a.type));
            }
          }
          if (equal) {
            foundmat = m;
          }
        }
      }

      if (foundmat != null) {
        parts.get(foundmat).add(inst);
      } else {
        InnerArray<MeshInstance> l = new InnerArray<MeshInstance>(inst);
        // The new group is keyed by the part's own material.
        parts.put((NamedMaterial) part.material, l);
      }
    }

    // Recurse over children
    for (Node child: node.getChildren()) {
      // Children get the root transform, not tempMatrix, because a libGDX node's globalTransform
      // already includes its parents.
      collectParts(child, transform, parts);
    }
  }

  /**
   * Merges a number of MeshParts into a new Mesh
   */
  public static Mesh merge(final InnerArray<MeshInstance> parts, int start, int size) {

    // Totals cover the range [start, start + size) and size the output arrays exactly.
    int totalvertexcount = 0;
    int totalindexcount = 0;
    for (int i = start; i < start+size; i++) {
      totalvertexcount += parts.get(i).meshPart.mesh.getNumVertices();
      totalindexcount += parts.get(i).meshPart.mesh.getNumIndices();
    }

    short[] newindices = new short[totalindexcount];
    // Vertex size is in bytes, so dividing by 4 gives floats; for example 32-byte vertices and 100
    // vertices give 800 floats. The layout of element 0 is used for every part.
    int newvertexsize = (parts.get(0).meshPart.mesh.getVertexSize() * totalvertexcount) / 4;
    float[] newvertices = new float[newvertexsize];

    // Counts vertices already written; it places each part's vertices and shifts its indices.
    short vertexoffs = 0;
    int indexoffs = 0;

    for (int pi = start; pi < start + size; pi++) {

      final MeshInstance p = parts.get(pi);

      // Indices
      int numindices = p.meshPart.mesh.getNumIndices();

      // Vertices
      int numvertices = p.meshPart.mesh.getNumVertices();

      // Floats for this part alone; 10 vertices of 32 bytes give 80.
      int numfloats = p.meshPart.mesh.getVertexSize() * numvertices / 4;
      float[] vertices = new float[numfloats];
      p.meshPart.mesh.getVertices(vertices);

      VertexAttributes vertexAttributes = p.meshPart.mesh.getVertexAttributes();

      // Positions get the full transform, other vector attributes only its rotation.
      Matrix4 rotation = tempMatrix.set(p.transform).setTranslation(0, 0, 0);
      for (int i = 0; i < numvertices; i++) {
        int vertexSize = vertexAttributes.vertexSize;
        // oi and ii are float offsets of vertex i in output and source; with 32-byte vertices,
        // vertexoffs 100 and i 2, oi is 816 and ii is 16.
        int oi = (vertexoffs + i) * vertexSize / 4;
        int ii = vertexSize * i / 4;
        // Float offset within one vertex, advanced per attribute in layout order.
        int offs = 0;

        for (final VertexAttribute attrib : vertexAttributes) {
          // 0x1a9: position, normal, generic, tangent and binormal usages
          if ((attrib.usage & 0x1a9) == 0) {
            // copy any attributes we cant transform
            for (int k = 0; k < attrib.numComponents; k++) {
              newvertices[oi + k + offs] = vertices[ii + k + offs];
            }
            offs += attrib.numComponents;
          } else {
            // Only three components are read and written, matching the offs += 3 below.
            tempVector.set(vertices[ii + offs], vertices[ii + offs + 1], vertices[ii + offs + 2]);
            // Usage bit 1 is libGDX's Position: only positions get the translation, other vector
            // attributes use the translation-free matrix.
            if ((attrib.usage & 1) == 0) {
              tempVector.mul(rotation);
            } else {
              tempVector.mul(p.transform);
            }
            // The rotation part can still carry scale, so normalized attributes are rescaled to
            // unit length.
            if (attrib.normalized) {
              tempVector.nor();
            }
            newvertices[oi + offs] = tempVector.x;
            newvertices[oi + offs + 1] = tempVector.y;
            newvertices[oi + offs + 2] = tempVector.z;
            offs += 3;
          }
        }
      }

      // Indices
      short[] indices = new short[numindices];
      p.meshPart.mesh.getIndices(indices);

      for (int i = 0; i < numindices; i++) {
        // Indices are shifted by the vertices already written: if the first part had 100 vertices,
        // the second part's 0, 1, 2 become 100, 101, 102.
        newindices[indexoffs + i] = (short) (vertexoffs + indices[i]);
      }

      // Offsets and indices are 16-bit shorts, so the merged range should stay within the short
      // range.
      vertexoffs = (short) (p.meshPart.mesh.getNumVertices() + vertexoffs);
      indexoffs += numindices;
    }

    // Static mesh sized to the totals, using the vertex attributes of element 0.
    Mesh mesh = new Mesh(
            true,
            totalvertexcount,
            totalindexcount,
            parts.get(0).meshPart.mesh.getVertexAttributes()
    );

    mesh.setIndices(newindices, 0, newindices.length);
    mesh.setVertices(newvertices, 0, newvertexsize);
    return mesh;
  }

  /**
   * Shared scratch objects; collectParts and merge both overwrite tempMatrix.
   */
  public static final Vector3 tempVector = new Vector3();
  public static final Matrix4 tempMatrix = new Matrix4();
}
