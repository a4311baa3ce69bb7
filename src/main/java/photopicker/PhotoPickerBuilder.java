package photopicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import photosource.PhotoSource;

/**
 * Builds the intent that picks a photo for a fragment: from the camera, or an image from the
 * gallery. With {@link PhotoSource#BOTH} the user chooses the source first.
 */
public final class PhotoPickerBuilder {
    public final Activity activity;
    public PhotoSource provider = PhotoSource.BOTH;
    /** The largest photo size wanted, in bytes; 0 for no limit. */
    public long maxSize;

    public PhotoPickerBuilder(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    /** The intent for the chosen source (the gallery while none is chosen). */
    public Intent createIntent() {
        if (provider == PhotoSource.CAMERA) {
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSize > 0) {
            intent.putExtra("extra.max_size", maxSize);
        }
        return intent;
    }
}
