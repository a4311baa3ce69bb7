package app.configurator5;

import java.util.List;

/**
 * Empties the list before calling onDone, so the callback always sees it empty.
 */
public final class ClearAndRunConsumer implements cf.f_2 {
    public final List list;
    public final mg.a_2 onDone;

    public ClearAndRunConsumer(List list, mg.a_2 onDone) {
        this.list = list;
        this.onDone = onDone;
    }

    @Override
    public final void accept(Object it) {
        xe.a_2.w(it, "it");
        list.clear();
        onDone.invoke();
    }
}
