/*
 * A stateless RxJava Function, shared through INSTANCE, that resolves a list of ids into furniture
 * items with the data layer's getByIds.
 */
package app.catalog.ui;

import app.datalayer.factory.DataLayer;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IdsToItemsMapper implements Function {
    public static final IdsToItemsMapper INSTANCE = new IdsToItemsMapper();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        // A null list fails here; an empty list is passed through to getByIds as it is.
        Intrinsics.checkNotNullParameter(list, "ids");
        return DataLayer.getFurnitureData().getByIds(list);
    }
}
