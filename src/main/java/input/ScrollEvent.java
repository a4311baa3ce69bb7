package input;

/**
 * A mouse wheel or scroll gesture step; amount is positive when scrolling down (zooming out).
 */
public final class ScrollEvent {
    public final float amount;

    public ScrollEvent(float amount) {
        this.amount = amount;
    }
}
