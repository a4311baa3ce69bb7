/*
 * Subject that remembers the latest value and replays it to each new subscriber right after that
 * subscriber is added.
 */
package app.observable;

public final class BehaviorSubject extends Subject {
  public boolean hasValue;
  public Object value;

  public BehaviorSubject() {
    this(null, false);
  }

  public BehaviorSubject(Object value, boolean hasValue) {
    this.hasValue = hasValue;
    this.value = value;
  }

  @Override
  public final void onSubscribe(Observer observer) {
    if (hasValue) {
      observer.onNext(this.value);
    }
  }

  @Override
  public final void dispose() {
    super.dispose();
    this.value = null;
    this.hasValue = false;
  }

  /**
   * Stores before delivering, so an observer subscribing during delivery still receives this value
   * by replay.
   */
  public final void emit(Object value) {
    this.value = value;
    this.hasValue = true;
    emitNext(value);
  }
}
