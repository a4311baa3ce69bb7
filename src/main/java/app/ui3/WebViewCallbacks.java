/*
 * Page events passed on by WebFormViewClient: content committed, and load finished.
 */
package app.ui3;

public interface WebViewCallbacks {
    void onPageCommitted();

    void onPageLoaded();
}
