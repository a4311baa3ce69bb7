/*
 * Shows and hides a fullscreen photo album fragment in the visualization's top container. The
 * fragment is tagged with one shared tag, so onMessage and closeAlbum find the same instance.
 * Every fragment action is skipped until ready is true. initialize closes any open album and
 * disposes the camera state. getPhotos reads photos from the single selected configuration of the
 * current ConfiguratorPresenter.
 */
package app.ui2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.collections.EmptyList;
import app.context.AppContext;
import app.configurator.AlbumController;
import app.configurator.CatalogViewMode;
import app.configurator4.ConfiguratorPresenter;
import app.export.CameraState;
import app.screen.DrawerMode;
import app.screen.FragmentUtils;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolAlbumFullscreen;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Photo;

import java.util.List;

public final class FurnitureAlbumController extends ConfigurableFragment implements AlbumController {

/**
 * Both the replace in onMessage and the lookup in closeAlbum use this tag, so changing one alone
 * leaves closeAlbum unable to find the album.
 */
private static final String ALBUM_FRAGMENT_TAG = "FurnitureAlbumFragmentTag";

public final CameraState cameraState = new CameraState();

public FurnitureAlbumController(CatalogViewMode instanceKey) {
    super(instanceKey);
}

@Override
public final void initialize() {
    // Any album left open is closed before the camera state is disposed.
    closeAlbum();
    cameraState.disposeAll();
}

/**
 * Opens the fullscreen album at the given photo position.
 */
@Override
public final void onMessage(int position, String data) {
    // Before ready, the message is dropped and nothing opens.
    if (!this.ready) return;
    final FragmentManager manager = this.activity.getSupportFragmentManager();
    final FragmentTransaction transaction =
            manager.beginTransaction().setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            );
    final Fragment albumFragment = new ToolAlbumFullscreen();
    final Bundle bundle = new Bundle();
    // The arguments carry drawer mode NORMAL, this controller's instanceKey and the starting photo
    // position under INITIAL_POSITION_KEY.
    FragmentUtils.setNavigationArguments(bundle, DrawerMode.NORMAL, this.instanceKey);
    bundle.putInt("INITIAL_POSITION_KEY", position);
    albumFragment.setArguments(bundle);
    // replace swaps out whatever fragment occupies the container. commit throws if the activity
    // state is already saved, whereas closeAlbum uses commitAllowingStateLoss.
    transaction
            .replace(
                    R.id.fragment_visualization_top_container,
                    albumFragment,
                    ALBUM_FRAGMENT_TAG
            )
            .commit();
}

/**
 * Returns true only when ready and a tagged album fragment was found and its removal committed. It
 * returns false when not ready or when no album is open.
 */
public final boolean closeAlbum() {
    if (!this.ready) return false;
    final FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
    final Fragment fragment = fragmentManager.findFragmentByTag(ALBUM_FRAGMENT_TAG);
    if (fragment != null) {
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
                .remove(fragment)
                .commitAllowingStateLoss();
        return true;
    }
    return false;
}

/**
 * Closes the fullscreen album (its background or close button was tapped).
 */
public final void closeFullscreen() {
    // Whether an album was actually closed is ignored here.
    closeAlbum();
}

/**
 * The global presenter must be a ConfiguratorPresenter. When no single configuration is selected,
 * an empty list is returned instead of null.
 */
public final List getPhotos() {
    Configuration configuration =
            ((ConfiguratorPresenter) AppContext.presenter())
                    .projectStateStore.configurationSelection.getSingleConfiguration();
    if (configuration != null) {
        List<Photo> photos = configuration.furniture().photos();
        return photos;
    }
    return EmptyList.INSTANCE;
}
}
