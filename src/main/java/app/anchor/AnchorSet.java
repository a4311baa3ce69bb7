package app.anchor;

import collection.InnerArray;

/**
 * The anchors of a model: items are its own (female) anchors, one link slot each (for a wardrobe,
 * where its doors hang); connectors are the (male) anchors by which it hangs from another model.
 */
public final class AnchorSet {
    public final InnerArray<Anchor> items = new InnerArray<>();
    public final InnerArray<Anchor> connectors = new InnerArray<>();
}
