/*
 * Subject calls onNext for each value, and onComplete for subscribers joining after disposal.
 */
package app.observable;

public interface Observer {
  void onNext(Object o);
  void onComplete();
}
