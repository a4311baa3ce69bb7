/*
 * Static labels for world-space matrices and the setters that fill them, registered in pairs by
 * UniformRegistrar group 2. Each setter is one shared instance, so its scratch matrix serves every
 * shader registering this group.
 */
package render.shader.uniform;

import app.render4.TimedLabel;

public abstract class WorldUniforms {

    public static final TimedLabel worldTrans = new TimedLabel("u_worldTrans");
    public static final TimedLabel viewWorldTrans = new TimedLabel("u_viewWorldTrans");
    public static final TimedLabel projViewWorldTrans = new TimedLabel("u_projViewWorldTrans");
    public static final TimedLabel normalMatrix = new TimedLabel("u_normalMatrix");

    /**
     * A material setter of kind 21, which sends the renderable's world transform as is.
     */
    public static final MaterialAttributeSetter worldTransformSetter = new MaterialAttributeSetter(21);
    public static final WorldTransformSetter viewWorldTransSetter = new WorldTransformSetter(0);
    public static final WorldTransformSetter projViewWorldTransSetter = new WorldTransformSetter(1);
    public static final NormalMatrixSetter normalMatrixSetter = new NormalMatrixSetter(0);

}
