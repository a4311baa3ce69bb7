/*
 * Pairs a mesh part with its own copy of a transform, so later changes to the caller's matrix do
 * not affect it.
 */
package app.render.mesh;

import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.math.Matrix4;

/**
 * Holds a meshPart and a transformation Matrix4
 */
public final class MeshInstance {
  public final Matrix4 transform = new Matrix4();
  public final MeshPart meshPart;

  public MeshInstance(MeshPart meshPart, Matrix4 transform) {
    this.meshPart = meshPart;
    this.transform.set(transform);
  }
}
