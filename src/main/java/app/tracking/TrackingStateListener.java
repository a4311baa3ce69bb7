/*
 * Forwards each tracking state from an observed stream to its TrackingStateMachine, and reports a
 * null state when the stream completes.
 */
package app.tracking;

import app.observable.Observer;
import tracking.TrackingState2;

public final class TrackingStateListener implements Observer {

  public final TrackingStateMachine owner;

  public TrackingStateListener(final TrackingStateMachine owner) {
    this.owner = owner;
  }

  @Override
  public void onNext(final Object value) {
    final TrackingState2 state = (TrackingState2) value;
    TrackingStateMachine.setTrackingStateStatic(owner, state);
  }

  @Override
  public void onComplete() {
    TrackingStateMachine.setTrackingStateStatic(owner, null);
  }
}
