package app.intersection;

/**
 * An optional distance along a ray: where a ray meets a plane, or NONE when it never does.
 */
public final class Ticket {
    public static final Ticket NONE = new Ticket();

    public final float value;
    private final boolean present;

    public Ticket(float value) {
        this.value = value;
        this.present = true;
    }

    private Ticket() {
        this.value = 0f;
        this.present = false;
    }

    public boolean isPresent() {
        return present;
    }
}
