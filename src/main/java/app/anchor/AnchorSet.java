package app.anchor;

import collection.InnerArray;

/**
 * The anchors of a model: where other models attach (male and female points) and, for a wardrobe,
 * where its doors hang on the front and back rails.
 */
public final class AnchorSet {
    public final InnerArray males = new InnerArray();
    public final InnerArray females = new InnerArray();
    public final InnerArray front = new InnerArray();
    public final InnerArray back = new InnerArray();
}
