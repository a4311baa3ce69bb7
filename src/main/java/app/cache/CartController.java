package app.cache;

import io.reactivex.rxjava3.functions.Function;

import java.io.File;

/**
 * Counts one for each further item that a removal takes out of a table (BaseTable.itemsFor), for
 * the removal's total: a removed document's file is deleted from disk.
 */
public final class CartController implements Function<Object, Long> {
    public static final CartController INSTANCE = new CartController();

    @Override
    public Long apply(Object item) {
        if (item instanceof File) ((File) item).delete();
        return 1L;
    }
}
