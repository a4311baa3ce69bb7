/*
 * Each constant times the span between tick and tock. Averaged constants report the mean seconds
 * per span over windows of more than a second; the other constant reports its latest span in
 * nanoseconds.
 */
package app.stats;

/**
 * Elapsed time of rendering, updating and the last loading.
 * */
public enum TimedOperation {
    RENDER_PERIOD("Render elapsed Time", true),
    UPDATE_PERIOD("Update elapsed Time", true),
    LAST_LOADING_PERIOD("Last loading elapsed Time", false);

    private final String name;
    private final boolean useMean;
    private long lastCall = System.nanoTime();
    private double mean;
    private long elapsedTime;
    private long firstCall;
    private int nbCall;

    TimedOperation(
            String name,
            boolean useMean
    ) {
        this.name = name;
        this.useMean = useMean;
    }

    public double getElapsedTime() {
        return mean;
    }

    public String getFancyName() {
        return name;
    }

    public void tick() {
        lastCall = System.nanoTime();
    }

    public void tock() {
        if (useMean) {
            // firstCall starts at 0, so the first tock always closes an empty window and leaves
            // mean at 0.
            if (System.nanoTime() - firstCall > 1_000_000_000.0) {
                if (nbCall > 0) {
                    // For example, 60 spans totalling 0.3e9 ns give a mean of 0.005 s.
                    mean = elapsedTime / (nbCall * 1_000_000_000.0);
                }
                firstCall = System.nanoTime();
                elapsedTime = 0;
                nbCall = 0;
            }
            elapsedTime += System.nanoTime() - lastCall;
            nbCall++;
        } else {
            // This value is not divided, so it stays in nanoseconds.
            mean = System.nanoTime() - lastCall;
        }
    }
}
