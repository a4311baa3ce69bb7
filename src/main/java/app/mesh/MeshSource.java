package app.mesh;

import app.assets.api.LoadResult;

public interface MeshSource extends LoadResult {
  MeshBuffer getMesh();

  boolean isReady();

  /** What the shaders tell this mesh's instances apart by: its asset descriptor. */
  Object getShaderKey();

  /**
   * Fills caller-provided arrays, with vertices starting at vertexOffset.
   */
  void fillBuffers(float[] vertices, int vertexOffset, int numVertices, short[] indices);
}
