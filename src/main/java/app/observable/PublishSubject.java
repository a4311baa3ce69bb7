/*
 * Subject that delivers only values emitted after subscription, replaying nothing.
 */
package app.observable;

public final class PublishSubject extends Subject {
  @Override
  public final void onSubscribe(Observer observer) {}
}
