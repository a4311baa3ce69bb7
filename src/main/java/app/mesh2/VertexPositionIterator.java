/*
 * Copies the whole mesh's vertex floats into an array once. Each next then wraps the three floats
 * at the cursor in a new Vector32 and moves the cursor forward by one vertex stride.
 */
package app.mesh2;

import app.geometry.Vector32;

import java.util.Iterator;

/**
 * Walks one three-component vertex attribute of a mesh, one vertex at a time.
 */
public final class VertexPositionIterator implements Iterator {
	public final float[] vertices;
	public final int stride;
	public int cursor;

	@Override
	public final boolean hasNext() {
		// Three floats must remain: 4 vertices with a stride of 8 give length 32, so cursors 0, 8,
		// 16 and 24 pass and 32 stops.
		return this.cursor < this.vertices.length - 2;
	}

	@Override
	public Object next() {
		final float vertX, vertY, vertZ;

		vertX = this.vertices[this.cursor];
		vertY = this.vertices[this.cursor + 1];
		vertZ = this.vertices[this.cursor + 2];
		final Vector32 vert = new Vector32(vertX, vertY, vertZ);
		this.cursor += this.stride;
		return vert;
	}

	public VertexPositionIterator(MeshPartBounds part, int componentStart, IteratorAccess access) {
		this.stride = MeshPartBounds.partOf(part).mesh.getVertexSize() / 4;
		this.cursor = MeshPartBounds.partOf(part).mesh.getVertexAttribute(componentStart).offset / 4;
		this.vertices = MeshPartBounds.partOf(part).mesh
				.getVertices(new float[MeshPartBounds.partOf(part).mesh.getNumVertices() * this.stride]);
	}

}
