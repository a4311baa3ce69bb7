/*
 * Rx consumer that, for each non-null item, empties the held list and then runs the stored
 * callback; the item's value is not otherwise used.
 */
package app.configurator5;

import kotlin.jvm.functions.Function0;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ClearAndRunConsumer implements Consumer {
    public final List list;
    public final Function0 onDone;

    public ClearAndRunConsumer(List list, Function0 onDone) {
        this.list = list;
        this.onDone = onDone;
    }

    @Override
    public final void accept(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The list is cleared first, so the callback always sees it empty.
        list.clear();
        onDone.invoke();
    }
}
