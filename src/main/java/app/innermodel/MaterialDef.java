package app.innermodel;

import collection.InnerArray;

/**
 * One node's tracks in an animation (NamedList), named by the node they move: ambient holds the
 * translation keys, diffuse the rotation keys and textures the scale keys (AnimationPlayer reads
 * them so); a null track leaves that part of the node still.
 */
public final class MaterialDef {
    public String materialId;
    public InnerArray<TimedValue> textures;
    public InnerArray<TimedValue> diffuse;
    public InnerArray<TimedValue> ambient;
}
