package app.anchor;

import collection.InnerArray;

/**
 * The anchors of a placed model: items are its own (female) anchors, one link slot each;
 * connectors are the (male) anchors by which it hangs from another model.
 */
public final class AnchorGroup {
    public final InnerArray<Anchor> items = new InnerArray<>();
    public final InnerArray<Anchor> connectors = new InnerArray<>();
}
