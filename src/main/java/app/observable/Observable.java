/*
 * subscribe registers an observer; the returned Disposable2 detaches it again.
 */
package app.observable;

public interface Observable {
  Disposable2 subscribe(Observer observer);
}
