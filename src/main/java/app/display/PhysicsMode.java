/*
 * Collision modes, each telling whether a collision shape is used and whether that shape comes
 * from the mesh; only MESH_BOX_COLLISION takes its shape from the mesh.
 */
package app.display;

public enum PhysicsMode {
	NO_PHYSIC(false, false),
	BOX_COLLISION(false, false),
	HULL_COLLISION(false, false),
	ACCESSORY_BOX_COLLISION(true, false),
	MODULE_BOX_COLLISION(true, false),
	MESH_BOX_COLLISION(true, true);
	
	private final boolean useShape;
	private final boolean useMeshAsShape;
	
	private PhysicsMode(boolean useShape, boolean useMeshAsShape) {
		this.useShape = useShape;
		this.useMeshAsShape = useMeshAsShape;
	}
	
	public boolean isUseMeshAsShape() {
		return this.useMeshAsShape;
	}
	
	public boolean isUseShape() {
		return this.useShape;
	}
	
}
