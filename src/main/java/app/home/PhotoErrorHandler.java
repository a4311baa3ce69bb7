package app.home;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment;
import com.talrerel.osmose.core.model.objects.server.PhotoPointOfInformation;

import app.message.ErrorMapper;
import app.ui2.HomePresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A functional class invoked by a {@link HomeFragment} when processing a {@link PhotoPointOfInformation}
 * fails. It clears the selected furniture and point of information, then shows the error together
 * with the point's details.
 */
public final class PhotoErrorHandler implements Consumer {

    @NotNull
    public final HomeFragment fragment;

    @NotNull
    public final PhotoPointOfInformation photoPoi;

    @Contract(pure = true)
    public PhotoErrorHandler(
        @NotNull final HomeFragment fragment,
        @NotNull final PhotoPointOfInformation photoPoi) {
        this.fragment = fragment;
        this.photoPoi = photoPoi;
    }

    @Override
    public void accept(final Object value) {
            // The value must be a Throwable; anything else fails on the cast.
            final Throwable throwable = (Throwable) value;
            // Selection is cleared before the point of information so both reset together.
            HomeFragment.setSelectedFurniture(fragment, null);
            ((HomePresenter) Objects.requireNonNull(HomeFragment.getHomePage(fragment))).setPointOfInformation(fragment, null);
            // The home view is refreshed, which closes the point's popup.
            HomeFragment.refreshHome(fragment);
            ((BaseActivity) HomeFragment.getTitledView(fragment)).showError(
                ErrorMapper.map(throwable)
                    .addDetail("PhotoPOI : " + photoPoi.getId())
                    .addDetail("Furniture : " + photoPoi.getFurnitureId())
                    .getContent());
    }
}
