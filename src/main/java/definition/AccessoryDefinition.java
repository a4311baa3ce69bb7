package definition;

import collection.InnerArray;

/**
 * Accessory layout of one furniture model, registered under its key on the model's accessory
 * component: the anchors and connection points of its links, the point definitions it offers
 * (anchor data and info points) and the catalog entries its accessories are matched against.
 */
public class AccessoryDefinition {
    public final String key;
    public Layout anchorLayout = new Layout();
    public app.support.MergedListHolder accessories = new app.support.MergedListHolder(28);
    public final Catalog catalog = new Catalog();

    public AccessoryDefinition(String key) {
        this.key = key;
    }

    /** Anchors give one link slot each; points are the connectors between linked objects. */
    public static final class Layout {
        public final InnerArray anchors = new InnerArray();
        public final InnerArray points = new InnerArray();
    }

    /** Catalog entries that a linked accessory is looked up in by name and parent id. */
    public static final class Catalog {
        public final InnerArray items = new InnerArray();
    }
}
