/*
 * Adapts a server point of information to the popup item contract. Name, description and photos
 * are forwarded. The price is null, so the popup hides its price view. hasDatasheet and
 * isDisplayable return false, so bind hides the infos and visualize buttons.
 */
package app.image;

import androidx.annotation.NonNull;

import com.talrerel.osmose.core.model.objects.server.Photo;
import com.talrerel.osmose.core.model.objects.server.PointOfInformation;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class PointOfInterestItem implements PopupItem {
    public final PointOfInformation pointOfInterest;

    @Override
    public final boolean hasDatasheet() {
        return false;
    }

    @Override
    public final boolean isDisplayable() {
        return false;
    }

    @Override
    public final String description() {
        return pointOfInterest.getDescription();
    }

    @Override
    public final Collection photos() {
        List<Photo> photos = pointOfInterest.photos();
        Intrinsics.checkNotNullExpressionValue(photos, "photos(...)");
        return (Collection) photos;
    }

    @Override
    public final String price() {
        return null;
    }

    public PointOfInterestItem(@NonNull PointOfInformation poi) {
        // A null point is rejected here with a Kotlin null-check error instead of failing later
        // inside a getter.
        Intrinsics.checkNotNullParameter(poi, "poi");
        pointOfInterest = poi;
    }
    @Override
    @NonNull
    public final String getName() {
        String name = pointOfInterest.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return name;
    }
}
