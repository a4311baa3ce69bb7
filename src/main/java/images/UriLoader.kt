/*
 * Glide model loader for Uri models. Each request is keyed by an ObjectKey wrapping the Uri alone,
 * so width, height and options play no part in the key. Data comes from a UriDataFetcher, and
 * ResourceUtils.handles decides which Uris are accepted.
 */
package images

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import app.cache.key.ObjectKey
import app.support.ResourceUtils

class UriLoader(private val context: Context) :
    ModelLoader<Uri, Any> {
    override fun buildLoadData(
        model: Uri,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Any> = ModelLoader.LoadData(ObjectKey(model), UriDataFetcher(context, model))

    override fun handles(model: Uri): Boolean = ResourceUtils.handles(model)
}
