/*
 * Receives a numeric value from a stream, converts it to a long, and passes it to the chooser
 * controller as the search count to display.
 */
package app.ui2;

import io.reactivex.rxjava3.functions.Consumer;

public final class ChooserIdConsumer implements Consumer {
    public final ChooserController chooserPresenter;

    public ChooserIdConsumer(ChooserController chooserController) {
        this.chooserPresenter = chooserController;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        long longValue = ((Number) obj).longValue();
        this.chooserPresenter.showSearchCount(longValue);
    }
}
