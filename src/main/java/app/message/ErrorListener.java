/*
 * ErrorEvent.show calls onError when AppContext supplies a listener; otherwise the event reports
 * itself.
 */
package app.message;

public interface ErrorListener {
    void onError(ErrorEvent error);
}
