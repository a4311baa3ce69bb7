package app.innermodel;

import collection.InnerArray;
import textures.TextureDescriptor2;

/**
 * Material fields stored as plain values; nothing here checks them.
 */
public final class MaterialDef {
    public String materialId;
    public InnerArray<TextureDescriptor2> textures;
    public InnerArray<Float> diffuse;
    public InnerArray<Float> ambient;
}
