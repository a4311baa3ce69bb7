package app.support;

import android.content.Context;

import app.core3.AppServices;
import com.bumptech.glide.util.Util;

public final class GlideFileCache extends AppServices {


    public final Context context;


    public GlideFileCache(Context context) {
        super(context);
        this.context = context;
    }


    /** Also drops the image loader's in-memory caches. */
    @Override
    public final void clearFileCache() {
        // Clear the file cache first, then the in-memory caches.
        super.clearFileCache();

        final com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(context);

        // Check the thread before touching the loader's memory caches, so the calls below only run
        // on the main thread.
        Util.assertMainThread();
        // The memory cache, the bitmap pool and the array pool.
        glide.clearMemory();
    }
}
