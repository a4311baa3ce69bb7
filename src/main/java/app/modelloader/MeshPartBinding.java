/*
 * Pairs a built runtime mesh part with the MeshPart2 it came from, so later steps can read the
 * source part's material.
 */
package app.modelloader;

import app.innermodel.MeshPart2;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;

public final class MeshPartBinding {

	public final MeshPart meshPart;
	public final MeshPart2 partSource;

	public MeshPartBinding(final ModelMeshPart meshPart, final MeshPart2 mesh) {
		this.meshPart = meshPart;
		partSource = mesh;
	}
}
