/*
 * Shows each state pushed to it as that enum constant's name on a stat label, and sets the label
 * to "No Tracking" when the stream completes.
 */
package app.stats;

import labels.StatLabel;
import app.observable.Observer;

public final class EventObserver implements Observer {
    public final StatLabel label;

    public EventObserver(final StatLabel label) {
        this.label = label;
    }

    @Override
    public final void onComplete() {
        label.setText("No Tracking");
    }

    @Override
    public void onNext(final Object state) {
        label.setText(((Enum<?>) state).name());
    }
}
