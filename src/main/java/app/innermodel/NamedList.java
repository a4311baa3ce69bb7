package app.innermodel;

import collection.InnerArray;

/**
 * A named animation of a model: one entry of tracks for each node it moves.
 */
public final class NamedList {
    public final InnerArray<MaterialDef> entries = new InnerArray<>();
    public String name;
}
