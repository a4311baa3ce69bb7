/*
 * Glide model loader that turns an Android resource id into an android.resource Uri. The Uri is
 * built from the resource's package, type and entry names and then handed to a delegate loader,
 * which does the actual load.
 */
package images;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

/**
 * ResourceIdLoader implementation that handles the conversion of a resource id to a resource {@link
 * Uri}.
 */
public final class ResourceIdLoader implements ModelLoader {
  public final Resources resources;
  public final ModelLoader delegate;

  public ResourceIdLoader(Resources resources, ModelLoader delegate) {
    this.resources = resources;
    this.delegate = delegate;
  }

  @Override
  public LoadData buildLoadData(
      @NonNull Object model, int width, int height, @NonNull Options options) {

    // The model must be an Integer resource id; any other model type throws ClassCastException
    // here.
    Integer resourceModel = (Integer) model;
    Uri uri = null;
    try {
      uri = Uri.parse(
          ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resourceModel)
          + '/' + resources.getResourceTypeName(resourceModel) + '/' + resources.getResourceEntryName(resourceModel));
    } catch (Resources.NotFoundException e) {
      // An id that is not a resource yields no load data.
      if (Log.isLoggable("ResourceLoader", Log.WARN)) {
        Log.w("ResourceLoader", "Received invalid resource id: " + resourceModel, e);
      }
    }

    // A failed lookup leaves uri null, so this returns null load data instead of calling the
    // delegate.
    return uri != null ? delegate.buildLoadData(uri, width, height, options) : null;
  }

  @Override
  public boolean handles(@NonNull Object model) {
    // Every model is claimed here, so a wrong model type only shows up later in buildLoadData.
    return true;
  }
}
