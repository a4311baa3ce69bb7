package app.innermodel;

import collection.InnerArray;

/**
 * A named list of timed values, as used for the animations of a model.
 */
public final class NamedList {
    public final InnerArray<TimedValue> entries = new InnerArray<>();
    public String name;
}
