package app.api

import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall

/**
 * Maps an API call to its declared `fileSize` for byte-budget weighting.
 */
internal object FileSizeMapper : Function1<ApiCall, Long?> {
    /**
     * A null size means the call declares no file size.
     */
    override fun invoke(call: ApiCall): Long? = call.fileSize
}
