package app.database3;

import callbacks.Function;

import runtime.KotlinSupport;

import streams.Stream;

import java.util.List;

/**
 * Maps a list of cart item ids to a stream of their items.
 */
public final class CartItemsMapper implements Function {
    public CartItemsMapper(CartTable cartTable) {
        this.cartTable = cartTable;
    }

    public final CartTable cartTable;


    @Override
    public Object apply(Object obj)  {
        List it = (List) obj;

        KotlinSupport.checkNotNullParameter(it, "it");
        Stream obr = cartTable.observeCartItems(it);
        return obr;
    }
}
