/*
 * Render callback that also carries a fixed integer index, set when it is constructed.
 */
package app.render4;

public abstract class RenderStep implements RenderCallback {
    public final int index;

    public RenderStep(int index) {
        this.index = index;
    }
}
