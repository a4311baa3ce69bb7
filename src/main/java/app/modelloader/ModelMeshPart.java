/*
 * A plain MeshPart subclass that adds no members or behavior.
 */
package app.modelloader;

import com.badlogic.gdx.graphics.g3d.model.MeshPart;

public final class ModelMeshPart extends MeshPart {
}
