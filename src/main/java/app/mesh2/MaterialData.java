package app.mesh2;

/**
 * The app data of a scene material: the catalog item it shows, whose id a rail assembly rebinds
 * when one item dresses all its rails.
 */
public final class MaterialData {
    public final Info info = new Info();

    /** The item a material belongs to. */
    public static final class Info {
        public String id;
    }
}
