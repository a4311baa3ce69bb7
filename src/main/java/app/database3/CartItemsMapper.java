/*
 * RxJava Function that takes a List of cart item ids and returns the Completable that
 * CartTable.observeCartItems builds for it. A null list fails the not-null check first.
 */
package app.database3;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

public final class CartItemsMapper implements Function {
    public CartItemsMapper(CartTable cartTable) {
        this.cartTable = cartTable;
    }

    public final CartTable cartTable;


    @Override
    public Object apply(Object obj)  {
        List it = (List) obj;

        Intrinsics.checkNotNullParameter(it, "it");
        Completable obr = cartTable.observeCartItems(it);
        return obr;
    }
}
