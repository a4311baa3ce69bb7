/*
 * Adapts a server furniture object to the popup item contract so ItemPopup can display it. Each
 * member forwards to the wrapped furniture, except price, which is produced by a shared price
 * formatter.
 */
package app.image;

import androidx.annotation.NonNull;

import com.talrerel.osmose.core.model.objects.runtime.price.FurniturePrices;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.Photo;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class FurnitureItem implements PopupItem {
    public final Furniture furniture;

    @Override
    public final boolean hasDatasheet() {
        return furniture.hasDatasheet();
    }

    @Override
    public final boolean isDisplayable() {
        return furniture.isDisplayable();
    }

    @Override
    public final String description() {
    	return furniture.shortDescription();
    }

    @Override
    public final Collection photos() {
        List<Photo> photos = furniture.photos();
        // Throws a Kotlin null-check error naming photos(...) if the furniture returns a null
        // list, so bind never iterates null.
        Intrinsics.checkNotNullExpressionValue(photos, "photos(...)");
        return (Collection) photos;
    }

    @Override
    public final String price() {
        // The price text is built by FurniturePrices from the whole furniture object rather than
        // read from a single field. A null result makes ItemPopup.bind hide the price view.
        return FurniturePrices.priceAsString(furniture);
    }

    public FurnitureItem(@NonNull Furniture furniture) {
        this.furniture = furniture;
    }
    @Override
    @NonNull
    public final String getName() {
        String name = furniture.name();
        Intrinsics.checkNotNullExpressionValue(name, "name(...)");
        return name;
    }
}
