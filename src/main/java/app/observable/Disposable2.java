package app.observable;

/** A subscription or subject that can be ended; ending it again does nothing. */
public interface Disposable2 {
  void dispose();
}
