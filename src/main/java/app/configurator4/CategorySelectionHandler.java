/*
 * Forwards each Short value from an RxJava stream to the presenter's ConfigState through
 * updateState with false. The state field is read anew on every call, so a replaced state object
 * is the one updated.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;
import app.configurator5.ConfigState;
import kotlin.jvm.internal.Intrinsics;
public final class CategorySelectionHandler implements Consumer {
    public final ConfiguratorPresenter presenter;

    public CategorySelectionHandler(ConfiguratorPresenter configuratorPresenter) {
        this.presenter = configuratorPresenter;
    }

    @Override
    public final void accept(Object obj) {
        Short shortValue = (Short) obj;
        ConfigState configState = this.presenter.state;
        Intrinsics.checkNotNull(shortValue);
        configState.updateState(shortValue, false);
    }
}
