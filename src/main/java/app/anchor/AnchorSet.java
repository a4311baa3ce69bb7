package app.anchor;

import collection.InnerArray;

/**
 * The anchors of a model: items are its own (female) anchors, one link slot each; connectors are
 * the (male) anchors by which it hangs from another model; for a wardrobe, front and back are
 * where its doors hang on the front and back rails.
 */
public final class AnchorSet {
    public final InnerArray<Anchor> items = new InnerArray<>();
    public final InnerArray<Anchor> connectors = new InnerArray<>();
    public final InnerArray front = new InnerArray();
    public final InnerArray back = new InnerArray();
}
