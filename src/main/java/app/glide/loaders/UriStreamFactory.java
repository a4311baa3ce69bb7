/*
 * Picks the loader output type: InputStream when i is 1, and ParcelFileDescriptor for any other
 * value.
 */
package app.glide.loaders;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class UriStreamFactory extends BaseUriModelFactory {
    public UriStreamFactory(Context context, int i) {
        super(context, i == 1 ? InputStream.class : ParcelFileDescriptor.class);
    }
}
