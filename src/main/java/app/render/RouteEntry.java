/*
 * Holds a draw target and switch index for SceneRenderer batch routes.
 */
package app.render;

public final class RouteEntry implements RouteEntryBase {
    public final int index;
    public final Object target;

    public RouteEntry(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }
}
