/*
 * Holds a draw target and switch index for SceneRenderer single-draw routes.
 */
package app.render;

public final class RouteTarget implements BaseShaderProvider2 {
    public final int index;
    public final Object target;

    public RouteTarget(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }
}
