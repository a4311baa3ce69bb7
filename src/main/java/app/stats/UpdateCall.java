/*
 * Each constant counts tick calls. Once more than a second has passed since its window began, it
 * publishes the count as its frequency and starts a new window.
 */
package app.stats;

/**
 * Counts the calls per second of the update loops.
 * */
public enum UpdateCall {
    CALL_3D_UPDATE("3D update per second"),
    CALL_AR_UPDATE("AR update per second"),
    ;

    private final String name;
    private long lastCall = System.nanoTime();
    private long nbCall;
    private double frequency;

    UpdateCall(
            String name
    ) {
        this.name = name;
    }

    public String getFancyName() {
        return name;
    }

    public double getUpdateFrequency() {
        return frequency;
    }

    public void tick() {
        if (System.nanoTime() - lastCall > 1_000_000_000.0) {
            lastCall = System.nanoTime();
            // The count taken is from the window just ended, and a window lasts until a tick
            // arrives after the second is up.
            frequency = nbCall;
            nbCall = 0;
        }
        nbCall++;
    }
}
