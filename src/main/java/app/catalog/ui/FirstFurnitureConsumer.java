/*
 * Shows the first furniture of a received list in the fragment's parametric controller. accept
 * takes the list, picks its first element and asks the controller to visualize it.
 */
package app.catalog.ui;

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountOptissimeFragment;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.ui2.CatalogParametricController;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class FirstFurnitureConsumer implements Consumer {
    public final CatalogParametricItemCountOptissimeFragment f$0;

    public FirstFurnitureConsumer(CatalogParametricItemCountOptissimeFragment catalogParametricItemCountOptissimeFragment) {
        this.f$0 = catalogParametricItemCountOptissimeFragment;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNull(list, "furnitures");
        // firstOrNull gives null for an empty list, so an empty result leaves the view unchanged.
        Furniture furniture = (Furniture) CollectionsKt.firstOrNull(list);
        if (furniture != null) {
            CatalogParametricController controller = this.f$0.getParametricController();
            // When no controller is attached, nothing is shown and the furniture is dropped.
            if (controller != null) {
                controller.visualize(furniture, true);
            }
        }
    }
}
