/*
 * Stateless Rx mapping step, shared through INSTANCE, that replaces a list of ids with the
 * furniture data layer's getByIds result.
 */
package app.screen;

import app.datalayer.factory.DataLayer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IdsToFurniture implements Function {
    public static final IdsToFurniture INSTANCE = new IdsToFurniture();

    @Override
    public Object apply(Object obj) {
        List ids = (List) obj;
        // Throws NullPointerException on a null list; an empty list is passed through to getByIds
        // unchanged.
        Intrinsics.checkNotNullParameter(ids, "ids");
        DataLayer.Companion.getClass();
        return DataLayer.getFurnitureData().getByIds(ids);
    }

}
