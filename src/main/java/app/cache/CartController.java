package app.cache;

import io.reactivex.rxjava3.functions.Function;

/**
 * Counts one for each further item that a removal takes out of a table (BaseTable.itemsFor), for
 * the removal's total.
 */
public final class CartController implements Function<Object, Long> {
    public static final CartController INSTANCE = new CartController();

    @Override
    public Long apply(Object item) {
        return 1L;
    }
}
