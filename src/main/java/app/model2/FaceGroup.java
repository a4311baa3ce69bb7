/*
 * Per-group record for text model loading: name, material, collected face indices, counts,
 * attribute flags.
 */
package app.model2;

import collection.InnerArray;

public final class FaceGroup
{
    public String name;
    public String material;
    public InnerArray faceIndices;
    public InnerArray indices;
    public int faceCount;
    public boolean hasNormals;
    public boolean hasTexCoords;
}
